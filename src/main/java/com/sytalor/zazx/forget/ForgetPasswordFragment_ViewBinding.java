/*
 * Connects ForgetPasswordFragment to its inflated layout. The constructor finds each view by id,
 * stores it in the fragment's fields, and routes clicks on the SMS-code and submit buttons to the
 * fragment's onClick. unbind reverses this: it nulls the fields and detaches both listeners, and
 * it may be called at most once per binding.
 */
package com.sytalor.zazx.forget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytalor.zazx.R;

public class ForgetPasswordFragment_ViewBinding<T extends ForgetPasswordFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the click listener later; submitView has the same role for
     * the submit button.
     */
    private View smsCodeView;

    private View submitView;

    @UiThread
    public ForgetPasswordFragment_ViewBinding(final T target, View view) {
        this.target = target;

        // The required-view lookups throw IllegalStateException when the id is absent or the view
        // has the wrong type, and the message names the field.
        target.edit_number = Utils.findRequiredViewAsType(view, R.id.edit_number, "field 'edit_number'", EditText.class);
        target.edit_msm_code = Utils.findRequiredViewAsType(view, R.id.edit_msm_code, "field 'edit_msm_code'", EditText.class);
        View smsCodeTarget = Utils.findRequiredView(view, R.id.tv_sms_code, "field 'tv_sms_code' and method 'onClick'");
        target.tv_sms_code = Utils.castView(smsCodeTarget, R.id.tv_sms_code, "field 'tv_sms_code'", TextView.class);
        smsCodeView = smsCodeTarget;
        // DebouncingOnClickListener drops clicks that arrive before the main thread has finished
        // handling the previous one, so a fast double tap reaches onClick once.
        smsCodeTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        target.edit_pwd_new = Utils.findRequiredViewAsType(view, R.id.edit_pwd_new, "field 'edit_pwd_new'", EditText.class);
        target.edit_pwd_second = Utils.findRequiredViewAsType(view, R.id.edit_pwd_second, "field 'edit_pwd_second'", EditText.class);
        View submitTarget = Utils.findRequiredView(view, R.id.tv_submit, "field 'tv_submit' and method 'onClick'");
        target.tv_submit = Utils.castView(submitTarget, R.id.tv_submit, "field 'tv_submit'", TextView.class);
        submitView = submitTarget;

        submitTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.edit_number = null;
            target.edit_msm_code = null;
            target.tv_sms_code = null;
            target.edit_pwd_new = null;
            target.edit_pwd_second = null;
            target.tv_submit = null;
            smsCodeView.setOnClickListener(null);
            smsCodeView = null;
            submitView.setOnClickListener(null);
            submitView = null;
            this.target = null;
        }
    }
}
