/*
 * Fills the notice fragment's three view fields from the inflated layout and clears them again on
 * unbind; the fields must be non-private for this class to set them.
 */
package com.sytalor.zazx.profit.bindcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytalor.zazx.R;

public class BindCardNoticeFragment_ViewBinding<T extends BindCardNoticeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BindCardNoticeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing one of these ids or holding a view of another
    // type fails here instead of leaving the field null.
    target.tv_warning_content = Utils.findRequiredViewAsType(source, R.id.tv_warning_content, "field 'tv_warning_content'", TextView.class);
    target.tv_support_bank = Utils.findRequiredViewAsType(source, R.id.tv_support_bank, "field 'tv_support_bank'", TextView.class);
    target.ll_container_notice = Utils.findRequiredViewAsType(source, R.id.ll_container_notice, "field 'll_container_notice'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_warning_content = null;
    target.tv_support_bank = null;
    target.ll_container_notice = null;

    // Dropping the target lets the fragment be freed even if this binding object is still
    // reachable.
    this.target = null;
  }
}
