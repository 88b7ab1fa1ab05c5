/*
 * Shows all orders as swipeable tabs, one AllOrderFragment per TabTitle, with a line indicator
 * above the pager. Each fragment receives its tab's id as the "status" argument, and the starting
 * tab comes from the "tabIndex" intent extra, which defaults to 0. The indicator is not attached
 * to the ViewPager directly: the activity listens for page changes and forwards each one to it,
 * and tapping a title moves the pager.
 */
package com.sytalor.zazx.order.all;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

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

public class AllOrderActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener, CommTitleView.TitleClickListener {

    @BindView(R.id.ll_title)
    CommTitleView ll_title;
    @BindView(R.id.ll_tab)
    MagicIndicator tab_title;
    @BindView(R.id.vp_container)
    ViewPager vp_container;

    private List<TabTitle> tabTitles;

    @Override
    protected void initViews() {
        super.initViews();
        registerEventBus();
        ll_title.setTitle("全部订单");
        ll_title.setOnBackClickListener(this);
        // The same list drives both the indicator titles and the fragment bundles, so tab index i
        // matches page i.
        tabTitles = TabTitle.createTabTitleList();
        initTabIndicator(tabTitles);
        vp_container.setAdapter(new BaseFragmentStatePagerAdapter(getSupportFragmentManager(),
                createFragmentBundles(tabTitles)));
    }

    @Override
    protected void initListeners() {
        // The listener is attached before jumping to the requested tab so that the indicator is
        // told which page is selected.
        vp_container.addOnPageChangeListener(this);
        vp_container.setCurrentItem(getIntent().getIntExtra("tabIndex", 0));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_order;
    }

    private void initTabIndicator(final List<TabTitle> titles){
        final int normalColor = ResourceUtils.getColor(R.color.color_2a2a2a);
        final int selectedColor = ResourceUtils.getColor(R.color.color_1BAA4A);
        final int padding = ResourceUtils.dpToPx(8.0f);

        // Navigator settings: titles do not track finger drags, adjust mode spreads them across
        // the width, and pivot scrolling centres the selected title (pivot 0.5).
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setFollowTouch(false);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setEnablePivotScroll(true);
        commonNavigator.setScrollPivotX(0.5f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter(){

            @Override
            public int getCount() {
                // A null title list gives an empty indicator rather than failing.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(titles.get(index).getTitle());
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                titleView.setNormalColor(normalColor);
                titleView.setSelectedColor(selectedColor);
                titleView.setSelectedColor(selectedColor);
                // Tapping a title selects the matching page; the page callbacks that follow then
                // move the indicator.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vp_container.setCurrentItem(index);
                    }
                });
                titleView.setPadding(padding, padding, padding,padding);
                // Size the tab bar to the measured height of the first title
                if (index == 0){
                    // Measured with UNSPECIFIED specs, so the bar height is the text height plus
                    // the top and bottom padding; at density 2, 8dp is 16px, so a 20px text line
                    // gives a 52px bar.
                    titleView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    int height = titleView.getMeasuredHeight();
                    ViewGroup.LayoutParams layoutParams = tab_title.getLayoutParams();
                    layoutParams.height = height;
                }
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Line indicator as wide as the title text, tinted with the selected tab colour.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(selectedColor);
                return indicator;
            }
        });
        tab_title.setNavigator(commonNavigator);
    }

    /**
     * Builds one page spec per tab in the same order, each an AllOrderFragment whose "status"
     * argument is the tab's id; AllOrderFragment.initData reads it back with getArguments.
     */
    private List<FragmentBundle> createFragmentBundles(List<TabTitle> tabTitles) {
        List<FragmentBundle> fragmentBundles = new ArrayList<>();
        for(TabTitle tabTitle : tabTitles){
            Bundle bundle = new Bundle();
            bundle.putInt("status", tabTitle.getId());
            fragmentBundles.add(new FragmentBundle(AllOrderFragment.class, bundle));
        }
        return fragmentBundles;
    }

    @Override
    public void onBackClick(View view) {
        finish();
    }

    @Override
    public void onTopClick(View view) {

    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        tab_title.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        tab_title.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        tab_title.onPageScrollStateChanged(state);
    }
}
