/*
 * Binds UpdatePayPasswordFragment's title, password field, next button and forget link by id, and
 * sends clicks on the last two to its onClick through debouncing listeners. unbind clears the
 * fields and listeners and drops the target, and calling it twice throws.
 */
package com.sytalor.zazx.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytalor.comm.views.CustomPasswordEditText;
import com.sytalor.zazx.R;

public class UpdatePayPasswordFragment_ViewBinding<T extends UpdatePayPasswordFragment> implements Unbinder {
	
	protected T target;
	
	/**
	 * Both click views are held only so unbind can detach their listeners.
	 */
	private View tvPwdForgetView;
	private View tvNextView;

	@UiThread
	public UpdatePayPasswordFragment_ViewBinding(final T target, View source) {
		this.target = target;
		
		// A missing id or wrong view type fails here, with the quoted text naming the field.
		target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
		target.edit_password = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'edit_password'", CustomPasswordEditText.class);
		View view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onClick'");
		target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
		tvNextView = view;
		// The debouncing listener drops rapid repeat clicks before they reach onClick.
		view.setOnClickListener(new DebouncingOnClickListener(){

			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});

		View view2 = Utils.findRequiredView(source, R.id.tv_pwd_forget, "field 'tv_pwd_forget' and method 'onClick'");
		target.tv_pwd_forget = Utils.castView(view2, R.id.tv_pwd_forget, "field 'tv_pwd_forget'", TextView.class);
		tvPwdForgetView = view2;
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
		// A null target means unbind already ran.
		if (t == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		
		t.tv_title = null;
		t.edit_password = null;
		t.tv_next = null;
		t.tv_pwd_forget = null;

		tvNextView.setOnClickListener(null);
		tvNextView = null;
		tvPwdForgetView.setOnClickListener(null);
		tvPwdForgetView = null;
		this.target = null;
	}
}
