/*
 * Feeds a ViewPager with fragments built from a caller-supplied FragmentBundle list, with pages
 * that can be destroyed and later restored from saved state. Built fragments are cached by
 * position: getItem fills the cache and destroyItem clears the entry. removeItems and addItems
 * edit the shared list, then call notifyDataSetChanged. Because getItemPosition always reports
 * POSITION_NONE, each such refresh makes the pager drop and rebuild the pages it holds.
 */
package com.sytalor.comm.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.ArrayMap;
import android.view.ViewGroup;

import com.sytalor.comm.beans.FragmentBundle;
import com.sytalor.comm.mvps.LanLoadBaseFragment;

import java.util.List;

public class BaseFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private ArrayMap<Integer, Fragment> fragmentCache = new ArrayMap<>();

    private List<FragmentBundle> bundles;

    public BaseFragmentStatePagerAdapter(FragmentManager fm, List<FragmentBundle> bundles) {
        super(fm);
        this.bundles = bundles;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Drops the cached fragment so that a later getItem for this position builds a fresh one.
        fragmentCache.remove(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return (Fragment) super.instantiateItem(container, position);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment lFragment = fragmentCache.get(position);
        if (lFragment == null) {
            FragmentBundle bundle = bundles.get(position);
            // A null entry in the list leaves nothing cached, and getItem returns null.
            if (bundle != null) {
                lFragment = LanLoadBaseFragment.newInstance(bundle.clazz, bundle.bundle);
                fragmentCache.put(position, lFragment);
            }
        }
        return lFragment;
    }

    @Override
    public int getCount() {
        return bundles == null ? 0 : bundles.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * 移除Fragment
     *
     * @param positions 需要移除的Fragment所在的position
     */
    public void removeItems(Integer... positions) {
        if (positions.length > 0) {
            // 先从Bundle中移除
            for (int i = 0; i < positions.length; i++) {
                int position = positions[i];
                // Removal is by index on a list that shrinks as it goes. Passing positions (1, 1)
                // therefore removes what were the second and third items.
                bundles.remove(position);
                // 如果有缓存的话，也移除缓存
                if (fragmentCache.size() > position) {
                    fragmentCache.remove(position);
                }
            }
            // 通知数据改变
            notifyDataSetChanged();
        }
    }

    /**
     * 添加Fragment
     */
    public void addItems(FragmentBundle... items) {
        if (items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                FragmentBundle bundle = items[i];
                // New items are appended after the existing pages.
                bundles.add(bundle);
            }
            notifyDataSetChanged();
        }
    }

    public ArrayMap<Integer, Fragment> getFragmentCache() {
        return fragmentCache;
    }
}
