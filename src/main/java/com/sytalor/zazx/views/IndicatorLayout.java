/*
 * Builds a centered horizontal row of small indicator views for a swiping image strip and marks
 * one of them as selected. Each add method clears the row and creates count TextView children,
 * sized from dp values and given a selector background. setCurrent then changes the selected state
 * by child index. The first and last children are created but hidden with GONE, so they still
 * count as indexes.
 */
package com.sytalor.zazx.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.zazx.R;

/**
 * 用于轮播图滑动指示器
 */
public class IndicatorLayout extends LinearLayout {
    public IndicatorLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    /**
     * 初始化设置
     */
    private void initLayout() {
        // A horizontal row with centered gravity keeps the indicators side by side in the middle,
        // however many there are.
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * 添加轮播图样式的滑动指示器View
     * @param count
     */
    public void addMallIndicators(int count) {
        // Clearing first means that a second call replaces the indicators rather than adding to
        // them. A count of 0 or less leaves the row empty.
        removeAllViews();
        for (int i=0;i<count;i++) {
            //设置指示器View
            TextView indicator = new TextView(getContext());
            // Each indicator gets a 5dp margin on both sides, so two visible indicators are 10dp
            // apart. Here each one is a 20x3dp bar.
            int deltaLeft = ResourceUtils.dpToPx(5.0F);
            int width = ResourceUtils.dpToPx(20.0F);
            int height = ResourceUtils.dpToPx(3.0F);
            LayoutParams lp = new LayoutParams(width, height);
            lp.setMargins(deltaLeft, 0, deltaLeft, 0);
            indicator.setLayoutParams(lp);
            indicator.setBackgroundResource(R.drawable.selector_mall_indicator_selected);
            // Index 1 starts selected, and it is the first visible child because index 0 is hidden
            // below. With count 1, no child is selected.
            indicator.setSelected(i == 1);
            addView(indicator);
            // With count 2, both children are hidden. With count 1, the single child matches i ==
            // 0 and is hidden.
            if (i == 0 || i == count - 1) {
                indicator.setVisibility(GONE);
            }
        }
    }

    /**
     * 添加详情图样式的滑动指示器View
     * @param count
     */
    public void addDetailIndicators(int count) {
        removeAllViews();
        for (int i=0;i<count;i++) {
            //设置指示器View
            TextView indicator = new TextView(getContext());
            int deltaLeft = ResourceUtils.dpToPx(5.0F);
            // The loop is the same as in addMallIndicators, but it makes 10x10dp squares with the
            // detail selector background.
            int width = ResourceUtils.dpToPx(10.0F);
            int height = ResourceUtils.dpToPx(10.0F);
            LayoutParams lp = new LayoutParams(width, height);
            lp.setMargins(deltaLeft, 0, deltaLeft, 0);
            indicator.setLayoutParams(lp);
            indicator.setBackgroundResource(R.drawable.selector_detail_indicator_selected);
            indicator.setSelected(i == 1);
            addView(indicator);
            if (i == 0 || i == count - 1) {
                indicator.setVisibility(GONE);
            }
        }
    }

    /**
     * 自定义指示器View样式
     * @param count
     * @param bgId
     */
    public void addIndicators(int count, int bgId) {
        removeAllViews();
        for (int i=0;i<count;i++) {
            //设置指示器View
            TextView indicator = new TextView(getContext());
            int deltaLeft = ResourceUtils.dpToPx(5.0F);
            int width = ResourceUtils.dpToPx(10.0F);
            int height = ResourceUtils.dpToPx(10.0F);
            LayoutParams lp = new LayoutParams(width, height);
            lp.setMargins(deltaLeft, 0, deltaLeft, 0);
            indicator.setLayoutParams(lp);
            // bgId is a drawable resource whose selected state gives the highlighted look. That
            // state is switched by setSelected below.
            indicator.setBackgroundResource(bgId);
            indicator.setSelected(i == 1);
            addView(indicator);
            //第一和最后一个指示器View隐藏
            if (i == 0 || i == count - 1) {
                indicator.setVisibility(GONE);
            }
        }
    }

    /**
     * 设置当前选中指示器
     * @param pos
     */
    public void setCurrent(int pos) {
        // pos is a child index that includes the hidden first and last children. Passing 0 or
        // count-1 selects a hidden child, so no visible indicator is highlighted. Every other
        // child is deselected, and a pos out of range deselects all of them.
        int count = getChildCount();
        for (int i=0;i<count;i++) {
            // The cast holds because the add methods only ever add TextView children.
            TextView indicator = (TextView) getChildAt(i);
            //当前指示器View
            indicator.setSelected(i == pos);
        }

    }
}
