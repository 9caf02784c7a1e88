/*
 * Each view the activity uses is looked up by id in the source view and stored in the target's
 * fields. Three views also get a debouncing click listener that forwards the clicked view to
 * target.onViewClicked. The binding keeps its own references to those three views so that unbind
 * can detach the listeners. The constructor must run on the UI thread, and unbind may be called
 * only once after it, because a second call throws.
 */
package com.rf.magazine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rf.magazine.R;
import com.rf.magazine.widget.ClearEditText;

/**
 * Binds SetUserInfoActivity's views and click handler to its layout. unbind() undoes it once.
 */
public class SetUserInfoActivity_ViewBinding<T extends SetUserInfoActivity> implements Unbinder {
  /**
   * The activity being filled. unbind sets it to null, and that null is how it recognises a
   * binding already cleared.
   */
  protected T target;

  /**
   * None of these three clickable views has a field in the target, so these references are the
   * only way unbind can reach them.
   */
  private View ivBackView;
  private View btnSubmitView;
  private View ivEditEmailView;

  /**
   * Each lookup throws if its id is missing from source or the view has another type. The quoted
   * text names the field in that error.
   */
  @UiThread
  public SetUserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", ClearEditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.rlSuccess = Utils.findRequiredViewAsType(source, R.id.rl_success, "field 'rlSuccess'", RelativeLayout.class);
    // Even though the name begins with rl, rl_set is bound as a LinearLayout. The type here must
    // match the layout, or the lookup fails.
    target.rlSet = Utils.findRequiredViewAsType(source, R.id.rl_set, "field 'rlSet'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // The debouncing listener lets a quick double tap reach onViewClicked once. All three handlers
    // call the same method, which must tell the clicks apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit_email, "method 'onViewClicked'");
    ivEditEmailView = view;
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
    // After the first call target is null, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // From here on the activity's view fields are null, and any code in it that runs after
    // unbinding will get null.
    target.tvTitle = null;
    target.etContent = null;
    target.tvSubmit = null;
    target.rlSuccess = null;
    target.rlSet = null;

    // Each anonymous listener holds target, so it is detached before the reference is dropped.
    // Otherwise the view would keep the activity reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    ivEditEmailView.setOnClickListener(null);
    ivEditEmailView = null;

    // This is cleared last, and it is the value the null check at the top of unbind tests.
    this.target = null;
  }
}
