/*
 * Connects ApplyCashFragment's six annotated view fields to views in its layout and sends clicks
 * on the card, SMS and submit views to its onClick. Those three views are also kept in fields so
 * unbind can remove their listeners. unbind clears the fragment's fields and detaches the
 * listeners, and it may run only once.
 */
package com.sytalor.zazx.home.cash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytalor.zazx.R;

public class ApplyCashFragment_ViewBinding<T extends ApplyCashFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the listener set in the constructor; the same applies to the
   * two fields below.
   */
  private View selectCardView;

  private View sendSmsView;

  private View submitView;

  @UiThread
  public ApplyCashFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView throws with the quoted description if the id is missing from the layout, so
    // every listed view must exist.
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_select_card, "field 'tv_select_card' and method 'onClick'");
    target.tv_select_card = Utils.castView(view, R.id.tv_select_card, "field 'tv_select_card'", TextView.class);
    selectCardView = view;
    // DebouncingOnClickListener drops clicks that arrive before the first one has been handled, so
    // a quick double tap starts one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edit_cash = Utils.findRequiredViewAsType(source, R.id.edit_cash, "field 'edit_cash'", EditText.class);
    target.edit_msm_code = Utils.findRequiredViewAsType(source, R.id.edit_msm_code, "field 'edit_msm_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'tv_send_sms' and method 'onClick'");
    target.tv_send_sms = Utils.castView(view, R.id.tv_send_sms, "field 'tv_send_sms'", TextView.class);
    sendSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClick'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    submitView = view;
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
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_balance = null;
    target.tv_select_card = null;
    target.edit_cash = null;
    target.edit_msm_code = null;
    target.tv_send_sms = null;
    target.tv_submit = null;

    selectCardView.setOnClickListener(null);
    selectCardView = null;
    sendSmsView.setOnClickListener(null);
    sendSmsView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    // Clearing target last is what lets a repeated unbind be detected.
    this.target = null;
  }
}
