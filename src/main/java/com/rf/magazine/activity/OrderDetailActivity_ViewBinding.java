/*
 * Each view the activity uses is looked up by id in the source view and stored in the target's
 * fields. Seven of them also get a debouncing click listener that forwards the clicked view to
 * target.onViewClicked. The binding keeps its own references to those seven clickable views so
 * that unbind can detach the listeners. The constructor must run on the UI thread, and unbind may
 * be called only once after it, because a second call throws.
 */
package com.rf.magazine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rf.magazine.R;

/**
 * Binds OrderDetailActivity's views and click handler to its layout. unbind() undoes it once.
 */
public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  /**
   * The activity being filled. unbind sets it to null, and that null is how unbind recognises a
   * binding that has already been cleared.
   */
  protected T target;

  /**
   * The clickable views are kept here so unbind can remove their listeners. Three of them
   * (iv_back, tv_send_email and tv_order_copy) have no field in the target, so this is the only
   * place their references are held.
   */
  private View ivBackView;
  private View tvSendEmailView;
  private View tvOrderStatusView;
  private View tvInvoiceDetailView;
  private View tvServiceView;
  private View tvOrderCopyView;
  private View tvService1View;

  /**
   * Each lookup and cast below throws if the id is absent from source or the view has a different
   * type, so the layout must contain every one of these ids.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view in turn. It is only a temporary holder; the matching field
    // above keeps the lasting reference.
    View view;
    // The quoted text names the field, and it appears in the error raised when the lookup fails.
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.mTotalLayout = Utils.findRequiredViewAsType(source, R.id.rl_total, "field 'mTotalLayout'", RelativeLayout.class);
    target.rlExpress = Utils.findRequiredViewAsType(source, R.id.rl_express, "field 'rlExpress'", RelativeLayout.class);
    target.tvExpress = Utils.findRequiredViewAsType(source, R.id.tv_express, "field 'tvExpress'", TextView.class);
    target.tvTopPayStatus = Utils.findRequiredViewAsType(source, R.id.tv_top_pay_status, "field 'tvTopPayStatus'", TextView.class);
    target.tvRealPrice = Utils.findRequiredViewAsType(source, R.id.tv_real_price, "field 'tvRealPrice'", TextView.class);
    target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvNeedPay = Utils.findRequiredViewAsType(source, R.id.tv_need_pay, "field 'tvNeedPay'", TextView.class);
    target.rlPayType = Utils.findRequiredViewAsType(source, R.id.rl_pay_type, "field 'rlPayType'", RelativeLayout.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.rlPayDetail = Utils.findRequiredViewAsType(source, R.id.rl_pay_detail, "field 'rlPayDetail'", RelativeLayout.class);
    target.rlInvoice = Utils.findRequiredViewAsType(source, R.id.rl_invoice, "field 'rlInvoice'", RelativeLayout.class);
    target.rlInvoiceHead = Utils.findRequiredViewAsType(source, R.id.rl_invoice_head, "field 'rlInvoiceHead'", RelativeLayout.class);
    target.tvInvoiceHead = Utils.findRequiredViewAsType(source, R.id.tv_invoice_head, "field 'tvInvoiceHead'", TextView.class);
    target.rlInvoiceType = Utils.findRequiredViewAsType(source, R.id.rl_invoice_type, "field 'rlInvoiceType'", RelativeLayout.class);
    target.tvInvoiceType = Utils.findRequiredViewAsType(source, R.id.tv_invoice_type, "field 'tvInvoiceType'", TextView.class);
    target.tvInvoiceContent = Utils.findRequiredViewAsType(source, R.id.tv_invoice_content, "field 'tvInvoiceContent'", TextView.class);
    // iv_back only gets a click handler; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // The debouncing listener drops a further click that arrives before the previous one has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same method with the clicked view, so onViewClicked has to
        // tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_email, "method 'onViewClicked'");
    tvSendEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view is found once and then cast to a TextView, so the same object serves as both the
    // field and the click source. castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus' and method 'onViewClicked'");
    target.tvOrderStatus = Utils.castView(view, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    tvOrderStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invoice_detail, "field 'tvInvoiceDetail' and method 'onViewClicked'");
    target.tvInvoiceDetail = Utils.castView(view, R.id.tv_invoice_detail, "field 'tvInvoiceDetail'", TextView.class);
    tvInvoiceDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service, "field 'tvService' and method 'onViewClicked'");
    target.tvService = Utils.castView(view, R.id.tv_service, "field 'tvService'", TextView.class);
    tvServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like iv_back, tv_order_copy is bound for clicks only and has no target field.
    view = Utils.findRequiredView(source, R.id.tv_order_copy, "method 'onViewClicked'");
    tvOrderCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service1, "field 'tvService1' and method 'onViewClicked'");
    target.tvService1 = Utils.castView(view, R.id.tv_service1, "field 'tvService1'", TextView.class);
    tvService1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears everything the constructor set, in three steps: the target's fields, then the
   * listeners, then target itself.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first call leaves target null, so any later call fails here instead of dereferencing
    // null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, the activity's view fields are null, and any of its code that reads them after
    // unbinding will get null.
    target.tvService = null;
    target.tvInvoiceDetail = null;
    target.tvService1 = null;
    target.rvGoods = null;
    target.tvUserName = null;
    target.tvAddress = null;
    target.tvUserPhone = null;
    target.mTotalLayout = null;
    target.rlExpress = null;
    target.tvExpress = null;
    target.tvTopPayStatus = null;
    target.tvOrderStatus = null;
    target.tvRealPrice = null;
    target.tvFreight = null;
    target.tvOrderNumber = null;
    target.tvOrderTime = null;
    target.tvNeedPay = null;
    target.rlPayType = null;
    target.tvPayType = null;
    target.rlPayDetail = null;
    target.rlInvoice = null;
    target.rlInvoiceHead = null;
    target.tvInvoiceHead = null;
    target.rlInvoiceType = null;
    target.tvInvoiceType = null;
    target.tvInvoiceContent = null;

    // Each listener is an anonymous class that holds target, so it is detached before the
    // reference is dropped. Otherwise the view would keep the activity reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSendEmailView.setOnClickListener(null);
    tvSendEmailView = null;
    tvOrderStatusView.setOnClickListener(null);
    tvOrderStatusView = null;
    tvInvoiceDetailView.setOnClickListener(null);
    tvInvoiceDetailView = null;
    tvServiceView.setOnClickListener(null);
    tvServiceView = null;
    tvOrderCopyView.setOnClickListener(null);
    tvOrderCopyView = null;
    tvService1View.setOnClickListener(null);
    tvService1View = null;

    // This is done last, and it is the value the null check at the top of unbind tests.
    this.target = null;
  }
}
