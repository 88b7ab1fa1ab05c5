/*
 * Hosts the payment-method screen. It sets a light status bar and registers for events. In
 * initViews it copies the order number, total amount and coupon flag from its launching intent
 * into a CommonPayFragment, then adds a 1px divider to the container.
 */
package com.sytalor.zazx.pay;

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

public class CommonPayActivity extends CommonActivity {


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
        setTitleText("支付方式");
        titleView.applyLightTheme();
        Bundle args = new Bundle();
        args.putString("totalAmount", getIntent().getStringExtra("totalAmount"));
        args.putString("orderNo", getIntent().getStringExtra("orderNo"));
        // With no extra, the flag is false, so the fragment keeps every pay option instead of
        // calling showBalancePayOnly.
        args.putBoolean("isCouponPay", getIntent().getBooleanExtra("isCouponPay", false));
        loadFragment(CommonPayFragment.class, args);
        // 1px divider placed right below the title area
        View view = new View(this);
        view.setBackgroundResource(R.color.color_EEEEEE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.dpToPx(1.0f));
        view.setLayoutParams(params);
        // Index 1 makes the divider the container's second child, so ll_container must already
        // hold at least one child.
        ll_container.addView(view, 1);

    }
}
