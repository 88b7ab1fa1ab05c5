/*
 * Connects NearBusinessDetailFragment's annotated fields to views in its layout and routes two
 * clicks to its onClick. The constructor looks up each view by id in source, failing if one is
 * absent or of the wrong type, and wraps both click targets in debouncing listeners. unbind
 * reverses every assignment and may run only once.
 */
package com.sytalor.zazx.business.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytalor.zazx.R;
import com.sytalor.zazx.views.DetailCommentLayout;
import com.sytalor.zazx.views.IndicatorLayout;
import com.sytalor.zazx.views.StarsView;

public class NearBusinessDetailFragment_ViewBinding<T extends NearBusinessDetailFragment> implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already released.
   */
  protected T target;

  /**
   * Held so that unbind can remove the click listener set on it.
   */
  private View ivCallView;

  /**
   * tv_comment gets only a click handler and no fragment field, so this is the only reference kept
   * to it.
   */
  private View tvCommentView;

  @UiThread
  public NearBusinessDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
    target.vp_container = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vp_container'", ViewPager.class);
    target.ll_indicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'll_indicator'", IndicatorLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_stars = Utils.findRequiredViewAsType(source, R.id.ll_stars, "field 'll_stars'", StarsView.class);
    target.tv_detail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tv_detail'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_open_time = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'tv_open_time'", TextView.class);
    // iv_call is looked up once, then both assigned to the field and given a click listener.
    View viewiv_call = Utils.findRequiredView(source, R.id.iv_call, "field 'iv_call' and method 'onClick'");
    target.iv_call = Utils.castView(viewiv_call, R.id.iv_call, "field 'iv_call'", ImageView.class);
    ivCallView = viewiv_call;
    // Debouncing ignores rapid repeat taps, so a quick double tap does not dial twice.
    viewiv_call.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_user_comment = Utils.findRequiredViewAsType(source, R.id.ll_user_comment, "field 'll_user_comment'", DetailCommentLayout.class);
    View viewtv_comment = Utils.findRequiredView(source, R.id.tv_comment, "method 'onClick'");
    tvCommentView = viewtv_comment;
    viewtv_comment.setOnClickListener(new DebouncingOnClickListener() {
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
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_container = null;
    target.vp_container = null;
    target.ll_indicator = null;
    target.tv_title = null;
    target.ll_stars = null;
    target.tv_detail = null;
    target.tv_address = null;
    target.tv_open_time = null;
    target.iv_call = null;
    target.ll_user_comment = null;

    // The listeners are removed so the views no longer call back into the released fragment.
    ivCallView.setOnClickListener(null);
    ivCallView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;

    this.target = null;
  }
}
