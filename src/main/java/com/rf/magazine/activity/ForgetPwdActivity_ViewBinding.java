/*
 * Connects ForgetPwdActivity's layout to its fields and click handling. The constructor looks up
 * each view by id, stores it in the matching activity field, and installs a listener that forwards
 * clicks to the activity's single onViewClicked. Views that only need a listener are kept in
 * private fields here so unbind can detach them later. unbind must run exactly once, after which
 * the activity's bound fields are null again.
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

/**
 * Binds ForgetPwdActivity's views and click handler to its layout. unbind() undoes it once.
 */
public class ForgetPwdActivity_ViewBinding<T extends ForgetPwdActivity> implements Unbinder {
  /**
   * The activity receiving the bindings. It is null once unbind has run, which is how a second
   * call is detected.
   */
  protected T target;

  /**
   * Click sources kept only so unbind can clear their listeners.
   */
  private View ivBackView;
  private View ivHidePwdView;
  private View ivHidePwd1View;
  private View btnSubmitView;
  private View tvVcodeView;

  @UiThread
  public ForgetPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails when the layout lacks the id or the view has another type, so the layout
    // and the activity's fields must stay in step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
    target.etVcode = Utils.findRequiredViewAsType(source, R.id.et_vcode, "field 'etVcode'", ClearEditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", ClearEditText.class);
    target.etPwd1 = Utils.findRequiredViewAsType(source, R.id.et_pwd1, "field 'etPwd1'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled. All five views funnel into onViewClicked, which must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Three views are both a field and a click source, so the view is looked up once and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.iv_hide_pwd, "field 'ivHidePwd' and method 'onViewClicked'");
    target.ivHidePwd = Utils.castView(view, R.id.iv_hide_pwd, "field 'ivHidePwd'", ImageView.class);
    ivHidePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hide_pwd1, "field 'ivHidePwd1' and method 'onViewClicked'");
    target.ivHidePwd1 = Utils.castView(view, R.id.iv_hide_pwd1, "field 'ivHidePwd1'", ImageView.class);
    ivHidePwd1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vcode, "field 'tvVcode' and method 'onViewClicked'");
    target.tvVcode = Utils.castView(view, R.id.tv_vcode, "field 'tvVcode'", TextView.class);
    tvVcodeView = view;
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
    // Throws rather than unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the activity drop its view references.
    target.tvTitle = null;
    target.etPhone = null;
    target.etVcode = null;
    target.tvVcode = null;
    target.etPwd = null;
    target.ivHidePwd = null;
    target.etPwd1 = null;
    target.ivHidePwd1 = null;

    // Each listener captures the activity, so its listener is removed before the view reference is
    // dropped.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivHidePwdView.setOnClickListener(null);
    ivHidePwdView = null;
    ivHidePwd1View.setOnClickListener(null);
    ivHidePwd1View = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    tvVcodeView.setOnClickListener(null);
    tvVcodeView = null;

    this.target = null;
  }
}
