// Stand-in for LoadMoreView of the BaseRecyclerViewAdapterHelper library (not served by Maven Central).
package com.chad.library.adapter.base.loadmore;

/**
 * A load-more footer: a layout holding three children, one per state (loading, load failed,
 * nothing more).
 */
public abstract class LoadMoreView {

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();
}
