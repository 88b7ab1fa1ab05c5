/*
 * Binds three views of SettlementFragment by id from the given source view and clears them again
 * on unbind. The constructor fills ll_container, ll_settlement_bottom (cast to SettlementLayout)
 * and v_line_bottom; Butterknife's findRequired calls throw if a view is missing. unbind nulls the
 * fields and the target, so a second call throws IllegalStateException.
 */
package com.sytalor.zazx.settlement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytalor.zazx.R;
import com.sytalor.zazx.views.SettlementLayout;

public class SettlementFragment_ViewBinding<T extends SettlementFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SettlementFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
    target.ll_settlement_bottom = Utils.findRequiredViewAsType(source, R.id.ll_settlement_bottom, "field 'll_settlement_bottom'", SettlementLayout.class);
    target.v_line_bottom = Utils.findRequiredView(source, R.id.v_line_bottom, "field 'v_line_bottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_container = null;
    target.ll_settlement_bottom = null;
    target.v_line_bottom = null;

    this.target = null;
  }
}
