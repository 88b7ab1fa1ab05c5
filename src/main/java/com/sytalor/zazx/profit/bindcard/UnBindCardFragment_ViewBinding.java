/*
 * Fills the unbind fragment's three view fields from the layout and routes clicks on the unbind
 * button and the clear icon to the fragment's onClick. It keeps both clickable views so unbind can
 * detach their listeners and then release everything.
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

import com.sytalor.comm.views.RoundDeleteView;
import com.sytalor.zazx.R;

public class UnBindCardFragment_ViewBinding<T extends UnBindCardFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener even after the target's field has been cleared.
   */
  private View unBindBankView;

  private View deleteView;

  @UiThread
  public UnBindCardFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.edt_pwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edt_pwd'", EditText.class);
    View view;
    // The view is looked up once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.tv_un_bind_bank, "field 'tv_un_bind_bank' and method 'onClick'");
    target.tv_un_bind_bank = Utils.castView(view, R.id.tv_un_bind_bank, "field 'tv_un_bind_bank'", TextView.class);
    this.unBindBankView = view;
    // DebouncingOnClickListener forwards a click through doClick, which passes the clicked view on
    // to the fragment's onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dv_delete, "field 'dv_delete' and method 'onClick'");
    target.dv_delete = Utils.castView(view, R.id.dv_delete, "field 'dv_delete'", RoundDeleteView.class);
    this.deleteView = view;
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
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edt_pwd = null;
    target.tv_un_bind_bank = null;
    target.dv_delete = null;

    // Listeners are removed so these views no longer hold a reference back to the fragment through
    // the inner classes.
    unBindBankView.setOnClickListener(null);
    unBindBankView = null;

    deleteView.setOnClickListener(null);
    deleteView = null;

    // Clearing target last makes a later unbind call fail at the check above.
    this.target = null;
  }
}
