/*
 * Wires the activity's title bar and tab layout fields to views found by id in the given root, and
 * clears them again on unbind.
 */
package com.sytalor.zazx.goods.classifylist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytalor.comm.views.CommTitleView;
import com.sytalor.zazx.R;
import com.sytalor.zazx.views.GoodsCLassTabLayout;

public class GoodsCLassListActivity_ViewBinding<T extends GoodsCLassListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsCLassListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain both ids.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'titleView'", CommTitleView.class);
    target.goodsCLassTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'goodsCLassTab'", GoodsCLassTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.goodsCLassTab = null;

    this.target = null;
  }
}
