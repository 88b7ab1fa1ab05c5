/*
 * Hosts the editable real-name form. It passes the "realName" extra it was started with to
 * RealNameEditFragment, keeps a reference to that fragment and forwards activity results to it, so
 * picture results reach the form. It also themes the title bar light and adds a divider to
 * ll_container.
 */
package com.sytalor.zazx.realname;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.sytalor.comm.mvps.CommonActivity;
import com.sytalor.comm.utils.KeyboardUtils;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.StatusBarUtils;
import com.sytalor.comm.views.CommTitleView;
import com.sytalor.zazx.R;

/**
 * 实名认证
 */
public class RealNameEditActivity extends CommonActivity {
    /**
     * Kept so onActivityResult can pass results on; null until initViews has loaded the fragment.
     */
    private RealNameEditFragment editFragment;
    @BindView(R.id.ll_container)
    LinearLayout ll_container;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarLightMode(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("实名认证");
        titleView.applyLightTheme();
        Bundle bundle = new Bundle();
        // The extra may be absent; the fragment then starts from an empty RealName.
        bundle.putSerializable("realName",getIntent().getSerializableExtra("realName"));
        editFragment = loadFragment(RealNameEditFragment.class,bundle, R.id.fl_container);
        View line = new View(this);
        line.setBackgroundResource(R.color.color_EEEEEE);
        line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtils.dpToPx(5.0F)));
        // Index 1 places the 5dp divider right after the container's first child; addView throws
        // if the container has no children yet.
        ll_container.addView(line,1);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        titleView.setOnBackClickListener(new CommTitleView.TitleClickListener() {
            @Override
            public void onBackClick(View v) {
                // The keyboard is hidden before finishing so it does not stay open after the form
                // closes.
                KeyboardUtils.hideKeyboard(v);
                finish();
            }

            @Override
            public void onRightClick(View v) {

            }

            @Override
            public void onTopClick(View v) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment handles request codes 17 (camera) and 51 (gallery); forwarding lets results
        // delivered to this activity reach it.
        if(editFragment!=null){
            editFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
