/*
 * Declares the view and presenter pair for loading one level of areas under a parent id, with
 * success and error callbacks back to the view.
 */
package com.sytalor.zazx.area;

import com.sytalor.comm.beans.Area;
import com.sytalor.comm.mvps.MvpView;
import com.sytalor.comm.mvps.Validatable;

import java.util.List;

public class AreaContract {

    interface AreaView extends MvpView<AreaPresenter> {

        void onAreaListSuccess(List<Area> areaList);

        void onAreaListError(int code, String msg);
    }

    interface AreaPresenter extends Validatable {

        void loadAreaList(String parentId);
    }
}
