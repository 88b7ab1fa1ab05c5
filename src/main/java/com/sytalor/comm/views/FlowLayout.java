/*
 * Lays adapter-made children left to right and wraps to a new row when the next one would cross
 * the right padding. onMeasure and onLayout run the same wrapping pass, the first to size the view
 * and record the first-row and total heights, the second to place each child, so the two must wrap
 * identically. setAdapter tags each child with its position so onClick can report it together with
 * the position clicked before, and applyItemStyles restyles two children by those same positions.
 */
package com.sytalor.comm.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalor.comm.R;
import com.sytalor.comm.beans.FlowChildParam;

public class FlowLayout extends ViewGroup implements View.OnClickListener {

    private BaseAdapter adapter;

    /**
     * Set during onMeasure, so zero until the first measure pass.
     */
    private int firstRowHeight;
    private int totalHeight;

    /**
     * -1 until the first click; passed to the listener as oldPosition.
     */
    private int lastClickedPosition = -1;
    private OnFlowItemClickListener itemClickListener;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.customViewGroup);

        a.recycle();
    }

    /**
     * Children get margin-capable layout params, though measuring and placing here read only their
     * measured sizes.
     */
    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();
        final int paddingTop = getPaddingTop();
        final int paddingBottom = getPaddingBottom();

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childCount = getChildCount();
        int lineWidth = 0;//记录每行已经使用了的宽度
        int lineHeight = 0;//记录每行已经使用了的高度
        int lines = 1;//当前行数
        //遍历每个子元素
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // A child wider than the content area is counted at the content width, so it sits
            // alone on its row instead of widening it.
            if (childWidth > (width - paddingLeft - paddingRight)) {
                childWidth = (width - paddingLeft - paddingRight);
            }

            // Wrap test: with width 300, padding 10 on each side and lineWidth 200, a 100px child
            // gives 10 + 200 + 100 + 10 = 320 > 300, so it starts a new row.
            if (paddingLeft + lineWidth + childWidth + paddingRight > width) {
                lineWidth = 0;
                lines++;
            }

            //记录当前行使用宽度
            lineWidth += childWidth;
            // The height is the line count times the current child's height; three rows whose
            // latest child is 40px give 120.
            lineHeight = lines * childHeight;

            if (lines == 1) {
                // Keeps updating while still on the first row, so it ends as the height of the
                // last child in that row.
                firstRowHeight = lineHeight;
            }

        }

        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Under EXACTLY the given sizes win; otherwise the width is the spec size and the height
        // the rows plus vertical padding.
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width, modeHeight == MeasureSpec.EXACTLY ? sizeHeight : lineHeight + paddingTop + paddingBottom);

        totalHeight = lineHeight + paddingTop + paddingBottom;

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        final int paddingTop = getPaddingTop();

        int width = getMeasuredWidth();
        int childCount = getChildCount();
        int lineWidth = 0;//记录每行已经使用了的宽度
        int lineHeight = 0;//记录每行已经使用了的高度

        //遍历每个子元素
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }

            int childWidth = child.getMeasuredWidth();
            final int childHeight = child.getMeasuredHeight();

            if (childWidth > (width - paddingLeft - paddingRight)) {
                childWidth = (width - paddingLeft - paddingRight);
            }

            if (paddingLeft + lineWidth + childWidth + paddingRight > width) {
                lineWidth = 0;
                // A new row starts below the previous one by the height of the child that opens
                // it.
                lineHeight += childHeight;
            }

            int ll = paddingLeft + lineWidth;
            int tt = paddingTop + lineHeight;
            int rr = ll + childWidth;
            int bb = tt + childHeight;

            // The right edge uses the clamped width, so an over-wide child is laid out narrower
            // than it measured.
            child.layout(ll, tt, rr, bb);

            lineWidth += childWidth;

        }
    }

    public void setAdapter(BaseAdapter adapter) {
        // Old children are removed first, so calling again replaces the items; getView is given
        // null as both convertView and parent.
        removeAllViews();
        this.adapter = adapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, null);
            child.setTag(i);//添加i为标签
            addView(child);
            // The layout itself handles every click and reads the position tag back in onClick.
            child.setOnClickListener(this);
        }
        this.postInvalidate();
    }


    /**
     * 设置当前item的和上一个的样式
     * @param currentParam 当前item的样式参数
     * @param previousParam 上一个item的样式参数
     */
    public void applyItemStyles(FlowChildParam currentParam, FlowChildParam previousParam) {
        // Both params must be non-null; a position outside the child range makes getChildAt return
        // null and that child is skipped. Each child is cast to LinearLayout and styled only if
        // its first child is a TextView.
        if (null == currentParam || null == previousParam) {
            return;
        }
        LinearLayout flChild = (LinearLayout) this.getChildAt(currentParam.getPosition());
        LinearLayout previousChild = (LinearLayout) this.getChildAt(previousParam.getPosition());
        //设置当前item样式
        if (null != flChild && flChild.getChildAt(0) instanceof TextView) {
            TextView titleView = (TextView) flChild.getChildAt(0);
            titleView.setBackgroundResource(currentParam.getBgRes());
            titleView.setTextColor(currentParam.getTxtColor());
        }
        //设置上一个item样式
        if (null != previousChild && previousChild.getChildAt(0) instanceof TextView) {
            TextView titleView = (TextView) previousChild.getChildAt(0);
            titleView.setBackgroundResource(previousParam.getBgRes());
            titleView.setTextColor(previousParam.getTxtColor());
        }
    }

    public int getFirstRowHeight() {
        return firstRowHeight;
    }

    public int getTotalHeight() {
        return totalHeight;
    }

    public void setOnFlowItemClickListener(OnFlowItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // Only views carrying an Integer tag, as set by setAdapter, are reported; clicking
            // item 2 then item 5 reports (2, -1) and then (5, 2).
            if (v.getTag() instanceof Integer) {
                int i = (int) v.getTag();
                itemClickListener.onItemClick(FlowLayout.this, i, lastClickedPosition);
                lastClickedPosition = i;
            }
        }
    }

    public interface OnFlowItemClickListener {

        void onItemClick(View view, int position, int oldPosition);
    }
}
