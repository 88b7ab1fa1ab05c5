/*
 * Screen shell for the full category list: sets the title and loads AllClassifyFragment into the
 * fl_container layout with no arguments.
 */
package com.sytalor.zazx.goods.allclassify;

import com.sytalor.comm.mvps.CommonActivity;
import com.sytalor.zazx.R;

/**
 * 全部分类 Activity
 */

public class AllClassifyActivity extends CommonActivity {
    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("全部分类");
        loadFragment(AllClassifyFragment.class, null, R.id.fl_container);
    }
}
