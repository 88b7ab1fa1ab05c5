/*
 * Binds the amount text and the pay layout into the fragment and wires the submit view to its
 * onClick through a debouncing listener. unbind reverses every binding and may be called only
 * once.
 */
package com.sytalor.zazx.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytalor.zazx.R;
import com.sytalor.zazx.views.CommonPayLayout;

public class CommonPayFragment_ViewBinding<T extends CommonPayFragment> implements Unbinder {
  protected T target;

  private View submitView;

  @UiThread
  public CommonPayFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field \'tv_amount\'", TextView.class);
    target.ll_pay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field \'ll_pay\'", CommonPayLayout.class);
     View view;
    view = Utils.findRequiredView(source, R.id.tv_submit, "method \'onClick\'");
    // submitView is kept so that unbind can detach the listener later.
    submitView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, which keeps a double tap from
    // submitting the payment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View v) {
          target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_amount = null;
    target.ll_pay = null;

    // Removing the listener drops the anonymous class's captured reference to target.
    submitView.setOnClickListener(null);
    submitView = null;

    // A null target makes any second unbind throw.
    this.target = null;
  }
}
