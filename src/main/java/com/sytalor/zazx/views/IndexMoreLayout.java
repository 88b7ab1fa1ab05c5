/*
 * Section header with an icon, a coloured title and a "more" link. Tapping the link passes the
 * whole header to one optional listener, so a single listener can tell several headers apart.
 */
package com.sytalor.zazx.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalor.zazx.R;

public class IndexMoreLayout extends LinearLayout {
    private ImageView activityImage;
    private TextView titleText;
    private TextView moreText;
    private OnMoreClickListener moreListener;

    public IndexMoreLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_index_more, this);
    }

    @Override
    protected void onFinishInflate() {
        titleText = findViewById(R.id.tv_title);
        moreText = findViewById(R.id.tv_more);
        activityImage = findViewById(R.id.iv_activity);
        moreText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (moreListener != null) {
                    // Passes the header layout itself rather than the tapped text view.
                    moreListener.onMoreClick(IndexMoreLayout.this);
                }
            }
        });
    }

    /**
     * resId is a drawable resource for the icon, and color is a colour resource id resolved
     * through ContextCompat, not an ARGB value.
     */
    public void setTitleAndIcon(int resId, String title, int color) {
        activityImage.setImageResource(resId);
        titleText.setText(title);
        titleText.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    public void setOnMoreListener(OnMoreClickListener listener) {
        this.moreListener = listener;
    }

    public interface OnMoreClickListener {
        void onMoreClick(View view);
    }
}
