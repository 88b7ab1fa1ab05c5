/*
 * Wires HelpOpenAccountFragment's annotated fields and click handler to views in the inflated
 * layout, and undoes that in unbind. The constructor looks up each required view, assigns it to
 * the fragment's package-visible fields, and routes taps on the register and contact buttons to
 * onClick. References to the two clickable views are kept only so unbind can detach their
 * listeners.
 */
package com.sytalor.zazx.person.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytalor.zazx.R;

public class HelpOpenAccountFragment_ViewBinding<T extends HelpOpenAccountFragment> implements Unbinder {
  protected T target;

  private View viewRegister;

  private View viewSelectMobile;

  @UiThread
  public HelpOpenAccountFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // tv_register is both a bound field and a click target, so one lookup serves both. The
    // description string is used in the exception message if the view is absent.
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tv_register' and method 'onClick'");
    target.tv_register = Utils.castView(view, R.id.tv_register, "field 'tv_register'", TextView.class);
    viewRegister = view;
    // DebouncingOnClickListener drops taps that arrive too soon after a previous one, so a double
    // tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.edit_mobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'edit_mobile'", EditText.class);
    target.edit_nickname = Utils.findRequiredViewAsType(source, R.id.edit_nickname, "field 'edit_nickname'", EditText.class);
    // tv_select_mobile has no field, only a click binding, so it is held solely in
    // viewSelectMobile.
    view = Utils.findRequiredView(source, R.id.tv_select_mobile, "method 'onClick'");
    viewSelectMobile = view;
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
    // A second unbind call fails here instead of touching references that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_register = null;
    target.tv_balance = null;
    target.edit_mobile = null;
    target.edit_nickname = null;

    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewSelectMobile.setOnClickListener(null);
    viewSelectMobile = null;

    // Clearing target last is what lets the null check above catch repeat calls.
    this.target = null;
  }
}
