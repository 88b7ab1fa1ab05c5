/*
 * Connects LoginFragment's annotated fields to views in the inflated layout and routes clicks on
 * the four text links to its onClick. The constructor assigns every field and listener, and keeps
 * each clickable view in a field of its own so that unbind can detach its listener later. unbind
 * nulls the fragment's fields and then these references. It may run only once per instance: a
 * second call finds target null and throws.
 */
package com.sytalor.zazx.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytalor.comm.views.AccountEditTextLayout;
import com.sytalor.comm.views.PwdEditTextLayout;
import com.sytalor.zazx.R;
import com.sytalor.zazx.views.SmsCodeEditLayout;

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
    protected T target;

    /**
     * Kept apart from the fragment's field because unbind clears that field first and still needs
     * this view afterwards to remove its listener.
     */
    private View pwdForgetView;

    private View loginView;

    private View loginCodeView;

    private View registerView;

    @UiThread
    public LoginFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.edit_account = Utils.findRequiredViewAsType(source, R.id.edit_account, "field 'edit_account'", AccountEditTextLayout.class);
        target.edit_sms_code = Utils.findRequiredViewAsType(source, R.id.edit_sms_code, "field 'edit_sms_code'", SmsCodeEditLayout.class);
        target.edit_pwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'edit_pwd'", PwdEditTextLayout.class);
        View forgetView = Utils.findRequiredView(source, R.id.tv_pwd_forget, "field 'tv_pwd_forget' and method 'onClick'");
        target.tv_pwd_forget = Utils.castView(forgetView, R.id.tv_pwd_forget, "field 'tv_pwd_forget'", TextView.class);
        pwdForgetView = forgetView;
        // Every listener forwards to the same onClick, which tells the views apart by their id.
        forgetView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View loginBtnView = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'onClick'");
        target.tv_login = Utils.castView(loginBtnView, R.id.tv_login, "field 'tv_login'", TextView.class);
        loginView = loginBtnView;
        loginBtnView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View loginCodeBtnView = Utils.findRequiredView(source, R.id.tv_login_code, "field 'tv_login_code' and method 'onClick'");
        target.tv_login_code = Utils.castView(loginCodeBtnView, R.id.tv_login_code, "field 'tv_login_code'", TextView.class);
        loginCodeView = loginCodeBtnView;
        loginCodeBtnView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View registerBtnView = Utils.findRequiredView(source, R.id.tv_register, "field 'tv_register' and method 'onClick'");
        target.tv_register = Utils.castView(registerBtnView, R.id.tv_register, "field 'tv_register'", TextView.class);
        registerView = registerBtnView;
        registerBtnView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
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
        // Because target is cleared at the end of unbind, a second call fails here instead of
        // using view fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.edit_account = null;
        target.edit_sms_code = null;
        target.edit_pwd = null;
        target.tv_pwd_forget = null;
        target.tv_login = null;
        target.tv_login_code = null;
        target.tv_register = null;

        // Removing the listener drops the anonymous class that holds target, so a view that
        // outlives the fragment does not keep the fragment reachable.
        pwdForgetView.setOnClickListener(null);
        pwdForgetView = null;

        loginView.setOnClickListener(null);
        loginView = null;

        loginCodeView.setOnClickListener(null);
        loginCodeView = null;

        registerView.setOnClickListener(null);
        registerView = null;

        this.target = null;
    }
}
