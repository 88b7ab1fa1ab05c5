/*
 * Binds SendGoodsCommentActivity's ll_container field to the view with that id under source, and
 * the lookup fails if the view is missing or of another type. unbind nulls the field and then the
 * target, so a second call to unbind throws IllegalStateException.
 */
package com.sytalor.zazx.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytalor.zazx.R;

public class SendGoodsCommentActivity_ViewBinding<T extends SendGoodsCommentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SendGoodsCommentActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_container = null;

    this.target = null;
  }
}
