/*
 * Binds ApplyDistributionFragment's annotated fields to views found by id in the given root and
 * routes taps on the submit button to its onClick. unbind() reverses this, clearing the fields and
 * the listener so the fragment holds no views afterward.
 */
package com.sytalor.zazx.distribution.apply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytalor.zazx.R;

public class ApplyDistributionFragment_ViewBinding<T extends ApplyDistributionFragment> implements Unbinder {
    protected T target;

    private View submitButton;

    @UiThread
    public ApplyDistributionFragment_ViewBinding(T target, View source) {
        this.target = target;
        // Each required lookup fails with an error naming the quoted field if the id is missing
        // from the layout or has the wrong view type.
        target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tv_content_tip = Utils.findRequiredViewAsType(source, R.id.tv_content_tip, "field 'tv_content_tip'", TextView.class);
        target.ll_container_distribution = Utils.findRequiredViewAsType(source, R.id.ll_container_distribution, "field " +
                "'ll_container_distribution'", LinearLayout.class);
        submitButton = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
        // DebouncingOnClickListener drops extra clicks that arrive before the previous one has
        // been handled, so rapid taps do not each reach onClick.
        submitButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind is rejected, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_logo = null;
        target.recyclerView = null;
        target.tv_content_tip = null;
        target.ll_container_distribution = null;

        submitButton.setOnClickListener(null);
        submitButton = null;

        this.target = null;
    }
}
