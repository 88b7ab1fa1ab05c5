/*
 * Lets the user rate an ordered item and its store and write a comment. initData reads the
 * AllOrderChild passed as allOrder and shows its small picture. Both StarsViews start at one star,
 * and their listeners keep mStarCountGoods and mStarCountStore in step with the user's choice.
 * Tapping tv_comment sends the goods, product and parent ids, the trimmed text and both star
 * counts through the presenter. The presenter answers through the success callback, which shows a
 * toast and closes the page, or through the error callback.
 */
package com.sytalor.zazx.comment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytalor.comm.beans.AllOrderChild;
import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.comm.utils.AppContext;
import com.sytalor.comm.utils.ImageLoader;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.zazx.R;
import com.sytalor.zazx.views.StarsView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 订单商品评价Fragment
 */
public class SendGoodsCommentFragment extends LanLoadBaseFragment implements SendCommentContract.GoodsOrderCommentView {

	@BindView(R.id.ll_stars)
	StarsView ll_stars_goods;

	@BindView(R.id.ll_stars_store)
	StarsView ll_stars_store;

	@BindView(R.id.edit_content)
	EditText edit_content;

	@BindView(R.id.iv_goods_logo)
	ImageView iv_goods_logo;

	/**
	 * Set through setPresenter by the SendCommentPresenter built in onCreate; submitting does
	 * nothing while it is null.
	 */
	private SendCommentContract.Presenter presenter;
	/**
	 * Both counts start at 1 in initViewFinish, follow each StarsView selection, and are sent as
	 * they stand.
	 */
	private int mStarCountGoods;
	private int mStarCountStore;

	private AllOrderChild mAllOrderChild;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//1.初始化p
		new SendCommentPresenter(this);
	}

	@Override
	protected int getLayoutId() {
		setUserVisibleHint(true);
		return R.layout.fragment_send_comment_order_goods;
	}

	@Override
	protected void initViewFinish(View contentView) {
		//默认1颗星
		ll_stars_goods.setCommentStarsCount(mStarCountGoods = 1);
		//默认1颗星
		ll_stars_store.setCommentStarsCount(mStarCountStore = 1);
	}

	@Override
	protected void setListener() {
		ll_stars_goods.setOnCommentStarsListener(new StarsView.CommentStarsListener() {
			@Override
			public void onStarSelected(int count) {
				mStarCountGoods = count;
			}
		});
		ll_stars_store.setOnCommentStarsListener(new StarsView.CommentStarsListener() {
			@Override
			public void onStarSelected(int count) {
				mStarCountStore = count;
			}
		});

	}

	@Override
	protected void initData() {
		//1.获取传递过来的参数
		mAllOrderChild = (AllOrderChild) getArguments().getSerializable("allOrder");
		// Without the order item, no picture is shown and toComment does nothing.
		if (mAllOrderChild!=null){
			//商品logo
			ImageLoader.loadImage(iv_goods_logo, AppContext.getImageBaseUrl() + mAllOrderChild.getSmallPic(), R.drawable.shape_default_bg);
		}
	}

	@OnClick({ R.id.tv_comment })
	public void OnClick(View view) {
		switch (view.getId()) {
			//提交评论
			case R.id.tv_comment:
				toComment();
				break;
		}
	}

	/**
	 * 发表评论
	 */
	private void toComment() {
		if (mAllOrderChild!=null){
			// The text is trimmed, so whitespace-only input counts as empty and is rejected with a
			// toast.
			String content = edit_content.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				ToastUtils.showCenterToast("请输入评价内容");
			} else {
				//1.显示加载框
				if (presenter != null) {
					// The dialog is shown only when a request is actually sent, since both steps
					// sit inside the presenter check.
					showLoadingDialog("正在提交");
					//2.发表评论
					presenter.sendGoodsOrderComment(mAllOrderChild.getGoodsId(),
							mAllOrderChild.getProductId(),
							mAllOrderChild.getParentId(),
							content,
							mStarCountGoods,
							mStarCountStore);
				}
			}
		}
	}

	@Override
	public void setPresenter(SendCommentContract.Presenter presenter) {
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
	public void onSendGoodsOrderCommentSuccess() {
		hideLoadingDialog();
		//1.提示评价成功
		ToastUtils.showCenterToast("评价成功");
		//2.finish
		mActivity.finish();
	}

	@Override
	public void onSendGoodsOrderCommentError(int errorCode, String message) {
		hideLoadingDialog();
		ToastUtils.showCenterToast(message);
		// The error code also goes to showOtherLoginDialog, after the message toast.
		showOtherLoginDialog(errorCode);
	}
}
