/*
 * Defines a presenter that loads the account summary and a page of asset details by type. It also
 * defines the view callbacks that receive them, split into first-page refresh results, later-page
 * load-more results and the matching errors.
 */
package com.sytalor.zazx.person.asset;

import com.sytalor.comm.beans.MyAccount;
import com.sytalor.comm.beans.MyAssetDetail;
import com.sytalor.comm.mvps.MvpView;
import com.sytalor.comm.mvps.Validatable;
import com.sytalor.comm.networks.ResultList;

public class AssetContract {

	interface AssetPresenter extends Validatable {

		void loadMyAccount();

		/**
		 * The type values sent by the view are 1, 2 and 3, and page 1 means a fresh load.
		 */
		void loadAssets(int page, int pageSize, int type);
	}

	interface AssetView extends MvpView<AssetPresenter> {

		void onMyAccountSuccess(MyAccount myAccount);

		void onMyAccountError(int errorCode, String msg);

		void onMyAssetListRefreshSuccess(ResultList<MyAssetDetail> resultList);

		void onMyAssetListRefreshError(int errorCode, String msg);

		void onMyAssetListLoadMoreSuccess(ResultList<MyAssetDetail> resultList);

		void onMyAssetListLoadMoreError(int errorCode, String msg);
	}
}
