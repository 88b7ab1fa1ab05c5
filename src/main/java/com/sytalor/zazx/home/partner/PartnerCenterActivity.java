/*
 * Shows three tabs, partner center, online store and offline store, each backed by a fragment
 * created once and afterwards hidden or shown. Selecting a tab without cached info requests it
 * from the center presenter, while a tab with cached info switches fragments at once. Results
 * arrive in onAiJiaPartnerInfoSuccess or onAiJiaPartnerInfoError, which map the API partner type 1
 * to 3 back to tab index 0 to 2. The first success pushes info into the fragment already shown,
 * and later pushes go through onPositionChanged, the PositionCallback handed to each fragment as
 * its loading-view-finish listener.
 */
package com.sytalor.zazx.home.partner;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;

import com.sytalor.comm.beans.AiJiaCenterInfo;
import com.sytalor.comm.mvps.BaseActivity;
import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.comm.views.CommTitleView;
import com.sytalor.zazx.R;
import com.sytalor.zazx.callback.PositionCallback;
import com.sytalor.zazx.home.AiJiaCenterContract;
import com.sytalor.zazx.home.CenterPresenterImpl;
import com.sytalor.zazx.home.store.OnLineStoreFragment;
import com.sytalor.zazx.home.store.UnderLineStoreFragment;
import com.sytalor.zazx.views.PartnerCenterTopTabLayout;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 艾家店铺中心
 */
public class PartnerCenterActivity extends BaseActivity implements PositionCallback, AiJiaCenterContract.PartnerInfoView,
        PartnerCenterTopTabLayout.TopTabChangeListener{
    @BindView(R.id.ll_title)
    CommTitleView ll_title;
    @BindView(R.id.ll_tab)
    PartnerCenterTopTabLayout ll_tab;

    private AiJiaCenterContract.CenterPresenter presenter;

    // 下标 0 1 2 在API中需要的值是1 2 3
    private int[] partnerTypes = new int[]{1,2,3};
    /**
     * Cached info per tab index; a null entry means that tab hasn't loaded, which onTabSwitched
     * uses to decide whether to request it.
     */
    private AiJiaCenterInfo[] centerInfos = new AiJiaCenterInfo[]{null,null,null};
    /**
     * Fragments by tab index, filled by createFragment so updateFragmentInfo can reach them; null
     * until that tab is first shown.
     */
    private Fragment[] fragments = new Fragment[]{null,null,null};

    private static final String TAG_PARTNER = "TAG_FRAGMENT_PARTNER";
    private static final String TAG_ONLINE = "TAG_FRAGMENT_ONLINE";
    private static final String TAG_UNDER_LINE = "TAG_FRAGMENT_UN_LINE";
    /**
     * Tags indexed by tab, so TAG_FRAGMENT_TAGS[1] finds the online store fragment in the fragment
     * manager.
     */
    private static final String[] TAG_FRAGMENT_TAGS = new String[]{TAG_PARTNER,TAG_ONLINE,TAG_UNDER_LINE};

    /**
     * Tab last requested or set at start; requestPartnerInfo reads partnerTypes at this index.
     */
    private int tabIndex;

    /**
     * True until the first successful load; while true, onPositionChanged pushes nothing.
     */
    public boolean firstLoad = true;

    @Override
    public void setPresenter(AiJiaCenterContract.CenterPresenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // The presenter is created before super.onCreate, so setPresenter has already run by the
        // time the base class calls initViews and initData.
        new CenterPresenterImpl(this);
        super.onCreate(savedInstanceState);
        registerEventBus();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_partner_center;
    }


    /**
     * Fragment now shown in fl_container_center; showFragment hides it before showing another.
     */
    private Fragment currentFragment;

    /**
     * Looks the fragment up by tag, hides the current one, then either adds a newly created
     * fragment under that tag or shows the existing one.
     */
    private void showFragment(String tag){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        Fragment existedFragment = fragmentManager.findFragmentByTag(tag);

        // Nothing is committed when the tag's fragment is already current; on the first call
        // currentFragment is null, so the fragment is created and added.
        if(null == currentFragment || existedFragment != currentFragment){
            //隐藏当前显示的Fragment
            if(null != currentFragment){
                fragmentTransaction.hide(currentFragment);
            }
            //如果已经显示过则取出显示
            if(null == existedFragment){
                existedFragment = createFragment(tag);
                fragmentTransaction.add(R.id.fl_container_center, existedFragment,tag);
            }
            else{
                fragmentTransaction.show(existedFragment);
            }
            currentFragment = existedFragment;
            fragmentTransaction.commit();
        }
    }

    /**
     * Builds the fragment for a tag with partnerType 1, 2 or 3 matching partnerTypes, registers
     * this activity as its loading-view-finish listener and stores it in fragments; any tag other
     * than the first two yields the offline store fragment.
     */
    private Fragment createFragment(String tag) {
        Bundle bundle = new Bundle();
        if(tag.equals(TAG_PARTNER)){
            bundle.putInt("partnerType" , 1);
            PartnerCenterFragment fragment = LanLoadBaseFragment.newInstance(PartnerCenterFragment.class , bundle);
            fragment.setOnLoadingViewFinishListener(this);
            fragments[0] = fragment;
            return fragments[0];
        }
        else if(tag.equals(TAG_ONLINE)){
            bundle.putInt("partnerType" , 2);
            OnLineStoreFragment fragment = LanLoadBaseFragment.newInstance(OnLineStoreFragment.class , bundle);
            fragment.setOnLoadingViewFinishListener(this);
            fragments[1] = fragment;
            return fragments[1];
        }
        else {
            bundle.putInt("partnerType" , 3);
            UnderLineStoreFragment fragment = LanLoadBaseFragment.newInstance(UnderLineStoreFragment.class , bundle);
            fragment.setOnLoadingViewFinishListener(this);
            fragments[2] = fragment;
            return fragments[2];
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        ll_tab.setOnPartnerCenterTopTabListener(this);
        ll_title.setOnBackClickListener(new CommTitleView.TitleClickListener() {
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
        });
    }

    /**
     * Without cached info, ll_tab is switched, tabIndex moves and info is requested, with the
     * fragment shown later in onAiJiaPartnerInfoSuccess; with cached info only the fragment
     * changes and tabIndex is left as is.
     */
    @Override
    public void onTabSwitched(int index,int selectedIndex) {

        if(null == centerInfos[selectedIndex]){
            ll_tab.switchTab(index , selectedIndex);
            tabIndex = selectedIndex;
            requestPartnerInfo();
        }
        else{
            showFragment(TAG_FRAGMENT_TAGS[selectedIndex]);
        }

    }

    @Override
    protected void initViews() {
        super.initViews();
        ll_title.setTitle("艾家");

        // The "index" extra defaults to 0 and must be 0 to 2, since it indexes the tag and type
        // arrays.
        tabIndex = getIntent().getIntExtra("index" , 0);
        ll_tab.setSelectedStatus(tabIndex);

        // The fragment is shown before any info exists; the first success then hands it data
        // through updateFragmentInfo.
        showFragment(TAG_FRAGMENT_TAGS[tabIndex]);

    }

    @Override
    public void initData() {
        // The dialog is hidden in either result callback.
        showLoadingDialog("正在加载");
        requestPartnerInfo();
    }

    public void requestPartnerInfo(){
        if(null != presenter){
            // Example: tabIndex 2 sends partner type 3.
            presenter.loadAiJiaPartnerInfo(partnerTypes[tabIndex]);
        }
    }

    @Override
    public void onAiJiaPartnerInfoSuccess(int partnerType, AiJiaCenterInfo content) {

        hideLoadingDialog();

        // Type 1 to 3 maps back to index 0 to 2; e.g. type 2 stores info for the online store tab.
        int index = partnerType - 1;
        centerInfos[index] = content;
        ll_tab.setSelectedStatus(index);


        // After the first load a success only shows the tab's fragment, creating it if needed; its
        // info is pushed later through onPositionChanged.
        if(!firstLoad){
            showFragment(TAG_FRAGMENT_TAGS[index]);
        }
        else{
            // Cleared before the push so every later success takes the showFragment path.
            firstLoad = false;
            //初始化时，将第一次的信息分发到Fragment
            updateFragmentInfo(index);
        }
    }

    @Override
    public void onAiJiaPartnerInfoError(int partnerType, int errorCode, String error) {

        hideLoadingDialog();
        ToastUtils.showCenterToast(error);

        // On error the fragment still receives whatever centerInfos holds for that index, null if
        // never loaded, and showOtherLoginDialog gets the error code.
        int index = partnerType - 1;
        updateFragmentInfo(index);
        showOtherLoginDialog(errorCode);
    }

    /**
     * Pushes centerInfos[index] to fragments[index] by concrete type; a fragment not yet created
     * is null, reaches the last branch and its call throws, which the catch prints and ignores.
     */
    private void updateFragmentInfo(int index){
        try {
            Fragment fragment = fragments[index];
            if (fragment instanceof PartnerCenterFragment) {
                ((PartnerCenterFragment) fragment).setAiJiaCenterInfo(centerInfos[index]);
            } else if (fragment instanceof OnLineStoreFragment) {
                ((OnLineStoreFragment) fragment).setAiJiaCenterInfo(centerInfos[index]);
            } else {
                ((UnderLineStoreFragment) fragment).setAiJiaCenterInfo(centerInfos[index]);
            }
        }
        catch (Throwable t){
            t.printStackTrace();
        }
    }

    public void bindPresenter(AiJiaCenterContract.CenterPresenter presenter) {
        this.presenter = presenter;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public boolean isActive() {
        // Active means not destroyed; isDestroyed needs API 17, as the annotation records.
        return !isDestroyed();
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        return super.getCompositeDisposable();
    }

    @Override
    public void onPositionChanged(int position) {

        // position is used as a tab index; before the first successful load nothing is pushed.
        if (!firstLoad) {
            updateFragmentInfo(position);
        }

    }
}
