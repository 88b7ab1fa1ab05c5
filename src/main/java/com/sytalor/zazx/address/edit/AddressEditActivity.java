/*
 * Hosts the edit-address fragment and makes the right title button save through it. It copies the
 * launching intent's "address" extra into the fragment's arguments under the same key.
 */
package com.sytalor.zazx.address.edit;

import android.os.Bundle;
import android.view.View;

import com.sytalor.comm.mvps.CommonActivity;
import com.sytalor.zazx.R;

public class AddressEditActivity extends CommonActivity {

    private AddressEditFragment editFragment;
    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("编辑地址");
        setRightTitle("保存");
        Bundle bundle = new Bundle();
        // With no such extra, null is stored, and the fragment leaves the form empty.
        bundle.putSerializable("address",getIntent().getSerializableExtra("address"));
        editFragment = loadFragment(AddressEditFragment.class,bundle,R.id.fl_container);
    }

    @Override
    public void onRightClick(View view) {
        if(editFragment != null){
            editFragment.onSaveClick();
        }
    }
}
