package com.sytalor.zazx.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.sytalor.comm.model.IndexHolder;
import com.sytalor.comm.utils.WxApiFactory;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果页：WeChat opens it after a payment; the result goes on as the IndexHolder event
 * the pay screens wait for (0 paid, -2 cancelled, else failed), and the page closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!WxApiFactory.create(this).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        EventBus.getDefault().post(new IndexHolder(resp.errCode));
        finish();
    }
}
