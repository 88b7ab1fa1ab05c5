/*
 * Title bar that fades in over a goods detail page as the page scrolls. It starts fully
 * transparent, with the background, status-bar spacer, title text and divider all at alpha 0.
 * updateTitleAlpha raises their alpha in proportion to the scroll offset, and once the offset
 * passes the maximum it switches to an opaque bar with a dark back icon. The spacer is sized to
 * the status bar height, and back taps go to one optional listener.
 */
package com.sytalor.zazx.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.StatusBarUtils;
import com.sytalor.zazx.R;

public class GoodsDetailTitleLayout extends RelativeLayout {
    private View topView;
    private LinearLayout containerLayout;
    private ImageView backButton;
    private TextView titleText;
    private View lineView;
    private OnTitleBackListener titleListener;
    /**
     * Last offset applied; it starts at 0, and an unchanged offset skips all redraw work.
     */
    private int scrollOffset;

    public GoodsDetailTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_goods_detail_title, this);
    }

    @Override
    protected void onFinishInflate() {
        topView = findViewById(R.id.v_top);
        // Alpha 0 keeps the spacer invisible until scrolling begins.
        topView.setBackgroundColor(Color.argb(0, 255, 255, 255));
        // 调整状态栏的高度
        adjustStatusBarHeight();
        containerLayout = findViewById(R.id.rl_container);
        containerLayout.setBackgroundColor(Color.argb(0, 255, 255, 255));
        backButton = findViewById(R.id.iv_back);
        backButton.setImageResource(R.drawable.icon_back);
        titleText = findViewById(R.id.tv_title);
        titleText.setTextColor(Color.argb(0, 42, 42, 42));
        lineView = findViewById(R.id.v_line);
        lineView.setBackgroundColor(Color.argb(0, 209, 209, 209));
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (titleListener != null) {
                    titleListener.onTitleBackClick(view);
                }
            }
        });
        //限制标题文字宽度
        int width = ResourceUtils.getScreenWidth() - ResourceUtils.dpToPx(90.0F);
        // The title width is fixed to the screen width minus 90dp.
        titleText.getLayoutParams().width = width;
    }

    /**
     * 调整状态栏高度
     */
    public void adjustStatusBarHeight() {
        // The cast requires topView's parent to be a LinearLayout. Any failure, including a cast
        // error, is printed and leaves the height unchanged. Below Lollipop nothing is adjusted.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topView.getLayoutParams();
                int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
                params.height = statusBarHeight;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setDetailTitle(String title) {
        // A null or empty title leaves the current text in place.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    public void updateTitleAlpha(int offset, int maxOffset) {
        // An unchanged offset returns early, so a first call with 0 is also skipped because the
        // field starts at 0.
        if (scrollOffset != offset) {
            scrollOffset = offset;
            if (offset <= maxOffset) {
                // Example: offset 150 with maxOffset 300 gives scale 0.5 and alpha 127.5, which
                // casts to 127, so every part becomes about half opaque.
                float scale = (float) offset / maxOffset;
                float alpha = 255 * scale;
                containerLayout.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                backButton.setImageResource(R.drawable.icon_back);
                backButton.setBackgroundResource(R.drawable.selector_round_detail_back);
                titleText.setTextColor(Color.argb((int) alpha, 42, 42, 42));
                lineView.setBackgroundColor(Color.argb((int) alpha, 209, 209, 209));
                topView.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
            } else {
                // Past the maximum the bar is fully opaque, and the back button drops its round
                // background and uses the dark icon.
                backButton.setImageResource(R.drawable.icon_back_black);
                backButton.setBackgroundResource(0);
                containerLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));
                titleText.setTextColor(Color.argb(255, 42, 42, 42));
                lineView.setBackgroundColor(Color.argb(255, 209, 209, 209));
                topView.setBackgroundColor(Color.argb(255, 255, 255, 255));
            }
        }
    }

    public void setOnGoodsDetailTitleListener(OnTitleBackListener listener) {
        this.titleListener = listener;
    }

    public interface OnTitleBackListener {
        /**
         * 返回点击
         */
        void onTitleBackClick(View view);
    }
}
