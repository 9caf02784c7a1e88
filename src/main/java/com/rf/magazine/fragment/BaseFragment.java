package com.rf.magazine.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.rf.magazine.activity.BaseActivity;

/**
 * Base of the fragments: the four init steps that each fragment runs from onCreateView, and the
 * loading dialog of the hosting screen.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract void initData();

    protected abstract void initViews();

    protected abstract void initEvent();

    protected abstract void initViewData();

    public void showProgressDialog(Activity activity) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgressDialog();
        }
    }

    public void showProgressDialog(Activity activity, String message) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgressDialog(message);
        }
    }

    public void hideProgressDialog(Activity activity) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideProgressDialog();
        }
    }
}
