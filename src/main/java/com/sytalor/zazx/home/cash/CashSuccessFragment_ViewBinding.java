/*
 * Finds CashSuccessFragment's seven annotated views in its layout and assigns them to its fields.
 * No click listeners are bound here; the fragment attaches its own submit listener in setListener.
 * unbind nulls every field and then the target, so a second call throws IllegalStateException.
 */
package com.sytalor.zazx.home.cash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytalor.zazx.R;

public class CashSuccessFragment_ViewBinding<T extends CashSuccessFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CashSuccessFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field description if its id is absent from the layout.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.rl_container_content = Utils.findRequiredViewAsType(source, R.id.rl_container_content, "field 'rl_container_content'", RelativeLayout.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.tv_income = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tv_income'", TextView.class);
    target.tv_cost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tv_cost'", TextView.class);
    target.tv_card = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tv_card'", TextView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleView = null;
    target.rl_container_content = null;
    target.tv_amount = null;
    target.tv_income = null;
    target.tv_cost = null;
    target.tv_card = null;
    target.tv_submit = null;

    this.target = null;
  }
}
