/*
 * Connects RegisterFragment's fields to views in its layout, and routes taps on the agreement
 * icon, register button and SMS code button to the fragment's onClick. The constructor looks up
 * every view by ID under the given root. It keeps the three clickable views so that unbind can
 * later remove their listeners and clear every field. Calls must go constructor first, then at
 * most one unbind.
 */
package com.sytalor.zazx.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytalor.zazx.R;

public class RegisterFragment_ViewBinding<T extends RegisterFragment> implements Unbinder {
  /**
   * Held only until unbind; a null target marks the bindings as already cleared.
   */
  protected T target;

  /**
   * The three clickable views are kept here because unbind nulls the target's fields first but
   * still needs these views to detach their listeners.
   */
  private View registerProtocolView;

  private View registerView;

  private View smsCodeView;

  @UiThread
  public RegisterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the given description when the ID is absent from the layout,
    // and castView fails when the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_register_protocol, "field 'iv_register_protocol' and method 'onClick'");
    target.iv_register_protocol = Utils.castView(view, R.id.iv_register_protocol, "field 'iv_register_protocol'", ImageView.class);
    registerProtocolView = view;
    // The debouncing listener drops rapid repeat taps before forwarding to onClick, which tells
    // the three buttons apart by view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_register_protocol = Utils.findRequiredViewAsType(source, R.id.tv_register_protocol, "field 'tv_register_protocol'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tv_register' and method 'onClick'");
    target.tv_register = Utils.castView(view, R.id.tv_register, "field 'tv_register'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sms_code, "field 'tv_sms_code' and method 'onClick'");
    target.tv_sms_code = Utils.castView(view, R.id.tv_sms_code, "field 'tv_sms_code'", TextView.class);
    smsCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edit_number = Utils.findRequiredViewAsType(source, R.id.edit_number, "field 'edit_number'", EditText.class);
    target.edit_msm_code = Utils.findRequiredViewAsType(source, R.id.edit_msm_code, "field 'edit_msm_code'", EditText.class);
    target.edit_pwd_new = Utils.findRequiredViewAsType(source, R.id.edit_pwd_new, "field 'edit_pwd_new'", EditText.class);
    target.edit_pwd_second = Utils.findRequiredViewAsType(source, R.id.edit_pwd_second, "field 'edit_pwd_second'", EditText.class);
    target.edit_mobile_recommend = Utils.findRequiredViewAsType(source, R.id.edit_mobile_recommend, "field 'edit_mobile_recommend'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_register_protocol = null;
    target.tv_register_protocol = null;
    target.tv_register = null;
    target.tv_sms_code = null;
    target.edit_number = null;
    target.edit_msm_code = null;
    target.edit_pwd_new = null;
    target.edit_pwd_second = null;
    target.edit_mobile_recommend = null;

    // Detaching the listeners stops late taps from calling onClick on a fragment whose fields are
    // now null.
    registerProtocolView.setOnClickListener(null);
    registerProtocolView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    smsCodeView.setOnClickListener(null);
    smsCodeView = null;

    this.target = null;
  }
}
