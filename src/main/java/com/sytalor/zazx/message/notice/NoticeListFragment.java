/*
 * Shows the notices of one category and opens a notice's detail page in a web view when one is
 * tapped. onCreate builds a MessagePresenter that hands itself back through setPresenter. initData
 * reads the category id from the arguments and requests a page, and the presenter replies with
 * refresh callbacks for page 1 and load-more callbacks for other pages. The adapter shows
 * mNoticeList, so every callback edits that list in place. A successful delete removes the
 * reported row and refreshes when the list becomes empty.
 */
package com.sytalor.zazx.message.notice;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sytalor.comm.activity.WebViewActivity;
import com.sytalor.comm.beans.Notice;
import com.sytalor.comm.dialogs.CommonDialog;
import com.sytalor.comm.mvps.LanLoadBaseListFragment;
import com.sytalor.comm.networks.ResultList;
import com.sytalor.comm.utils.ToastHelper;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.zazx.R;
import com.sytalor.zazx.adapters.OrderNoticeAdapter;
import com.sytalor.zazx.message.MessageContract;
import com.sytalor.zazx.message.MessagePresenter;
import com.zad.adapter.base.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

public class NoticeListFragment extends LanLoadBaseListFragment implements MessageContract.NoticeListView {

	private MessageContract.MessageContractPresenter presenter;
	private int mCategoryId;// 类别
	private List<Notice> mNoticeList = new ArrayList<>();
	private CommonDialog mDeleteDialog;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new MessagePresenter(this);
	}

	@Override
	protected int getLayoutId() {
		setUserVisibleHint(true);
		return R.layout.fragment_order_notice;
	}

	@Override
	protected MultiItemTypeAdapter getBaseAdapter() {
		return new OrderNoticeAdapter(mActivity, mNoticeList);
	}

	@Override
	protected void initViewFinish(View view) {
		super.initViewFinish(view);
		// Pull-up paging is turned off here, so the load-more callbacks are reached only when
		// mPage is above 1 as requestData runs.
		mRecyclerView.setLoadingMoreEnabled(false);
	}

	@Override
	protected void setListener() {
		super.setListener();
		mBaseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
				try {
					// Click positions are one above list indexes; an out-of-range index throws and
					// is printed by the catch.
					int p = position - 1;
					Notice notice = mNoticeList.get(p);
					Intent intent = new Intent(mActivity, WebViewActivity.class);
					// The extra holds a path carrying the notice id, for example
					// users/msgdetail?id=42 for id 42.
					intent.putExtra("url", String.valueOf("users/msgdetail?id=" + notice.getId()));
					startActivity(intent);
				} catch (Throwable throwable) {
					throwable.printStackTrace();
				}

			}

		});
	}

	@Override
	protected void initData() {
		showLoadingDialog("正在加载");
		// Must be read before requestData, which sends mCategoryId; the value is -1 when the
		// activity received no categoryId extra.
		mCategoryId = getArguments().getInt("categoryId");
		requestData();
	}

	@Override
	protected void requestData() {
		if (presenter != null) {
			// Requests pages of 10 items; mPage comes from the base list fragment and decides
			// whether the presenter reports a refresh or a load-more.
			presenter.loadNoticeList(mCategoryId, mPage, 10);
		}
	}

	@Override
	public void setPresenter(MessageContract.MessageContractPresenter presenter) {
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
	public void onNoticeListRefreshSuccess(ResultList<Notice> page) {
		hideLoadingDialog();
		// A null page leaves the old items in place, while a page with a null list clears them and
		// shows nothing.
		if (page != null) {
			mNoticeList.clear();
			List<Notice> pageList = page.getList();
			if (pageList != null) {
				mNoticeList.addAll(pageList);
			}
			refreshSuccess(mNoticeList);
		} else {
			refreshSuccess(null);
		}
	}

	@Override
	public void onNoticeListRefreshError(int code, String msg) {
		hideLoadingDialog();
		// 如果没有数据返回空页面，如果有缓存就提示错误
		if (mNoticeList == null || mNoticeList.size() == 0) {
			refreshError(true, code, msg);
		} else {
			refreshError(false, code, msg);
		}
		ToastHelper.showCenterToast(msg);
		showOtherLoginDialog(code);
	}

	@Override
	public void onNoticeListLoadMoreSuccess(ResultList<Notice> page) {
		hideLoadingDialog();
		// The number of appended items is passed to loadMoreSuccess, and it is 0 when the page or
		// its list is null.
		if (page != null) {
			List<Notice> pageList = page.getList();
			if (pageList != null) {
				mNoticeList.addAll(pageList);
				loadMoreSuccess(pageList.size());
			} else {
				loadMoreSuccess(0);
			}
		} else {
			loadMoreSuccess(0);
		}
	}

	@Override
	public void onNoticeListLoadMoreError(int code, String msg) {
		hideLoadingDialog();
		loadMoreError();
		showOtherLoginDialog(code);
	}

	@Override
	public void onDeleteMessageSuccess(Object o, int position) {
		hideLoadingDialog();
		ToastUtils.showCenterToast("删除消息成功");
		try {
			// position is used directly as the list index; a bad index throws and is printed by
			// the catch.
			mNoticeList.remove(position);
			mBaseAdapter.notifyDataSetChanged();
			// Removing the last item triggers a full refresh behind a loading dialog instead of
			// leaving an empty list on screen.
			if (mNoticeList.isEmpty()) {
				showLoadingDialog("正在加载");
				refreshData();
			}
			cancelLoadingDialogKeyBackFinish();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	@Override
	public void onDeleteMessageError(int code, String msg) {
		hideLoadingDialog();
		ToastUtils.showCenterToast(msg);
		showOtherLoginDialog(code);
	}

	private void deleteMessage(int id, int position) {
		if (presenter != null) {
			showLoadingDialog("正在删除");
			// This back-key setting stays in effect while the delete runs and is reverted by
			// cancelLoadingDialogKeyBackFinish in onDeleteMessageSuccess.
			setLoadingDialogKeyBackFinish();
			presenter.deleteMessage(id, position);
		}
	}

	private void showDeleteDialog(final Notice notice, final int position) {
		// The dialog is built once and reused, but its listener is replaced on each call so that
		// confirming deletes this call's notice and position.
		if (mDeleteDialog == null) {
			mDeleteDialog = new CommonDialog(mActivity);
			mDeleteDialog.setContentText("确定删除该条消息？").setLeftText("取消").setRightText("确定");
		}
		mDeleteDialog.setOnCommonDialogListener(new CommonDialog.OnCommonDialogListener() {
			@Override
			public void onLeftClick(View view) {
			}

			@Override
			public void onRightClick(View view) {
				deleteMessage(notice.getId(), position);
			}
		});
		mDeleteDialog.show();
	}

}
