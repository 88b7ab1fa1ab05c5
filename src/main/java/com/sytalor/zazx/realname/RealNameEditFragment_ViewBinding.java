/*
 * Binds RealNameEditFragment's views from the inflated root and wires its submit button, then
 * undoes both in unbind. Every lookup is required, so a layout missing any of these ids fails at
 * bind time. tv_submit is fetched once and used both for the field and as the click source.
 */
package com.sytalor.zazx.realname;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytalor.zazx.R;
import com.sytalor.zazx.views.IdentityEditLayout;

public class RealNameEditFragment_ViewBinding<T extends RealNameEditFragment> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can remove the click listener from the button.
   */
  private View submitView;

  @UiThread
  public RealNameEditFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.ll_identity_front = Utils.findRequiredViewAsType(source, R.id.ll_identity_front, "field 'll_identity_front'", IdentityEditLayout.class);
    target.ll_identity_behind = Utils.findRequiredViewAsType(source, R.id.ll_identity_behind, "field 'll_identity_behind'", IdentityEditLayout.class);
    target.ll_identity_hold = Utils.findRequiredViewAsType(source, R.id.ll_identity_hold, "field 'll_identity_hold'", IdentityEditLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClick'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    submitView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap does not submit twice; each accepted click calls onClick with the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_status = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'll_status'", LinearLayout.class);
    // v_status is bound as a plain View with no type check.
    target.v_status = Utils.findRequiredView(source, R.id.v_status, "field 'v_status'");
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_cause = Utils.findRequiredViewAsType(source, R.id.tv_cause, "field 'tv_cause'", TextView.class);
    target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
    target.edit_identity = Utils.findRequiredViewAsType(source, R.id.edit_identity, "field 'edit_identity'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_identity_front = null;
    target.ll_identity_behind = null;
    target.ll_identity_hold = null;
    target.tv_submit = null;
    target.ll_status = null;
    target.v_status = null;
    target.tv_status = null;
    target.tv_cause = null;
    target.edit_name = null;
    target.edit_identity = null;

    // The listener is removed before the reference is dropped, so the button no longer holds the
    // fragment through it.
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
