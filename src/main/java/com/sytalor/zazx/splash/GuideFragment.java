/*
 * Shows three inflated guide pages in a ViewPager with a row of indicators, and opens the main
 * screen when the user drags past the last page. initData builds the pages and the adapter, then
 * registers this fragment as the pager's page listener. onPageSelected keeps the indicator in step
 * with the page. onPageScrollStateChanged carries the isScrolled flag across state callbacks to
 * tell an overscroll on the last page from a normal swipe.
 */
package com.sytalor.zazx.splash;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.zazx.R;
import com.sytalor.zazx.adapters.GuideAdapter;
import com.sytalor.zazx.main.MainActivity;
import com.sytalor.zazx.views.IndicatorLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * - 引导页
 */
public class GuideFragment extends LanLoadBaseFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.vp_container)
    ViewPager vp_container;

    @BindView(R.id.ll_indicator)
    IndicatorLayout ll_indicator;

    /**
     * False only between a DRAGGING event and the next SETTLING or IDLE; an IDLE seen while it is
     * still false means the drag ended without the pager moving to another page.
     */
    private boolean isScrolled;
    /**
     * The array order is the page order; initData inflates indexes 0 to 2 one by one, so adding a
     * layout here also needs a matching inflate there.
     */
    private int[] layoutIds = {
            R.layout.layout_guide_1,
            R.layout.layout_guide_2,
            R.layout.layout_guide_3
    };

    @Override
    protected int getLayoutId() {
        setUserVisibleHint(true);
        return R.layout.fragment_guide;
    }

    @Override
    protected void initViewFinish(View view) {

    }


    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        View view1 = layoutInflater.inflate(layoutIds[0], null);
        View view2 = layoutInflater.inflate(layoutIds[1], null);
        View view3 = layoutInflater.inflate(layoutIds[2], null);
        List<View> views = new ArrayList<>();
        views.add(view1);
        views.add(view2);
        views.add(view3);
        vp_container.setAdapter(new GuideAdapter(views));
        // The listener is added after the adapter is set, so the page callbacks refer to the three
        // pages built above.
        vp_container.addOnPageChangeListener(this);

        //页面指示器
        ll_indicator.addIndicators(views.size() + 2, R.drawable.selector_guide_indicator_selected);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(final int position) {
        // The indicator index is the page position plus one, so page 0 selects indicator 1 and
        // page 2 selects indicator 3, out of the page count plus two indicators requested in
        // initData.
        ll_indicator.setCurrent(position + 1);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        boolean isEnd;
        switch (state) {
            //无滚动事件
            case ViewPager.SCROLL_STATE_IDLE:
                // With three pages the last index is 2, so isEnd holds only on the third page.
                isEnd = vp_container.getCurrentItem() == vp_container.getAdapter().getCount() - 1;
                // Example: on page 2 the user drags left. DRAGGING clears the flag, no SETTLING
                // follows because there is no next page, and the IDLE that comes next opens the
                // main screen. A swipe that lands on page 2 passes through SETTLING first, so it
                // does not.
                if (isEnd && !this.isScrolled) {
                    toMainActivity();
                }
                // Set after the check so that a later IDLE with no new drag cannot open the main
                // screen again.
                this.isScrolled = true;
                break;
            //滑动中
            case ViewPager.SCROLL_STATE_DRAGGING:
                this.isScrolled = false;
                break;
            //正在滑向最终位置
            case ViewPager.SCROLL_STATE_SETTLING:
                this.isScrolled = true;
                break;
        }
    }

    /**
     * -进入主页面
     */
    private void toMainActivity() {
        // The host activity is finished so that Back does not return to the guide.
        startActivity(new Intent(mActivity, MainActivity.class));
        mActivity.finish();
    }
}
