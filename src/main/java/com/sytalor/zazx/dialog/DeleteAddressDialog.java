/*
 * A centred confirmation dialog for deleting an address: either button closes it, and only the
 * confirm button calls the listener's onDeleteSubmit.
 */
package com.sytalor.zazx.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sytalor.comm.dialogs.BaseDialog;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.zazx.R;

public class DeleteAddressDialog extends BaseDialog {

    private DeleteAddressListener listener;

    public DeleteAddressDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Base);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_delete_address;
    }

    @Override
    protected void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        // Centred and 80 dp narrower than the screen, so about 40 dp of margin on each side.
        attr.width = ResourceUtils.getScreenWidth() - ResourceUtils.dpToPx(80.0f);
        attr.gravity = Gravity.CENTER;
        window.setAttributes(attr);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
        // The dialog is cancelled before the callback, so it is already closing when the listener
        // runs.
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
                // With no listener set, confirm acts just like cancel.
                if (listener != null)
                    listener.onDeleteSubmit();
            }
        });
    }

    public void setOnDeleteAddressListener(DeleteAddressListener listener) {
        this.listener = listener;
    }


    public interface DeleteAddressListener {

        void onDeleteSubmit();
    }
}
