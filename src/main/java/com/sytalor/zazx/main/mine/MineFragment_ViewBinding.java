/*
 * Binds views from the MineFragment layout to the fragment's fields and sends clicks on six views
 * to the fragment's single onClick handler. The constructor looks up each required view by id and
 * casts it where a field receives it. It also keeps each clickable view so that unbind can detach
 * its listener. unbind then clears the fields and the listeners, and throws if it is called a
 * second time.
 */
package com.sytalor.zazx.main.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytalor.zazx.R;
import com.sytalor.zazx.views.AccountLayout;
import com.sytalor.zazx.views.MemberCenterLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, which marks the binding as cleared.
   */
  protected T target;

  /**
   * The clickable views are kept here only so that unbind can remove their listeners. tv_my_order
   * and tv_edit_data have no field on the target, so these references are the only hold on them.
   */
  private View viewIvSetting;

  private View viewIvHeader;

  private View viewTvName;

  private View viewTvIdentity;

  private View viewTvMyOrder;

  private View viewTvEditData;

  /**
   * Must run on the UI thread after the layout has been inflated. A missing id makes
   * findRequiredView throw, and the quoted text names the field or method in the error message.
   */
  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // For views that are both a field and a click target, the view is looked up once and then cast
    // to the field's type, so a wrong view type also fails here.
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'iv_setting' and method 'onClick'");
    target.iv_setting = Utils.castView(view, R.id.iv_setting, "field 'iv_setting'", ImageView.class);
    viewIvSetting = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap
    // reaches onClick once; every click target shares the same onClick, which must tell them apart
    // by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two lists are only assigned to fields and get no click handling.
    target.rl_payment = Utils.findRequiredViewAsType(source, R.id.rl_payment, "field 'rl_payment'", RecyclerView.class);
    target.rl_account = Utils.findRequiredViewAsType(source, R.id.rl_account, "field 'rl_account'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'iv_header' and method 'onClick'");
    target.iv_header = Utils.castView(view, R.id.iv_header, "field 'iv_header'", CircleImageView.class);
    viewIvHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tv_name' and method 'onClick'");
    target.tv_name = Utils.castView(view, R.id.tv_name, "field 'tv_name'", TextView.class);
    viewTvName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_identity, "field 'tv_identity' and method 'onClick'");
    target.tv_identity = Utils.castView(view, R.id.tv_identity, "field 'tv_identity'", TextView.class);
    viewTvIdentity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_member_level = Utils.findRequiredViewAsType(source, R.id.tv_member_level, "field 'tv_member_level'", TextView.class);
    target.tv_member = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'tv_member'", TextView.class);
    target.ll_account = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'll_account'", AccountLayout.class);
    target.ll_member_center = Utils.findRequiredViewAsType(source, R.id.ll_member_center, "field 'll_member_center'", MemberCenterLayout.class);
    // Only the click is bound for this view, so its description names just the method.
    view = Utils.findRequiredView(source, R.id.tv_my_order, "method 'onClick'");
    viewTvMyOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_data, "method 'onClick'");
    viewTvEditData = view;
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
    // The null target is the cleared marker, so a second call fails here before it touches any
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_setting = null;
    target.rl_payment = null;
    target.rl_account = null;
    target.iv_header = null;
    target.tv_name = null;
    target.tv_identity = null;
    target.tv_member_level = null;
    target.tv_member = null;
    target.ll_account = null;
    target.ll_member_center = null;

    // Listeners are removed before the references are dropped, so the views no longer call into a
    // fragment that has been released.
    viewIvSetting.setOnClickListener(null);
    viewIvSetting = null;
    viewIvHeader.setOnClickListener(null);
    viewIvHeader = null;
    viewTvName.setOnClickListener(null);
    viewTvName = null;
    viewTvIdentity.setOnClickListener(null);
    viewTvIdentity = null;
    viewTvMyOrder.setOnClickListener(null);
    viewTvMyOrder = null;
    viewTvEditData.setOnClickListener(null);
    viewTvEditData = null;

    this.target = null;
  }
}
