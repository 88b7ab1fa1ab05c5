/*
 * Three sort tabs for a store list: nearest, sort and join, each a TextView. The nearest tab
 * starts selected. onClick ignores the tab that is already selected, clears the current one,
 * records the clicked one, calls its listener method, and finally marks selectedText as selected.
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
 * 门店列表排序切换布局
 */
public class NearTabLayout extends LinearLayout implements View.OnClickListener {
    /**
     * selectedText holds the active tab. It is compared with the clicked view to skip repeat
     * clicks.
     */
    private TextView nearestText, sortText, joinText, selectedText;
    private NearTabListener listener;

    public NearTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        //加载布局
        LayoutInflater.from(context).inflate(R.layout.layout_near_tab, this);
    }

    @Override
    protected void onFinishInflate() {
        nearestText = findViewById(R.id.tv_nearest);
        sortText = findViewById(R.id.tv_sort);
        joinText = findViewById(R.id.tv_join);
        //绑定点击事件
        nearestText.setOnClickListener(this);
        sortText.setOnClickListener(this);
        joinText.setOnClickListener(this);
        //默认排序
        nearestText.setSelected(true);
        sortText.setSelected(false);
        joinText.setSelected(false);
        //更新选中
        selectedText = nearestText;
    }

    /**
     * 设置监听者
     * @param listener
     */
    public void setOnNearTabClickListener(NearTabListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // A repeat click on the active tab leaves the state unchanged and makes no callback.
        if (selectedText == v) {
            return;
        }
        //重置之前取消选中状态
        selectedText.setSelected(false);
        //回调&选中当前
        if (listener != null) {
            // Any clicked view other than nearest or sort falls to the join branch. Only these
            // three views have this class as their click listener.
            if (v == nearestText) {
                //最近优先
                selectedText = nearestText;
                listener.onNearestTabClick(v);
            } else if (v == sortText) {
                //排序
                selectedText = sortText;
                listener.onSortTabClick(v);
            } else {
                //参与优先
                selectedText = joinText;
                listener.onJoinTabClick(v);
            }
        }
        //更新选中状态
        selectedText.setSelected(true);
    }

    /**
     * 点击事件监听
     */
    public interface NearTabListener {
        /**
         * 最近点击
         * @param v
         */
        void onNearestTabClick(View v);

        /**
         * 排序点击
         * @param v
         */
        void onSortTabClick(View v);

        /**
         * 参与点击
         * @param v
         */
        void onJoinTabClick(View v);
    }
}
