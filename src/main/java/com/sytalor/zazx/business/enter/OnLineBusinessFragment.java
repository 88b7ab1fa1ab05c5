/*
 * Shows one store's page as a list: a custom header with the store's logo, name, score, banner and
 * follow state, followed by that store's goods. The presenter created in onCreate registers itself
 * through setPresenter. initData then asks it for the store detail, which fills the header, and
 * for the first goods page; results come back through the view callbacks. mGoodsList is shared
 * with the adapter, so every callback edits it in place. An empty result is shown as one
 * placeholder Goods with view type 1, and a failed one with view type 2. Tab clicks change the
 * sort key and reload from page 1.
 */
package com.sytalor.zazx.business.enter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.sytalor.comm.beans.Goods;
import com.sytalor.comm.beans.GoodsDetail;
import com.sytalor.comm.beans.Store;
import com.sytalor.comm.mvps.LanLoadBaseListFragment;
import com.sytalor.comm.networks.ResultList;
import com.sytalor.comm.utils.ContactsUtils;
import com.sytalor.comm.utils.QqUtils;
import com.sytalor.comm.utils.ToastHelper;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.zazx.R;
import com.sytalor.zazx.adapters.OnLineBusinessAdapter;
import com.sytalor.zazx.business.BusinessContract;
import com.sytalor.zazx.business.BusinessPresenter;
import com.sytalor.zazx.goods.detail.GoodsDetailActivity;
import com.sytalor.zazx.views.OnLineBusinessHeaderLayout;
import com.zad.adapter.base.MultiItemTypeAdapter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家页面
 */
public class OnLineBusinessFragment extends LanLoadBaseListFragment implements BusinessContract.OnLineStoreView, OnLineBusinessHeaderLayout.BusinessHeaderListener {
	//T<Goods>
	private OnLineBusinessAdapter onLineBusinessAdapter;
	/**
	 * 自定义列表头部布局
	 */
	private OnLineBusinessHeaderLayout enterBusinessHeaderLayout;
	/**
	 * Set by the presenter via setPresenter; every request checks it for null, so nothing is sent
	 * before the presenter registers.
	 */
	private BusinessContract.Presenter presenter;
	/**
	 * Follow state taken from the last store detail, or set true after a follow succeeds; while
	 * true, a second follow request is blocked.
	 */
	private boolean isFollow;
	private int mStoreId;
	/**
	 * Sort key sent with each goods request; null means the default order used by tab 0.
	 */
	private String orderBy;
	/**
	 * Last store received; it stays null until the detail arrives, so QQ and phone clicks do
	 * nothing before then.
	 */
	private Store mStore;

	/**
	 * Same list instance handed to the adapter, so it must be cleared and filled in place rather
	 * than replaced.
	 */
	private List<Goods> mGoodsList=new ArrayList<>();

	@BindView(R.id.rl_base_list)
	RelativeLayout rl_base_list;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//1.初始化P层
		new BusinessPresenter(this);
		//2.获取bundle的值
		Bundle bundle = getArguments();
		// A missing storeId key reads as 0 here, while the activity passes -1 when its intent has
		// no storeId.
		mStoreId = bundle.getInt("storeId");
	}

	@Override
	protected MultiItemTypeAdapter getBaseAdapter() {
		// The adapter keeps this reference to mGoodsList, which is why the callbacks mutate that
		// list instead of assigning a new one.
		onLineBusinessAdapter = new OnLineBusinessAdapter(mActivity, mGoodsList);
		return onLineBusinessAdapter;
	}

	@Override
	protected int getLayoutId() {
		setUserVisibleHint(true);
		return R.layout.fragment_base_list;
	}

	@Override
	protected void initViewFinish(View contentView) {
		super.initViewFinish(contentView);
		rl_base_list.setBackgroundResource(R.color.color_white);
		//设置mRecyclerView
		mRecyclerView.setPullRefreshEnabled(false);
		// With pull refresh and load-more both off, the list reloads only from initData, a tab
		// click or a tap on the error row.
		mRecyclerView.setLoadingMoreEnabled(false);
		//添加自定义header
		enterBusinessHeaderLayout = new OnLineBusinessHeaderLayout(mActivity);
		mRecyclerView.addHeaderView(enterBusinessHeaderLayout);
		//设置商家事件监听：1.关注 2.qq客服 3.电话客服
		enterBusinessHeaderLayout.setOnBusinessHeaderListener(this);
	}

	@Override
	protected void setListener() {
		super.setListener();
		//adapter item点击事件
		mBaseAdapter.setOnItemChildClickListener(new MultiItemTypeAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
				// Taps on real goods rows and on the placeholder error row both arrive through
				// this one listener and are told apart by view id.
				if (view.getId() == R.id.ll_container_item_business) {
					//跳转商品详情,position包含列表头部
					Goods goods = mGoodsList.get(position - 2);
					Intent intent_goods_detail = new Intent(mActivity, GoodsDetailActivity.class);
					intent_goods_detail.putExtra("title", goods.getName());
					intent_goods_detail.putExtra("goodsId", goods.getId());
					startActivity(intent_goods_detail);
				} else if (view.getId() == R.id.ll_container_error) {
					//重试
					if (presenter != null) {
						showLoadingDialog("正在加载");
						// The retry restarts from page 1, so the refresh callback replaces the
						// placeholder row.
						mPage = 1;
						requestData();
					}
				}
			}
		});
	}

	@Override
	public void refreshData() {
		super.refreshData();
		//下拉刷新时 刷新头部
		if (presenter != null) {
			// Besides the superclass refresh, the header detail is reloaded so the follow state
			// and store info stay current.
			presenter.loadOnLineStoreDetail(mStoreId);
		}
	}

	@Override
	protected void initData() {
		showLoadingDialog("正在加载");
		showLoadingDialog("正在加载");
		// The header and goods requests go out together; their callbacks may return in either
		// order, and each one hides the loading dialog.
		if (presenter != null) {
			//PROCESS:1.加载头部
			presenter.loadOnLineStoreDetail(mStoreId);
		}
		//2.加载商品列表
		requestData();
	}

	@Override
	protected void requestData() {
		if (presenter != null) {
			// Requests page mPage, 10 items at a time, of this store's goods in the current sort
			// order; the store id is sent as a string, and the fixed "0" and null arguments are
			// passed as they stand.
			presenter.loadOnLineStoreGoods(String.valueOf(mStoreId),"0", null, orderBy, mPage, 10);
		}
	}

	@Override
	public void onBusinessFollowClick(View view) {
		//1.假如已关注，请勿重复关注，返回
		if (isFollow) {
			ToastUtils.showCenterToast("您已关注该商家，请勿重复关注!");
			return;
		}
		//2.进行登录判断，未登录，弹出登陆框
		if (!isLogin()) {
			return;
		}
		if (presenter != null) {
			showLoadingDialog("正在关注");
			// isFollow changes only in onFollowSuccess; after an error it stays false, so the user
			// can tap again.
			presenter.follow(String.valueOf(mStoreId));
		}
	}

	@Override
	public void onBusinessQQClick(View view) {
		if (mStore != null) {
			QqUtils.openQqChat(mActivity, mStore.getQQ());
		}
	}

	@Override
	public void onBusinessCallClick(View view) {
		if (mStore != null) {
			ContactsUtils.dialPhone(mActivity, mStore.getPhone());
		}
	}

	@Override
	public void onBusinessTabClick(int tabIndex, boolean tag) {
		// Reset first, so tab 0 or any index outside 0..2 falls back to the default order.
		orderBy = null;
		switch (tabIndex) {
			case 0:
				break;
			case 1:
				orderBy = "saleD";
				break;
			case 2:
				// On the price tab, tag picks the direction: true gives priceA and false gives
				// priceD. Tab 1 always uses saleD.
				if (tag) {
					orderBy = "priceA";
				} else {
					orderBy = "priceD";
				}
				break;
		}
		//重置page
		tabRequestData();
	}

	/**
	 * The page is reset to 1 so the new sort order starts from the first page.
	 */
	public void tabRequestData() {
		//1.显示加载框
		showLoadingDialog("正在加载");
		//2.重置page
		mPage = 1;
		//3.加载数据
		requestData();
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
		// Exposes the fragment's disposable container so the presenter can add its subscriptions
		// to it.
		return mCompositeDisposable;
	}

	@Override
	public void onGetOnLineStoreDetailSuccess(GoodsDetail goodsDetail) {
		hideLoadingDialog();
		// isFollow is set before setStoreDetail because the header's follow button is drawn from
		// it.
		if (goodsDetail != null) {
			//更新关注状态
			isFollow = goodsDetail.isFollow();
			//更新商家详情
			setStoreDetail(goodsDetail.getStore());
		}
	}

	@Override
	public void onGetOnLineStoreDetailError(int code, String msg) {
		hideLoadingDialog();
		ToastUtils.showCenterToast(msg);
		// The error code also goes to showOtherLoginDialog, after the toast and the error state.
		refreshError(true, code, msg);
		showOtherLoginDialog(code);
	}

	private void setStoreDetail(Store store) {
		if (store != null) {
			// Kept so the QQ and call buttons have contact details; a null store leaves the
			// previous header untouched.
			mStore = store;
			//logo
			enterBusinessHeaderLayout.setBusinessLogo(store.getBigPic());
			//商家名称
			enterBusinessHeaderLayout.setBusinessTitle(store.getName());
			//总评
			enterBusinessHeaderLayout.setBusinessStars(store.getTotalScore());
			//banner
			enterBusinessHeaderLayout.setBusinessBanner(store.getImage());
			//关注状态
			enterBusinessHeaderLayout.setBusinessFollowState(isFollow);
		}
	}

	/**
	 * 3.商家-商品列表Wrapper
	 */
	@Override
	public void onLineStoreGoodsListRefreshSuccess(ResultList<Goods> result) {
		hideLoadingDialog();
		// TYPE_GOODS is the normal goods layout; it is reset here because an earlier empty or
		// error result may have switched it.
		onLineBusinessAdapter.setViewType(OnLineBusinessAdapter.TYPE_GOODS);
		//清空refresh数据源
		mGoodsList.clear();
		if (result!=null){
			//更新商品列表数据
			List<Goods> goodsList = result.getList();
			if (goodsList!=null){
				mGoodsList.addAll(goodsList);
			}
		}
		if (mGoodsList.isEmpty()){
			// An empty or null result becomes one blank Goods shown with TYPE_NOT_DATA, so
			// refreshSuccess always receives a non-empty list.
			mGoodsList.add(new Goods());
			onLineBusinessAdapter.setViewType(OnLineBusinessAdapter.TYPE_NOT_DATA);
		}
		//通知LoadAdapter刷新Success
		refreshSuccess(mGoodsList);
	}

	@Override
	public void onLineStoreGoodsListRefreshError(int code, String msg) {
		//设置adapter显示模式为error
		onLineBusinessAdapter.setViewType(OnLineBusinessAdapter.TYPE_ERROR);
		hideLoadingDialog();
		mGoodsList.clear();
		// The blank Goods gives the adapter a single row on which to draw the error view.
		mGoodsList.add(new Goods());
		//通知LoadAdapter刷新，显示error行
		refreshSuccess(mGoodsList);
		ToastHelper.showCenterToast(msg);
	}

	@Override
	public void onLineStoreGoodsListLoadMoreSuccess(ResultList<Goods> result) {
		onLineBusinessAdapter.setViewType(OnLineBusinessAdapter.TYPE_GOODS);
		hideLoadingDialog();
		if (result != null) {
			List<Goods> items = result.getList();
			if (items != null) {
				// Appends in place; loadMoreSuccess gets the number of new items, or 0 when the
				// response or its list is null.
				mGoodsList.addAll(items);
				loadMoreSuccess(items.size());
				return;
			}
		}
		//通知LoadAdapter关闭加载
		loadMoreSuccess(0);
	}

	@Override
	public void onLineStoreGoodsListLoadMoreError(int code, String msg) {
		onLineBusinessAdapter.setViewType(OnLineBusinessAdapter.TYPE_GOODS);
		hideLoadingDialog();
		loadMoreError();
	}

	@Override
	public void onFollowSuccess() {
		hideLoadingDialog();
		// The header exists only after initViewFinish; isFollow is updated only when the header
		// exists.
		if (enterBusinessHeaderLayout != null) {
			isFollow = true;
			enterBusinessHeaderLayout.setBusinessFollowState(isFollow);
		}
	}

	@Override
	public void onFollowError(int code, String msg) {
		// Only the dialog is hidden; isFollow stays false, so following can be retried.
		hideLoadingDialog();
	}
}
