/*
 * Binds OnLineBusinessFragment's rl_base_list field to the view with that id under source, and the
 * lookup fails if the view is missing or of another type. unbind nulls the field and then the
 * target, so a second call to unbind throws IllegalStateException.
 */
package com.sytalor.zazx.business.enter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytalor.zazx.R;

public class OnLineBusinessFragment_ViewBinding<T extends OnLineBusinessFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OnLineBusinessFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rl_base_list = Utils.findRequiredViewAsType(source, R.id.rl_base_list, "field 'rl_base_list'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_base_list = null;

    this.target = null;
  }
}
