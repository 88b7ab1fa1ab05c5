/*
 * Three-tab selector that tracks one selected text tab. Each tab's tag holds its position, 0 to 2,
 * and tabList holds the tabs in the same order. A click therefore maps view to index through the
 * tag, while the programmatic setters map index to view through the list. A user click on an
 * unselected tab moves the selection and reports the old and new positions; switchTab and
 * setSelectedStatus change the selection without notifying.
 */
package com.sytalor.zazx.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalor.zazx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 合伙人中心顶部TAB
 */
public class PartnerCenterTopTabLayout extends LinearLayout implements View.OnClickListener {

    private View selectedTab;
    private TextView leftTab;
    private TextView centerTab;
    private TextView rightTab;

    private List<TextView> tabList = new ArrayList<>();

    private TopTabChangeListener listener;

    public PartnerCenterTopTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_partner_center_top_tab, this);
    }

    @Override
    protected void onFinishInflate() {
        leftTab = findViewById(R.id.tv_left);
        centerTab = findViewById(R.id.tv_center);
        rightTab = findViewById(R.id.tv_right);

        // Each tag equals the tab's index in tabList; onClick reads it back as an Integer.
        leftTab.setTag(0);
        centerTab.setTag(1);
        rightTab.setTag(2);

        tabList.add(leftTab);
        tabList.add(centerTab);
        tabList.add(rightTab);

        leftTab.setSelected(true);
        centerTab.setSelected(false);
        rightTab.setSelected(false);

        leftTab.setOnClickListener(this);
        centerTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);

        selectedTab = leftTab;
    }

    @Override
    public void onClick(View v) {
        if (v == selectedTab) {
            return;
        }
        // Read before reassignment: with left selected, a click on center reports onTabSwitched(0,
        // 1).
        int sele = (Integer) selectedTab.getTag();
        selectedTab.setSelected(false);
        selectedTab = v;
        selectedTab.setSelected(true);
        if (listener != null) {
            listener.onTabSwitched(sele, (Integer) selectedTab.getTag());
        }
    }

    /**
     * Selects the tab at position and clears the one at before, without notifying; an index
     * outside 0 to 2 makes tabList.get throw.
     */
    public void switchTab(int position, int before) {
        TextView beTab = tabList.get(before);
        TextView beforetab = tabList.get(position);
        beTab.setSelected(false);
        beforetab.setSelected(true);
        selectedTab = beforetab;
    }

    /**
     * Clears whichever tab is selected, so the caller needs no previous index; the listener is not
     * called.
     */
    public void setSelectedStatus(int position) {
        TextView beforetab = tabList.get(position);
        selectedTab.setSelected(false);
        selectedTab = beforetab;
        selectedTab.setSelected(true);
    }

    public void setOnPartnerCenterTopTabListener(TopTabChangeListener listener) {
        this.listener = listener;
    }

    public interface TopTabChangeListener {
        void onTabSwitched(int before, int current);
    }
}
