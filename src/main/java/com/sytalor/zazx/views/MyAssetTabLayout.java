/*
 * Three-tab switch (left, center, right), where each tab has a container, a text and an underline.
 * initViews finds the views and starts with the left tab selected. onClick clears the current tab,
 * picks the new one by view id, highlights it and reports its position to AssetTabListener. The
 * three selected* fields always point to the same tab and are the only record of which tab is
 * active.
 */
package com.sytalor.zazx.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalor.zazx.R;

/**
 * 我的资产布局
 */
public class MyAssetTabLayout extends LinearLayout implements View.OnClickListener {
    /**
     * selectedLayout is compared with the clicked view to ignore repeat clicks. selectedText and
     * selectedLine are what get cleared on the next switch.
     */
    private LinearLayout leftLayout, centerLayout, rightLayout, selectedLayout;
    private TextView leftText, centerText, rightText, selectedText;
    private View leftLine, centerLine, rightLine, selectedLine;
    private AssetTabListener listener;

    public MyAssetTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        //加载布局
        LayoutInflater.from(context).inflate(R.layout.layout_my_asset_tab, this);
    }

    @Override
    protected void onFinishInflate() {
        // initViews must run before bindClicks and before any click, because onClick reads the
        // selected* fields that it sets.
        initViews();
        bindClicks();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        leftLayout = findViewById(R.id.ll_left);
        centerLayout = findViewById(R.id.ll_center);
        rightLayout = findViewById(R.id.ll_right);
        //标签文字
        leftText = findViewById(R.id.tv_left);
        centerText = findViewById(R.id.tv_center);
        rightText = findViewById(R.id.tv_right);
        //标签下划线
        leftLine = findViewById(R.id.v_left);
        centerLine = findViewById(R.id.v_center);
        rightLine = findViewById(R.id.v_right);
        //设置默认选中
        leftText.setSelected(true);
        leftLine.setVisibility(VISIBLE);
        //选中项
        selectedLayout = leftLayout;
        selectedText = leftText;
        selectedLine = leftLine;
    }

    /**
     * 绑定点击事件
     */
    private void bindClicks() {
        leftLayout.setOnClickListener(this);
        centerLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int position;
        //与上次选中相同
        if (selectedLayout == v) {
            return;
        }
        //重置上次选中样式
        selectedText.setSelected(false);
        selectedLine.setVisibility(GONE);
        //设置本次选中项
        switch (v.getId()) {
            //左侧
            case R.id.ll_left:
                // Positions are fixed: left is 0, center is 1 and right is 2, whatever order the
                // tabs are clicked in.
                position = 0;
                selectedLayout = leftLayout;
                selectedText = leftText;
                selectedLine = leftLine;
                break;
            //右侧
            case R.id.ll_right:
                position = 2;
                selectedLayout = rightLayout;
                selectedText = rightText;
                selectedLine = rightLine;
                break;
            //中间
            case R.id.ll_center:
                position = 1;
                selectedLayout = centerLayout;
                selectedText = centerText;
                selectedLine = centerLine;
                break;
            // For an id not listed here, the selected* fields keep the previous tab, that tab is
            // highlighted again below, and position 0 is reported.
            default:
                position = 0;
                break;
        }
        //设置选中
        selectedText.setSelected(true);
        selectedLine.setVisibility(VISIBLE);
        //回调点击事件
        if (listener != null) {
            listener.onAssetTabClick(position);
        }
    }

    /**
     * 设置自定义监听者
     * @param listener
     */
    public void setOnAssetTabClickListener(AssetTabListener listener) {
        this.listener = listener;
    }

    /**
     * 我的资产点击事件监听
     */
    public interface AssetTabListener {
        /**
         * 切换点击项
         * @param position
         */
        void onAssetTabClick(int position);
    }
}
