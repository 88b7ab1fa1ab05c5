/*
 * Binds the detail fragment's views for ButterKnife: the constructor looks up each required view
 * by id in the source view, casts it and stores it in the fragment's field, and for the six
 * clickable views it also attaches a debouncing listener that calls the fragment's onClick. Those
 * six views are kept here only so unbind can remove the listeners; unbind clears every field and
 * listener and then marks the binding as used, so a second call throws.
 */
package com.sytalor.zazx.goods.detail;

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
import com.sytalor.zazx.views.DetailBottomLayout;
import com.sytalor.zazx.views.DetailCommentLayout;
import com.sytalor.zazx.views.GoodsDetailTabLayout;
import com.sytalor.zazx.views.GoodsDetailTitleLayout;
import com.sytalor.zazx.views.IndicatorLayout;
import com.sytalor.zazx.views.ObservableScrollView;

/**
 * Typed on T rather than the exact fragment class, so the same binding can fill a subclass of
 * GoodsDetailFragment.
 */
public class GoodsDetailFragment_ViewBinding<T extends GoodsDetailFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove their click listeners; ll_shop has no fragment field, so this
   * is its only reference.
   */
  private View viewShop;

  private View viewToStore;

  private View viewSpecifications;

  private View viewShareText;

  private View viewErrorContainer;

  private View viewShareIcon;

  /**
   * Must run on the UI thread; findRequiredViewAsType and findRequiredView throw
   * IllegalStateException when an id is absent from source or has the wrong type, so a layout
   * missing any of these views fails here.
   */
  @UiThread
  public GoodsDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view to hold the found view before it is cast, stored and given a
    // listener.
    View view;
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", GoodsDetailTitleLayout.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ObservableScrollView.class);
    target.vp_container = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vp_container'", ViewPager.class);
    target.ll_indicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'll_indicator'", IndicatorLayout.class);
    target.mDetailCommentLayout = Utils.findRequiredViewAsType(source, R.id.ll_detail_comment, "field 'mDetailCommentLayout'", DetailCommentLayout.class);
    target.ll_tabLayout = Utils.findRequiredViewAsType(source, R.id.ll_tabLayout, "field 'll_tabLayout'", GoodsDetailTabLayout.class);
    target.ll_detailBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_detail_bottom, "field 'll_detailBottomLayout'", DetailBottomLayout.class);
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
    // Clickable views are found untyped first because the same view is needed both for the field
    // and for the listener.
    view = Utils.findRequiredView(source, R.id.ll_error_container, "field 'll_error_container' and method 'onClick'");
    target.ll_error_container = Utils.castView(view, R.id.ll_error_container, "field 'll_error_container'", LinearLayout.class);
    viewErrorContainer = view;
    // The debouncing listener ignores a second click delivered before the first has been
    // processed, so a double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_sale_count = Utils.findRequiredViewAsType(source, R.id.tv_sale_count, "field 'tv_sale_count'", TextView.class);
    target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    target.tv_shop_logo = Utils.findRequiredViewAsType(source, R.id.tv_shop_logo, "field 'tv_shop_logo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_specifications, "field 'tv_specifications' and method 'onClick'");
    target.tv_specifications = Utils.castView(view, R.id.tv_specifications, "field 'tv_specifications'", TextView.class);
    viewSpecifications = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_store, "field 'tv_to_store' and method 'onClick'");
    target.tv_to_store = Utils.castView(view, R.id.tv_to_store, "field 'tv_to_store'", TextView.class);
    viewToStore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onClick'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    viewShareIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tv_share' and method 'onClick'");
    target.tv_share = Utils.castView(view, R.id.tv_share, "field 'tv_share'", TextView.class);
    viewShareText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_shop only needs a click handler, so it is found but neither cast nor stored in the
    // fragment.
    view = Utils.findRequiredView(source, R.id.ll_shop, "method 'onClick'");
    viewShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears fields first, then listeners, then target, so the views no longer reference the
   * fragment and it can be released.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A binding can be cleared only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_title = null;
    target.scroll_view = null;
    target.vp_container = null;
    target.ll_indicator = null;
    target.mDetailCommentLayout = null;
    target.ll_tabLayout = null;
    target.ll_detailBottomLayout = null;
    target.ll_container = null;
    target.ll_error_container = null;
    target.tv_title = null;
    target.tv_price = null;
    target.tv_sale_count = null;
    target.tv_shop_name = null;
    target.tv_shop_logo = null;
    target.tv_specifications = null;
    target.tv_to_store = null;
    target.iv_share = null;
    target.tv_share = null;

    // Removing each listener breaks the link from its view back to target through the anonymous
    // listener.
    viewErrorContainer.setOnClickListener(null);
    viewErrorContainer = null;
    viewSpecifications.setOnClickListener(null);
    viewSpecifications = null;
    viewToStore.setOnClickListener(null);
    viewToStore = null;
    viewShareIcon.setOnClickListener(null);
    viewShareIcon = null;
    viewShareText.setOnClickListener(null);
    viewShareText = null;
    viewShop.setOnClickListener(null);
    viewShop = null;

    // A null target is the marker checked at the start of unbind.
    this.target = null;
  }
}
