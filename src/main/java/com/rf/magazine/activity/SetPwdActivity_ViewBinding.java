/*
 * Connects SetPwdActivity's annotated fields and click handler to a layout, and undoes this in
 * unbind. The constructor fills the three plain fields first. For each of the four views that is
 * both a field and a click target, it looks the view up once, casts it into the field and sets a
 * DebouncingOnClickListener that calls onViewClicked; the submit button gets only a listener. Each
 * clickable view is also kept here so unbind can clear its listener. unbind then nulls the target,
 * so a second call throws.
 */
package com.rf.magazine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rf.magazine.R;
import com.rf.magazine.widget.ClearEditText;

public class SetPwdActivity_ViewBinding<T extends SetPwdActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled last in unbind; a null value marks the bindings as already
   * cleared.
   */
  protected T target;

  /**
   * Holds the iv_back view so unbind can clear its listener.
   */
  private View view2131230876;

  /**
   * Holds the tv_skip view so unbind can clear its listener.
   */
  private View view2131231200;

  /**
   * Holds the iv_hide_pwd view so unbind can clear its listener.
   */
  private View view2131230888;

  /**
   * Holds the iv_hide_pwd1 view so unbind can clear its listener.
   */
  private View view2131230889;

  /**
   * Holds the btn_submit view so unbind can clear its listener.
   */
  private View view2131230782;

  @UiThread
  public SetPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", ClearEditText.class);
    target.etPwd1 = Utils.findRequiredViewAsType(source, R.id.et_pwd1, "field 'etPwd1'", ClearEditText.class);
    // One lookup serves both the ivBack field and the click listener; castView throws if the view
    // is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131230876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
    // tv_skip is both a field, for the underline styling, and a click target, so it too is looked
    // up once and cast.
    target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    view2131231200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hide_pwd, "field 'ivHidePwd' and method 'onViewClicked'");
    target.ivHidePwd = Utils.castView(view, R.id.iv_hide_pwd, "field 'ivHidePwd'", ImageView.class);
    view2131230888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hide_pwd1, "field 'ivHidePwd1' and method 'onViewClicked'");
    target.ivHidePwd1 = Utils.castView(view, R.id.iv_hide_pwd1, "field 'ivHidePwd1'", ImageView.class);
    view2131230889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_submit has no field in the activity, so only its listener is set.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    view2131230782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of calling methods on view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.etPwd = null;
    target.etPwd1 = null;
    target.ivBack = null;
    target.tvSkip = null;
    target.ivHidePwd = null;
    target.ivHidePwd1 = null;

    // Each listener holds the final target reference, so clearing them lets the views release the
    // activity.
    view2131230876.setOnClickListener(null);
    view2131230876 = null;
    view2131231200.setOnClickListener(null);
    view2131231200 = null;
    view2131230888.setOnClickListener(null);
    view2131230888 = null;
    view2131230889.setOnClickListener(null);
    view2131230889 = null;
    view2131230782.setOnClickListener(null);
    view2131230782 = null;

    this.target = null;
  }
}
