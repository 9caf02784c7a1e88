/*
 * Binds HomeFragment's four view fields by id and gives four tiles debounced click listeners, each
 * forwarding to onViewClicked. ButterKnife.bind creates it in HomeFragment, and unbind later nulls
 * the fields and detaches the listeners. A missing id makes the required-view lookups throw.
 */
package com.rf.magazine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.banner.CustomBanner;
import com.rf.magazine.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * The tile views are kept so that unbind can remove their listeners.
   */
  private View rlReviewView;

  private View rlMaterialView;

  private View rlTrainView;

  private View rlSubscribeView;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mTopBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mTopBanner'", CustomBanner.class);
    target.rvInformation = Utils.findRequiredViewAsType(source, R.id.rv_information, "field 'rvInformation'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_review, "method 'onViewClicked'");
    rlReviewView = view;
    // The debouncing listener ignores a second click that comes before the first one is processed,
    // so a quick double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_material, "method 'onViewClicked'");
    rlMaterialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_train, "method 'onViewClicked'");
    rlTrainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_subscribe, "method 'onViewClicked'");
    rlSubscribeView = view;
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
    // A second unbind fails here, which is why HomeFragment sets its unbinder to null after the
    // first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.mTopBanner = null;
    target.rvInformation = null;
    target.refreshLayout = null;

    rlReviewView.setOnClickListener(null);
    rlReviewView = null;
    rlMaterialView.setOnClickListener(null);
    rlMaterialView = null;
    rlTrainView.setOnClickListener(null);
    rlTrainView = null;
    rlSubscribeView.setOnClickListener(null);
    rlSubscribeView = null;

    // Clearing the target marks these bindings as released.
    this.target = null;
  }
}
