/*
 * Wires the views of a CartFragment layout into the fragment's fields and routes clicks on four
 * views to onViewClicked; unbind undoes both. The constructor resolves each id in the source view
 * and stores the four clickable views so their listeners can be removed later.
 */
package com.rf.magazine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rf.magazine.R;
import com.sdd.jss.swiperecyclerviewlib.SwipeMenuRecyclerView;

public class CartFragment_ViewBinding<T extends CartFragment> implements Unbinder {
  protected T target;

  private View tvSubmitView;

  private View btnSettlementView;

  private View btnDelView;

  private View rlSelectedView;

  @UiThread
  public CartFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name goes into that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    // DebouncingOnClickListener passes on a click only when no other debounced click is in
    // progress, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_settlement, "field 'btnSettlement' and method 'onViewClicked'");
    target.btnSettlement = Utils.castView(view, R.id.btn_settlement, "field 'btnSettlement'", Button.class);
    btnSettlementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_del, "field 'btnDel' and method 'onViewClicked'");
    target.btnDel = Utils.castView(view, R.id.btn_del, "field 'btnDel'", Button.class);
    btnDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mSelectedAllIv = Utils.findRequiredViewAsType(source, R.id.iv_selected_all, "field 'mSelectedAllIv'", ImageView.class);
    // rl_selected has a click handler but no field in the fragment.
    view = Utils.findRequiredView(source, R.id.rl_selected, "method 'onViewClicked'");
    rlSelectedView = view;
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
    // A second unbind throws, which is why CartFragment sets its unbinder to null after unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.tvTitle = null;
    target.tvSubmit = null;
    target.btnSettlement = null;
    target.tvTotalPrice = null;
    target.tvTotal = null;
    target.btnDel = null;
    target.mSelectedAllIv = null;

    // Clearing the listeners stops these views from calling back into the fragment.
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    btnSettlementView.setOnClickListener(null);
    btnSettlementView = null;
    btnDelView.setOnClickListener(null);
    btnDelView = null;
    rlSelectedView.setOnClickListener(null);
    rlSelectedView = null;

    this.target = null;
  }
}
