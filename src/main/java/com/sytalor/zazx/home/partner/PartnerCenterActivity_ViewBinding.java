/*
 * Binds PartnerCenterActivity's title view and top tab layout by id from a source view, and unbind
 * nulls both fields; a second unbind throws IllegalStateException because target is cleared at the
 * end of the first.
 */
package com.sytalor.zazx.home.partner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytalor.comm.views.CommTitleView;
import com.sytalor.zazx.R;
import com.sytalor.zazx.views.PartnerCenterTopTabLayout;

public class PartnerCenterActivity_ViewBinding<T extends PartnerCenterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PartnerCenterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing or has another view type, so the layout must
    // contain both views.
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", CommTitleView.class);
    target.ll_tab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'll_tab'", PartnerCenterTopTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ll_title = null;
    target.ll_tab = null;

    this.target = null;
  }
}
