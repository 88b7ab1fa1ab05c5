/*
 * Fetches account and asset data through UserApi and forwards each result to the view only while
 * isValid holds. The constructor registers with the view, so the view must be non-null from the
 * start. loadAssets picks the refresh or load-more callback by page number.
 */
package com.sytalor.zazx.person.asset;

import com.sytalor.comm.beans.MyAccount;
import com.sytalor.comm.beans.MyAssetDetail;
import com.sytalor.comm.networks.ResultList;
import com.sytalor.comm.networks.ResultObserver;
import com.sytalor.zazx.api.UserApi;

public class AssetPresenterImpl implements AssetContract.AssetPresenter {

	private AssetContract.AssetView view;

	public AssetPresenterImpl(AssetContract.AssetView view) {
		this.view = view;
		view.setPresenter(this);
	}

	@Override
	public boolean isValid() {
		// A result that arrives after the fragment has been removed is dropped.
		return view != null && view.isActive();
	}

	@Override
	public void loadMyAccount() {
		// view is used without a null check, which the constructor's setPresenter call already
		// requires.
		new UserApi().getMyAccount()
				.subscribe(new ResultObserver<MyAccount>(view.getCompositeDisposable()) {
					@Override
					protected void onSuccess(MyAccount myAccount) {
						if (isValid()) {
							view.onMyAccountSuccess(myAccount);
						}
					}

					@Override
					protected void onFailure(int errorCode, String msg) {
						if (isValid()) {
							view.onMyAccountError(errorCode, msg);
						}
					}
				});
	}

	@Override
	public void loadAssets(int page, int pageSize, int type) {
		new UserApi().getAssetDetails(page, pageSize, type)
				.subscribe(new ResultObserver<ResultList<MyAssetDetail>>(view.getCompositeDisposable()) {
					@Override
					protected void onSuccess(ResultList<MyAssetDetail> resultList) {
						if (isValid()) {
							// Page 1 goes to the refresh callbacks; page 2 and above, for example
							// 2, go to load-more.
							if (page == 1) {
								view.onMyAssetListRefreshSuccess(resultList);
							} else {
								view.onMyAssetListLoadMoreSuccess(resultList);
							}
						}
					}

					@Override
					protected void onFailure(int errorCode, String msg) {
						if (isValid()) {
							// Errors use the same page split, so a failed first page lets the view
							// show its empty state.
							if (page == 1) {
								view.onMyAssetListRefreshError(errorCode, msg);
							} else {
								view.onMyAssetListLoadMoreError(errorCode, msg);
							}
						}
					}
				});
	}

}
