/*
 * Binds the two StarsViews, the comment text and the goods picture into the fragment and wires
 * tv_comment to OnClick through a debouncing listener. unbind reverses every binding and may be
 * called only once.
 */
package com.sytalor.zazx.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytalor.zazx.R;
import com.sytalor.zazx.views.StarsView;

/**
 * Holds the fragment only between construction and unbind; a non-null target marks the bindings as
 * still live.
 */
public class SendGoodsCommentFragment_ViewBinding<T extends SendGoodsCommentFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View commentView;

  @UiThread
  public SendGoodsCommentFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // The goods stars come from view id ll_stars while the field is ll_stars_goods; a missing view
    // or a wrong type throws, with the quoted description in the message.
    target.ll_stars_goods = Utils.findRequiredViewAsType(source, R.id.ll_stars, "field \'ll_stars_goods\'", StarsView.class);
    target.ll_stars_store = Utils.findRequiredViewAsType(source, R.id.ll_stars_store, "field \'ll_stars_store\'", StarsView.class);
    target.edit_content = Utils.findRequiredViewAsType(source, R.id.edit_content, "field \'edit_content\'", EditText.class);
    target.iv_goods_logo = Utils.findRequiredViewAsType(source, R.id.iv_goods_logo, "field \'iv_goods_logo\'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_comment, "method \'OnClick\'");
    commentView = view;
    // The debouncing listener drops rapid repeat taps before OnClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_stars_goods = null;
    target.ll_stars_store = null;
    target.edit_content = null;
    target.iv_goods_logo = null;

    // Removing the listener also drops its reference to the fragment.
    commentView.setOnClickListener(null);
    commentView = null;

    this.target = null;
  }
}
