/*
 * Loads one level of areas through UserApi.listAreas and reports the outcome to the view, dropping
 * it once the view is no longer active.
 */
package com.sytalor.zazx.area;

import com.sytalor.comm.api.UserApi;
import com.sytalor.comm.beans.Area;
import com.sytalor.comm.networks.ResultObserver;

import java.util.List;

public class AreaPresenterImpl implements AreaContract.AreaPresenter {

    private AreaContract.AreaView view;

    /**
     * Registers itself with the view, so constructing it is enough to wire both sides.
     */
    public AreaPresenterImpl(AreaContract.AreaView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public boolean isValid() {
        // AreaListFragment answers isActive with isAdded, so replies that arrive after the
        // fragment is detached are ignored.
        return view != null && view.isActive();
    }

    @Override
    public void loadAreaList(String parentId) {
        UserApi userApi = new UserApi();
        userApi.listAreas(parentId).subscribe(new ResultObserver<List<Area>>(view.getCompositeDisposable()) {

            @Override
            protected void onSuccess(List<Area> areaList) {
                if(isValid()) {
                    view.onAreaListSuccess(areaList);
                }
            }

            @Override
            protected void onFailure(int code, String msg) {
                if(isValid()) {
                    view.onAreaListError(code,msg);
                }
            }
        });
    }
}
