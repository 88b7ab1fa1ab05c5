/*
 * Hosts RealNameVerifyingFragment under a "实名认证" title bar, passing the intent's "realName" extra
 * on as the fragment's "realName" argument, and adds a 5dp divider to the container. The event bus
 * is registered in onCreate, after the base class has run.
 */
package com.sytalor.zazx.realname;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.sytalor.comm.mvps.CommonActivity;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.StatusBarUtils;
import com.sytalor.zazx.R;

public class RealNameVerifyingActivity extends CommonActivity {

    @BindView(R.id.ll_container)
    LinearLayout ll_container;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarLightMode(this);
        registerEventBus();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("实名认证");
        titleView.applyLightTheme();
        Bundle bundle = new Bundle();
        // With no extra, null is stored and the fragment loads the details through its presenter
        // instead.
        bundle.putSerializable("realName", getIntent().getSerializableExtra("realName"));
        loadFragment(RealNameVerifyingFragment.class, bundle);

        // divider inserted below the title area
        View mLineView = new View(this);
        mLineView.setBackgroundResource(R.color.color_EEEEEE);
        mLineView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.dpToPx(5.0F)));
        // Index 1 makes the divider the container's second child, so it depends on the layout's
        // child order.
        ll_container.addView(mLineView, 1);
    }
}
