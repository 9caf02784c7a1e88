/*
 * Connects MineFragment's view fields to views in an inflated layout and routes clicks on nine
 * views to the fragment's single onViewClicked(View) method. The constructor looks up each view by
 * resource id, assigns typed views to the fragment's fields and attaches click listeners. It keeps
 * its own reference to every view that got a listener, so unbind can detach those listeners later.
 * unbind may run only once after construction; it clears the fragment's fields, the listeners and
 * the stored target.
 */
package com.rf.magazine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rf.magazine.R;
import com.rf.magazine.widget.CircleImageView;

/**
 * T lets a subclass of MineFragment use this binding; target becomes null after unbind, and that
 * is how a second unbind is detected.
 */
public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
    protected T target;

    /**
     * These nine fields hold the views that received click listeners. The constructor fills them
     * and unbind uses them to remove the listeners, because the fragment itself has no field for
     * several of them (iv_edit_name, rl_adress, rl_pwd, rl_email, rl_invoice, rl_clear).
     */
    private View view2131230909;
    private View view2131231167;
    private View view2131230779;
    private View view2131230886;
    private View view2131230992;
    private View view2131231021;
    private View view2131231002;
    private View view2131231008;
    private View view2131230999;

    /**
     * Must run on the UI thread with source being the fragment's inflated root; the Utils lookups
     * throw when an id is missing, and the quoted string names the field or method in that error
     * message.
     */
    @UiThread
    public MineFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
        // A view that is both a field and a click target is first found untyped, so the same View
        // can be cast for the field and also given a listener.
        view = Utils.findRequiredView(source, R.id.iv_user_pic, "field 'ivUserPic' and method 'onViewClicked'");
        target.ivUserPic = Utils.castView(view, R.id.iv_user_pic, "field 'ivUserPic'", CircleImageView.class);
        view2131230909 = view;
        // Every listener passes the clicked View on, so onViewClicked has to tell the nine sources
        // apart by the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
        target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
        view2131231167 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
        target.ivAddress = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'ivAddress'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onViewClicked'");
        target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", Button.class);
        view2131230779 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlName = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        // From here on the views get only a click listener and no fragment field, so the stored
        // view field is the only remaining handle on each of them.
        view = Utils.findRequiredView(source, R.id.iv_edit_name, "method 'onViewClicked'");
        view2131230886 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_adress, "method 'onViewClicked'");
        view2131230992 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_pwd, "method 'onViewClicked'");
        view2131231021 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_email, "method 'onViewClicked'");
        view2131231002 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_invoice, "method 'onViewClicked'");
        view2131231008 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_clear, "method 'onViewClicked'");
        view2131230999 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * CallSuper requires a subclass's unbind to call this one; a second call finds target null and
     * throws IllegalStateException.
     */
    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields stops the fragment from holding the old layout once its views are
        // gone.
        target.tvName = null;
        target.tvPhone = null;
        target.tvCache = null;
        target.ivUserPic = null;
        target.tvLogin = null;
        target.rlPhone = null;
        target.ivAddress = null;
        target.btnLogout = null;
        target.rlName = null;
        target.mRefreshLayout = null;

        // Each listener is removed before its view reference is dropped, because the anonymous
        // listener holds target and would otherwise keep the fragment reachable from the view.
        view2131230909.setOnClickListener(null);
        view2131230909 = null;
        view2131231167.setOnClickListener(null);
        view2131231167 = null;
        view2131230779.setOnClickListener(null);
        view2131230779 = null;
        view2131230886.setOnClickListener(null);
        view2131230886 = null;
        view2131230992.setOnClickListener(null);
        view2131230992 = null;
        view2131231021.setOnClickListener(null);
        view2131231021 = null;
        view2131231002.setOnClickListener(null);
        view2131231002 = null;
        view2131231008.setOnClickListener(null);
        view2131231008 = null;
        view2131230999.setOnClickListener(null);
        view2131230999 = null;

        // Cleared last so the null check at the top rejects any later unbind call.
        this.target = null;
    }
}
