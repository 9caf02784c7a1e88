/*
 * Connects an InvoiceManagerActivity to its layout. The constructor finds each view by id, assigns
 * it to the activity's matching field, and sends clicks on submit, the two type tabs, delete and
 * back to the activity's single onViewClicked. unbind clears those fields, removes all five
 * listeners and drops the target, so it may be called only once. Every lookup here is required, so
 * the layout the activity inflates has to contain each id used.
 */
package com.rf.magazine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rf.magazine.R;
import com.rf.magazine.widget.ClearEditText;

public class InvoiceManagerActivity_ViewBinding<T extends InvoiceManagerActivity> implements Unbinder {
  protected T target;

  /**
   * These five references to the clickable views are kept only so unbind can detach their
   * listeners. The back arrow has no field on the activity, so ivBackView is its only reference.
   */
  private View tvSubmitView;

  private View tvPersonalView;

  private View tvCompanyView;

  private View btnDelView;

  private View ivBackView;

  @UiThread
  public InvoiceManagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // The description string becomes part of the error raised if the id is missing or the view has
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    // Debouncing drops a click that arrives before the listener re-enables itself, so a double tap
    // on save sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_personal, "field 'tvPersonal' and method 'onViewClicked'");
    target.tvPersonal = Utils.castView(view, R.id.tv_personal, "field 'tvPersonal'", TextView.class);
    tvPersonalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_company, "field 'tvCompany' and method 'onViewClicked'");
    target.tvCompany = Utils.castView(view, R.id.tv_company, "field 'tvCompany'", TextView.class);
    tvCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPersonalName = Utils.findRequiredViewAsType(source, R.id.et_personal_name, "field 'etPersonalName'", ClearEditText.class);
    target.llPersonal = Utils.findRequiredViewAsType(source, R.id.ll_personal, "field 'llPersonal'", LinearLayout.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", ClearEditText.class);
    target.etIdentificationNumber = Utils.findRequiredViewAsType(source, R.id.et_identification_number, "field 'etIdentificationNumber'", ClearEditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", ClearEditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
    target.etBank = Utils.findRequiredViewAsType(source, R.id.et_bank, "field 'etBank'", ClearEditText.class);
    // The field is a LinearLayout while its id is rl_company; the lookup fails at bind time if the
    // view under that id is not a LinearLayout.
    target.llCompany = Utils.findRequiredViewAsType(source, R.id.rl_company, "field 'llCompany'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_del, "field 'btnDel' and method 'onViewClicked'");
    target.btnDel = Utils.castView(view, R.id.btn_del, "field 'btnDel'", TextView.class);
    btnDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    // Guards against a second unbind, since target is set to null as the last step of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvSubmit = null;
    target.tvPersonal = null;
    target.tvCompany = null;
    target.etPersonalName = null;
    target.llPersonal = null;
    target.etCompanyName = null;
    target.etIdentificationNumber = null;
    target.etAddress = null;
    target.etPhone = null;
    target.etBank = null;
    target.llCompany = null;
    target.btnDel = null;

    // Removing the listeners stops a late click from reaching an activity whose fields are already
    // null.
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    tvPersonalView.setOnClickListener(null);
    tvPersonalView = null;
    tvCompanyView.setOnClickListener(null);
    tvCompanyView = null;
    btnDelView.setOnClickListener(null);
    btnDelView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
