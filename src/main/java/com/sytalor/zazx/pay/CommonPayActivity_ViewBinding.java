/*
 * Looks up ll_container in the source view and assigns it to the activity's field; unbind clears
 * that field again.
 */
package com.sytalor.zazx.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytalor.zazx.R;

public class CommonPayActivity_ViewBinding<T extends CommonPayActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CommonPayActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field \'ll_container\'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbind may run only once. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_container = null;

    // Clearing target marks the binding as released for the check above.
    this.target = null;
  }
}
