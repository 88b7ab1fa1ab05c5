/*
 * Shows nearby businesses in a list whose header holds a five-column category grid and a sort tab
 * bar. onCreate creates a NearBusinessListPresenter without keeping it, so the presenter field is
 * filled only through setPresenter. initData shows the cached categories, requests fresh ones, and
 * loads businesses sorted by the first sort key. Any change of category, sort tab, search key or
 * city calls refreshData, and requestData builds each query from those fields and the shared
 * location. Results replace or extend nearBusinessList, and an empty page or a failed first load
 * shows a single placeholder entry.
 */
package com.sytalor.zazx.main.near;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.sytalor.comm.beans.BusinessCategory;
import com.sytalor.comm.beans.LocationResult;
import com.sytalor.comm.beans.NearBusiness;
import com.sytalor.comm.mvps.LanLoadBaseListFragment;
import com.sytalor.comm.networks.ResultList;
import com.sytalor.comm.utils.SingletonLock;
import com.sytalor.comm.utils.ToastHelper;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.zazx.R;
import com.sytalor.zazx.adapters.NearAdapter;
import com.sytalor.zazx.adapters.NearHeaderGridAdapter;
import com.sytalor.zazx.business.detail.NearBusinessDetailActivity;
import com.sytalor.zazx.views.NearTabLayout;
import com.zad.adapter.base.MultiItemTypeAdapter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 附近列表页
 * </pre>
 */
public class NearListFragment extends LanLoadBaseListFragment implements NearContract.View2, NearTabLayout.NearTabListener , MultiItemTypeAdapter.OnItemClickListener{

    private RecyclerView rv_grid; //九宫格



    private NearTabLayout ll_near_tab; //9宫格下面的分类

    private NearContract.Presenter presenter;

    /**
     * The grid adapter is built on this same list instance, so the list is cleared and refilled in
     * place and never replaced.
     */
    private List<BusinessCategory> mBusinessCategoryList = new ArrayList<>(); //九宫格数据

    private NearHeaderGridAdapter nearHeaderGridAdapter;


    /**
     * Refreshed from SingletonLock on every request, so a city changed elsewhere is picked up on
     * the next load.
     */
    private LocationResult locationResult;

    //当前分类
    private int mCurrentCategory;

    /**
     * Sort keys sent as orderBy: index 0 for the nearest tab and the initial load, 1 for the sort
     * tab, 2 for the join tab.
     */
    private String[] mOrderBys = {"rangeA", "fansD", "idD"};

    private String mCurrentOrderBy;
    /**
     * Empty until a search; picking a category clears it again, so browsing by category drops the
     * search filter.
     */
    private String mCurrentSearchKey = "";



    /**
     * Backs the main adapter and holds either real results or a single NearBusiness(1)
     * placeholder.
     */
    private List<NearBusiness> nearBusinessList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new NearBusinessListPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        setUserVisibleHint(true);
        return R.layout.fragment_base_list;
    }

    @Override
    protected void initViewFinish(View view) {
        super.initViewFinish(view);

        View headerView = LayoutInflater.from(mActivity).inflate(R.layout.layout_near_list_header, null);

        rv_grid = headerView.findViewById(R.id.recycleView);
        rv_grid.setLayoutManager(new GridLayoutManager(mActivity,5));

        ll_near_tab = headerView.findViewById(R.id.ll_near_tab);
        // The header sits inside the list, so adapter positions do not match nearBusinessList
        // indexes; the row click handler corrects for this offset.
        mRecyclerView.addHeaderView(headerView);
        mRecyclerView.setLoadingMoreEnabled(false); //关闭加载更多


    }

    @Override
    public void setPresenter(NearContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected MultiItemTypeAdapter getBaseAdapter() {
        return new NearAdapter(mActivity, nearBusinessList);
    }

    @Override
    protected void setListener() {
        super.setListener();
        ll_near_tab.setOnNearTabClickListener(this);

        mBaseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                try{
                    // Two rows precede the data, so adapter position 2 maps to the first business.
                    // A position outside the list or a failure reading the store is caught and
                    // printed, and the click then does nothing.
                    position = position - 2;
                    NearBusiness nearBusiness = nearBusinessList.get(position);
                    Intent intent = new Intent(mActivity, NearBusinessDetailActivity.class);
                    intent.putExtra("storeId", nearBusiness.getStore().getId());
                    startActivity(intent);
                }catch (Throwable e){

                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    protected void initData() {
        // Nothing loads until setPresenter has run.
        if(presenter != null){
            showLoadingDialog("正在加载");
            // The cached list is requested first because onStoreCategoryListSuccess sets a click
            // listener on the grid adapter, and that adapter is only created in
            // onCacheStoreCategoryList.
            presenter.loadCachedCategoryList();//九宫格
            presenter.loadStoreCategoryList();
            //获取附近商家
            showLoadingDialog("正在加载");
            mCurrentOrderBy = mOrderBys[0];
            refreshData();
        }
    }

    /**
     * NearFragment calls this after it writes the new city into the shared location, and
     * requestData then reads that city.
     */
    public void onRefreshByCityChange(){
        showLoadingDialog("正在加载");
        refreshData();
    }

    /**
     * Builds each page request from mPage, a fixed page size of 10, the shared city and
     * coordinates, and the current category, search key and sort key. mCurrentCategory is 0 until
     * a grid item is chosen.
     */
    @Override
    public void requestData() {
        locationResult = SingletonLock.getInstance().getLocationResult();
        presenter.loadNearBusinessList(mPage, 10, locationResult.getCity(), mCurrentCategory, mCurrentSearchKey, locationResult.getLongitude(), locationResult.getLatitude(), mCurrentOrderBy);
    }

    @Override
    public void onCacheStoreCategoryList(List<BusinessCategory> businessCategoryList) {
        mBusinessCategoryList.clear();
        mBusinessCategoryList.addAll(businessCategoryList);

        // The adapter is created only once; later calls attach the same adapter and click listener
        // to the grid again.
        if(nearHeaderGridAdapter == null) nearHeaderGridAdapter = new NearHeaderGridAdapter(mActivity,mBusinessCategoryList);
        rv_grid.setAdapter(nearHeaderGridAdapter);
        nearHeaderGridAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onStoreCategoryListSuccess(List<BusinessCategory> businessCategoryList) {
        hideLoadingDialog();
        mBusinessCategoryList.clear();
        mBusinessCategoryList.addAll(businessCategoryList);

        // The list is refreshed in place; the listener line below needs the adapter created by
        // onCacheStoreCategoryList.
        if(nearHeaderGridAdapter != null) nearHeaderGridAdapter.notifyDataSetChanged();

        nearHeaderGridAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onStoreCategoryListError(int code, String msg) {
        hideLoadingDialog();
    }

    @Override
    public void onNearBusinessListRefreshSuccess(ResultList<NearBusiness> resultList) {
        hideLoadingDialog();

        // A non-null result replaces the rows, and an empty or missing page becomes one
        // NearBusiness(1) placeholder so the list never looks blank. A null result passes null to
        // refreshSuccess.
        if(resultList != null){
            nearBusinessList.clear();
            List<NearBusiness> searchStoreList = resultList.getList();
            if(searchStoreList != null && searchStoreList.size() > 0){
                nearBusinessList.addAll(searchStoreList);
            }else{
                nearBusinessList.add(new NearBusiness(1));
            }
            refreshSuccess(nearBusinessList);
        }else {
            refreshSuccess(null);
        }

    }

    @Override
    public void onNearBusinessListRefreshError(int code, String msg) {
        hideLoadingDialog();
        // Rows already on screen are kept and the error goes to refreshError. With nothing shown,
        // the placeholder is displayed as a successful refresh instead. The message is shown as a
        // toast in both cases.
        if(nearBusinessList != null && nearBusinessList.size() != 0){
            refreshError(false, code, msg);
        }else{
            nearBusinessList.clear();
            nearBusinessList.add(new NearBusiness(1));
            refreshSuccess(nearBusinessList);
        }
        ToastHelper.showCenterToast(msg);
    }

    @Override
    public void onNearBusinessListLoadMoreSuccess(ResultList<NearBusiness> resultList) {
        // Appends the new page and reports its size; a null result or a null page reports 0.
        if(resultList != null){
            List<NearBusiness> searchStoreList = resultList.getList();
            if(searchStoreList != null){
                nearBusinessList.addAll(searchStoreList);
                loadMoreSuccess(searchStoreList.size());
            }else{
                loadMoreSuccess(0);
            }
        }else {
            loadMoreSuccess(0);
        }

    }

    @Override
    public void onNearBusinessListLoadMoreError(int code, String msg) {
        loadMoreError();
        ToastUtils.showCenterToast(msg);
    }


    /**
     * Each tab sets its sort key from mOrderBys and refreshes while keeping the category and
     * search key.
     */
    @Override
    public void onNearestTabClick(View view) {
        showLoadingDialog("正在加载");
        mCurrentOrderBy = mOrderBys[0];
        refreshData();
    }

    @Override
    public void onSortTabClick(View view) {
        showLoadingDialog("正在加载");
        mCurrentOrderBy = mOrderBys[1];
        refreshData();
    }

    @Override
    public void onJoinTabClick(View view) {
        showLoadingDialog("正在加载");
        mCurrentOrderBy = mOrderBys[2];
        refreshData();
    }

    /**
     * The category is kept, so a search runs inside the chosen category.
     */
    public void toSearchBusiness(String searchKey){
        mCurrentSearchKey = searchKey;
        showLoadingDialog("正在搜索");
        refreshData();
    }

    @Override
    public boolean isActive() {
        // Active only while the fragment is attached, which the presenter can check before
        // delivering results.
        return isAdded();
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        return mCompositeDisposable;
    }

    /**
     * Grid item click: the position indexes mBusinessCategoryList directly because the grid has no
     * header. Picking a category clears the search key and refreshes; an out-of-range position is
     * caught and printed.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        try{
            showLoadingDialog("正在加载");
            mCurrentCategory = mBusinessCategoryList.get(position).getId();
            mCurrentSearchKey = "";
            refreshData();
        }catch (Throwable e){

            e.printStackTrace();
        }
    }

}
