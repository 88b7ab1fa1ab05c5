/*
 * Success page that shows the received amount from the "amount" argument in two text views, both
 * using the same price format string. A finish button closes the host activity.
 */
package com.sytalor.zazx.home.store;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.zazx.R;

/**
 * 收款成功页
 */

public class ReceivablesSuccessFragment extends LanLoadBaseFragment {

    @BindView(R.id.tv_top)
    TextView tv_top;
    @BindView(R.id.tv_bottom)
    TextView tv_bottom;
    @BindView(R.id.tv_finish)
    TextView tv_finish;

    @Override
    protected int getLayoutId() {
        setUserVisibleHint(true);
        return R.layout.fragment_receivables_success;
    }

    /**
     * Nothing is loaded; the amount comes only from the arguments.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initViewFinish(View rootView) {
        // Requires the arguments set by ReceivablesSuccessActivity; a missing "amount" key gives
        // null, which String.format prints as "null".
        String amount = getArguments().getString("amount");
        tv_top.setText(String.format(ResourceUtils.getString(R.string.string_goods_simple_price), amount));
        tv_bottom.setText(String.format(ResourceUtils.getString(R.string.string_goods_simple_price), amount));
    }

    @Override
    protected void setListener() {
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
    }
}
