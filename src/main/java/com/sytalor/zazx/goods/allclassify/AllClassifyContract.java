/*
 * Pairs the category presenter's single request with the view callbacks that report either the
 * category list or an error code and message.
 */
package com.sytalor.zazx.goods.allclassify;

import com.sytalor.comm.beans.MallType;
import com.sytalor.comm.mvps.MvpView;
import com.sytalor.comm.mvps.Validatable;

import java.util.List;

public class AllClassifyContract {

interface Presenter extends Validatable {

    void requestAllClassify();

}

interface View2 extends MvpView<Presenter> {

    void onAllGoodsClassifyListSuccess(List<MallType> mallTypeList);

    void onAllGoodsClassifyListError(int code, String msg);

}

}
