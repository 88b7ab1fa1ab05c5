/*
 * Wires AddressAddFragment's annotated fields and click handler to the views in its layout, and
 * undoes this in unbind. The constructor looks up each id in source. It fails if a required view
 * is missing or has the wrong type. Clicks on ll_area and iv_select go through debouncing
 * listeners to target.onClick. Those two views are kept in fields so unbind can remove their
 * listeners. unbind clears every field and listener and works only once.
 */
package com.sytalor.zazx.address.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytalor.zazx.R;

public class AddressAddFragment_ViewBinding<T extends AddressAddFragment> implements Unbinder {
    /**
     * Cleared to null by unbind, so a second unbind throws.
     */
    protected T target;

    private View llAreaView;

    private View ivSelectView;

    @UiThread
    public AddressAddFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
        target.edit_mobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'edit_mobile'", EditText.class);
        // Looked up as a plain View so the same object serves both as the field and as the click
        // source.
        View outView1 = Utils.findRequiredView(source, R.id.ll_area, "field 'll_area' and method 'onClick'");
        target.ll_area = Utils.castView(outView1, R.id.ll_area, "field 'll_area'", LinearLayout.class);
        llAreaView = outView1;
        // The debouncing listener filters rapid repeated taps before calling the fragment's
        // onClick.
        outView1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.tv_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", TextView.class);
        target.edit_code = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edit_code'", EditText.class);
        target.edit_detail = Utils.findRequiredViewAsType(source, R.id.edit_detail, "field 'edit_detail'", EditText.class);
        // iv_select is both a field and a click target, the same as ll_area.
        View outView2 = Utils.findRequiredView(source, R.id.iv_select, "field 'iv_select' and method 'onClick'");
        target.iv_select = Utils.castView(outView2, R.id.iv_select, "field 'iv_select'", ImageView.class);
        ivSelectView = outView2;
        outView2.setOnClickListener(new DebouncingOnClickListener() {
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
        if (target == null) {
            // Guards against unbinding twice.
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.edit_name = null;
        target.edit_mobile = null;
        target.ll_area = null;
        target.tv_select = null;
        target.edit_code = null;
        target.edit_detail = null;
        target.iv_select = null;

        // Removing the listeners stops the views from holding a reference to the fragment after
        // unbinding.
        llAreaView.setOnClickListener(null);
        llAreaView = null;

        ivSelectView.setOnClickListener(null);
        ivSelectView = null;

        this.target = null;
    }
}
