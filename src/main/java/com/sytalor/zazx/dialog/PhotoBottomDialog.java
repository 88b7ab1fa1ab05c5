/*
 * A bottom sheet that offers two photo sources. The camera and gallery entries each call their
 * matching listener method, and cancel only closes the sheet. Every tap closes the sheet first.
 */
package com.sytalor.zazx.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sytalor.comm.dialogs.BaseDialog;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.zazx.R;

public class PhotoBottomDialog extends BaseDialog implements View.OnClickListener {

    private TextView cameraView;
    private TextView photoView;
    private TextView cancelView;
    private PhotoBottomListener listener;

    public PhotoBottomDialog(@NonNull Context context) {
        super(context, R.style.Dialog_From_Bottom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_photo_bottom;
    }

    @Override
    protected void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        // Spans the full screen width and sits at the bottom; height comes from the layout.
        attr.width = ResourceUtils.getScreenWidth();
        attr.gravity = Gravity.BOTTOM;
        window.setAttributes(attr);
    }

    @Override
    protected void initViews() {
        cameraView = findViewById(R.id.tv_camera);
        photoView = findViewById(R.id.tv_photo);
        cancelView = findViewById(R.id.tv_cancel);
    }

    @Override
    protected void initData() {
    }

    /**
     * A null label keeps the layout's default text. This writes to the view directly, so the views
     * must already be looked up.
     */
    public void setCameraText(String text) {
        if (text != null)
            cameraView.setText(text);
    }

    public void setPhotoText(String text) {
        if (text != null)
            photoView.setText(text);
    }

    @Override
    protected void initListeners() {
        cameraView.setOnClickListener(this);
        photoView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    public void setOnPhotoBottomListener(PhotoBottomListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Closing comes first for every button; tv_cancel has no case below, so it only closes.
        cancel();
        switch (view.getId()) {
    
            case R.id.tv_camera:
                if (listener != null)
                    listener.openCamera();
                break;
            case R.id.tv_photo:
                if (listener != null)
                    listener.openPhoto();
                break;
        }
    }

    public interface PhotoBottomListener {

        void openCamera();

        void openPhoto();
    }
}
