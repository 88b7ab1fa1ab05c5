/*
 * Connects DistributionOrderPayFragment to its inflated layout. The constructor finds the two
 * labels and the pay layout by id and puts a click listener on the submit view that calls
 * onSubmit. unbind clears the same references again. Each required lookup throws if the id is
 * missing or the view has a different type.
 */
package com.sytalor.zazx.distribution.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytalor.zazx.R;
import com.sytalor.zazx.views.CommonPayLayout;

public class DistributionOrderPayFragment_ViewBinding<T extends DistributionOrderPayFragment> implements Unbinder {
    protected T target;
    private View submitView;

    @UiThread
    public DistributionOrderPayFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.tv_order_name = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tv_order_name'", TextView.class);
        target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
        target.ll_pay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'll_pay'", CommonPayLayout.class);
        submitView = Utils.findRequiredView(source, R.id.tv_submit, "method 'onSubmit'");
        // DebouncingOnClickListener ignores clicks that arrive while an earlier one is still being
        // handled, so a quick double tap sends one payment request.
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSubmit(view);
            }
        });
    }


    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because the first call sets target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_order_name = null;
        target.tv_amount = null;
        target.ll_pay = null;

        // Removing the listener lets the submit view stop referencing the fragment.
        submitView.setOnClickListener(null);
        submitView = null;

        this.target = null;
    }
}
