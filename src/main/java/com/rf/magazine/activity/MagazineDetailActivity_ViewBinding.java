/*
 * Connects MagazineDetailActivity's layout to its fields and click handling. The constructor looks
 * up the banner, web view and text views into the activity's fields. It gives eight views a
 * listener that forwards to the activity's single onViewClicked; tv_buy is both a field and a
 * click source. Click-only views are kept in private fields so unbind can remove their listeners.
 * unbind may run only once and leaves every bound activity field null.
 */
package com.rf.magazine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.banner.CustomBanner;
import com.rf.magazine.R;

/**
 * Binds MagazineDetailActivity's views and click handler to its layout. unbind() undoes it once.
 */
public class MagazineDetailActivity_ViewBinding<T extends MagazineDetailActivity> implements Unbinder {
  /**
   * Null after unbind; a second unbind sees this and throws.
   */
  protected T target;

  /**
   * Click sources that have no activity field, kept only for unbind.
   */
  private View ivCartView;
  private View ivBackView;
  private View ivShareView;
  private View rlNumberView;
  private View rlParamView;
  private View llServiceView;
  private View tvBuyView;
  private View tvAddCartView;

  @UiThread
  public MagazineDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is missing or the view has another type. The banner
    // must be a CustomBanner and the price, stage and city labels must be TextViews.
    target.mTopBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mTopBanner'", CustomBanner.class);
    target.mBannerLayout = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'mBannerLayout'", RelativeLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.ivTstage = Utils.findRequiredViewAsType(source, R.id.iv_tstage, "field 'ivTstage'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTopPrice = Utils.findRequiredViewAsType(source, R.id.iv_top_price, "field 'ivTopPrice'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvExpressFee = Utils.findRequiredViewAsType(source, R.id.tv_express_fee, "field 'tvExpressFee'", TextView.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
    target.tvParam = Utils.findRequiredViewAsType(source, R.id.tv_param, "field 'tvParam'", TextView.class);
    // All eight listeners call the same onViewClicked, so the activity has to branch on the view
    // id. The debouncing listener drops a repeat click that arrives before the previous one is
    // handled.
    view = Utils.findRequiredView(source, R.id.iv_cart, "method 'onViewClicked'");
    ivCartView = view;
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
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_number, "method 'onViewClicked'");
    rlNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_param, "method 'onViewClicked'");
    rlParamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_service, "method 'onViewClicked'");
    llServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up once, then cast, so the same view serves as the tvBuy field and as a click source.
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_cart, "method 'onViewClicked'");
    tvAddCartView = view;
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
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the destroyed activity drop its view references.
    target.mTopBanner = null;
    target.mBannerLayout = null;
    target.mWebView = null;
    target.ivTstage = null;
    target.tvTitle = null;
    target.ivTopPrice = null;
    target.tvCity = null;
    target.tvNumber = null;
    target.tvExpressFee = null;
    target.tvIndex = null;
    target.tvParam = null;
    target.tvBuy = null;

    // Each listener captures the activity, so its listener is removed before the view reference is
    // dropped.
    ivCartView.setOnClickListener(null);
    ivCartView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    rlNumberView.setOnClickListener(null);
    rlNumberView = null;
    rlParamView.setOnClickListener(null);
    rlParamView = null;
    llServiceView.setOnClickListener(null);
    llServiceView = null;
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    tvAddCartView.setOnClickListener(null);
    tvAddCartView = null;

    // Marks the binding as cleared for the check at the top of unbind.
    this.target = null;
  }
}
