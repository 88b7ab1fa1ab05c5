/*
 * Opens one level of the area picker: it titles the screen from areaType (0, 1 or 2) and passes
 * parentId, areaType and fromNearSelect on to AreaListFragment.
 */
package com.sytalor.zazx.area;

import android.content.Intent;
import android.os.Bundle;

import com.sytalor.comm.mvps.CommonActivity;

public class AreaListActivity extends CommonActivity {

    @Override
    protected void initViews() {
        super.initViews();

        Intent intent = getIntent();
        String parentId = intent.getStringExtra("parentId");
        int areaType = intent.getIntExtra("areaType",0);
        // Any other areaType leaves the title unset.
        if(areaType == 0) {
            setTitleText("省份");
        }else if(areaType == 1){
            setTitleText("城市");
        }else if(areaType == 2){
            setTitleText("区县");
        }
        Bundle bundle = new Bundle();
        // A missing parentId becomes "0", so the fragment always gets a non-null id to query.
        if(parentId == null){
            parentId = "0";
        }
        bundle.putString("parentId",parentId);
        bundle.putInt("areaType",areaType);
        bundle.putBoolean("fromNearSelect",intent.getBooleanExtra("fromNearSelect", false));
        loadFragment(AreaListFragment.class, bundle);
    }
}
