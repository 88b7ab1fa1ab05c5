/*
 * Binds AddressEditFragment's four fields by id and routes debounced clicks on ll_area to its
 * onClick. ll_area is not a field, so the view is kept only in areaView, where unbind can remove
 * its listener. unbind clears the fields and the listener, and throws if it is called a second
 * time.
 */
package com.sytalor.zazx.address.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytalor.zazx.R;

public class AddressEditFragment_ViewBinding<T extends AddressEditFragment> implements Unbinder {
    protected T target;

    /**
     * The only reference to the clickable area view; unbind needs it to detach the listener.
     */
    private View areaView;

    @UiThread
    public AddressEditFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
        target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
        target.tv_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", TextView.class);
        target.edit_detail = Utils.findRequiredViewAsType(source, R.id.edit_detail, "field 'edit_detail'", EditText.class);
        // Required only for its click handler, hence no cast to a field type.
        View view = Utils.findRequiredView(source, R.id.ll_area, "method 'onClick'");
        areaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.edit_name = null;
        target.edit_phone = null;
        target.tv_select = null;
        target.edit_detail = null;

        // Detaching the listener stops the view from holding the fragment after unbinding.
        areaView.setOnClickListener(null);
        areaView = null;

        this.target = null;
    }
}
