/*
 * Wires BindCardFragment to its layout. The constructor looks up each required view by id and
 * stores it in the fragment's field. For the select-bank, SMS and bind buttons it also attaches a
 * click listener that forwards to onClick. unbind reverses this and may run only once.
 */
package com.sytalor.zazx.profit.bindcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytalor.zazx.R;
import com.sytalor.zazx.views.BankCardEditText;

public class BindCardFragment_ViewBinding<T extends BindCardFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the listeners from the same views.
   */
  private View viewSelectBank;

  private View viewSmsCode;

  private View viewBindBank;

  @UiThread
  public BindCardFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.tv_bind_card_notice = Utils.findRequiredViewAsType(source, R.id.tv_bind_card_notice, "field 'tv_bind_card_notice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_bank, "field 'tv_select_bank' and method 'onClick'");
    target.tv_select_bank = Utils.castView(view, R.id.tv_select_bank, "field 'tv_select_bank'", TextView.class);
    viewSelectBank = view;
    // The debouncing listener ignores further clicks until its reset runs on the main thread, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
    target.edt_bank_number = Utils.findRequiredViewAsType(source, R.id.edt_bank_number, "field 'edt_bank_number'", BankCardEditText.class);
    target.edt_mobile = Utils.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edt_mobile'", EditText.class);
    target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sms_code, "field 'tv_sms_code' and method 'onClick'");
    target.tv_sms_code = Utils.castView(view, R.id.tv_sms_code, "field 'tv_sms_code'", TextView.class);
    viewSmsCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind_bank, "field 'tv_bind_bank' and method 'onClick'");
    target.tv_bind_bank = Utils.castView(view, R.id.tv_bind_bank, "field 'tv_bind_bank'", TextView.class);
    viewBindBank = view;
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
    // A second call throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields and listeners drops the links between the fragment and the detached
    // views; fields read after this are null, which is why the SMS callbacks check tv_sms_code.
    target.tv_bind_card_notice = null;
    target.tv_select_bank = null;
    target.edt_name = null;
    target.edt_bank_number = null;
    target.edt_mobile = null;
    target.edt_code = null;
    target.tv_sms_code = null;
    target.tv_bind_bank = null;

    viewSelectBank.setOnClickListener(null);
    viewSelectBank = null;
    viewSmsCode.setOnClickListener(null);
    viewSmsCode = null;
    viewBindBank.setOnClickListener(null);
    viewBindBank = null;

    this.target = null;
  }
}
