/*
 * Binds SettingPayPasswordSendCodeFragment's three views by id and sends clicks on tv_next to its
 * onClick through a debouncing listener; tv_next itself gets no field. unbind nulls the fields,
 * removes that listener and drops the target, and throws if called a second time.
 */
package com.sytalor.zazx.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytalor.zazx.R;

public class SettingPayPasswordSendCodeFragment_ViewBinding<T extends SettingPayPasswordSendCodeFragment> implements Unbinder {
	
	protected T target;
	
	/**
	 * Held only so unbind can detach the click listener.
	 */
	private View tvNextView;

	@UiThread
	public SettingPayPasswordSendCodeFragment_ViewBinding(final T target, View source) {
		this.target = target;
		
		// Each lookup fails if the id is absent or the view has another type, and the quoted text
		// names the field in the error.
		target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
		target.tv_send_sms = Utils.findRequiredViewAsType(source, R.id.tv_send_sms, "field 'tv_send_sms'", TextView.class);
		target.edit_mobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'edit_mobile'", EditText.class);

		View view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
		tvNextView = view;
		view.setOnClickListener(new DebouncingOnClickListener(){

			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T t = this.target;
		if (t == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		
		t.tv_mobile = null;
		t.tv_send_sms = null;
		t.edit_mobile = null;

		tvNextView.setOnClickListener(null);
		tvNextView = null;
		this.target = null;
	}
}
