/*
 * Supplies the load-more footer layout and the ids of its loading, load-failed and load-ended
 * child views to the list adapter's load-more widget.
 */
package com.sytalor.comm.views;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.sytalor.comm.R;

public final class LoadMoreFooter extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
