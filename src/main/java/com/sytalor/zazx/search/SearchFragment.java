/*
 * Shows hot and recent search keywords for goods (type 1) or businesses (type 2) and acts on the
 * key the user picks. The type comes from the isFromGoodsSearch argument and goes into every
 * presenter call. SearchPresenter binds itself through setPresenter in onCreate, and initData then
 * asks for hot keys from the network and record keys from the file cache. The success callbacks
 * fill the two flow layouts. Tapping an item or submitting the search box ends in onSearchClick,
 * and the last key is written into the record list when the fragment pauses.
 */
package com.sytalor.zazx.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.comm.utils.KeyboardUtils;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.comm.views.FlowLayout;
import com.sytalor.zazx.R;
import com.sytalor.zazx.goods.classifylist.GoodsCLassListActivity;
import com.sytalor.zazx.views.SearchLayout;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class SearchFragment extends LanLoadBaseFragment implements SearchContract.View2, SearchLayout.SearchListener {

    private SearchContract.Presenter presenter;
    private FlowLayout ll_search_hot;
    private FlowLayout ll_search_record;
    private SearchLayout ll_search;
    /**
     * Last searched key. onPause hands it to saveRecord, so nothing is recorded while it is still
     * null.
     */
    private String mSearchKey;
    private List<String> searchHotKeyList;
    /**
     * The same list object the presenter delivered; saveRecord later reorders and trims it in
     * place.
     */
    private List<String> searchRecordKeyList;
    /**
     * Search type sent to the presenter: 1 for goods, 2 for businesses. It is always overwritten
     * in initViewFinish from the launch argument.
     */
    private int mType = 1;
    private boolean isFromGoodsSearch;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter's constructor calls setPresenter on this fragment, so the instance needs
        // no assignment here.
        new SearchPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        setUserVisibleHint(true);
        return R.layout.fragment_search;
    }

    @Override
    protected void initViewFinish(View view) {
        // Views are looked up through the host activity, not through the fragment's own view.
        ll_search_hot = mActivity.findViewById(R.id.ll_search_hot);
        ll_search_record = mActivity.findViewById(R.id.ll_search_record);
        ll_search = mActivity.findViewById(R.id.ll_search);

        // Requires an arguments bundle. SearchActivity always supplies one, with false when its
        // intent lacks the extra.
        isFromGoodsSearch = getArguments().getBoolean("isFromGoodsSearch");
        if(isFromGoodsSearch){
            ll_search.setSearchHintText("搜索全部商品");
            mType = 1;
        }else {
            ll_search.setSearchHintText("搜索商家");
            mType = 2;
        }

    }

    @Override
    protected void setListener() {
        ll_search_hot.setOnFlowItemClickListener(new FlowLayout.OnFlowItemClickListener() {
            @Override
            public void onItemClick(View v, int position,int tag) {
                // The list is set only by onSearchHotKeysSuccess, so taps before hot keys arrive
                // are ignored. position indexes the same list the adapter was built from.
                if (searchHotKeyList != null) {
                    mSearchKey = searchHotKeyList.get(position);
                    ll_search.setSearchText(mSearchKey);
                    onSearchClick(mSearchKey);
                }
            }
        });
        ll_search_record.setOnFlowItemClickListener(new FlowLayout.OnFlowItemClickListener() {
            @Override
            public void onItemClick(View v, int position,int tag) {
                if (searchRecordKeyList != null) {
                    mSearchKey = searchRecordKeyList.get(position);
                    ll_search.setSearchText(mSearchKey);
                    onSearchClick(mSearchKey);
                }
            }
        });
        // This fragment handles both submit and back from the search box.
        ll_search.setOnSearchClickListener(this);
    }


    @Override
    public void setPresenter(SearchContract.Presenter presenter) {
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
    protected void initData() {
        // The presenter is bound in onCreate; without it neither keyword list is requested.
        if (presenter != null) {
            presenter.loadHotKeys(mType);
            presenter.loadRecordKeys(mType);
        }
    }

    @Override
    public void onSearchHotKeysSuccess(List<String> keyList) {
        // A null list leaves the previous hot keys and adapter in place.
        if (keyList != null) {
            searchHotKeyList = keyList;
            com.sytalor.zazx.adapters.SearchAdapter searchHotAdapter = new com.sytalor.zazx.adapters.SearchAdapter(mActivity, keyList);
            ll_search_hot.setAdapter(searchHotAdapter);
        }
    }

    @Override
    public void onSearchHotKeysError(int code, String msg) {
        // Only hot keys have an error path; record keys come from the local cache and always
        // arrive as a list.
        ToastUtils.showCenterToast(msg);
    }

    @Override
    public void onSearchRecordKeysSuccess(List<String> keyList) {
        if (keyList != null) {
            searchRecordKeyList = keyList;
            com.sytalor.zazx.adapters.SearchAdapter searchRecordAdapter = new com.sytalor.zazx.adapters.SearchAdapter(mActivity, keyList);
            ll_search_record.setAdapter(searchRecordAdapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            // Reloading on resume shows the record saved by onPause. For example, after searching
            // "shoe" and returning from the result screen, "shoe" is first.
            presenter.loadRecordKeys(mType);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            // saveRecord moves mSearchKey to the front of searchRecordKeyList and persists it.
            // Because it runs on every pause, the last key is re-saved even when no new search
            // happened, without creating duplicates.
            presenter.saveRecord(searchRecordKeyList, mSearchKey, mType);
        }
    }

    @Override
    public void onSearchClick(String key) {
        KeyboardUtils.hideKeyboard(ll_search);
        mSearchKey = key;
        // Goods searches open the result list with the key as name. Any other type hands the key
        // back to the caller and closes this screen.
        if(mType == 1){
            Intent intent = new Intent(mActivity, GoodsCLassListActivity.class);
            intent.putExtra("name", mSearchKey);
            intent.putExtra("title", "搜索全部商品");
            startActivity(intent);
        }else{
            Intent intent = new Intent();
            // Returned with RESULT_OK under TAG_SEARCH_TO_NEAR, so the key is only seen if this
            // screen was started for a result.
            intent.putExtra("TAG_SEARCH_TO_NEAR", mSearchKey);
            mActivity.setResult(Activity.RESULT_OK, intent);
            mActivity.finish();
        }
    }

    @Override
    public void onSearchBack(View view) {
        KeyboardUtils.hideKeyboard(ll_search);
        mActivity.finish();
    }
}
