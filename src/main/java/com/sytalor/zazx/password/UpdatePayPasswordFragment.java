/*
 * Changes the payment password in three steps through one six-digit field: the old password, a new
 * one and its confirmation. The next button advances mCurrentStep, and onInputFinish moves it from
 * 2 to 3 after a short delay. The last next click compares the two new entries and asks the
 * AccountSafetyContract presenter to update. The presenter's callbacks finish the activity on
 * success or restart at step 1, except for error code 804. The forget link replaces this screen
 * with SettingPayPasswordActivity.
 */
package com.sytalor.zazx.password;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.CompositeDisposable;

import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.comm.views.CustomPasswordEditText;
import com.sytalor.zazx.R;
import com.sytalor.zazx.account.AccountSafetyContract;
import com.sytalor.zazx.account.AccountSafetyPresenter;

/**
 * 修改支付密码
 */

public class UpdatePayPasswordFragment extends LanLoadBaseFragment implements CustomPasswordEditText.InputFinishListener, AccountSafetyContract.UpdatePwdView{

	@BindView(R.id.tv_title)
	TextView tv_title;
	@BindView(R.id.edit_password)
	CustomPasswordEditText edit_password;
	@BindView(R.id.tv_next)
	TextView tv_next;
	@BindView(R.id.tv_pwd_forget)
	TextView tv_pwd_forget;

	/**
	 * 1 = old password, 2 = new password, 3 = confirmation; never raised past 3.
	 */
	private int mCurrentStep = 1;

	private String mOldPassword;
	private String mNewPassword;
	private String mNewPasswordSecond;

	private AccountSafetyContract.Presenter presenter;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The presenter field is set only through setPresenter, and submitPassword checks it for
		// null.
		new AccountSafetyPresenter(this);
	}

	@Override
	protected int getLayoutId() {
		setUserVisibleHint(true);
		return R.layout.fragment_pay_password_update;
	}

	@Override
	protected void initViewFinish(View view) {

		// Same sizing as the set screen: 1080 px less 90 px gives 990 / 6 * 0.81 = 133.65, cast to
		// 133 px.
		edit_password.getLayoutParams().height = (int) ((ResourceUtils.getScreenWidth() - ResourceUtils.dpToPx(30.0f)) / 6 * 0.81f);

		// Next stays disabled until onInputFinish reports six characters.
		tv_next.setEnabled(false);
	}

	@Override
	protected void setListener() {

		edit_password.setOnPasswordEditListener(this);
	}

	@Override
	protected void initData() {
		mCurrentStep = 1;
	}

	@OnClick({R.id.tv_next, R.id.tv_pwd_forget})
	public void onClick(View view){
		switch (view.getId()) {
			case R.id.tv_pwd_forget:
				startActivity(new Intent(mActivity, SettingPayPasswordActivity.class));
				mActivity.finish();
				break;
			case R.id.tv_next:

				// At step 1 a click moves to 2 and stores the old password; at step 3 the step
				// stays 3 and the confirmation is submitted.
				if (mCurrentStep < 3) {
					++mCurrentStep;
				}

				if (mCurrentStep == 2) {
					tv_title.setText("请设置6位支付密码");
					tv_pwd_forget.setVisibility(View.GONE);
					tv_next.setVisibility(View.GONE);
					mOldPassword = edit_password.getPassword();
					edit_password.clearPassword();
				} else if (mCurrentStep == 3) {
					mNewPasswordSecond = edit_password.getPassword();
					submitPassword();
				}

				break;
		}
	}

	/**
	 * Reset after an update error other than 804: clears all three passwords and shows the
	 * old-password prompt, forget link and next again.
	 */
	private void toFirstStep() {
		mNewPasswordSecond = "";
		mNewPassword = "";
		mOldPassword = "";
		mCurrentStep = 1;
		tv_title.setText("请输入原支付密码验证身份");
		tv_pwd_forget.setVisibility(View.VISIBLE);
		tv_next.setVisibility(View.VISIBLE);
		tv_next.setText("下一步");
		edit_password.clearPassword();
	}

	/**
	 * Retry after a mismatch: keeps mOldPassword, clears both new entries and hides next until six
	 * characters are typed again.
	 */
	private void toSecondStep() {
		mNewPasswordSecond = "";
		mNewPassword = "";
		mCurrentStep = 2;
		tv_title.setText("请设置6位支付密码");
		tv_pwd_forget.setVisibility(View.GONE);
		tv_next.setVisibility(View.GONE);
		edit_password.clearPassword();
	}

	@Override
	public void onInputFinish(int length) {
		tv_next.setEnabled(length == 6);

		// From step 2, six characters move the flow to step 3 100 ms later; the first new entry is
		// saved and the field emptied for the confirmation.
		if (mCurrentStep == 2 && length == 6) {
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
		}
	}

	private void submitPassword() {

		// A mismatch, such as 123456 then 654321, returns to step 2 and skips the presenter.
		if (!TextUtils.isEmpty(mNewPassword) && !TextUtils.equals(mNewPassword, mNewPasswordSecond)) {
			toSecondStep();
			ToastUtils.showCenterToast("两次新密码输入不一致！");
			return;
		}

		if (presenter != null) {
			showLoadingDialog("正在修改");
			presenter.updatePwd(1, mOldPassword, mNewPassword);
		}
	}

	@Override
	public void setPresenter(AccountSafetyContract.Presenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public boolean isActive() {
		return isAdded();
	}

	@Override
	public CompositeDisposable getCompositeDisposable() {
		return mCompositeDisposable;
	}

	@Override
	public void onUpdateLoginOrPayPwdSuccess() {
		hideLoadingDialog();
		ToastUtils.showCenterToast("修改成功");
		mActivity.finish();
	}

	@Override
	public void onUpdateLoginOrPayPwdError(int code, String message) {
		hideLoadingDialog();
		ToastUtils.showCenterToast(message);

		// Code 804 keeps the current step and calls showOtherLoginDialog; other codes restart at
		// step 1.
		if (code != 804) {
			toFirstStep();
		} else {
			showOtherLoginDialog(code);
		}
	}
}
