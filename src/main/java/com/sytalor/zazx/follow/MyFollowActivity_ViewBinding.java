/*
 * Assigns MyFollowActivity's title bar, indicator and pager fields from the views with matching
 * ids under the source view, and nulls them on unbind; all three views must exist in the layout,
 * or construction fails.
 */
package com.sytalor.zazx.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytalor.comm.views.CommTitleView;
import com.sytalor.zazx.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyFollowActivity_ViewBinding<T extends MyFollowActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyFollowActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup also checks the view's type against the field, so ll_title must be a
    // CommTitleView.
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", CommTitleView.class);
    target.tab_indicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'tab_indicator'", MagicIndicator.class);
    target.vp_container = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vp_container'", ViewPager.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_title = null;
    target.tab_indicator = null;
    target.vp_container = null;

    // Clearing target makes any later unbind throw instead of silently repeating the work.
    this.target = null;
  }
}
