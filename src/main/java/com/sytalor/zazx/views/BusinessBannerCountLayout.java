/*
 * Shows a "current of total" indicator for a banner by formatting a string resource with the two
 * numbers. setTotalCount only stores the total, and the text changes only in setCurrentCount, so
 * the total must be set first for the shown text to include it.
 */
package com.sytalor.zazx.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.zazx.R;

/**
 * 轮播图的图片数量指示器
 */
public class BusinessBannerCountLayout extends LinearLayout{
    private TextView countText;

    /**
     * Total shown in the indicator; it is 0 until setTotalCount is called.
     */
    private int totalCount;

    public BusinessBannerCountLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.layout_business_banner_count, this);
    }

    @Override
    protected void onFinishInflate() {
        countText = findViewById(R.id.tv_count);
    }

    /**
     * 设置总数
     *
     * @param totalCount
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * 设置当前图片指示器的位置
     *
     * @param currentCount
     */
    public void setCurrentCount(int currentCount) {
        // The current position is the first format argument and the stored total the second; for
        // example 2 and 5 are passed in that order.
        countText.setText(String.format(ResourceUtils.getString(R.string.string_business_banner_count), currentCount, totalCount));
    }
}
