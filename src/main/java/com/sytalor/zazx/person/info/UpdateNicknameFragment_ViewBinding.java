/*
 * Connects the nickname fragment's two views. The constructor looks up each view by id in the
 * source view and stores it in the target's field; ButterKnife throws if a required view is
 * missing or has the wrong type. unbind clears both fields and drops the target.
 */
package com.sytalor.zazx.person.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytalor.comm.views.RoundDeleteView;
import com.sytalor.zazx.R;

public class UpdateNicknameFragment_ViewBinding<T extends UpdateNicknameFragment> implements Unbinder {
    protected T target;

    @UiThread
    public UpdateNicknameFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.edit_nickname = Utils.findRequiredViewAsType(source, R.id.edit_nickname, "field 'edit_nickname'", EditText.class);
        target.view_delete = Utils.findRequiredViewAsType(source, R.id.view_delete, "field 'view_delete'", RoundDeleteView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.edit_nickname = null;
        target.view_delete = null;

        this.target = null;
    }
}
