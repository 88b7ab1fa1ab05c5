/*
 * Title bar for the online mall, with scan, message and search areas and a number badge on the
 * message area. The two-argument constructor inflates the layout and measures a detached TextView
 * showing "999" at size 10 to get the badge size. onFinishInflate then finds the children, sizes
 * the message area and the badge from those measurements, and routes their clicks to this view.
 * onClick forwards each area to its MallTopSearchListener method, and setRedNumber updates the
 * badge text and visibility.
 */
package com.sytalor.zazx.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.zazx.R;

/**
 * 在线商城标题布局
 */
public class MallTopSearchLayout extends LinearLayout implements View.OnClickListener {
    /**
     * These are set in onFinishInflate. onClick tells the areas apart by comparing the clicked
     * view against them by identity.
     */
    private View scanView, messageView, searchTitleView;
    private TextView redNumView;
    private MallTopSearchListener listener;

    /** 红点View尺寸*/
    private int badgeWidth, badgeHeight;

    public MallTopSearchLayout(Context context) {
        super(context);
    }

    public MallTopSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        //加载布局
        LayoutInflater.from(context).inflate(R.layout.layout_mall_top_search, this);
        //获取初始尺寸
        int padding = ResourceUtils.dpToPx(1.0F);
        // This sample view is never attached. It exists only so that measure(0, 0) reports the
        // natural size of a three-digit badge with 1dp padding; badgeWidth and badgeHeight take
        // that size.
        TextView testView = new TextView(context);
        testView.setPadding(padding, padding, padding,padding);
        testView.setTextSize(10);
        testView.setText("999");
        testView.measure(0, 0);
        badgeWidth = testView.getMeasuredWidth();
        badgeHeight = testView.getMeasuredHeight();
    }

    @Override
    protected void onFinishInflate() {
        scanView = findViewById(R.id.ll_scan);
        messageView = findViewById(R.id.ll_message);
        searchTitleView = findViewById(R.id.ll_search_title);
        //动态设置尺寸关系
        scanView.measure(0, 0);
        // The message area is given the scan area's natural width, so the two areas are equally
        // wide.
        messageView.getLayoutParams().width = scanView.getMeasuredWidth();
        //红点视图
        redNumView = findViewById(R.id.tv_red_num);
        // The minimum width is the badge height. Both the layout width and the layout height use
        // the measured width of "999", which gives a square badge large enough for three
        // characters.
        redNumView.setMinimumWidth(badgeHeight);
        redNumView.getLayoutParams().width = badgeWidth;
        redNumView.getLayoutParams().height = badgeWidth;
        //绑定Click点击
        scanView.setOnClickListener(this);
        messageView.setOnClickListener(this);
        searchTitleView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            if (v == scanView) {
                //扫码
                listener.onMallTopScanClick(v);
            } else if (v == messageView) {
                //消息
                listener.onMallTopMessageClick(v);
            } else if (v == searchTitleView){
                //搜索栏
                listener.onMallTopSearchClick(v);
            }
        }
    }

    /**
     * 更新消息数量
     * @param num
     */
    public void setRedNumber(int num) {
        // redNumView stays null until onFinishInflate has run, so earlier calls do nothing.
        if (redNumView != null) {
            //更新红点View
            redNumView.setVisibility(num > 0 ? VISIBLE : GONE);
            // Values of 100 or more are shown as "99+". For example, 150 shows "99+" and 99 shows
            // "99".
            String text = num >= 100 ? "99+" : String.valueOf(num);
            redNumView.setText(text);
        }
    }

    /**
     * 设置Click事件监听者
     * @param listener
     */
    public void setOnMallTopSearchTitleListener(MallTopSearchListener listener) {
        this.listener = listener;
    }

    /**
     * 线上商城顶部搜索栏
     */
    public interface MallTopSearchListener {
        /**
         * 扫一扫点击事件
         * @param v
         */
        void onMallTopScanClick(View v);

        /**
         * 消息点击事件
         * @param v
         */
        void onMallTopMessageClick(View v);

        /**
         * 搜索栏点击事件
         * @param v
         */
        void onMallTopSearchClick(View v);

    }
}
