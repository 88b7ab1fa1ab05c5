/*
 * Assigns the activity's ll_container field from the LinearLayout with that id in the given root
 * view. unbind nulls the field and drops the target, so the binding no longer references the
 * activity.
 */
package com.sytalor.zazx.realname;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytalor.zazx.R;

public class RealNameVerifyingActivity_ViewBinding<T extends RealNameVerifyingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RealNameVerifyingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_container = null;

    this.target = null;
  }
}
