/*
 * Shows the payment QR code: the string from the arguments is encoded to a bitmap in initData and
 * shown in a square container sized in initViewFinish.
 */
package com.sytalor.zazx.facepay;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.zazx.R;
import com.sytalor.zxing.encoding.QrCodeEncoder;

public class FacePayFragment extends LanLoadBaseFragment {
    @BindView(R.id.rl_container)
    RelativeLayout rl_container;
    @BindView(R.id.iv_qr_code)
    ImageView iv_qr_code;
    private String mQrCodeString;

    @Override
    protected int getLayoutId() {
        setUserVisibleHint(true);
        return R.layout.fragment_face_pay;
    }

    @Override
    protected void initViewFinish(View view) {
        // Makes the container square, with both sides equal to screen width minus 40dp; if
        // dpToPx(40) returns 120, a 1080 px wide screen gives 960 by 960.
        rl_container.getLayoutParams().height = rl_container.getLayoutParams().width = ResourceUtils.getScreenWidth() - ResourceUtils.dpToPx(40);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        mQrCodeString = getArguments().getString("qrCodeString");
        iv_qr_code.setImageBitmap(QrCodeEncoder.encode(mQrCodeString));
    }
}
