/*
 * Binds SettingPayPasswordFragment's view fields by id and routes clicks on next and send-SMS to
 * its onClick through ButterKnife's debouncing listener. The constructor runs on the UI thread
 * once the layout exists. unbind reverses it by nulling the fields, removing both listeners and
 * dropping the target, and a second unbind throws.
 */
package com.sytalor.zazx.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytalor.comm.views.CustomPasswordEditText;
import com.sytalor.zazx.R;

public class SettingPayPasswordFragment_ViewBinding<T extends SettingPayPasswordFragment> implements Unbinder {
	
	/**
	 * Cleared by unbind; null means the binding was already released.
	 */
	protected T target;
	
	/**
	 * Kept only so unbind can remove the click listeners.
	 */
	private View tvSendSmsView;
	private View tvNextView;

	@UiThread
	public SettingPayPasswordFragment_ViewBinding(final T target, View source) {
		this.target = target;
		
		// Each required lookup fails when the id is missing or the view has another type, and the
		// quoted text names the field in that error.
		target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
		target.edit_password = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'edit_password'", CustomPasswordEditText.class);
		View view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onClick'");
		target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
		tvNextView = view;
		// Debounced so a rapid repeat click is dropped rather than handled twice.
		view.setOnClickListener(new DebouncingOnClickListener(){

			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});

		target.ll_send_sms = Utils.findRequiredViewAsType(source, R.id.ll_send_sms, "field 'll_send_sms'", LinearLayout.class);
		target.v_bottom = Utils.findRequiredView(source, R.id.v_bottom, "field 'v_bottom'");
		target.edit_sms = Utils.findRequiredViewAsType(source, R.id.edit_sms, "field 'edit_sms'", EditText.class);

		View view2 = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'tv_send_sms' and method 'onClick'");
		target.tv_send_sms = Utils.castView(view2, R.id.tv_send_sms, "field 'tv_send_sms'", TextView.class);
		tvSendSmsView = view2;
		view2.setOnClickListener(new DebouncingOnClickListener(){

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
			// Unbinding twice is an error, not a no-op.
			throw new IllegalStateException("Bindings already cleared.");
		}
		
		t.tv_title = null;
		t.edit_password = null;
		t.tv_next = null;
		t.ll_send_sms = null;
		t.v_bottom = null;
		t.edit_sms = null;
		t.tv_send_sms = null;

		tvNextView.setOnClickListener(null);
		tvNextView = null;
		tvSendSmsView.setOnClickListener(null);
		tvSendSmsView = null;
		this.target = null;
	}
}
