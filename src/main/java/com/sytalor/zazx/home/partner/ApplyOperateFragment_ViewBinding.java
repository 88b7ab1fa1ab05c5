/*
 * Wires ApplyOperateFragment's views from a source view: the three EditText fields and tv_area are
 * looked up by id, and tv_area and tv_submit both send clicks to the fragment's onClick through
 * debouncing listeners. unbind reverses this by clearing the fields and both listeners, and can
 * run only once.
 */
package com.sytalor.zazx.home.partner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytalor.zazx.R;

public class ApplyOperateFragment_ViewBinding<T extends ApplyOperateFragment> implements Unbinder {
  protected T target;

  private View tvAreaView;

  private View tvSubmitView;

  @UiThread
  public ApplyOperateFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
    target.edit_mobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'edit_mobile'", EditText.class);
    target.edit_address = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'edit_address'", EditText.class);
    View view;
    // tv_area is both a bound field and a click source, so it is found once, cast for the field
    // and kept in tvAreaView so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tv_area' and method 'onClick'");
    target.tv_area = Utils.castView(view, R.id.tv_area, "field 'tv_area'", TextView.class);
    tvAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_submit has no field on the fragment; its view is kept only so unbind can remove the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    tvSubmitView = view;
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
    target.tv_area = null;

    tvAreaView.setOnClickListener(null);
    tvAreaView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;

    this.target = null;
  }
}
