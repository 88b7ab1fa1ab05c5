/*
 * Wires ApplyPartnerFragment's three EditText fields by id and sends tv_submit clicks to the
 * fragment's onClick through a debouncing listener. unbind clears the fields and the listener, and
 * can run only once.
 */
package com.sytalor.zazx.home.partner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytalor.zazx.R;

public class ApplyPartnerFragment_ViewBinding<T extends ApplyPartnerFragment> implements Unbinder {
  protected T target;

  private View submitView;

  @UiThread
  public ApplyPartnerFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
    target.edit_mobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'edit_mobile'", EditText.class);
    target.edit_address = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'edit_address'", EditText.class);
    View view;
    // The submit view has no field on the fragment; it is kept only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.edit_name = null;
    target.edit_mobile = null;
    target.edit_address = null;

    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
