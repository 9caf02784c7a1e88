/*
 * Connects SetEmailActivity's annotated view fields and click handler to views in a layout, and
 * later disconnects them. The constructor looks up each bound view and stores it in the target's
 * field. It gives each of the three clickable views a DebouncingOnClickListener that forwards to
 * onViewClicked, and keeps those views here so unbind can remove the listeners. unbind clears
 * every field and listener and then the target, so a second call throws.
 */
package com.rf.magazine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rf.magazine.R;
import com.rf.magazine.widget.ClearEditText;

public class SetEmailActivity_ViewBinding<T extends SetEmailActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; unbind treats null here as a repeated
   * call.
   */
  protected T target;

  /**
   * Holds the iv_back view so unbind can clear its listener.
   */
  private View view2131230876;

  /**
   * Holds the btn_submit view so unbind can clear its listener.
   */
  private View view2131230782;

  /**
   * Holds the iv_edit_email view so unbind can clear its listener.
   */
  private View view2131230885;

  @UiThread
  public SetEmailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from source or the view has another
    // type, so the layout must contain all six of these views.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", ClearEditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.rlSuccess = Utils.findRequiredViewAsType(source, R.id.rl_success, "field 'rlSuccess'", RelativeLayout.class);
    target.rlSet = Utils.findRequiredViewAsType(source, R.id.rl_set, "field 'rlSet'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131230876 = view;
    // The clicked view is passed through unchanged, so the one onViewClicked method tells the
    // three buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    view2131230782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit_email, "method 'onViewClicked'");
    view2131230885 = view;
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
    target.etEmail = null;
    target.tvSubmit = null;
    target.tvEmail = null;
    target.rlSuccess = null;
    target.rlSet = null;

    // Removing the listeners drops the views' references to them, and each listener holds the
    // target activity.
    view2131230876.setOnClickListener(null);
    view2131230876 = null;
    view2131230782.setOnClickListener(null);
    view2131230782 = null;
    view2131230885.setOnClickListener(null);
    view2131230885 = null;

    this.target = null;
  }
}
