/*
 * Runs a three-step flow for setting a payment password: verify an SMS code for the logged-in
 * user's mobile, type a six-digit password, then type it again. mCurrentStep drives the flow.
 * onClick advances it, and the AccountSafetyContract presenter checks the SMS code and saves the
 * password. The presenter's callbacks then reveal the password entry, step back, reset through
 * toFirstStep or finish the activity. Password input arrives through onInputFinish, which moves
 * step 2 to step 3 after a short delay. Every presenter call first shows a loading dialog, and
 * each callback hides it.
 */
package com.sytalor.zazx.password;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.CompositeDisposable;

import com.sytalor.comm.LoginManager;
import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.StringUtils;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.comm.views.CustomPasswordEditText;
import com.sytalor.zazx.R;
import com.sytalor.zazx.account.AccountSafetyContract;
import com.sytalor.zazx.account.AccountSafetyPresenter;

/**
 * 设置支付密码
 */

public class SettingPayPasswordFragment extends LanLoadBaseFragment implements CustomPasswordEditText.InputFinishListener, AccountSafetyContract.SmsCodeView{

	@BindView(R.id.tv_title)
	TextView tv_title;
	@BindView(R.id.edit_password)
	CustomPasswordEditText edit_password;
	@BindView(R.id.tv_next)
	TextView tv_next;
	@BindView(R.id.ll_send_sms)
	LinearLayout ll_send_sms;
	@BindView(R.id.v_bottom)
	View v_bottom;
	@BindView(R.id.edit_sms)
	EditText edit_sms;
	@BindView(R.id.tv_send_sms)
	TextView tv_send_sms;

	/**
	 * 1 = SMS code entry, 2 = first password entry, 3 = confirmation; onCheckoutSmsCodeError
	 * lowers it from 2 back to 1.
	 */
	private int mCurrentStep = 1;

	/**
	 * First password entry, saved when step 2 reaches six characters; compared with
	 * mNewPasswordSecond, the confirmation read on the final next click.
	 */
	private String mNewPassword;
	private String mNewPasswordSecond;
	/**
	 * SMS code, re-read from edit_sms on every next click, including the final one, and sent
	 * together with the new password.
	 */
	private String mCode;

	private AccountSafetyContract.Presenter presenter;

	/**
	 * Stays null if the lookup in initData throws, and is then passed to sendSmsCode as it is.
	 */
	private String mobile;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The presenter is built with this view; the presenter field is filled only through
		// setPresenter, and every use of it is null-checked.
		new AccountSafetyPresenter(this);
	}

	@Override
	protected int getLayoutId() {
		// Marks the fragment as visible to the user while the base class fetches the layout id.
		setUserVisibleHint(true);
		return R.layout.fragment_pay_password_setting;
	}

	@Override
	protected void initViewFinish(View view) {

		// Height is one sixth of (screen width minus 30 dp), times 0.81: a 1080 px screen with
		// dpToPx(30.0f) = 90 gives 990 / 6 = 165, and 165 * 0.81 = 133.65, cast to 133 px.
		edit_password.getLayoutParams().height = (int) ((ResourceUtils.getScreenWidth() - ResourceUtils.dpToPx(30.0f)) / 6 * 0.81f);

		ll_send_sms.setVisibility(View.VISIBLE);
		v_bottom.setVisibility(View.VISIBLE);
	}

	@Override
	protected void setListener() {

		edit_password.setOnPasswordEditListener(this);
	}

	@Override
	protected void initData() {
		mCurrentStep = 1;

		// Any failure in the lookup or masking is only printed, leaving the title with its layout
		// text.
		try {
			mobile = LoginManager.getInstance().getLoginUser().getUser().getMobile();
			tv_title.setText("请验证手机号" + StringUtils.maskPhoneNumber(mobile));
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@OnClick({R.id.tv_send_sms, R.id.tv_next})
	public void onClick(View view){
		switch (view.getId()) {
			case R.id.tv_send_sms:

				if (presenter != null) {
					showLoadingDialog("正在发送");
					presenter.sendSmsCode(mobile);
				}

				break;
			case R.id.tv_next:

				// The code is checked on every next click, so an empty SMS field also blocks steps
				// 2 and 3 and leaves the step unchanged.
				mCode = edit_sms.getText().toString().trim();

				if (TextUtils.isEmpty(mCode)) {
					ToastUtils.showCenterToast("请输入短信验证码");
					return;
				}

				// The step never passes 3, so a repeated click at step 3 resubmits instead of
				// advancing.
				if (mCurrentStep < 3) {
					++mCurrentStep;
				}

				// Example: at step 1 a click makes the step 2 and sends the SMS check; at step 3
				// the step stays 3 and the confirmation is submitted.
				if (mCurrentStep == 3) {
					mNewPasswordSecond = edit_password.getPassword();
					submitPassword();
				} else {

					if (presenter != null) {
						showLoadingDialog("短信校验");
						presenter.checkSmsCode(mCode);

						// Resending and next are blocked while the check is pending; both check
						// callbacks enable them again.
						tv_send_sms.setEnabled(false);
						tv_next.setEnabled(false);
					}
				}

				break;
		}
	}

	/**
	 * Full reset after a save error other than 804: clears both passwords and the code, shows the
	 * SMS row again, hides and empties the password field and re-enables next.
	 */
	private void toFirstStep() {
		mNewPasswordSecond = "";
		mNewPassword = "";
		mCode = "";
		mCurrentStep = 1;
		tv_title.setText("请验证手机号" + StringUtils.maskPhoneNumber(mobile));
		ll_send_sms.setVisibility(View.VISIBLE);
		v_bottom.setVisibility(View.VISIBLE);
		tv_next.setText("下一步");
		tv_next.setVisibility(View.VISIBLE);
		edit_password.setVisibility(View.GONE);
		edit_password.clearPassword();

		tv_next.setEnabled(true);
	}

	/**
	 * Restarts password entry after a mismatch: clears both entries but keeps mCode, and hides
	 * next until six characters are typed again.
	 */
	private void toSecondStep() {
		mNewPasswordSecond = "";
		mNewPassword = "";
		mCurrentStep = 2;
		tv_title.setText("请设置6位支付密码");
		tv_next.setVisibility(View.GONE);
		edit_password.clearPassword();
	}

	@Override
	public void onInputFinish(int length) {
		// Next is enabled only for a full six characters, except at step 1, where the branch below
		// re-enables it whatever the length because the step-1 click checks the SMS code instead.
		tv_next.setEnabled(length == 6);

		if (mCurrentStep == 2 && length == 6) {
			// The move to step 3 runs 100 ms later through the view's queue, so mCurrentStep is
			// still 2 until then; it saves the first entry and empties the field for the
			// confirmation.
			edit_password.postDelayed(new Runnable() {
				@Override
				public void run() {
					++mCurrentStep; // 到第三步
					mNewPassword = edit_password.getPassword();
					edit_password.clearPassword();
					tv_title.setText("请再次输入6位支付密码");
					tv_next.setVisibility(View.VISIBLE);
					tv_next.setText("完成");
				}
			}, 100);
		} else if (mCurrentStep == 1) {
			tv_next.setEnabled(true);
		}
	}

	private void submitPassword() {

		// A mismatch, such as 123456 then 123465, returns to step 2 with a toast and skips the
		// presenter.
		if (!TextUtils.isEmpty(mNewPassword) && !TextUtils.equals(mNewPassword, mNewPasswordSecond)) {
			toSecondStep();
			ToastUtils.showCenterToast("两次新密码输入不一致！");
			return;
		}

		if (presenter != null) {
			showLoadingDialog("正在修改");
			presenter.setPayPassword(mCode, mNewPassword);
		}
	}

	@Override
	public void setPresenter(AccountSafetyContract.Presenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public boolean isActive() {
		// Lets presenter callers check that the fragment is still attached before updating it.
		return isAdded();
	}

	@Override
	public CompositeDisposable getCompositeDisposable() {
		// Exposes the base class's CompositeDisposable through the view contract.
		return mCompositeDisposable;
	}

	@Override
	public void onSmsCodeSuccessIntervalTime(String text, boolean enable) {
		hideLoadingDialog();

		// The binding's unbind nulls the view fields, so a late callback only hides the dialog.
		if (tv_send_sms != null) {
			tv_send_sms.setEnabled(enable);
			tv_send_sms.setText(text);
		}
	}

	@Override
	public void onSmsCodeError(int code, String message) {
		hideLoadingDialog();
		ToastUtils.showCenterToast(message);

		if (tv_send_sms != null) {
			tv_send_sms.setEnabled(true);
		}
	}

	@Override
	public void onSettingPayPwdSuccess() {
		hideLoadingDialog();
		ToastUtils.showCenterToast("设置成功");
		mActivity.finish();
	}

	@Override
	public void onSettingPayPwdError(int code, String message) {
		hideLoadingDialog();
		ToastUtils.showCenterToast(message);

		// Error code 804 goes to showOtherLoginDialog and leaves the step as it is; any other code
		// restarts at step 1.
		if (code != 804) {
			toFirstStep();
		} else {
			showOtherLoginDialog(code);
		}
	}

	@Override
	public void onCheckoutSmsCodeSuccess() {
		hideLoadingDialog();

		tv_send_sms.setEnabled(true);
		tv_next.setEnabled(true);

		// Only a step of 2 switches to password entry; it hides next until six characters are
		// typed and hides the SMS row.
		if (mCurrentStep == 2) {
			tv_title.setText("请设置6位支付密码");
			edit_password.setVisibility(View.VISIBLE);
			tv_next.setVisibility(View.GONE);

			ll_send_sms.setVisibility(View.GONE);
			v_bottom.setVisibility(View.GONE);

			edit_password.clearPassword();
		}
	}

	@Override
	public void onCheckoutSmsCodeError(int code, String message) {
		hideLoadingDialog();
		ToastUtils.showCenterToast(message);
		// Undoes the increment made by the next click, so a failed check at step 2 leaves the flow
		// at step 1.
		--mCurrentStep;

		tv_send_sms.setEnabled(true);
		tv_next.setEnabled(true);
	}
}
