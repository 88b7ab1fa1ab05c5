/*
 * Builds a title bar with a back icon, a title, right-side text or icon, and a status-bar spacer
 * on top. The constructor inflates the layout. onFinishInflate binds the children, routes their
 * clicks to this view, limits the title width and sizes the spacer. onClick forwards each click to
 * one TitleClickListener, set through setOnBackClickListener, and picks the callback by which
 * child was tapped. setRightTitle, setRightImage and setTitle call the children without null
 * checks, so they need inflation to have finished.
 */
package com.sytalor.comm.views;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalor.comm.R;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.StatusBarUtils;

/**
 * ***************************************
 * 用途：自定义title
 * **************************************
 */

public class CommTitleView extends LinearLayout implements View.OnClickListener {

    private ImageView backIcon;    // 标题返回按钮图标
    private ImageView rightIcon;// 标题右侧图标按钮
    private TextView titleView;    // title的title
    private TextView rightTextView; // 右边的文字
    private View topView;           // 状态栏占位

    private LinearLayout container;  // 标题线性布局
    private RelativeLayout titleContainer; // 相对布局

    private TitleClickListener listener;

    public CommTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_title_comm, this);
    }

    @Override
    protected void onFinishInflate() {
        container = findViewById(R.id.ll_container);
        titleContainer = findViewById(R.id.rl_title_container);
        backIcon = findViewById(R.id.iv_back);
        rightIcon = findViewById(R.id.iv_right);
        titleView = findViewById(R.id.tv_title);
        rightTextView = findViewById(R.id.tv_right);
        backIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        rightTextView.setOnClickListener(this);

        // Leaves 50dp on each side for the back and right controls; e.g. on a 1080px-wide screen
        // where 50dp is 150px, the title gets 1080 - 300 = 780px.
        titleView.getLayoutParams().width = ResourceUtils.getScreenWidth() - ResourceUtils.dpToPx(50.0F) * 2;
        initTopView();
    }

    /**
     * 亮色主题
     */
    public void applyLightTheme() {
        // Each child is null-checked, so a call made before onFinishInflate leaves that child
        // untouched instead of throwing.
        if (null != backIcon) {
            backIcon.setImageResource(R.drawable.icon_back_black);
        }

        if (null != titleView) {
            titleView.setTextColor(ResourceUtils.getColor(R.color.color_2a2a2a));
        }

        if (null != rightTextView) {
            rightTextView.setTextColor(ResourceUtils.getColor(R.color.color_2a2a2a));
        }

        if (null != container) {
            container.setBackgroundColor(ResourceUtils.getColor(R.color.color_white));
        }
        if (null != titleContainer) {
            titleContainer.setBackgroundColor(ResourceUtils.getColor(R.color.color_white));
        }
    }

    /**
     * Only on API 21 and above is the spacer resized to the status bar height; below that it keeps
     * its layout height. Any throwable, such as a missing v_top child, is caught and printed so
     * that setup continues.
     */
    public void initTopView() {
        try {
            topView = findViewById(R.id.v_top);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                topView.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(getContext());
            }
            // Spacer clicks reach the listener as onTopClick.
            topView.setOnClickListener(this);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void setBackHidden(boolean hidden) {
        if (null != backIcon) {
            backIcon.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    public void setRightTitle(String title) {
        // A null or empty title leaves the right text and its visibility as they were.
        if (!TextUtils.isEmpty(title)) {
            rightTextView.setText(title);
            rightTextView.setVisibility(VISIBLE);
        }
    }

    public void setRightImage(int imageRes) {
        rightIcon.setImageResource(imageRes);
        rightIcon.setVisibility(VISIBLE);
    }

    public void setTitle(String title) {
        // Null is ignored, but an empty string does clear the title.
        if (null != title) {
            titleView.setText(title);
        }
    }

    /**
     * Despite the name, this listener receives all three callbacks: back, right and top.
     */
    public void setOnBackClickListener(TitleClickListener listener) {
        this.listener = listener;
    }

    public interface TitleClickListener {

        /**
         * 点击返回按钮
         */
        void onBackClick(View v);

        /**
         * 点击右侧按钮
         */
        void onRightClick(View v);

        /**
         * 点击状态栏
         */
        void onTopClick(View v);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks are dropped; the right text and the right icon share
        // onRightClick.
        if (null != listener) {
            if (rightTextView == v || rightIcon == v) { // 右侧按钮
                listener.onRightClick(v);
            } else if (backIcon == v) { // 返回按钮
                listener.onBackClick(v);
            }else if (topView == v) { // 点击状态栏
                listener.onTopClick(v);
            }
        }
    }
}
