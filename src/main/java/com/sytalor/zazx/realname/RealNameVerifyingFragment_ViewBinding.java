/*
 * Finds the verifying fragment's three TextViews and its RecyclerView by id in the given root view
 * and assigns them to its fields. unbind sets all four back to null.
 */
package com.sytalor.zazx.realname;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytalor.zazx.R;

public class RealNameVerifyingFragment_ViewBinding<T extends RealNameVerifyingFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RealNameVerifyingFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_verifying = Utils.findRequiredViewAsType(source, R.id.tv_verifying, "field 'tv_verifying'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_identity = Utils.findRequiredViewAsType(source, R.id.tv_identity, "field 'tv_identity'", TextView.class);
    // The field mRecyclerView is bound to the id recycleView, so renaming either side means
    // changing the layout and this line together.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_verifying = null;
    target.tv_name = null;
    target.tv_identity = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
