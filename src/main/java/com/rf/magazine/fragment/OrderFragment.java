/*
 * Builds the 我的订单 screen: a tab bar and a pager with one OrderStatusFragment per order status, in
 * the order 全部, 待付款, 已付款. The view is inflated and set up once and then reused when onCreateView
 * runs again.
 */
package com.rf.magazine.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rf.magazine.R;
import com.rf.magazine.adapter.MyFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单: one OrderStatusFragment per order status, "2" being all orders.
 */
public class OrderFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    /**
     * titles and statuses are parallel arrays: tab i shows titles[i] and lists the orders of
     * statuses[i], so "2" goes with 全部. Change both arrays together.
     */
    private String[] titles = {"全部", "待付款", "已付款"};
    private String[] statuses = {"2", "0", "1"};
    private Unbinder unbinder;
    private View rootView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_order, null);
            unbinder = ButterKnife.bind(this, rootView);
            initData();
            initViews();
            initEvent();
            initViewData();
        }
        // A reused rootView may still have its old parent and must be detached before it is
        // returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        tvTitle.setText("我的订单");
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initViewData() {
        List<Fragment> fragments = new ArrayList<>();
        for (String status : statuses) {
            fragments.add(OrderStatusFragment.newInstance(status));
        }
        // Uses the child fragment manager, so the pages belong to this fragment and not to the
        // activity.
        mViewpager.setAdapter(new MyFragmentAdapter(getChildFragmentManager(), titles, fragments));
        // Keeps all three pages in memory, so switching tabs does not destroy and rebuild their
        // views.
        mViewpager.setOffscreenPageLimit(fragments.size());
        // Tab titles come from the adapter, which receives titles in the same order as the pages.
        mTabLayout.setupWithViewPager(mViewpager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
