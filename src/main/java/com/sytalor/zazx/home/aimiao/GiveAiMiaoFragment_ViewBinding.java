/*
 * Binds GiveAiMiaoFragment's annotated fields to views in the given layout and routes submit
 * clicks to its onClick. unbind releases those references and the click listener, and it may run
 * only once per binding.
 */
package com.sytalor.zazx.home.aimiao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytalor.zazx.R;
import com.sytalor.zazx.views.CommonPayLayout;

public class GiveAiMiaoFragment_ViewBinding<T extends GiveAiMiaoFragment> implements Unbinder {
  protected T target;

  private View viewSubmit;

  @UiThread
  public GiveAiMiaoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.ll_pay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'll_pay'", CommonPayLayout.class);
    target.edit_mobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'edit_mobile'", EditText.class);
    target.edit_count = Utils.findRequiredViewAsType(source, R.id.edit_count, "field 'edit_count'", EditText.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    // The submit view is kept in a field so that unbind can detach its listener; the debouncing
    // wrapper forwards each accepted click to target.onClick.
    viewSubmit = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    viewSubmit.setOnClickListener(new DebouncingOnClickListener() {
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
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_pay = null;
    target.edit_mobile = null;
    target.edit_count = null;
    target.tv_amount = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    this.target = null;
  }
}
