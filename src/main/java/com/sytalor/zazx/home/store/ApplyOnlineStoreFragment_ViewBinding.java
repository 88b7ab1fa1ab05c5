/*
 * Connects ApplyOnlineStoreFragment to its inflated layout. The constructor looks up the four
 * EditTexts by id and writes them into the fragment's fields. It also gives tv_submit a debounced
 * click listener that forwards to the fragment's onClick. unbind reverses this by clearing the
 * fields, the listener and the target, and it may run only once, because a second call throws
 * IllegalStateException.
 */
package com.sytalor.zazx.home.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytalor.zazx.R;

public class ApplyOnlineStoreFragment_ViewBinding<T extends ApplyOnlineStoreFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the submit view so that unbind can detach its listener.
   */
  private View view2131689709;

  @UiThread
  public ApplyOnlineStoreFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a missing id or a view of the wrong type fails the binding
    // instead of leaving a null field.
    target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
    target.edit_mobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'edit_mobile'", EditText.class);
    target.edit_address = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'edit_address'", EditText.class);
    target.edit_type = Utils.findRequiredViewAsType(source, R.id.edit_type, "field 'edit_type'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    view2131689709 = view;
    // Debouncing ignores a click that follows too closely on the previous one, so a quick double
    // tap does not submit twice.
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
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edit_name = null;
    target.edit_mobile = null;
    target.edit_address = null;
    target.edit_type = null;

    view2131689709.setOnClickListener(null);
    view2131689709 = null;

    this.target = null;
  }
}
