/*
 * Binds the promotion screen's title bar and its two count text views to views found by id in a
 * given root view, and sets all three fields back to null on unbind.
 */
package com.sytalor.zazx.spread;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytalor.comm.views.CommTitleView;
import com.sytalor.zazx.R;

public class MySpreadActivity_ViewBinding<T extends MySpreadActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MySpreadActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and to have the given type; the quoted field name
    // appears in the error raised when it does not.
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", CommTitleView.class);
    target.tv_member_count = Utils.findRequiredViewAsType(source, R.id.tv_member_count, "field 'tv_member_count'", TextView.class);
    target.tv_member_valid_count = Utils.findRequiredViewAsType(source, R.id.tv_member_valid_count, "field 'tv_member_valid_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_title = null;
    target.tv_member_count = null;
    target.tv_member_valid_count = null;

    this.target = null;
  }
}
