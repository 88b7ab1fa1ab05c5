/*
 * Base for dialogs whose constructor runs the set-up hooks in a fixed order: content view from
 * getLayoutId, then window, views, data and listeners, so each step can use what the earlier ones
 * made. The hooks run before any subclass field initializer or constructor body.
 */
package com.sytalor.comm.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;

public abstract class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);

        setContentView(getLayoutId());

        initWindow();

        initViews();

        initData();

        initListeners();
    }

    protected abstract void initWindow();

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void initListeners();

    protected abstract int getLayoutId();

    public void disableCancel(){
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
    public void enableCancel(){
        // Unlike disableCancel, the back key can still cancel the dialog; outside touches never
        // do.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }
}
