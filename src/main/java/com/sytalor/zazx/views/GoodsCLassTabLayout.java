/*
 * Sort bar for a goods list with five tabs (overall, sales, recommended, price, newest) that
 * reports a sort type from 0 to 4 and a direction flag to one optional listener. One tab is
 * selected at a time, tracked by the selectedLayout/selectedText/selectedLine trio. A tap clears
 * the previous text's selected state and hides its underline, then marks the new tab. Only price
 * carries a direction: its up and down arrows highlight in turn and sortAscending flips on each
 * repeat tap. Every other tab greys both arrows and resets the flag to true.
 */
package com.sytalor.zazx.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.zazx.R;

public class GoodsCLassTabLayout extends LinearLayout implements View.OnClickListener {
    private LinearLayout allLayout;
    private LinearLayout saleLayout;
    private LinearLayout recommLayout;
    private LinearLayout priceLayout;
    private LinearLayout newLayout;
    private TextView allText;
    private TextView saleText;
    private TextView recommText;
    private TextView priceText;
    private TextView newText;
    private View allLine;
    private View saleLine;
    private View recommLine;
    private View priceLine;
    private View newLine;
    private LinearLayout priceContainerLayout;
    private ImageView upArrow;
    private ImageView downArrow;
    /**
     * These three always refer to the same tab; onClick reassigns them together.
     */
    private LinearLayout selectedLayout;
    private TextView selectedText;
    private View selectedLine;
    /**
     * Price sort direction, forced back to true whenever a non-price tab is chosen.
     */
    private boolean sortAscending;
    private OnClassTabClickListener tabClickListener;

    public GoodsCLassTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_goods_class_tab, this);
    }

    @Override
    protected void onFinishInflate() {
        initViews();
        bindClicks();
    }

    private void initViews() {
        allLayout = findViewById(R.id.ll_all);
        saleLayout = findViewById(R.id.ll_sale);
        recommLayout = findViewById(R.id.ll_recomm);
        priceLayout = findViewById(R.id.ll_price);
        newLayout = findViewById(R.id.ll_new);
        allText = findViewById(R.id.tv_all);
        saleText = findViewById(R.id.tv_sale);
        recommText = findViewById(R.id.tv_recomm);
        priceText = findViewById(R.id.tv_price);
        newText = findViewById(R.id.tv_new);
        allLine = findViewById(R.id.v_all);
        saleLine = findViewById(R.id.v_sale);
        recommLine = findViewById(R.id.v_recomm);
        priceLine = findViewById(R.id.v_price);
        newLine = findViewById(R.id.v_new);
        priceContainerLayout = findViewById(R.id.ll_price_container);
        upArrow = findViewById(R.id.iv_up);
        downArrow = findViewById(R.id.iv_down);
        // 设置宽
        allText.measure(0, 0);
        // Measuring with spec 0 (UNSPECIFIED) gives the natural width. Every underline except
        // price's becomes the overall tab's text width plus 10dp, so the underlines all match. The
        // price underline instead spans its text-and-arrows container plus 10dp.
        int width = ResourceUtils.dpToPx(10.0F);
        int lineWidth = allText.getMeasuredWidth() + width;
        allLine.getLayoutParams().width = lineWidth;
        saleLine.getLayoutParams().width = lineWidth;
        recommLine.getLayoutParams().width = lineWidth;
        newLine.getLayoutParams().width = lineWidth;
        priceContainerLayout.measure(0, 0);
        priceLine.getLayoutParams().width = width + priceContainerLayout.getMeasuredWidth();
        // 初始值
        allText.setSelected(true);
        // The overall tab starts selected, and only its underline is made visible here.
        allLine.setVisibility(VISIBLE);
        selectedLayout = allLayout;
        selectedText = allText;
        selectedLine = allLine;
    }

    private void bindClicks() {
        allLayout.setOnClickListener(this);
        saleLayout.setOnClickListener(this);
        recommLayout.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        newLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Re-tapping the current tab does nothing, except on price, where a repeat tap flips the
        // sort direction.
        if (selectedLayout != v || selectedLayout == priceLayout) {
            int type = 0;
            selectedText.setSelected(false);
            selectedLine.setVisibility(GONE);
            switch (v.getId()) {
                case R.id.ll_all:
                    type = 0;
                    selectedLayout = allLayout;
                    selectedText = allText;
                    selectedLine = allLine;
                    // 重置箭头
                    resetArrows();
                    break;
                case R.id.ll_sale:
                    type = 1;
                    selectedLayout = saleLayout;
                    selectedText = saleText;
                    selectedLine = saleLine;
                    // 重置箭头
                    resetArrows();
                    break;
                case R.id.ll_recomm:
                    type = 2;
                    selectedLayout = recommLayout;
                    selectedText = recommText;
                    selectedLine = recommLine;
                    // 重置箭头
                    resetArrows();
                    break;
                case R.id.ll_price:
                    // 改变箭头选择状态
                    if (selectedLayout != priceLayout) {
                        sortAscending = true;
                    } else {
                        sortAscending = !sortAscending;
                    }
                    // Example: the first tap on price from another tab gives true with the up
                    // arrow yellow, a second tap gives false with the down arrow yellow, and a
                    // third gives true again.
                    if (sortAscending) {
                        upArrow.setImageResource(R.drawable.icon_class_up_yellow);
                        downArrow.setImageResource(R.drawable.icon_class_down_grey);
                    } else {
                        upArrow.setImageResource(R.drawable.icon_class_up_grey);
                        downArrow.setImageResource(R.drawable.icon_class_down_yellow);
                    }
                    type = 3;
                    // Price notifies here, before the selection fields move to it, and the shared
                    // notification below skips type 3.
                    if (tabClickListener != null) {
                        tabClickListener.onTabSelected(type, sortAscending);
                    }
                    selectedLayout = priceLayout;
                    selectedText = priceText;
                    selectedLine = priceLine;
                    break;
                case R.id.ll_new:
                    type = 4;
                    // 重置箭头
                    selectedLayout = newLayout;
                    selectedText = newText;
                    selectedLine = newLine;
                    resetArrows();
                    break;
                default:
                    break;
            }
            // Runs for every handled tap, including a repeat price tap, which simply re-marks the
            // same tab.
            selectedText.setSelected(true);
            selectedLine.setVisibility(VISIBLE);
            // Non-price tabs grey both arrows and report sortAscending, which resetArrows has
            // already set to true.
            if (type != 3) {
                upArrow.setImageResource(R.drawable.icon_class_up_grey);
                downArrow.setImageResource(R.drawable.icon_class_down_grey);
                if (tabClickListener != null) {
                    tabClickListener.onTabSelected(type, sortAscending);
                }
            }
        }
    }

    /**
     * Restores the state every non-price tab uses: ascending flag set and both arrows grey.
     */
    private void resetArrows() {
        sortAscending = true;
        upArrow.setImageResource(R.drawable.icon_class_up_grey);
        downArrow.setImageResource(R.drawable.icon_class_down_grey);
    }

    public void setOnClassTabClickListener(OnClassTabClickListener listener) {
        this.tabClickListener = listener;
    }

    public interface OnClassTabClickListener {
        /**
         * 点击排序回调
         *
         * @param type  0综合 1销量 2推荐 3价格 4最新
         */
        void onTabSelected(int type, boolean isUp);
    }
}
