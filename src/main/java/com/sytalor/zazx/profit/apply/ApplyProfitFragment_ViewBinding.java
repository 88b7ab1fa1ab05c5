/*
 * Connects ApplyProfitFragment to its inflated layout. The constructor finds each required view by
 * id, casts it to the field's type, stores it on the fragment and wires four views to the
 * fragment's onClick. unbind reverses this by clearing the fields, removing the click listeners
 * and dropping the target, so it must run once after the constructor and before the view hierarchy
 * is discarded.
 */
package com.sytalor.zazx.profit.apply;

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

public class ApplyProfitFragment_ViewBinding<T extends ApplyProfitFragment> implements Unbinder {
  protected T target;

  /**
   * The clickable views are also held here because the submit view has no target field, and unbind
   * still needs each one to remove its listener.
   */
  private View viewSelectCard;

  private View viewSelectMember;

  private View viewSendSms;

  private View viewSubmit;

  @UiThread
  public ApplyProfitFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the description string names
    // the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.tv_select_card, "field 'tv_select_card' and method 'onClick'");
    target.tv_select_card = Utils.castView(view, R.id.tv_select_card, "field 'tv_select_card'", TextView.class);
    viewSelectCard = view;
    // DebouncingOnClickListener drops repeat clicks that arrive too quickly, then forwards the
    // click to the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_profit_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_profit_total_amount, "field 'tv_profit_total_amount'", TextView.class);
    target.tv_profit_record = Utils.findRequiredViewAsType(source, R.id.tv_profit_record, "field 'tv_profit_record'", TextView.class);
    target.ll_container_apply_profit = Utils.findRequiredViewAsType(source, R.id.ll_container_apply_profit, "field 'll_container_apply_profit'", LinearLayout.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_member, "field 'tv_select_member' and method 'onClick'");
    target.tv_select_member = Utils.castView(view, R.id.tv_select_member, "field 'tv_select_member'", TextView.class);
    viewSelectMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_profit_tip = Utils.findRequiredViewAsType(source, R.id.tv_profit_tip, "field 'tv_profit_tip'", TextView.class);
    target.edit_amount = Utils.findRequiredViewAsType(source, R.id.edit_amount, "field 'edit_amount'", EditText.class);
    target.tv_service = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tv_service'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'tv_send_sms' and method 'onClick'");
    target.tv_send_sms = Utils.castView(view, R.id.tv_send_sms, "field 'tv_send_sms'", TextView.class);
    viewSendSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.edit_msm_code = Utils.findRequiredViewAsType(source, R.id.edit_msm_code, "field 'edit_msm_code'", EditText.class);
    // The submit button is looked up only for its click handler; the fragment keeps no field for
    // it.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    viewSubmit = view;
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
    // A second unbind call fails here because target was set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_select_card = null;
    target.tv_profit_total_amount = null;
    target.tv_profit_record = null;
    target.ll_container_apply_profit = null;
    target.tv_balance = null;
    target.tv_select_member = null;
    target.tv_profit_tip = null;
    target.edit_amount = null;
    target.tv_service = null;
    target.tv_total = null;
    target.tv_send_sms = null;
    target.edit_msm_code = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listener, which captures the fragment.
    viewSelectCard.setOnClickListener(null);
    viewSelectCard = null;
    viewSelectMember.setOnClickListener(null);
    viewSelectMember = null;
    viewSendSms.setOnClickListener(null);
    viewSendSms = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    this.target = null;
  }
}
