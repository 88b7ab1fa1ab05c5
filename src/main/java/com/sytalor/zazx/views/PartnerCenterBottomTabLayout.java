/*
 * Two-tab bar in which each text tab has an underline indicator. Inflation selects the left tab
 * and sizes both indicators. A click on the other tab moves the selected state and the visible
 * indicator to it, then reports 0 for left or 1 for right to the listener. selectedTab and
 * selectedIndicator hold the current pair, so onClick can clear it before switching.
 */
package com.sytalor.zazx.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.zazx.R;

/**
 * 合伙人中心底部TAB
 */
public class PartnerCenterBottomTabLayout extends LinearLayout implements View.OnClickListener {

    private TextView selectedTab;

    private TextView leftTab;

    private TextView rightTab;

    private View selectedIndicator;

    private View leftIndicator;

    private View rightIndicator;

    private BottomTabClickListener listener;

    public PartnerCenterBottomTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_parter_center_bottom_tab, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        leftTab = findViewById(R.id.tv_left);
        rightTab = findViewById(R.id.tv_right);
        leftIndicator = findViewById(R.id.v_left);
        rightIndicator = findViewById(R.id.v_right);
        // Only the left indicator is shown here; the right one keeps the visibility set in the
        // layout file until the first switch.
        leftIndicator.setVisibility(VISIBLE);
        leftTab.setSelected(true);
        rightTab.setSelected(false);

        leftTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);
        selectedTab = leftTab;
        selectedIndicator = leftIndicator;

        // both indicators take the left tab's text width plus some extra space
        final float indicatorDP = 20.0F;
        int indicatorWidth = ResourceUtils.dpToPx(indicatorDP);
        // measure(0, 0) uses unspecified specs to get the text's natural width before layout; if
        // dpToPx returns 40 and the label measures 60px, each indicator is 100px wide.
        leftTab.measure(0, 0);
        leftIndicator.getLayoutParams().width = indicatorWidth + leftTab.getMeasuredWidth();
        rightIndicator.getLayoutParams().width = indicatorWidth + leftTab.getMeasuredWidth();
    }

    /**
     * Does nothing before inflation; indicator widths are not recomputed for the new texts.
     */
    public void setTabTexts(String left, String right) {
        if (leftTab != null) {
            leftTab.setText(left);
        }
        if (rightTab != null) {
            rightTab.setText(right);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == selectedTab) {
            return;
        }
        selectedTab.setSelected(false);
        selectedTab = (TextView) v;
        selectedTab.setSelected(true);

        selectedIndicator.setVisibility(INVISIBLE);

        // Only the two tabs use this listener, so any view other than leftTab counts as the right
        // tab.
        int index;
        if (v == leftTab) {
            selectedIndicator = leftIndicator;
            index = 0;
        } else {
            selectedIndicator = rightIndicator;
            index = 1;
        }
        selectedIndicator.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onPartnerCenterBottomTabClick(index);
        }
    }

    public void setOnPartnerCenterListener(BottomTabClickListener listener) {
        this.listener = listener;
    }

    public interface BottomTabClickListener {
        void onPartnerCenterBottomTabClick(int which);
    }
}
