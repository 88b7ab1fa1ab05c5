/*
 * Binds AllOrderActivity's title bar, tab indicator and pager to their layout views by id, and
 * releases them on unbind. The tab indicator field is filled from R.id.ll_tab, whose name differs
 * from the field's. A lookup throws when a view is missing or of another type, and a second unbind
 * throws because target is already null.
 */
package com.sytalor.zazx.order.all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytalor.comm.views.CommTitleView;
import com.sytalor.zazx.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AllOrderActivity_ViewBinding<T extends AllOrderActivity> implements Unbinder {
	protected T target;

	@UiThread
	public AllOrderActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", CommTitleView.class);
		target.tab_title = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'tab_title'", MagicIndicator.class);
		target.vp_container = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vp_container'", ViewPager.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.ll_title = null;
		target.tab_title = null;
		target.vp_container = null;

		this.target = null;
	}
}
