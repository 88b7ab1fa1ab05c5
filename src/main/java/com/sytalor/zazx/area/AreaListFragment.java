/*
 * Shows one level of a province, city and district chooser, and chains levels by starting a new
 * AreaListActivity for each tap below the last level. The last level (the city list when
 * fromNearSelect is set, otherwise the district list) puts the tapped name into an AreaResult and
 * returns it. Each parent then adds its own tapped name in onActivityResult and passes the same
 * Intent up before finishing. For example, picking a province, a city and a district returns one
 * AreaResult holding all three names to whoever opened level 0.
 */
package com.sytalor.zazx.area;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sytalor.comm.base.Constants;
import com.sytalor.comm.beans.Area;
import com.sytalor.comm.beans.AreaResult;
import com.sytalor.comm.mvps.LanLoadBaseListFragment;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.zazx.R;
import com.sytalor.zazx.adapters.AreaAdapter;
import com.zad.adapter.base.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class AreaListFragment extends LanLoadBaseListFragment implements AreaContract.AreaView{

    private boolean fromNearSelect;
    private AreaContract.AreaPresenter presenter;
    private List<Area> mAreaList;

    private String parentId;

    /**
     * Level read from the arguments; the setters used in onActivityResult treat 0 as province and
     * 1 as city.
     */
    private int mCurrentAreaType;

    /**
     * Built once and reused; its extras are overwritten on each tap.
     */
    private Intent mIntent;

    /**
     * The last row tapped to go deeper; onActivityResult writes its name into the child's result.
     */
    private Area mCurrentArea;

    public AreaListFragment() {
        super();
        mAreaList = new ArrayList<>();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AreaPresenterImpl(this);
    }

    @Override
    protected int getLayoutId() {
        setUserVisibleHint(true);
        return R.layout.fragment_base_list;
    }

    @Override
    protected MultiItemTypeAdapter getBaseAdapter() {
        return new AreaAdapter(mActivity, mAreaList);
    }

    @Override
    protected void initViewFinish(View rootView) {
        super.initViewFinish(rootView);
        // The list has no pull to refresh and, since isLoadMoreEnable returns false, no paging.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(isLoadMoreEnable());
    }


    @Override
    public void setPresenter(AreaContract.AreaPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public io.reactivex.disposables.CompositeDisposable getCompositeDisposable() {
        return mCompositeDisposable;
    }

    @Override
    protected void initData() {
        // Arguments are read here, before the first request, because requestData needs parentId.
        fromNearSelect = getArguments().getBoolean("fromNearSelect");
        parentId = getArguments().getString("parentId");
        mCurrentAreaType = getArguments().getInt("areaType");
        showLoadingDialog("正在加载");
        requestData();
    }

    @Override
    protected void requestData() {
        if(presenter != null) {
            presenter.loadAreaList(parentId);
        }
    }

    @Override
    public void onAreaListSuccess(List<Area> areaList) {
        hideLoadingDialog();
        if(mAreaList != null){
            mAreaList.clear();
        }
        if(areaList != null){
            mAreaList.addAll(areaList);
        }
        refreshSuccess(mAreaList);
        // Reapplied after each refresh so paging stays off.
        mRecyclerView.setLoadingMoreEnabled(isLoadMoreEnable());
    }

    @Override
    public void onAreaListError(int code, String msg) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(msg);
        // The first argument tells refreshError whether the list is empty.
        refreshError(mAreaList == null || mAreaList.size() == 0,code,msg);
        mMultiStateView.setEmptyViewTipTxt(ResourceUtils.getString(R.string.string_area_list_not_data_tip));
    }

    @Override
    protected boolean isLoadMoreEnable() {
        return false;
    }

    @Override
    protected void setListener() {
        super.setListener();
        if(mBaseAdapter != null) {
            mBaseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    try{
                        // Listener positions run one ahead of mAreaList indexes, e.g. position 1
                        // is index 0.
                        position -= 1;
                        // Last level: the city list when fromNearSelect is set, otherwise the
                        // district list. Only one field of AreaResult is filled here; the parents
                        // fill the rest.
                        if((fromNearSelect && mCurrentAreaType == 1) || mCurrentAreaType == 2){
                            Intent intent = new Intent();
                            AreaResult areaResult = new AreaResult();
                            if(fromNearSelect) {
                                areaResult.setCity(mAreaList.get(position).getName());
                            }else{
                                areaResult.setDistrict(mAreaList.get(position).getName());
                            }
                            intent.putExtra("areaResult",areaResult);
                            mActivity.setResult(Activity.RESULT_OK,intent);
                            mActivity.finish();
                        }else {
                            if (mIntent == null) {
                                mIntent = new Intent(mActivity, AreaListActivity.class);
                            }
                            mCurrentArea = mAreaList.get(position);
                            // The tapped area's code becomes the parent id of the next level, and
                            // areaType goes up by one, e.g. a province tap opens type 1.
                            mIntent.putExtra("parentId", mCurrentArea.getAreaCode());
                            mIntent.putExtra("areaType", mCurrentAreaType + 1);
                            mIntent.putExtra("fromNearSelect",fromNearSelect);
                            // REQUEST_CODE_2 is the request code checked in onActivityResult.
                            startActivityForResult(mIntent, Constants.REQUEST_CODE_2);
                        }
                    }catch (Throwable e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child leaves this level open.
        if(resultCode == Activity.RESULT_OK){
            // Any other request code is ignored, leaving this level open.
            if(requestCode == Constants.REQUEST_CODE_2 && data != null) {
                AreaResult areaResult = (AreaResult)data.getSerializableExtra("areaResult");
                if(areaResult != null){
                    // Level 1 adds the city name and level 0 the province name; at level 2 the
                    // result passes through unchanged.
                    if(mCurrentAreaType == 1){
                        if(mCurrentArea != null){
                            areaResult.setCity(mCurrentArea.getName());
                        }
                        data.putExtra("areaResult",areaResult);
                    }else if(mCurrentAreaType == 0){
                        if(mCurrentArea != null){
                            areaResult.setProvince(mCurrentArea.getName());
                        }
                        data.putExtra("areaResult",areaResult);
                    }
                }
                // Forwards the same Intent even when areaResult is missing, then closes this level
                // so the chain unwinds back to the first caller.
                mActivity.setResult(Activity.RESULT_OK,data);
                mActivity.finish();
            }
        }
    }
}
