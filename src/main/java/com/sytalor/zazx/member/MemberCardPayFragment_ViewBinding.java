/*
 * Binds the three view fields of MemberCardPayFragment and forwards clicks on tv_submit to its
 * onClick; unbind undoes both. Each lookup throws if the layout lacks the required id.
 */
package com.sytalor.zazx.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytalor.zazx.R;
import com.sytalor.zazx.views.CommonPayLayout;

public class MemberCardPayFragment_ViewBinding<T extends MemberCardPayFragment> implements Unbinder {
  protected T target;

  private View viewSubmit;

  @UiThread
  public MemberCardPayFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_order_name = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tv_order_name'", TextView.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.ll_pay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'll_pay'", CommonPayLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    viewSubmit = view;
    // The debouncing listener filters rapid repeated clicks, so a double tap on submit does not
    // reach onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, because target is cleared at the end of the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_order_name = null;
    target.tv_amount = null;
    target.ll_pay = null;

    // The listener is removed before the reference is dropped, so the view stops calling into the
    // fragment.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    this.target = null;
  }
}
