// Stand-in for XRecyclerView of the XRecyclerView library (not served by Maven Central).
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.jcodecraeer.xrecyclerview.progressindicator.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with pull-to-refresh and load-more. The shown list is: the refresh header row
 * (position 0, zero high unless pulled or refreshing), the added header views, the adapter's rows,
 * then the load-more footer row. So a row's adapter position is its data index plus one plus the
 * number of header views.
 */
public class XRecyclerView extends android.support.v7.widget.RecyclerView {

    private static final int TYPE_REFRESH_HEADER = 100000;
    private static final int TYPE_FOOTER = 100001;
    private static final int TYPE_HEADER_BASE = 100002;
    private static final float DRAG_RATE = 2f;

    private final List<View> mHeaderViews = new ArrayList<>();
    private RefreshHeader mRefreshHeader;
    private FrameLayout mFooterContainer;
    private LoadingMoreFooter mFootView;
    private View mEmptyView;
    private WrapAdapter mWrapAdapter;
    private LoadingListener mLoadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isLoadingData;
    private boolean isNoMore;
    private float mLastY = -1;

    private final AdapterDataObserver mDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            mWrapAdapter.notifyDataSetChanged();
            checkEmpty();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeChanged(positionStart + headerRows(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            mWrapAdapter.notifyItemRangeChanged(positionStart + headerRows(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeInserted(positionStart + headerRows(), itemCount);
            checkEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeRemoved(positionStart + headerRows(), itemCount);
            checkEmpty();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            mWrapAdapter.notifyItemMoved(fromPosition + headerRows(), toPosition + headerRows());
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRefreshHeader = new RefreshHeader(context);
        mFooterContainer = new FrameLayout(context);
        mFooterContainer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setFootView(new LoadingMoreFooter(context));
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void addHeaderView(View view) {
        if (mHeaderViews.contains(view)) {
            return;
        }
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderViews.add(view);
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public void setFootView(LoadingMoreFooter view) {
        mFootView = view;
        mFooterContainer.removeAllViews();
        mFooterContainer.addView(view);
        updateFooter();
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        checkEmpty();
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        updateFooter();
    }

    public void setArrowImageView(int resId) {
        mRefreshHeader.mArrow.setImageResource(resId);
    }

    public void setRefreshProgressStyle(int style) {
        mRefreshHeader.setProgressStyle(style);
    }

    public void setLoadingMoreProgressStyle(int style) {
        mFootView.setProgressStyle(style);
    }

    /** Ends a refresh: the header closes and paging may go on again. */
    public void refreshComplete() {
        mRefreshHeader.refreshComplete();
        setNoMore(false);
    }

    /** Ends a load-more: the footer hides until the next one. */
    public void loadMoreComplete() {
        isLoadingData = false;
        updateFooter();
    }

    public void setNoMore(boolean noMore) {
        isLoadingData = false;
        isNoMore = noMore;
        updateFooter();
    }

    /** Ends whatever refresh or load-more is running and clears the no-more state. */
    public void reset() {
        refreshComplete();
        loadMoreComplete();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mWrapAdapter != null) {
            mWrapAdapter.adapter.unregisterAdapterDataObserver(mDataObserver);
        }
        mWrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        adapter.registerAdapterDataObserver(mDataObserver);
        checkEmpty();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return mWrapAdapter != null && mWrapAdapter.isAdapterRow(position) ? 1 : grid.getSpanCount();
                }
            });
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || !loadingMoreEnabled || isLoadingData
                || isNoMore || mRefreshHeader.mState == RefreshHeader.STATE_REFRESHING) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        // Only a LinearLayoutManager or a subclass such as GridLayoutManager can start a load-more
        // here. The library also reads the last positions of a StaggeredGridLayoutManager, so a
        // staggered list never pages in this stub.
        if (layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
            isLoadingData = true;
            updateFooter();
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (pullRefreshEnabled && mLoadingListener != null && isOnTop()
                        && mRefreshHeader.mState != RefreshHeader.STATE_REFRESHING) {
                    mRefreshHeader.onMove(deltaY / DRAG_RATE);
                    if (mRefreshHeader.getVisibleHeight() > 0) {
                        return false;
                    }
                }
                break;
            default:
                mLastY = -1;
                if (pullRefreshEnabled && mLoadingListener != null && isOnTop() && mRefreshHeader.releaseAction()) {
                    mLoadingListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isOnTop() {
        return mRefreshHeader.getParent() != null;
    }

    private int headerRows() {
        return mHeaderViews.size() + 1;
    }

    private void updateFooter() {
        if (!loadingMoreEnabled) {
            mFootView.setState(LoadingMoreFooter.STATE_COMPLETE);
        } else if (isNoMore) {
            mFootView.setState(LoadingMoreFooter.STATE_NOMORE);
        } else {
            mFootView.setState(isLoadingData ? LoadingMoreFooter.STATE_LOADING : LoadingMoreFooter.STATE_COMPLETE);
        }
    }

    /** The empty view stands in for the list while the adapter has no rows. */
    private void checkEmpty() {
        if (mEmptyView == null || mWrapAdapter == null) {
            return;
        }
        boolean empty = mWrapAdapter.adapter.getItemCount() == 0;
        if (empty) {
            mEmptyView.setVisibility(VISIBLE);
        } else if (!isAncestor(mEmptyView)) {
            mEmptyView.setVisibility(GONE);
        }
        setVisibility(empty ? GONE : VISIBLE);
    }

    private boolean isAncestor(View view) {
        for (ViewParent p = getParent(); p != null; p = p.getParent()) {
            if (p == view) {
                return true;
            }
        }
        return false;
    }

    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** Puts the refresh header, the header views and the footer around the given adapter's rows. */
    @SuppressWarnings("unchecked")
    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        boolean isAdapterRow(int position) {
            int index = position - headerRows();
            return index >= 0 && index < adapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            return headerRows() + adapter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < headerRows()) {
                return TYPE_HEADER_BASE + position - 1;
            }
            return isAdapterRow(position) ? adapter.getItemViewType(position - headerRows()) : TYPE_FOOTER;
        }

        @Override
        public long getItemId(int position) {
            return isAdapterRow(position) ? adapter.getItemId(position - headerRows()) : NO_ID;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new SimpleViewHolder(mRefreshHeader);
            }
            if (viewType == TYPE_FOOTER) {
                return new SimpleViewHolder(mFooterContainer);
            }
            if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + mHeaderViews.size()) {
                return new SimpleViewHolder(mHeaderViews.get(viewType - TYPE_HEADER_BASE));
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (isAdapterRow(position)) {
                adapter.onBindViewHolder(holder, position - headerRows());
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (isAdapterRow(position)) {
                adapter.onBindViewHolder(holder, position - headerRows(), payloads);
            }
        }
    }

    /** Row 0: an arrow while pulled, a spinner while refreshing; zero high otherwise. */
    private static class RefreshHeader extends LinearLayout {
        static final int STATE_NORMAL = 0;
        static final int STATE_RELEASE_TO_REFRESH = 1;
        static final int STATE_REFRESHING = 2;

        final ImageView mArrow;
        final SimpleViewSwitcher mProgress;
        final int mRefreshHeight;
        int mState = STATE_NORMAL;

        /**
         * Holds only an arrow and a spinner. The library's header also shows a status text and the
         * last refresh time.
         */
        RefreshHeader(Context context) {
            super(context);
            float density = getResources().getDisplayMetrics().density;
            mRefreshHeight = (int) (50 * density);
            setGravity(Gravity.CENTER);
            setLayoutParams(new android.support.v7.widget.RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            mArrow = new ImageView(context);
            addView(mArrow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mProgress = new SimpleViewSwitcher(context);
            mProgress.setView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
            mProgress.setVisibility(GONE);
            int size = (int) (30 * density);
            addView(mProgress, new LinearLayout.LayoutParams(size, size));
        }

        void setProgressStyle(int style) {
            if (style == -1) {
                mProgress.setView(new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall));
            } else {
                AVLoadingIndicatorView indicator = new AVLoadingIndicatorView(getContext());
                indicator.setIndicatorColor(0xffb5b5b5);
                indicator.setIndicatorId(style);
                mProgress.setView(indicator);
            }
        }

        int getVisibleHeight() {
            return getLayoutParams().height;
        }

        void setVisibleHeight(int height) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = Math.max(0, height);
            setLayoutParams(lp);
        }

        void setState(int state) {
            mState = state;
            mArrow.setVisibility(state == STATE_REFRESHING ? GONE : VISIBLE);
            mArrow.setRotation(state == STATE_RELEASE_TO_REFRESH ? 180f : 0f);
            mProgress.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        }

        void onMove(float delta) {
            if (getVisibleHeight() > 0 || delta > 0) {
                setVisibleHeight(getVisibleHeight() + (int) delta);
                setState(getVisibleHeight() > mRefreshHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }

        /** On finger up: starts refreshing if pulled far enough; returns whether it did. */
        boolean releaseAction() {
            boolean refresh = mState == STATE_RELEASE_TO_REFRESH;
            if (refresh) {
                setState(STATE_REFRESHING);
            }
            // The header jumps to its new height at once, where the library animates it there.
            setVisibleHeight(mState == STATE_REFRESHING ? mRefreshHeight : 0);
            return refresh;
        }

        /**
         * Closes at once. The library first shows a done state briefly and then animates the
         * header shut.
         */
        void refreshComplete() {
            setState(STATE_NORMAL);
            setVisibleHeight(0);
        }
    }
}
