/*
 * Collects a star rating and a text for one store and submits them through the business presenter.
 * The presenter is built in onCreate, the store id is read from the arguments in initData, and the
 * star count starts at 1 and then follows the StarsView listener. A click on the submit button
 * checks the text, shows a loading dialog and calls sendStoreComment. The answer comes back
 * through onSendStoreCommentSuccess or onSendStoreCommentError, and both hide that dialog first.
 */
package com.sytalor.zazx.comment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytalor.comm.model.Slot;
import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.zazx.R;
import com.sytalor.zazx.business.BusinessContract;
import com.sytalor.zazx.business.BusinessPresenter;
import com.sytalor.zazx.views.StarsView;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;

/**
 * 商家评价Fragment: stars and text for the store passed as objectId. On success it posts Slot,
 * on which the store page reloads its comments, and closes.
 */
public class SendStoreCommentFragment extends LanLoadBaseFragment implements BusinessContract.StoreCommentView {

	@BindView(R.id.ll_stars)
	StarsView ll_stars;

	@BindView(R.id.edit_content)
	EditText edit_content;

	private BusinessContract.Presenter presenter;
	private int mStarCount;
	private int mStoreId;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The instance is not kept here. The field is filled only through setPresenter, and until
		// that happens a click on submit does nothing.
		new BusinessPresenter(this);
	}

	@Override
	protected int getLayoutId() {
		setUserVisibleHint(true);
		return R.layout.fragment_send_comment_store;
	}

	@Override
	protected void initViewFinish(View contentView) {
		//默认1颗星
		ll_stars.setCommentStarsCount(mStarCount = 1);
	}

	@Override
	protected void setListener() {
		ll_stars.setOnCommentStarsListener(new StarsView.CommentStarsListener() {
			@Override
			public void onStarSelected(int count) {
				mStarCount = count;
			}
		});
	}

	@Override
	protected void initData() {
		// Bundle.getInt gives 0 when "objectId" is missing, and getArguments() must not be null at
		// this point.
		mStoreId = getArguments().getInt("objectId");
	}

	@OnClick({ R.id.tv_comment })
	public void OnClick(View view) {
		// The text is trimmed, so a text of only spaces counts as empty and never reaches the
		// server.
		String content = edit_content.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			ToastUtils.showCenterToast("请输入评价内容");
		} else if (presenter != null) {
			showLoadingDialog("正在提交");
			// The star count sent is the last one StarsView reported, or the default of 1 when the
			// user never touched the stars.
			presenter.sendStoreComment(mStoreId, content, mStarCount);
		}
	}

	@Override
	public void setPresenter(BusinessContract.Presenter presenter) {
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
	public void onSendStoreCommentSuccess() {
		hideLoadingDialog();
		ToastUtils.showCenterToast("评价成功");
		// the store page listens while this screen is open and reloads its comments
		EventBus.getDefault().post(new Slot());
		// This closes the whole host activity, not only the fragment.
		mActivity.finish();
	}

	@Override
	public void onSendStoreCommentError(int errorCode, String message) {
		hideLoadingDialog();
		ToastUtils.showCenterToast(message);
		// The error code is handed on as it is. As OtherLoginTest shows, code 804 (account logged
		// in on another device) brings up the dialog that logs the user out.
		showOtherLoginDialog(errorCode);
	}
}
