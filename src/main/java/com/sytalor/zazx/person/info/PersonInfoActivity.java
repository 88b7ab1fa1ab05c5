/*
 * Hosts PersonInfoFragment in fl_container and always finishes with RESULT_OK. It also passes
 * every activity result it receives on to that fragment.
 */
package com.sytalor.zazx.person.info;

import android.app.Activity;
import android.content.Intent;

import com.sytalor.comm.mvps.CommonActivity;
import com.sytalor.zazx.R;

public class PersonInfoActivity extends CommonActivity {

    private PersonInfoFragment fragment;

    @Override
    protected void initViews() {
        super.initViews();
        registerEventBus();
        setTitleText("个人信息");
        fragment = loadFragment(PersonInfoFragment.class, null, R.id.fl_container);
    }

    @Override
    public void finish() {
        // Setting the result inside finish covers every exit path, including the default back
        // press, which calls finish.
        setResult(Activity.RESULT_OK);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null) {
            // Results delivered to the activity are handed to the fragment, where its request-code
            // branches and the crop helper handle them.
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
