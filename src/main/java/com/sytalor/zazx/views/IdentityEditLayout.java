/*
 * Upload slot for one identity-card photo, made of an image and an upload prompt. setType picks
 * which photo the slot is for (0 front, 1 back, 2 holding the card) and sets the matching
 * placeholder image and prompt text. Tapping either the image or the prompt reports the stored
 * type to one optional listener, so a screen with several slots can tell which one was tapped.
 * Remote images are loaded relative to the image base URL and hide the prompt; local files load
 * without hiding it.
 */
package com.sytalor.zazx.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalor.comm.utils.AppContext;
import com.sytalor.comm.utils.ImageLoader;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.zazx.R;

public class IdentityEditLayout extends LinearLayout {
    private ImageView identityImage;
    private TextView upText;
    /**
     * Defaults to 0 until setType is called, and is reported as-is on every tap.
     */
    private int type;
    private OnIdentityClickListener identityClickListener;

    public IdentityEditLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_edit_identity, this);
    }

    @Override
    protected void onFinishInflate() {
        identityImage = findViewById(R.id.iv_identity);
        upText = findViewById(R.id.tv_up);
        // 调整宽高
        int width = (ResourceUtils.getScreenWidth() - ResourceUtils.dpToPx(40.0F)) / 2;
        // Two slots fit across the screen after 40dp of margins, at a 0.6 height-to-width ratio.
        // For example, a 1080px screen where 40dp is 120px gives a width of 480 and a height of
        // 288.
        identityImage.getLayoutParams().height = (int) (width * 0.6F);
        identityImage.getLayoutParams().width = width;
        identityImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (identityClickListener != null) {
                    identityClickListener.onIdentityClick(type);
                }
            }
        });
        upText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (identityClickListener != null) {
                    identityClickListener.onIdentityClick(type);
                }
            }
        });
    }

    public void setImage(String url) {
        // Hiding the prompt first lets the remote image show on its own.
        upText.setVisibility(GONE);
        // url is appended directly to the image base URL, so it must be a path relative to it.
        ImageLoader.loadImage(identityImage, AppContext.getImageBaseUrl() + url, R.drawable.shape_default_bg);
    }

    public void setLocalImage(String path) {
        ImageLoader.loadFileImage(identityImage, path, R.drawable.shape_default_bg);
    }

    public void setType(int type) {
        this.type = type;
        // Types outside 0–2 are stored but leave the image and prompt unchanged.
        switch (type) {
            case 0:
                identityImage.setImageResource(R.drawable.icon_identity_front);
                upText.setText("上传身份证正面");
                break;
            case 1:
                identityImage.setImageResource(R.drawable.icon_identity_behind);
                upText.setText("上传身份证反面");
                break;
            case 2:
                identityImage.setImageResource(R.drawable.icon_identity_hold);
                upText.setText("上传手持身份证");
                break;
            default:
                break;
        }
    }

    public void setOnIdentityClickListener(OnIdentityClickListener listener) {
        this.identityClickListener = listener;
    }

    public interface OnIdentityClickListener {
        void onIdentityClick(int type);
    }
}
