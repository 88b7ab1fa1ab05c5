/*
 * Binds and clears the fragment's ll_container field for ButterKnife. The constructor looks the
 * view up in the inflated layout and fails if it is missing. unbind sets the field to null and
 * clears the target so that it can run only once.
 */
package com.sytalor.zazx.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytalor.zazx.R;

public class AccountSafetyFragment_ViewBinding<T extends AccountSafetyFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AccountSafetyFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_container = null;

    this.target = null;
  }
}
