/*
 * Binds DistributionUpGradeFragment's record label and recycler view by id in the constructor, and
 * clears both in unbind. It attaches no click listeners. A second unbind call throws
 * IllegalStateException, because the first call sets target to null.
 */
package com.sytalor.zazx.distribution.upgrade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytalor.zazx.R;

public class DistributionUpGradeFragment_ViewBinding<T extends DistributionUpGradeFragment> implements Unbinder {
    protected T target;

    @UiThread
    public DistributionUpGradeFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws at bind time if the layout lacks the id or the view found is not of
        // the given class.
        target.tv_look_record = Utils.findRequiredViewAsType(source, R.id.tv_look_record, "field 'tv_look_record'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_look_record = null;
        target.recyclerView = null;

        this.target = null;
    }
}
