/*
 * Looks up the four views bound in CarFragment by id in the inflated layout and assigns them to
 * its fields; each lookup is required, so a missing id fails at bind time. unbind() nulls the same
 * fields and releases the target.
 */
package com.sytalor.zazx.main.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytalor.comm.views.CommTitleView;
import com.sytalor.zazx.R;
import com.sytalor.zazx.views.CarBottomLayout;

/**
 * Binds the views for CarFragment. ll_car_bottom is looked up with the same findRequiredViewAsType
 * call as the title view and the recycler view.
 */
public class CarFragment_ViewBinding<T extends CarFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CarFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", CommTitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", XRecyclerView.class);
    // v_bottom_line is fetched untyped, as a plain View.
    target.v_bottom_line = Utils.findRequiredView(source, R.id.v_bottom, "field 'v_bottom_line'");
    target. ll_car_bottom= Utils.findRequiredViewAsType(source, R.id.ll_car_bottom, "field 'll_car_bottom'", CarBottomLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.recyclerView=null;
    target.v_bottom_line=null;
    target.ll_car_bottom=null;
    this.target = null;
  }
}
