/*
 * Connects the search bar field of MallFragment to the view with id ll_search_top. The constructor
 * fails if that view is missing or of another type. unbind clears the field and the target, so a
 * second call throws IllegalStateException.
 */
package com.sytalor.zazx.main.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytalor.zazx.R;
import com.sytalor.zazx.views.MallTopSearchLayout;

public class MallFragment_ViewBinding<T extends MallFragment> implements Unbinder {
    protected T target;

    @UiThread
    public MallFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search_top, "field 'll_search'", MallTopSearchLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ll_search = null;

        this.target = null;
    }
}
