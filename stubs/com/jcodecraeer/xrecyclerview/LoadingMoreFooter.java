// Stand-in for LoadingMoreFooter of the XRecyclerView library (not served by Maven Central).
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.progressindicator.AVLoadingIndicatorView;

/**
 * Last row of an {@link XRecyclerView}: a spinner and a text that show while the next page loads
 * and say when there is nothing more. Subclasses may build their own views in initView, which the
 * constructor calls.
 */
public class LoadingMoreFooter extends LinearLayout {

    public static final int STATE_LOADING = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_NOMORE = 2;

    private SimpleViewSwitcher mProgress;
    private TextView mText;

    public LoadingMoreFooter(Context context) {
        super(context);
        initView();
    }

    public LoadingMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void initView() {
        setGravity(Gravity.CENTER);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int size = (int) (getResources().getDisplayMetrics().density * 20);
        mProgress = new SimpleViewSwitcher(getContext());
        mProgress.setLayoutParams(new LayoutParams(size, size));
        mProgress.setView(new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall));
        addView(mProgress);
        mText = new TextView(getContext());
        mText.setText(getContext().getText(R.string.listview_loading));
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int margin = (int) getResources().getDimension(R.dimen.textandiconmargin);
        textParams.setMargins(margin, margin, margin, margin);
        addView(mText, textParams);
        setState(STATE_COMPLETE);
    }

    /**
     * -1 shows the platform spinner; any other style an indicator with that id.
     */
    public void setProgressStyle(int style) {
        if (style == -1) {
            mProgress.setView(new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall));
        } else {
            AVLoadingIndicatorView indicator = new AVLoadingIndicatorView(getContext());
            indicator.setIndicatorColor(0xffb5b5b5);
            indicator.setIndicatorId(style);
            mProgress.setView(indicator);
        }
    }

    public void setState(int state) {
        switch (state) {
            case STATE_LOADING:
                mProgress.setVisibility(VISIBLE);
                mText.setText(getContext().getText(R.string.listview_loading));
                setVisibility(VISIBLE);
                break;
            case STATE_COMPLETE:
                mText.setText(getContext().getText(R.string.listview_loading));
                setVisibility(GONE);
                break;
            case STATE_NOMORE:
                mText.setText(getContext().getText(R.string.nomore_loading));
                mProgress.setVisibility(GONE);
                setVisibility(VISIBLE);
                break;
        }
    }
}
