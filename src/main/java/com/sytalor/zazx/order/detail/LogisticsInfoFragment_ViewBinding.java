/*
 * Binds the fragment's recycleView field to the view with id recycleView, and clears it again when
 * unbind is called. The target is kept only between construction and the first unbind.
 */
package com.sytalor.zazx.order.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytalor.zazx.R;

public class LogisticsInfoFragment_ViewBinding<T extends LogisticsInfoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LogisticsInfoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id, and the message names the field.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleView = null;

    this.target = null;
  }
}
