/*
 * A full-screen pager that builds one ShowImageFragment page per Image from the "showImages" extra
 * and opens at the "position" extra. Finishing the activity plays no exit animation.
 */
package com.sytalor.comm.showimages;

import android.app.Activity;
import android.os.Bundle;

import com.sytalor.comm.R;
import com.sytalor.comm.adapters.BaseFragmentStatePagerAdapter;
import com.sytalor.comm.beans.FragmentBundle;
import com.sytalor.comm.beans.Image;
import com.sytalor.comm.beans.ShowImage;
import com.sytalor.comm.mvps.BaseActivity;
import com.sytalor.comm.utils.StatusBarUtils;
import com.sytalor.comm.views.PhotoViewPager;

import java.util.ArrayList;
import java.util.List;

public class ShowImagesOrVideoActivity extends BaseActivity {
    PhotoViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_viewpager;
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setTransparentStatusBar(this);
        setWindowSize();
        viewPager = findViewById(R.id.vp_container);
    }

    @Override
    protected void initData() {
        // The extra must be present or the next line throws. A missing position starts at 0, and
        // false jumps there without scrolling.
        ShowImage showImages = (ShowImage) getIntent().getSerializableExtra("showImages");
        BaseFragmentStatePagerAdapter adapter = new BaseFragmentStatePagerAdapter(getSupportFragmentManager(), buildFragmentBundles(showImages.getImages()));

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0), false);
    }

    private List<FragmentBundle> buildFragmentBundles(List<Image> images) {
        List<FragmentBundle> fragmentBundles = new ArrayList<>();

        for (Image image : images) {
            Bundle bundle = new Bundle();
            // The key must match what ShowImageFragment reads. Pages keep the list order, so
            // position indexes the images.
            bundle.putSerializable("imageOrVideo", image);

            FragmentBundle fragmentBundle = new FragmentBundle(ShowImageFragment.class, bundle);
            fragmentBundles.add(fragmentBundle);
        }

        return fragmentBundles;
    }

    @Override
    public void finish() {
        super.finish();
        // Passing zeros for both animations removes the closing transition.
        overridePendingTransition(0,0);
    }
}
