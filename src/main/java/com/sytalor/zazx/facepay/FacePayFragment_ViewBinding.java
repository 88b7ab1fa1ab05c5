/*
 * Connects FacePayFragment's two view fields to the views with matching ids under the source view,
 * and clears them on unbind; once unbound, the binding cannot be used again.
 */
package com.sytalor.zazx.facepay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytalor.zazx.R;

public class FacePayFragment_ViewBinding<T extends FacePayFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FacePayFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with an exception if no view has this id.
    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    target.iv_qr_code = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'iv_qr_code'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_container = null;
    target.iv_qr_code = null;

    this.target = null;
  }
}
