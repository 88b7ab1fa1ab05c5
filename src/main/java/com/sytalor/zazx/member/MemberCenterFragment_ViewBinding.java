/*
 * Binds the eight TextView fields of MemberCenterFragment and sends clicks on tv_left, tv_right,
 * ll_fx, ll_spread and ll_friend to its single onClick, which switches on the view id. tv_left and
 * tv_right are both fields and click targets, so each is looked up once, cast for its field and
 * kept so unbind can remove its listener. The three rows have no fields and are kept only for
 * their listeners. unbind clears every field and listener and then clears target.
 */
package com.sytalor.zazx.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytalor.zazx.R;

public class MemberCenterFragment_ViewBinding<T extends MemberCenterFragment> implements Unbinder {
  protected T target;

  /**
   * Each stored View is kept only so unbind can remove its click listener.
   */
  private View viewLeft;

  private View viewRight;

  private View viewFx;

  private View viewSpread;

  private View viewFriend;

  @UiThread
  public MemberCenterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_member_type = Utils.findRequiredViewAsType(source, R.id.tv_member_type, "field 'tv_member_type'", TextView.class);
    target.tv_card_no = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tv_card_no'", TextView.class);
    target.tv_expire_time = Utils.findRequiredViewAsType(source, R.id.tv_expire_time, "field 'tv_expire_time'", TextView.class);
    // The view is looked up once as a plain View. castView then checks that it is a TextView for
    // the field, while the same instance gets the click listener.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tv_left' and method 'onClick'");
    target.tv_left = Utils.castView(view, R.id.tv_left, "field 'tv_left'", TextView.class);
    viewLeft = view;
    // The debouncing listener filters rapid repeated clicks, for example a double tap on a buy
    // button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onClick'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_gold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tv_gold'", TextView.class);
    target.tv_platinum = Utils.findRequiredViewAsType(source, R.id.tv_platinum, "field 'tv_platinum'", TextView.class);
    target.tv_careful = Utils.findRequiredViewAsType(source, R.id.tv_careful, "field 'tv_careful'", TextView.class);
    // ll_fx has no field in the fragment; only its click is bound, and the same holds for
    // ll_spread and ll_friend.
    view = Utils.findRequiredView(source, R.id.ll_fx, "method 'onClick'");
    viewFx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_spread, "method 'onClick'");
    viewSpread = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_friend, "method 'onClick'");
    viewFriend = view;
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
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_member_type = null;
    target.tv_card_no = null;
    target.tv_expire_time = null;
    target.tv_left = null;
    target.tv_right = null;
    target.tv_gold = null;
    target.tv_platinum = null;
    target.tv_careful = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // fragment.
    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewFx.setOnClickListener(null);
    viewFx = null;
    viewSpread.setOnClickListener(null);
    viewSpread = null;
    viewFriend.setOnClickListener(null);
    viewFriend = null;

    this.target = null;
  }
}
