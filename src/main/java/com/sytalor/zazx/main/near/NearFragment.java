/*
 * Hosts the nearby tab: a title bar above a container that shows the list child fragment, with a
 * map child available by tag. Each child is added once under its tag and afterwards only hidden or
 * shown, and lastFragment records which one is visible. The title bar's search and city buttons
 * start activities for a result. onActivityResult then hands the search key or the chosen city to
 * the list fragment, which refreshes. isSelectCity stops onResume from overwriting a just-picked
 * city with the stored location city.
 */
package com.sytalor.zazx.main.near;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;

import com.sytalor.comm.base.Constants;
import com.sytalor.comm.beans.AreaResult;
import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.comm.utils.LogUtils;
import com.sytalor.comm.utils.SingletonLock;
import com.sytalor.zazx.R;
import com.sytalor.zazx.area.AreaListActivity;
import com.sytalor.zazx.search.SearchActivity;
import com.sytalor.zazx.views.NearTitleLayout;

/**
 * <pre>
 *     desc   : 附近页
 * </pre>
 */
public class NearFragment extends LanLoadBaseFragment implements NearTitleLayout.NearTitleListener{

    /**
     * These tags identify each child in the child FragmentManager and decide which fragment
     * getFragment creates.
     */
    private final static String TAG_FRAGMENT_LIST = "TAG_FRAGMENT_LIST";
    private final static String TAG_FRAGMENT_MAP = "TAG_FRAGMENT_MAP";

    @BindView(R.id.ll_title)
    NearTitleLayout ll_title;

    /**
     * The child currently shown; it is null until the first switch.
     */
    private Fragment lastFragment = null;

    /**
     * Kept so that activity results can reach the list. It stays null until the list child has
     * been created by getFragment.
     */
    private NearListFragment mNearListFragment;
    /**
     * Set when a city comes back from the picker so the next onResume leaves that city on the
     * title. Every onResume clears it, so it affects only one resume.
     */
    private boolean isSelectCity;

    @Override
    protected int getLayoutId() {
        setUserVisibleHint(true);
        return R.layout.fragment_near;
    }

    @Override
    protected void initViewFinish(View view) {
        // The list child is shown first, which creates mNearListFragment before the user can open
        // search or the city picker.
        switchFragment(TAG_FRAGMENT_LIST);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
        ll_title.setOnNearTitleClickListener(this);
    }

    @Override
    public void onNearTitleListClick(View view) {

    }

    @Override
    public void onNearTitleMapClick(View view) {

    }

    @Override
    public void onNearTitleSearchClick(View view) {
        // Request codes REQUEST_CODE_1 and REQUEST_CODE_2 must match the checks in
        // onActivityResult.
        startActivityForResult(new Intent(mActivity, SearchActivity.class), Constants.REQUEST_CODE_1);
    }

    @Override
    public void onNearTitleCityClick(View view) {
        Intent intent = new Intent(mActivity, AreaListActivity.class);
        intent.putExtra("fromNearSelect",true);
        // Results under REQUEST_CODE_2 are read in onActivityResult as a serialized AreaResult.
        startActivityForResult(intent,Constants.REQUEST_CODE_2);
    }

    /**
     * Does nothing when the tagged fragment is already shown. Otherwise one transaction hides the
     * current child and then adds the tagged fragment if it is new, or shows it if it exists. For
     * example, the first switch to the map hides the list and adds the map; switching back finds
     * the list by tag and only shows it.
     */
    private void switchFragment(String tag) {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        Fragment fragment = manager.findFragmentByTag(tag);
        // On the first call lastFragment is null, so the list is always added even though
        // findFragmentByTag returned null.
        if (lastFragment == null || fragment != lastFragment) {
            if (lastFragment != null) {
                ft.hide(lastFragment);
            }
            if (fragment == null) {
                fragment = getFragment(tag);
                ft.add(R.id.fl_container, fragment, tag);
            } else {
                ft.show(fragment);
            }
            ft.commit();
            lastFragment = fragment;
        }
    }

    /**
     * 根据tag获取对应的fragment
     */
    private Fragment getFragment(String tag) {
        Fragment fragment;
        if (tag.equals(TAG_FRAGMENT_LIST)) {
            // The list instance is stored so that onActivityResult can call into it. Any tag other
            // than the list tag yields the map fragment.
            mNearListFragment = newInstance(NearListFragment.class, null);
            fragment = mNearListFragment;
        } else {
            fragment = newInstance(NearMapFragment.class, null);
        }
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored; only RESULT_OK reaches the two branches below.
        if (resultCode == Activity.RESULT_OK) {

            if(requestCode == Constants.REQUEST_CODE_1){
                if(mNearListFragment != null){
                    // The search screen returns its key under TAG_SEARCH_TO_NEAR; the list stores
                    // it and refreshes with it.
                    mNearListFragment.toSearchBusiness(data.getStringExtra("TAG_SEARCH_TO_NEAR"));
                }
            }else if(requestCode == Constants.REQUEST_CODE_2){
                if(data != null){
                    AreaResult areaResult = (AreaResult) data.getSerializableExtra("areaResult");
                    if(areaResult != null){
                        ll_title.setCityName(areaResult.getCity());
                        LogUtils.legendError(areaResult.getProvince() + " " + areaResult.getCity() + " " + areaResult.getDistrict());
                        // Writes the chosen city into the shared location result.
                        // NearListFragment.requestData reads the city from there, so the refresh
                        // below uses it.
                        SingletonLock.getInstance().getLocationResult().setCity(areaResult.getCity());
                        isSelectCity = true;
                        if(mNearListFragment != null){
                            mNearListFragment.onRefreshByCityChange();
                        }
                    }
                }
            }

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped right after a city pick; otherwise the title follows the shared location's city.
        // ll_title is null-checked because the view may not be bound yet.
        if (!isSelectCity){
            if (ll_title != null){
                ll_title.setCityName(SingletonLock.getInstance().getLocationResult().getCity());
            }
        }
        isSelectCity = false;
    }
}
