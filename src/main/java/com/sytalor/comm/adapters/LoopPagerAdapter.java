/*
 * Builds an endlessly looping pager. setData pads the data with copies of its last and first items
 * at the two ends, creates one view per padded item through createView, attaches itself to the
 * ViewPager and starts on index 1. When a scroll settles on a padded copy,
 * onPageScrollStateChanged jumps without animation to the matching real page, so swiping past
 * either end wraps around. onPageSelected only records the index; the listener is told about the
 * page once scrolling goes idle.
 */
package com.sytalor.comm.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.sytalor.comm.beans.Banner;

import java.util.ArrayList;
import java.util.List;

public abstract class LoopPagerAdapter<T> extends PagerAdapter implements ViewPager.OnPageChangeListener {

    protected Context context;
    protected List<View> views;
    protected List<T> data;
    protected int currentPosition = 0;
    protected ViewPager viewPager;
    protected OnLoopPagerListener listener;

    public LoopPagerAdapter(Context context,List<T> data,ViewPager viewPager) {
        this.context = context;
        this.viewPager = viewPager;
        setData(data);
    }

    public int setData(List<T> data) {
        if (data != null) {
            this.data = data;
            views = new ArrayList<>();
            if (this.data.size() > 1) {
                // This changes the caller's list. For [A, B, C], the first add gives [C, A, B, C];
                // get(1) is then A, giving [C, A, B, C, A]. A list with one item or none gets no
                // padding.
                this.data.add(0, this.data.get(this.data.size() - 1));
                this.data.add(this.data.get(1));
            }
            for (T b : this.data) {
                views.add(createView(b));
            }
            viewPager.setAdapter(this);
            viewPager.addOnPageChangeListener(this);
            viewPager.setCurrentItem(1, false);
            // Returns the padded size, for example 5 for three items. Returns 0 when data is null,
            // without touching the pager.
            return this.data.size();
        }
        return 0;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            // Any failure while removing the view is printed and swallowed.
            container.removeView(views.get(position));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Runs once the scroll has gone idle. Positions reported are padded indices, 1 to size
        // minus 2.
        if (state != ViewPager.SCROLL_STATE_IDLE) {
            return;
        }
        if (currentPosition == 0) {
            // With five padded views, settling on 0 (the copy of the last item) moves to 3, which
            // is the real last item.
            viewPager.setCurrentItem(views.size() - 2, false);
            if (listener != null) {
                listener.onPageSelected(views.size() - 2);
            }
        } else if (currentPosition == views.size() - 1) {
            viewPager.setCurrentItem(1, false);
            if (listener != null) {
                listener.onPageSelected(1);
            }
        } else {
            if (listener != null) {
                listener.onPageSelected(currentPosition);
            }
        }
    }

    public void setOnLoopPagerListener(OnLoopPagerListener listener) {
        this.listener = listener;
    }

    protected abstract View createView(T data);

    public interface OnLoopPagerListener {

        void onPageSelected(int position);

        void onBannerClick(Banner banner);
    }
}
