/*
 * Binds the three text views of ReceivablesSuccessFragment from the source view in the constructor
 * and clears them again in unbind. Utils.findRequiredViewAsType fails when an id is missing or has
 * the wrong view type, naming the field in its message.
 */
package com.sytalor.zazx.home.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytalor.zazx.R;

public class ReceivablesSuccessFragment_ViewBinding<T extends ReceivablesSuccessFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ReceivablesSuccessFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.tv_top = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tv_top'", TextView.class);
        target.tv_bottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tv_bottom'", TextView.class);
        target.tv_finish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tv_finish'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind works once: after target is nulled, a second call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_top = null;
        target.tv_bottom = null;
        target.tv_finish = null;

        this.target = null;
    }
}
