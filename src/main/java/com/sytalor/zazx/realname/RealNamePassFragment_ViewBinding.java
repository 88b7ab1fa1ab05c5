/*
 * Assigns the pass fragment's three TextView fields from views found by id in the given root view,
 * and nulls them again on unbind.
 */
package com.sytalor.zazx.realname;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytalor.zazx.R;

public class RealNamePassFragment_ViewBinding<T extends RealNamePassFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RealNamePassFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view is not a TextView; the quoted
    // field name goes into that error.
    target.tv_verifying = Utils.findRequiredViewAsType(source, R.id.tv_verifying, "field 'tv_verifying'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_identity = Utils.findRequiredViewAsType(source, R.id.tv_identity, "field 'tv_identity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_verifying = null;
    target.tv_name = null;
    target.tv_identity = null;

    this.target = null;
  }
}
