/*
 * Extends LinearLayoutManager so vertical scrolling can be switched off at runtime through
 * setScrollEnabled; horizontal scrolling is left to the base class.
 */
package com.sytalor.comm.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * ***************************************
 * 用途：自定义线性布局LinearLayoutManager
 * **************************************
 */

public class CustomLinearLayoutManager extends LinearLayoutManager {

    /**
     * 设置是否可以滚动
     */
    private boolean scrollEnabled = true;

    /**
     * 构造器
     */
    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }

    /**
     * Both must hold: disabling blocks vertical scrolling even in a vertical layout, and enabling
     * never makes a horizontal layout scroll vertically.
     */
    @Override
    public boolean canScrollVertically() {
        //这里主要是根据条件来判断的是否可以滚动
        return scrollEnabled && super.canScrollVertically();
    }
}
