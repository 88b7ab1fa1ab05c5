/*
 * Binds MobileContactsFragment's five view fields to their layout views by id, and clears them
 * again on unbind.
 */
package com.sytalor.zazx.mobile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytalor.comm.views.LetterListView;
import com.sytalor.zazx.R;

public class MobileContactsFragment_ViewBinding<T extends MobileContactsFragment> implements Unbinder {
	protected T target;

	@UiThread
	public MobileContactsFragment_ViewBinding(T target, View source) {
		this.target = target;

		target.lv_mobile = Utils.findRequiredViewAsType(source, R.id.lv_mobile, "field 'lv_mobile'", ListView.class);
		target.tv_letter = Utils.findRequiredViewAsType(source, R.id.tv_letter, "field 'tv_letter'", TextView.class);
		target.tv_letter_show = Utils.findRequiredViewAsType(source, R.id.tv_letter_show, "field 'tv_letter_show'", TextView.class);
        target.letter_view = Utils.findRequiredViewAsType(source, R.id.letter_view, "field 'letter_view'", LetterListView.class);
		target.tv_not_data = Utils.findRequiredViewAsType(source, R.id.tv_not_data, "field 'tv_not_data'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.lv_mobile = null;
		target.tv_letter = null;
		target.tv_letter_show = null;
		target.letter_view = null;
		target.tv_not_data = null;

		this.target = null;
	}
}
