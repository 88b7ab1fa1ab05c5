/*
 * Connects ApplyProfitSuccessFragment to its layout. The constructor finds six required views by
 * id, casts them, stores them on the fragment and routes submit-button clicks to its onClick;
 * unbind undoes all of this and may run only once.
 */
package com.sytalor.zazx.profit.apply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytalor.zazx.R;

public class ApplyProfitSuccessFragment_ViewBinding<T extends ApplyProfitSuccessFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener, since the fragment holds no field for the submit view.
   */
  private View viewSubmit;

  @UiThread
  public ApplyProfitSuccessFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.tv_card_amount = Utils.findRequiredViewAsType(source, R.id.tv_card_amount, "field 'tv_card_amount'", TextView.class);
    target.tv_service_amount = Utils.findRequiredViewAsType(source, R.id.tv_service_amount, "field 'tv_service_amount'", TextView.class);
    target.tv_actual_amount = Utils.findRequiredViewAsType(source, R.id.tv_actual_amount, "field 'tv_actual_amount'", TextView.class);
    target.rl_container_content = Utils.findRequiredViewAsType(source, R.id.rl_container_content, "field 'rl_container_content'", RelativeLayout.class);
    View view;
    // Throws if tv_submit is absent from the layout; the description names the method in that
    // error.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails on a second call because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleView = null;
    target.tv_amount = null;
    target.tv_card_amount = null;
    target.tv_service_amount = null;
    target.tv_actual_amount = null;
    target.rl_container_content = null;

    // Removing the listener drops the anonymous listener's reference to the fragment before the
    // view reference is cleared.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    this.target = null;
  }
}
