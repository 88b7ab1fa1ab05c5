/*
 * Shows the approved real-name screen. It passes the "realName" extra to RealNamePassFragment
 * through the two-argument loadFragment, themes the title bar light and inserts a 5dp divider into
 * ll_container at index 1. Unlike the edit screen, it keeps no fragment reference and forwards no
 * activity results.
 */
package com.sytalor.zazx.realname;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.sytalor.comm.mvps.CommonActivity;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.StatusBarUtils;
import com.sytalor.zazx.R;

/**
 * 实名认证 - 已通过
 */
public class RealNamePassActivity extends CommonActivity {
    @BindView(R.id.ll_container)
    LinearLayout ll_container;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarLightMode(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("实名认证");
        titleView.applyLightTheme();
        Bundle bundle = new Bundle();
        bundle.putSerializable("realName", getIntent().getSerializableExtra("realName"));
        loadFragment(RealNamePassFragment.class, bundle);
        View line = new View(this);
        line.setBackgroundResource(R.color.color_EEEEEE);
        line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtils.dpToPx(5.0F)));
        // Index 1 puts the divider after the container's first child; addView throws if the
        // container is empty.
        ll_container.addView(line, 1);
    }
}
