/*
 * Opens a goods list for one store and category and lets the user re-sort it from a tab bar.
 * initViews copies storeId, categoryId and name from the launching intent into arguments for
 * GoodsCLassListFragment, and uses the title extra for the title bar. A tab click maps its
 * position to a sort key and asks the fragment to reload from page one. The fragment field is only
 * set in initViews, so sorting does nothing until then.
 */
package com.sytalor.zazx.goods.classifylist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.sytalor.comm.mvps.BaseActivity;
import com.sytalor.comm.views.CommTitleView;
import com.sytalor.zazx.R;
import com.sytalor.zazx.views.GoodsCLassTabLayout;

public class GoodsCLassListActivity extends BaseActivity implements GoodsCLassTabLayout.OnClassTabClickListener {

    @BindView(R.id.ll_title)
    CommTitleView titleView;
    @BindView(R.id.ll_tab)
    GoodsCLassTabLayout goodsCLassTab;
    private GoodsCLassListFragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_class_list;
    }

    @Override
    protected void initViews() {
        Intent dataIntent = getIntent();
        Bundle bd = new Bundle();
        bd.putString("storeId", dataIntent.getStringExtra("storeId"));
        bd.putString("categoryId", dataIntent.getStringExtra("categoryId"));
        bd.putString("name", dataIntent.getStringExtra("name"));

        titleView.setTitle(dataIntent.getStringExtra("title"));
        // The reference is kept so tab clicks can re-run the fragment's query. The result of
        // loadFragment is cast, so the class passed here must match the field's type.
        fragment = loadFragment(GoodsCLassListFragment.class, bd, R.id.fl_container);

    }

    @Override
    protected void initListeners() {
        goodsCLassTab.setOnClassTabClickListener(this);

        titleView.setOnBackClickListener(new CommTitleView.TitleClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {

            }

            @Override
            public void onTopClick(View view) {

            }
        });
    }

    @Override
    public void onTabSelected(int position, boolean isUp) {
        if (fragment != null) {
            String orderBy = null;
            switch (position) {
                case 1:// 销量
                    orderBy = "saleD";
                    break;
                case 2:// 推荐
                    orderBy = "recommendD";
                    break;
                case 3:// 价格
                    orderBy = isUp ? "priceA" : "priceD";
                    break;
                case 4:// 新品
                    orderBy = "idD";
                    break;
                default:
                    break;
            }

            fragment.requestData(orderBy);
        }


    }
}
