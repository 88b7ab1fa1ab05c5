/*
 * Wires SettingFragment's @BindView fields and its @OnClick handler to the views under the given
 * source root, and undoes both in unbind. Each of the four clickable rows is found as a required
 * view and assigned to its field. Each row's view is also kept in its own private field and gets a
 * DebouncingOnClickListener that forwards the clicked view to target.onClick, where the fragment
 * switches on its id. The two text labels only get their fields set. unbind nulls every field,
 * detaches each listener and drops the target, so it can run only once.
 */
package com.sytalor.zazx.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytalor.zazx.R;

public class SettingFragment_ViewBinding<T extends SettingFragment> implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  protected T target;

  /**
   * These fields keep the clickable views so unbind can remove their listeners after the target's
   * fields are nulled.
   */
  private View view2131689929;

  private View view2131689930;

  private View view2131689932;

  private View view2131689935;

  @UiThread
  public SettingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_help_center, "field 'tv_help_center' and method 'onClick'");
    target.tv_help_center = Utils.castView(view, R.id.tv_help_center, "field 'tv_help_center'", TextView.class);
    view2131689929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view is passed through so onClick's switch on getId picks the action.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_me, "field 'tv_about_me' and method 'onClick'");
    target.tv_about_me = Utils.castView(view, R.id.tv_about_me, "field 'tv_about_me'", TextView.class);
    view2131689930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clear_cache, "field 'll_clear_cache' and method 'onClick'");
    target.ll_clear_cache = Utils.castView(view, R.id.ll_clear_cache, "field 'll_clear_cache'", LinearLayout.class);
    view2131689932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Not clickable, so only the field is assigned.
    target.tv_cache_size = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tv_cache_size'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_version_code, "field 'll_version_code' and method 'onClick'");
    target.ll_version_code = Utils.castView(view, R.id.ll_version_code, "field 'll_version_code'", LinearLayout.class);
    view2131689935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_version_code = Utils.findRequiredViewAsType(source, R.id.tv_version_code, "field 'tv_version_code'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_help_center = null;
    target.tv_about_me = null;
    target.ll_clear_cache = null;
    target.tv_cache_size = null;
    target.ll_version_code = null;
    target.tv_version_code = null;

    // The anonymous listeners capture target, so detaching them stops these views from keeping the
    // fragment reachable.
    view2131689929.setOnClickListener(null);
    view2131689929 = null;
    view2131689930.setOnClickListener(null);
    view2131689930 = null;
    view2131689932.setOnClickListener(null);
    view2131689932 = null;
    view2131689935.setOnClickListener(null);
    view2131689935 = null;

    this.target = null;
  }
}
