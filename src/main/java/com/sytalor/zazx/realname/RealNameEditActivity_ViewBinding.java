/*
 * Binds ll_container from the given view root into a RealNameEditActivity and releases it again in
 * unbind; findRequiredViewAsType fails if the view is missing.
 */
package com.sytalor.zazx.realname;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytalor.zazx.R;

public class RealNameEditActivity_ViewBinding<T extends RealNameEditActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RealNameEditActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_container = null;

    this.target = null;
  }
}
