/*
 * Once the views exist, reads the logged-in user's mobile and shows it masked in tv_mobile through
 * a format string resource. The views and the next-button click are wired by its binding class.
 */
package com.sytalor.zazx.password;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytalor.comm.LoginManager;
import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.StringUtils;
import com.sytalor.zazx.R;

/**
 * 设置支付密码
 */

public class SettingPayPasswordSendCodeFragment extends LanLoadBaseFragment{

	@BindView(R.id.tv_mobile)
	TextView tv_mobile;
	@BindView(R.id.tv_send_sms)
	TextView tv_send_sms;
	@BindView(R.id.edit_mobile)
	EditText edit_mobile;

	/**
	 * Stays null if the lookup below throws.
	 */
	private String mMobile;

	@Override
	protected int getLayoutId() {
		// Marks the fragment visible while the base class asks for its layout.
		setUserVisibleHint(true);
		return R.layout.fragment_settting_pay_password_send_code;
	}

	@Override
	protected void initViewFinish(View view) {

		// A failure anywhere in the lookup or formatting is only printed, leaving tv_mobile with
		// its layout text.
		try {
			mMobile = LoginManager.getInstance().getLoginUser().getUser().getMobile();

			tv_mobile.setText(String.format(
					ResourceUtils.getString(R.string.string_pay_password_send_code),
					StringUtils.maskPhoneNumber(mMobile)));
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void initData() {
	}

	@OnClick({R.id.tv_next})
	public void onClick(View view){
		switch (view.getId()) {
			case R.id.tv_next:


				break;
		}
	}
}
