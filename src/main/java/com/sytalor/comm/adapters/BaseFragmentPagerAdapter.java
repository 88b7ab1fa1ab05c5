/*
 * Supplies a ViewPager with one fragment per FragmentBundle in the constructor's list, building
 * each through LanLoadBaseFragment.newInstance from the bundle's class and arguments. Each
 * fragment it builds is recorded by position in a map the caller can read through getFragmentMap.
 */
package com.sytalor.comm.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.ArrayMap;
import android.view.ViewGroup;

import com.sytalor.comm.beans.FragmentBundle;
import com.sytalor.comm.mvps.LanLoadBaseFragment;

import java.util.List;

public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    private ArrayMap<Integer, LanLoadBaseFragment> fragmentMap = new ArrayMap<>();

    private List<FragmentBundle> bundles;

    public BaseFragmentPagerAdapter(FragmentManager fm, List<FragmentBundle> bundles) {
        super(fm);
        this.bundles = bundles;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return (Fragment) super.instantiateItem(container, position);
    }

    @Override
    public Fragment getItem(int position) {
        FragmentBundle fragmentBundle = bundles.get(position);
        LanLoadBaseFragment fragment = LanLoadBaseFragment.newInstance(fragmentBundle.clazz, fragmentBundle.bundle);
        // Overwrites any earlier entry for the position. Fragments that the FragmentManager
        // restores on its own never pass through getItem, so they are not recorded here.
        fragmentMap.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return bundles == null ? 0 : bundles.size();
    }


    public ArrayMap<Integer, LanLoadBaseFragment> getFragmentMap() {
        return fragmentMap;
    }
}
