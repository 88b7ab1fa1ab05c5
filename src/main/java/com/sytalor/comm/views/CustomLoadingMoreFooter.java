/*
 * Provides an XRecyclerView footer whose initView builds its own children: a grey, full-width,
 * 40dp row with a progress indicator, a status label and two short divider lines. setProgressStyle
 * swaps the indicator inside the switcher. setState moves between the loading, complete and
 * no-more states by changing text and visibility. Both of those methods use fields that only
 * initView assigns.
 */
package com.sytalor.comm.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.LoadingMoreFooter;
import com.jcodecraeer.xrecyclerview.SimpleViewSwitcher;
import com.jcodecraeer.xrecyclerview.progressindicator.AVLoadingIndicatorView;
import com.sytalor.comm.R;
import com.sytalor.comm.utils.ResourceUtils;

public class CustomLoadingMoreFooter extends LoadingMoreFooter {

    private SimpleViewSwitcher progressSwitcher;

    private TextView loadingText;

    private View topDivider, bottomDivider;

    public CustomLoadingMoreFooter(Context context) {
        super(context);
    }

    public CustomLoadingMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        setBackgroundResource(R.color.color_EEEEEE); // 背景为灰色
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        // RecyclerView layout params are used because the footer is laid out as a list item.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.dpToPx(40.0F)));
        progressSwitcher = new SimpleViewSwitcher(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ResourceUtils.dpToPx(20.0F), ResourceUtils.dpToPx(20.0F));
        progressSwitcher.setLayoutParams(layoutParams);
        AVLoadingIndicatorView progressView = new AVLoadingIndicatorView(this.getContext());
        progressView.setIndicatorColor(0xffb5b5b5);
        progressView.setIndicatorId(22);
        progressSwitcher.setView(progressView);
        addView(progressSwitcher);
        loadingText = new TextView(getContext());
        loadingText.setText(ResourceUtils.getString(R.string.listview_loading));

        LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The label margin comes from the XRecyclerView library's dimension, so the spacing
        // matches that library's layout.
        int mar2 = (int) getResources().getDimension(com.jcodecraeer.xrecyclerview.R.dimen.textandiconmargin);
        layoutParams2.setMargins(mar2, 0, mar2, 0);
        loadingText.setLayoutParams(layoutParams2);
        addView(loadingText);

        topDivider = new View(getContext());
        topDivider.setVisibility(GONE);
        topDivider.setBackgroundResource(R.color.color_999999);
        // This single params object, 50dp by 1dp, is shared by both dividers.
        LayoutParams params = new LayoutParams(ResourceUtils.dpToPx(50.0F), ResourceUtils.dpToPx(1.0F));
        topDivider.setLayoutParams(params);
        // Index 1 puts this divider between the indicator and the label, giving the child order:
        // indicator, top divider, label, bottom divider.
        addView(topDivider, 1);

        bottomDivider = new View(getContext());
        bottomDivider.setVisibility(GONE);
        bottomDivider.setBackgroundResource(R.color.color_999999);
        bottomDivider.setLayoutParams(params);
        addView(bottomDivider);
    }

    @Override
    public void setProgressStyle(int style) {
        // -1 表示使用系统进度条
        if (style == -1) {
            // -1 selects the platform ProgressBar; any other value is passed on as the indicator
            // id.
            progressSwitcher.setView(new ProgressBar(getContext(), null, android.R.attr.progressBarStyle));
        } else {
            AVLoadingIndicatorView progressView = new AVLoadingIndicatorView(this.getContext());
            progressView.setIndicatorColor(0xffb5b5b5);
            progressView.setIndicatorId(style);
            progressSwitcher.setView(progressView);
        }
    }

    @Override
    public void setState(int state) {
        switch (state) {
            // Loading shows the indicator and the label and hides both dividers.
            case STATE_LOADING:
                progressSwitcher.setVisibility(View.VISIBLE);
                loadingText.setText(getContext().getText(com.jcodecraeer.xrecyclerview.R.string.listview_loading));
                this.setVisibility(View.VISIBLE);
                topDivider.setVisibility(View.GONE);
                bottomDivider.setVisibility(View.GONE);
                break;
            // Complete hides the whole footer and resets the label, so the next time it is shown
            // it starts with the loading text.
            case STATE_COMPLETE:
                loadingText.setText(getContext().getText(com.jcodecraeer.xrecyclerview.R.string.listview_loading));
                this.setVisibility(View.GONE);
                break;
            // No-more hides the indicator and shows both dividers, so the label sits between two
            // lines; any other state value changes nothing.
            case STATE_NOMORE:
                loadingText.setText(getContext().getText(com.jcodecraeer.xrecyclerview.R.string.nomore_loading));
                progressSwitcher.setVisibility(View.GONE);
                this.setVisibility(View.VISIBLE);
                topDivider.setVisibility(View.VISIBLE);
                bottomDivider.setVisibility(View.VISIBLE);
                break;
        }
    }
}
