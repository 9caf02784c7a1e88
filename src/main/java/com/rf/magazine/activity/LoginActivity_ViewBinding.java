/*
 * Binds the login layout's views to a LoginActivity and sends clicks on six of its views to the
 * activity's onViewClicked method. The constructor finds each view by id inside the source view
 * and casts it when it fills a typed field. Each clickable view is also kept in a private field so
 * that unbind can detach its listener. unbind clears the activity's fields, the listeners and the
 * target, and may run only once.
 */
package com.rf.magazine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rf.magazine.R;
import com.rf.magazine.widget.ClearEditText;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Held until unbind sets it to null, which is also how a second unbind is detected.
   */
  protected T target;

  /**
   * These six private view fields exist only so that unbind can find each clickable view again and
   * remove its listener.
   */
  private View view2131230888;

  private View view2131231216;

  private View view2131230876;

  private View view2131230778;

  private View view2131231151;

  private View view2131231186;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequired lookups throw an IllegalStateException naming the described field
    // if the id is absent from the source.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
    // One lookup serves two purposes here: it fills the ivHidePwd field and it gets the click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_hide_pwd, "field 'ivHidePwd' and method 'onViewClicked'");
    target.ivHidePwd = Utils.castView(view, R.id.iv_hide_pwd, "field 'ivHidePwd'", ImageView.class);
    view2131230888 = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // released on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_vcode_login, "field 'tvVcodeLogin' and method 'onViewClicked'");
    target.tvVcodeLogin = Utils.castView(view, R.id.tv_vcode_login, "field 'tvVcodeLogin'", TextView.class);
    view2131231216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    // The back, login, forgot-password and policy views get no activity field, only a click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131230876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    view2131230778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onViewClicked'");
    view2131231151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_policy, "method 'onViewClicked'");
    view2131231186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws here instead of reading fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.etPhone = null;
    target.ivHidePwd = null;
    target.etPwd = null;
    target.tvVcodeLogin = null;
    target.cbAgreement = null;

    // Removing each listener stops the view from keeping the activity reachable through the
    // anonymous listener after unbind.
    view2131230888.setOnClickListener(null);
    view2131230888 = null;
    view2131231216.setOnClickListener(null);
    view2131231216 = null;
    view2131230876.setOnClickListener(null);
    view2131230876 = null;
    view2131230778.setOnClickListener(null);
    view2131230778 = null;
    view2131231151.setOnClickListener(null);
    view2131231151 = null;
    view2131231186.setOnClickListener(null);
    view2131231186 = null;

    this.target = null;
  }
}
