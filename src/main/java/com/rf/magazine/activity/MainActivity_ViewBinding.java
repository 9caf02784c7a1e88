/*
 * Sets MainActivity's tab host and contribute image fields from the source view by id, and nulls
 * them on unbind. Each lookup is required, so a missing view or a wrong type fails in the
 * constructor.
 */
package com.rf.magazine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rf.magazine.R;
import com.rf.magazine.utils.MyFragmentTabHost;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.fragmentTabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'fragmentTabHost'", MyFragmentTabHost.class);
    target.mContributeIv = Utils.findRequiredViewAsType(source, R.id.iv_contribute, "field 'mContributeIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentTabHost = null;
    target.mContributeIv = null;

    this.target = null;
  }
}
