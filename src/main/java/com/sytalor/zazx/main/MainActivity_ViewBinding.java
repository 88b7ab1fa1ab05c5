/*
 * Assigns MainActivity's bottom tab layout and fragment container by view id from the given root
 * view, failing if either is missing or of the wrong type. unbind nulls both fields and drops the
 * target, so it may run once per binding.
 */
package com.sytalor.zazx.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytalor.zazx.R;
import com.sytalor.zazx.views.IndexBottomLayout;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mIndexBottomLayout = Utils.findRequiredViewAsType(source, R.id.tab_bottom, "field 'mIndexBottomLayout'", IndexBottomLayout.class);
    target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIndexBottomLayout = null;
    target.fl_container = null;

    this.target = null;
  }
}
