/*
 * Shows a passed real-name verification: the three text lines first get their format strings with
 * empty values, then get the status, name and masked card number of the RealName passed under
 * "realName". Showing real data also marks the cached login user as verified, so later reads from
 * LoginManager see the new status.
 */
package com.sytalor.zazx.realname;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.sytalor.comm.LoginManager;
import com.sytalor.comm.beans.LoginUser;
import com.sytalor.comm.beans.RealName;
import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.SpanUtils;
import com.sytalor.comm.utils.StringUtils;
import com.sytalor.zazx.R;

/**
 * 实名认证通过页面
 */
public class RealNamePassFragment extends LanLoadBaseFragment {

    @BindView(R.id.tv_verifying)
    TextView tv_verifying;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_identity)
    TextView tv_identity;

    @Override
    protected int getLayoutId() {
        setUserVisibleHint(true);
        return R.layout.fragment_real_name_pass;
    }

    @Override
    protected void initViewFinish(View view) {
        // Empty values keep each label readable until initData fills in the real text.
        tv_verifying.setText(String.format(ResourceUtils.getString(R.string.string_real_name_verifying), ""));
        tv_name.setText(String.format(ResourceUtils.getString(R.string.string_real_name_name), ""));
        tv_identity.setText(String.format(ResourceUtils.getString(R.string.string_real_name_identity), ""));
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        // getArguments must be non-null or this line throws; a missing "realName" entry leaves the
        // placeholders and skips the status reset.
        RealName mRealName = (RealName) getArguments().getSerializable("realName");
        if (mRealName != null) {
            tv_verifying.setText(String.format(ResourceUtils.getString(R.string.string_real_name_verifying), mRealName.getCheckStatusStr()));
            // Coloring runs after setText, on the text already in the view, so each set-then-color
            // pair keeps this order.
            SpanUtils.setColorKeywords(tv_verifying, ResourceUtils.getColor(R.color.color_2a2a2a), mRealName.getCheckStatusStr());
            tv_name.setText(String.format(ResourceUtils.getString(R.string.string_real_name_name), mRealName.getName()));
            SpanUtils.setColorKeywords(tv_name, ResourceUtils.getColor(R.color.color_2a2a2a), mRealName.getName());
            tv_identity.setText(String.format(ResourceUtils.getString(R.string.string_real_name_identity), StringUtils.maskCardNumber(mRealName.getCardNo())));
            SpanUtils.setColorKeywords(tv_identity, ResourceUtils.getColor(R.color.color_2a2a2a), StringUtils.maskCardNumber(mRealName.getCardNo()));
            resetLoginUserRealNameStatus();
        }

    }

    /**
     * Sets realName to 1 on the cached user and stores the user back through setLoginUser. Any
     * Throwable, such as a null user when nobody is logged in, is printed and swallowed so the
     * page still shows.
     */
    private void resetLoginUserRealNameStatus() {
        try {
            LoginUser loginUser = LoginManager.getInstance().getLoginUser();
            loginUser.getUser().setRealName(1);
            LoginManager.getInstance().setLoginUser(loginUser);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
