/*
 * Builds the "my follows" screen with two tabs, goods (id 0) and merchants (id 1), each backed by
 * a MyFollowFragment that receives the tab id as tabTypeId. initViews creates the tab list once
 * and uses that same list for both the MagicIndicator titles and the pager's fragment bundles, so
 * tab order and page order always match. The indicator and the ViewPager stay in step in both
 * directions: a title click calls setCurrentItem, and the page-change callbacks forward every
 * scroll and selection event to the indicator. The back button in the title bar finishes the
 * activity.
 */
package com.sytalor.zazx.follow;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;

import com.sytalor.comm.adapters.BaseFragmentStatePagerAdapter;
import com.sytalor.comm.beans.FragmentBundle;
import com.sytalor.comm.beans.TabTitle;
import com.sytalor.comm.mvps.BaseActivity;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.views.CommTitleView;
import com.sytalor.zazx.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class MyFollowActivity extends BaseActivity implements ViewPager.OnPageChangeListener, CommTitleView.TitleClickListener {
    @BindView(R.id.ll_title)
    CommTitleView ll_title;         //标题
    @BindView(R.id.tab_indicator)
    MagicIndicator tab_indicator;  //指示器
    @BindView(R.id.vp_container)
    ViewPager vp_container;
    /**
     * Filled in initViews from getTabTitles and read by both the indicator and the fragment
     * bundles.
     */
    private List<TabTitle> tabs;  //指示器集合
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_follow;
    }

    @Override
    protected void initViews() {
        registerEventBus();
        ll_title.setTitle("我的关注");
        tabs = getTabTitles();
        initIndicator(tabs);
        // Each bundle carries its tab's id, so page i shows the follows for tabs.get(i).
        vp_container.setAdapter(new BaseFragmentStatePagerAdapter(getSupportFragmentManager(), createFragmentBundles(tabs)));
    }

    @Override
    protected void initListeners() {
        ll_title.setOnBackClickListener(this);
        // Without this listener the indicator would not follow swipes; only title clicks would
        // move it.
        vp_container.addOnPageChangeListener(this);
    }

    /**
     * 初始化指示器
     *
     * @param tabs 指示器集合
     */
    private void initIndicator(final List<TabTitle> tabs) {
        final int normalColor = ResourceUtils.getColor(R.color.color_2a2a2a);
        final  int selectedColor = ResourceUtils.getColor(R.color.color_1BAA4A);
        final int padding = ResourceUtils.dpToPx(12);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setFollowTouch(false);
        // Adjust mode spreads the titles across the full indicator width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setEnablePivotScroll(true);
        commonNavigator.setScrollPivotX(0.5f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Guards against a null list, so the navigator simply shows no titles.
                return tabs == null ? 0 : tabs.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(tabs.get(index).getTitle());
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                colorTransitionPagerTitleView.setNormalColor(normalColor);
                colorTransitionPagerTitleView.setSelectedColor(selectedColor);
                colorTransitionPagerTitleView.setSelectedColor(selectedColor);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is captured per title, so each click selects the page at the same
                        // position in tabs.
                        vp_container.setCurrentItem(index);
                    }
                });
                colorTransitionPagerTitleView.setPadding(padding, padding, padding, padding);
                if (index == 0) {
                    // measure(0, 0) passes unspecified specs, so the title reports its natural
                    // height including the 12dp padding, and that height becomes the indicator's
                    // height. Only the first title is measured, because all titles share the same
                    // text size and padding.
                    colorTransitionPagerTitleView.measure(0, 0);
                    tab_indicator.getLayoutParams().height = colorTransitionPagerTitleView.getMeasuredHeight();
                }
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at this fixed 60dp width rather than matching the
                // width of the title.
                indicator.setLineWidth(ResourceUtils.dpToPx(60));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(selectedColor);
                return indicator;
            }
        });
        tab_indicator.setNavigator(commonNavigator);
    }

    /**
     * 创建{@link ViewPager} 适配器 {@link BaseFragmentStatePagerAdapter} 所用的fragment
     *
     * @param tabs tabs
     * @return {@link FragmentBundle} 集合
     */
    private List<FragmentBundle> createFragmentBundles(List<TabTitle> tabs) {
        List<FragmentBundle> fragments = new ArrayList<>();
        // Produces one bundle per tab in list order; an empty list gives an empty adapter.
        for (TabTitle tt : tabs) {
            Bundle bundle = new Bundle();
            bundle.putInt("tabTypeId", tt.getId());
            fragments.add(new FragmentBundle(MyFollowFragment.class, bundle));
        }
        return fragments;
    }

    /**
     * 获得tab集合
     * @return tab集合
     */
    public List<TabTitle> getTabTitles() {
        List<TabTitle> tabTitles = new ArrayList<>();
        // The ids double as tabTypeId: 0 makes MyFollowFragment open goods details and unfollow by
        // goods id, and 1 opens the store page and unfollows by store id.
        tabTitles.add(new TabTitle(0, "商品"));
        tabTitles.add(new TabTitle(1, "商家"));
        return tabTitles;
    }

    @Override
    public void onBackClick(View view) {
        // Back in the title bar closes the screen; right and top clicks are ignored.
        finish();
    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onTopClick(View view) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Forwarding raw scroll offsets lets the indicator line and title colours move along with
        // a swipe.
        tab_indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        tab_indicator.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        tab_indicator.onPageScrollStateChanged(state);
    }
}
