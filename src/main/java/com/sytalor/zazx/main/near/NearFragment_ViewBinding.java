/*
 * Binds the title bar from NearFragment's layout to its ll_title field when constructed, throwing
 * if the id is missing. unbind clears that field, and a second unbind throws because the target is
 * already null.
 */
package com.sytalor.zazx.main.near;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytalor.zazx.R;
import com.sytalor.zazx.views.NearTitleLayout;

public class NearFragment_ViewBinding<T extends NearFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NearFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", NearTitleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_title = null;

    this.target = null;
  }
}
