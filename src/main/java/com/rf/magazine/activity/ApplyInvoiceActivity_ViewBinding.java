/*
 * Connects ApplyInvoiceActivity to its layout: the constructor finds each required view by id,
 * assigns the nine view fields, and wires the back view, the invoice row and the submit button to
 * onViewClicked through debouncing click listeners. unbind nulls those fields, detaches the three
 * listeners and clears target, so a second call throws IllegalStateException.
 */
package com.rf.magazine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rf.magazine.R;
import com.rf.magazine.widget.ClearEditText;

public class ApplyInvoiceActivity_ViewBinding<T extends ApplyInvoiceActivity> implements Unbinder {
  protected T target;

  /**
   * The three click views are kept only so unbind can remove their listeners.
   */
  private View ivBackView;

  private View rlInvoiceView;

  private View btnSubmitView;

  @UiThread
  public ApplyInvoiceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with a message naming the field when the id is missing or of another
    // type, so the layout and these fields must stay in step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvCompanyNo = Utils.findRequiredViewAsType(source, R.id.tv_company_no, "field 'tvCompanyNo'", TextView.class);
    target.tvReceiver = Utils.findRequiredViewAsType(source, R.id.tv_receiver, "field 'tvReceiver'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvInvoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_invoice_time, "field 'tvInvoiceTime'", TextView.class);
    target.tvInvoiceContent = Utils.findRequiredViewAsType(source, R.id.tv_invoice_content, "field 'tvInvoiceContent'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // DebouncingOnClickListener drops taps that come in quick succession after an accepted one,
    // which keeps a fast double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_invoice, "method 'onViewClicked'");
    rlInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Submit goes through the same onViewClicked, which runs doInvoice for this id.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    btnSubmitView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvCompanyName = null;
    target.tvCompanyNo = null;
    target.tvReceiver = null;
    target.tvAmount = null;
    target.tvInvoiceTime = null;
    target.tvInvoiceContent = null;
    target.checkbox = null;
    target.etEmail = null;

    // Listeners are detached before the view references are dropped, so the views stop holding the
    // activity through them.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlInvoiceView.setOnClickListener(null);
    rlInvoiceView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;

    this.target = null;
  }
}
