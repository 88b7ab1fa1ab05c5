/*
 * Hosts the add-address fragment and makes the right title button save through it.
 */
package com.sytalor.zazx.address.edit;

import android.view.View;

import com.sytalor.comm.mvps.CommonActivity;
import com.sytalor.zazx.R;

public class AddressAddActivity extends CommonActivity {

    private AddressAddFragment addFragment;

    @Override
    protected void initViews() {
        super.initViews();
        registerEventBus();
        setTitleText("添加收货地址");
        setRightTitle("保存");
        addFragment = loadFragment(AddressAddFragment.class, null, R.id.fl_container);
    }

    @Override
    public void onRightClick(View view) {
        // Null until initViews has loaded the fragment.
        if(addFragment != null){
            addFragment.onSaveClick();
        }
    }
}
