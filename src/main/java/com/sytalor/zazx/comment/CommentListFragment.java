/*
 * Lists comments for the id and fromBusiness flag that initData reads from the arguments. The
 * presenter created in onCreate registers through setPresenter. requestData then asks it for page
 * mPage, 10 comments at a time, and the results return through the refresh and load-more
 * callbacks. mGoodsCommentList is the list handed to the adapter, so it is cleared and refilled in
 * place.
 */
package com.sytalor.zazx.comment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.sytalor.comm.beans.Comment;
import com.sytalor.comm.mvps.LanLoadBaseListFragment;
import com.sytalor.comm.networks.ResultList;
import com.sytalor.comm.utils.ToastHelper;
import com.sytalor.zazx.R;
import com.sytalor.zazx.adapters.CommentAdapter;
import com.zad.adapter.base.MultiItemTypeAdapter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评论Fragment
 */
public class CommentListFragment extends LanLoadBaseListFragment implements SendCommentContract.CommentListView {

	//用于下拉刷新
	private List<Comment> mGoodsCommentList = new ArrayList<>();
	/**
	 * Null until setPresenter runs; requestData sends nothing while it is null.
	 */
	private SendCommentContract.Presenter presenter;

	private boolean fromBusiness;
	private int mId;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//1.初始化P
		new SendCommentPresenter(this);
	}

	@Override
	protected MultiItemTypeAdapter getBaseAdapter() {
		return new CommentAdapter(mActivity, mGoodsCommentList,false);
	}

	@Override
	protected int getLayoutId() {
		setUserVisibleHint(true);
		return R.layout.fragment_base_list;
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
	protected void initViewFinish(View contentView) {
		super.initViewFinish(contentView);
		// Only load-more is switched off here; pull refresh keeps the base class setting.
		mRecyclerView.setLoadingMoreEnabled(false);
	}

	@Override
	protected void requestData() {
		if (presenter != null) {
			presenter.loadCommentList(mId, mPage, 10, fromBusiness);
		}
	}

	@Override
	protected void initData() {
		//1.初始化传递的参数
		mId = getArguments().getInt("mId");
		fromBusiness = getArguments().getBoolean("fromBusiness");
		//2.refresh
		showLoadingDialog("正在加载");
		requestData();

	}

	//refresh
	@Override
	public void onCommentListRefreshSuccess(ResultList<Comment> result) {
		hideLoadingDialog();
		// A null result keeps the current items and passes null to refreshSuccess.
		if (result != null) {
			//清空refresh数据源
			mGoodsCommentList.clear();
			//更新列表数据
			List<Comment> items = result.getList();
			if (items != null) {
				mGoodsCommentList.addAll(items);
			}
			//通知LoadAdapter刷新Success
			refreshSuccess(mGoodsCommentList);
		} else {
			//通知LoadAdapter刷新Success
			refreshSuccess(null);
		}
	}

	@Override
	public void onCommentListRefreshError(int code, String msg) {
		hideLoadingDialog();
		// The flag is true only when no comments are shown yet, as on a failed first load; a
		// failed reload over existing comments passes false.
		if (mGoodsCommentList==null||mGoodsCommentList.size()==0){
			refreshError(true, code, msg);
		}else {
			refreshError(false,code,msg);
		}
		ToastHelper.showCenterToast(msg);
	}

	//loadMore
	@Override
	public void onCommentListLoadMoreSuccess(ResultList<Comment> result) {
		hideLoadingDialog();
		if (result != null) {
			List<Comment> items = result.getList();
			if (items != null) {
				// loadMoreSuccess gets the number of new comments, or 0 when the response or its
				// list is null.
				mGoodsCommentList.addAll(items);
				//通知LoadAdapter关闭加载
				loadMoreSuccess(items.size());
				return;
			}
		}
		//通知LoadAdapter关闭加载
		loadMoreSuccess(0);
	}

	@Override
	public void onCommentListLoadMoreError(int code, String msg) {
		hideLoadingDialog();
		loadMoreError();
	}
}
