/*
 * ScrollView that reports every scroll position change to one optional ScrollListener. It passes
 * itself along with the new and old x/y scroll offsets.
 */
package com.sytalor.zazx.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可监听滚动变化的ScrollView
 */
public class ObservableScrollView extends ScrollView {
    //回调监听
    private ScrollListener listener = null;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 滚动变化回调
     * @param l
     * @param t
     * @param oldl
     * @param oldt
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first, so the ScrollView has handled the change before the listener sees it.
        super.onScrollChanged(l, t, oldl, oldt);
        //回调通知变化
        if (listener != null) {
            listener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public void setOnScrollViewListener(ScrollListener listener) {
        // Only one listener is kept. Setting another one replaces it, and null stops the
        // callbacks.
        this.listener = listener;
    }

    /**
     * 滚动自定义监听
     */
    public interface ScrollListener {
        void onScrollChanged(View view, int x, int y, int oldX, int oldY);
    }
}
