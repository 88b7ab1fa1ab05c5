/*
 * Runs the mall home page: a two-column grid of recommended goods sits under one large header that
 * holds the banner pager, the top entry row, a five-column category grid, scrolling messages, the
 * activity areas and today's flash-sale list. The fragment only asks its presenter for data and
 * renders whatever arrives through the MallView callbacks. initData first requests the cached
 * copies and then calls requestData for fresh ones. The cache callbacks create adapters around the
 * lists they receive, and the later success callbacks refill those same lists in place, so
 * categories and flash sales only update after their cache has arrived. Click handlers open
 * detail, web, category list, search, message and scan screens, and banner autoplay follows the
 * resume, pause and stop callbacks.
 */
package com.sytalor.zazx.main.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.sytalor.comm.activity.WebViewActivity;
import com.sytalor.comm.adapters.LoopPagerAdapter;
import com.sytalor.comm.base.Constants;
import com.sytalor.comm.beans.ActivityArea;
import com.sytalor.comm.beans.Banner;
import com.sytalor.comm.beans.Goods;
import com.sytalor.comm.beans.IndexItem;
import com.sytalor.comm.beans.MallType;
import com.sytalor.comm.beans.ScrollMessage;
import com.sytalor.comm.permission.PermissionCallback;
import com.sytalor.comm.permission.PermissionNames;
import com.sytalor.comm.permission.PermissionRequest;
import com.sytalor.comm.mvps.LanLoadBaseListFragment;
import com.sytalor.comm.utils.LogUtils;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.comm.views.verticalscroll.NormalVerticalScrollView;
import com.sytalor.comm.views.verticalscroll.ScrollMessageAdapter;
import com.sytalor.zazx.R;
import com.sytalor.zazx.adapters.BannersPagerAdapter;
import com.sytalor.zazx.adapters.IndexBottomAdapter;
import com.sytalor.zazx.adapters.MallAdapter;
import com.sytalor.zazx.adapters.MallDayBuyAdapter;
import com.sytalor.zazx.distribution.apply.ApplyDistributionActivity;
import com.sytalor.zazx.goods.allclassify.AllClassifyActivity;
import com.sytalor.zazx.goods.classifylist.GoodsCLassListActivity;
import com.sytalor.zazx.goods.detail.GoodsDetailActivity;
import com.sytalor.zazx.message.MessageCenterActivity;
import com.sytalor.zazx.search.SearchActivity;
import com.sytalor.zazx.views.ActivityAreaLayout;
import com.sytalor.zazx.views.IndexMoreLayout;
import com.sytalor.zazx.views.IndicatorLayout;
import com.sytalor.zazx.views.MallTopSearchLayout;
import com.sytalor.zxing.activity.CaptureActivity;
import com.zad.adapter.base.MultiItemTypeAdapter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class MallFragment extends LanLoadBaseListFragment implements LoopPagerAdapter.OnLoopPagerListener,
        ScrollMessageAdapter.OnScrollMessageClickListener,
        MallContract.MallView, IndexMoreLayout.OnMoreClickListener, MallTopSearchLayout.MallTopSearchListener {
    /**
     * Assigned only through setPresenter, which is why the loading calls below are guarded by null
     * checks.
     */
    private MallContract.Presenter mallPresenter;
    LinearLayout ll_fx_container;
    private LinearLayout ll_container;
    private NormalVerticalScrollView mVerticalScrollView;
    private ScrollMessageAdapter mLoopAdapter;
    /**
     * Shared with the MallAdapter built in getBaseAdapter, so it is cleared and refilled rather
     * than replaced; a new list here would no longer be the one the adapter draws.
     */
    private List<Goods> mGoodsList = new ArrayList<>();
    private BannersPagerAdapter bannersPagerAdapter;
    private IndicatorLayout ll_indicator;
    private RecyclerView mRecyclerViewBottom;
    private IndexMoreLayout ll_activity_area;
    private ActivityAreaLayout ll_area_container;
    private IndexMoreLayout ll_day_buy;
    private RecyclerView rv_day_buy;

    private MallDayBuyAdapter dayBuyAdapter;
    private ViewPager vp_loop;
    private View list_header;
    private View list_container;
    private List<ActivityArea> mActivityAreaList;
    /**
     * Holds the very list handed to onCacheMallIndexBuyList, which the day-buy adapter also reads.
     */
    private List<ActivityArea> mDayBuyList;
    @BindView(R.id.ll_search_top)
    MallTopSearchLayout ll_search;
    /**
     * Same list the category adapter was built on; it stays null until the cached categories
     * arrive.
     */
    private List<MallType> mMallTypeList;
    private IndexBottomAdapter mMallTypeAdapter;
    /**
     * Created on the first scan result and reused afterwards, so onPause has a single toast to
     * cancel.
     */
    private Toast scanToast;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new presenter is not stored here; mallPresenter is filled in by setPresenter.
        new MallPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        // Side effect kept inside the layout lookup: the fragment marks itself visible to the user
        // before its views are built.
        setUserVisibleHint(true);
        return R.layout.fragment_mall;
    }


    @Override
    protected void initViewFinish(View mainView) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        ll_container = mainView.findViewById(R.id.ll_container);
        // The shared list layout is inflated on its own and handed to the base setup instead of
        // mainView; mRecyclerView is used only after super.initViewFinish has run on it.
        list_container = inflater.inflate(R.layout.fragment_base_list, null);
        super.initViewFinish(list_container);
        ll_container.addView(list_container);
        list_header = inflater.inflate(R.layout.layout_mall_list_header, null);
        // Every section above the goods grid lives in this single header, so all later lookups
        // search list_header rather than mainView.
        mRecyclerView.addHeaderView(list_header);
        // Only pull-to-refresh is kept, because the goods list is loaded in one request with no
        // paging.
        mRecyclerView.setLoadingMoreEnabled(false);
        ll_indicator = list_header.findViewById(R.id.ll_indicator);

        ll_activity_area = list_header.findViewById(R.id.ll_activity_area);
        ll_area_container = list_header.findViewById(R.id.ll_area_container);

        ll_day_buy = list_header.findViewById(R.id.ll_day_buy);
        ll_day_buy.setTitleAndIcon(R.drawable.icon_index_buy, "今日限时抢购", R.color.color_D71630);

        rv_day_buy = list_header.findViewById(R.id.rv_day_buy);
        rv_day_buy.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // The flash-sale list scrolls with the outer list instead of inside it.
        rv_day_buy.setNestedScrollingEnabled(false);

        ll_fx_container = list_header.findViewById(R.id.ll_fx_container);
        if (mallPresenter != null) {
            mallPresenter.loadTopItems();
        }

        mRecyclerViewBottom = list_header.findViewById(R.id.rv_bottom);
        // Category entries are laid out five per row.
        mRecyclerViewBottom.setLayoutManager(new GridLayoutManager(mActivity, 5));
        if (mallPresenter != null) {
            mallPresenter.loadClassifyCache();
        }

        mVerticalScrollView = list_header.findViewById(R.id.verticalScrollView);

        vp_loop = list_header.findViewById(R.id.vp_loop);
        /**
         * 更新轮播高度
         */
        ViewGroup.LayoutParams layoutParams = vp_loop.getLayoutParams();
        // Keeps the banner at 16:9 of the screen width; integer division runs first, so a 1080 px
        // width gives 1080 / 16 = 67, then 67 * 9 = 603 px.
        layoutParams.height = (ResourceUtils.getScreenWidth() / 16) * 9;
        vp_loop.setLayoutParams(layoutParams);
    }


    @Override
    protected MultiItemTypeAdapter getBaseAdapter() {
        // The adapter reads mGoodsList directly, which is why the success callback edits that list
        // in place.
        return new MallAdapter(mActivity, mGoodsList);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Goods are shown two per row.
        return new GridLayoutManager(mActivity, 2);
    }

    @Override
    protected void setListener() {
        super.setListener();
        ll_activity_area.setOnMoreListener(this);
        ll_day_buy.setOnMoreListener(this);
        ll_search.setOnMallTopSearchTitleListener(this);
        mBaseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                try {
                    // Adapter position 2 maps to mGoodsList index 0; a lower or out-of-range
                    // position throws, and the catch only prints the stack trace.
                    Goods goods = mGoodsList.get(position - 2);
                    toGoodsDetailActivity(goods.getName(), goods.getId());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });

        ll_area_container.setOnImageClickListener(new ActivityAreaLayout.OnImageClickListener() {
            @Override
            public void onImageClick(int index) {
                try {
                    // The index from the image layout is taken as a position in mActivityAreaList;
                    // nothing opens before the areas have loaded.
                    if (mActivityAreaList != null) {
                        ActivityArea activityArea = mActivityAreaList.get(index);
                        toGoodsDetailActivity(activityArea.getName(), activityArea.getGoodsId());
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }


    @Override
    protected void initData() {
        if (mallPresenter != null) {
            // Cached data is requested before the network calls in requestData, so the cache
            // callbacks can create the adapters and lists that the success callbacks later refill.
            mallPresenter.loadActivityAreas();
            mallPresenter.loadBannerCache();
            mallPresenter.loadClassifyCache();
            mallPresenter.loadBuyListCache();
            mallPresenter.loadDayBuyList();
            mallPresenter.loadRecommendCache();
            // The dialog is closed only by the category success or error callback.
            showLoadingDialog("正在加载");
            requestData();
        }
    }

    @Override
    protected void requestData() {
        // Also used for refresh; unlike initData it has no presenter null check.
        mallPresenter.loadBanners();
        mallPresenter.loadScrollMessages();
        mallPresenter.loadActivityAreaCache();
        mallPresenter.loadScrollMessageCache();
        mallPresenter.loadRecommendGoods();
        mallPresenter.loadClassifyList();
    }

    @Override
    public void onPageSelected(int index) {
        // Moves the dot indicator to the banner page that is now showing.
        ll_indicator.setCurrent(index);
    }


    @Override
    public void onBannerClick(Banner banner) {
        if (banner != null) {
            try {
                // Type 1 opens the banner URL in a web page, 2 opens all categories, 3 opens goods
                // detail with an empty title, and any other type does nothing; a failure is only
                // printed.
                switch (banner.getType()) {
                    case 1:
                        Intent toWebViewIntent = new Intent(mActivity, WebViewActivity.class);
                        toWebViewIntent.putExtra("bannerUrl", banner.getUrl());
                        startActivity(toWebViewIntent);
                        break;
                    case 2:
                        startActivity(new Intent(mActivity, AllClassifyActivity.class));
                        break;
                    case 3:
                        toGoodsDetailActivity("", banner.getObjectId());
                        break;
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pager exists only after cached banners arrive, so before that there is nothing to
        // start.
        if (bannersPagerAdapter != null) {
            bannersPagerAdapter.startAutoPlay();
        }

        if (mallPresenter != null) {
            mallPresenter.checkPushMessageNumber();
        }
    }

    @Override
    public void onPause() {
        // The scan toast is cancelled before super.onPause so it does not stay on screen after the
        // page is left.
        if (scanToast != null) {
            scanToast.cancel();
        }
        super.onPause();
        if (bannersPagerAdapter != null) {
            bannersPagerAdapter.stopAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (bannersPagerAdapter != null) {
            bannersPagerAdapter.stopAutoPlay();
        }
    }

    @Override
    public void setPresenter(MallContract.Presenter presenter) {
        mallPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Lets the presenter skip results once the fragment is no longer attached.
        return isAdded();
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        // Gives the presenter the base fragment's disposable container so it can register its
        // subscriptions there.
        return mCompositeDisposable;
    }

    @Override
    public void onMallTopItems(List<IndexItem> indexItems) {
        // Existing entries are removed first, so a second delivery replaces the row instead of
        // adding to it; a null list leaves the row empty.
        ll_fx_container.removeAllViews();
        if (indexItems != null) {
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            int size = indexItems.size();
            for (int i = 0; i < size; i++) {
                View view = inflater.inflate(R.layout.item_mall_index_fx, null);
                TextView tv_title = view.findViewById(R.id.tv_title);
                ImageView iv_icon = view.findViewById(R.id.iv_icon);
                // Width 0 with weights splits the row; the entry at index 1 gets weight 1.2 and
                // the others 1, so with five entries it takes 1.2 / 5.2 of the width.
                if (i == 1) {
                    view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.2f));
                } else {
                    view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                }
                IndexItem indexItem = indexItems.get(i);
                tv_title.setText(indexItem.getTitle());
                iv_icon.setImageResource(indexItem.getIconSrcId());
                // Copied into a final local so each listener keeps its own index.
                final int position = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setTopItemClick(position);
                    }
                });
                ll_fx_container.addView(view);
            }
        }
    }

    private void setTopItemClick(int topItemClick) {
        Intent intent = new Intent();
        // The index is a position in the top row: 0 opens the distribution application, 1 to 4
        // open a web page with a fixed path passed as "url", and any other index does nothing. The
        // row order must match these cases.
        switch (topItemClick) {
            case 0:
                startActivity(intent.setClass(mActivity, ApplyDistributionActivity.class));
                break;
            case 1:
                intent.setClass(mActivity, WebViewActivity.class);
                intent.putExtra("url", String.valueOf("lsz"));
                startActivity(intent);
                break;
            case 2:
                intent.setClass(mActivity, WebViewActivity.class);
                intent.putExtra("url", String.valueOf("doctor"));
                startActivity(intent);
                break;
            case 3:
                intent.setClass(mActivity, WebViewActivity.class);
                intent.putExtra("url", String.valueOf("welfare"));
                startActivity(intent);
                break;
            case 4:
                intent.setClass(mActivity, WebViewActivity.class);
                intent.putExtra("url", String.valueOf("ziben"));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void ontCacheMallGoodsClassifyList(List<MallType> mallTypes) {
        // The list is kept by reference, and the new adapter is built over it, so later in-place
        // changes show up after notifyDataSetChanged.
        mMallTypeList = mallTypes;
        mRecyclerViewBottom.setAdapter(mMallTypeAdapter = new IndexBottomAdapter(mActivity, mMallTypeList));
        mMallTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                try {
                    MallType mallType = mMallTypeList.get(position);
                    // Id 0 opens all categories, -1 does nothing, and any other id opens that
                    // category's goods list with the id sent as a string.
                    if (mallType.getId() == 0) {
                        // 全部分类
                        startActivity(new Intent(mActivity, AllClassifyActivity.class));
                    } else if (mallType.getId() != -1) {
                        Intent intent = new Intent(mActivity, GoodsCLassListActivity.class);
                        intent.putExtra("categoryId", String.valueOf(mallType.getId()));
                        intent.putExtra("title", mallType.getName());
                        startActivity(intent);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onMallGoodsClassifyListSuccess(List<MallType> mallTypeList) {
        hideLoadingDialog();
        // Server categories replace the cached ones inside the same list; if no cache arrived
        // first, the result is dropped and only the dialog is closed.
        if (mMallTypeList != null) {
            mMallTypeList.clear();
            mMallTypeList.addAll(mallTypeList);
            mMallTypeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMallGoodsClassifyListError(int errorCode, String message) {
        hideLoadingDialog();
        // On failure the cached categories stay in place, and only the message is shown.
        ToastUtils.showCenterToast(message);
    }

    @Override
    public void onCacheMallIndexBannerList(List<Banner> bannerList) {
        if (bannerList != null) {
            // The pager adapter is created only here and receives vp_loop; the indicator gets one
            // dot per cached banner.
            bannersPagerAdapter = new BannersPagerAdapter(getActivity(), bannerList, vp_loop);
            bannersPagerAdapter.setOnLoopPagerListener(this);
            ll_indicator.addMallIndicators(bannerList.size());
        }
    }

    @Override
    public void onMallIndexBannerListSuccess(List<Banner> bannerList) {
        // An empty or null result keeps the cached banners. Autoplay is stopped while data is
        // swapped, and the value returned by setData is used as the new dot count.
        if (bannerList != null && bannerList.size() > 0) {
            bannersPagerAdapter.stopAutoPlay();
            ll_indicator.addMallIndicators(bannersPagerAdapter.setData(bannerList));
            bannersPagerAdapter.startAutoPlay();
        }
    }

    @Override
    public void onCacheMallScrollMessage(List<ScrollMessage> scrollMessageList) {

    }

    @Override
    public void onMallIndexScrollMessageListSuccess(List<ScrollMessage> scrollMessageList) {
        // Only the first delivered list builds the adapter and shows the view; later lists are
        // ignored.
        if (mLoopAdapter == null) {
            mVerticalScrollView.setVisibility(View.VISIBLE);
            mLoopAdapter = new ScrollMessageAdapter(mActivity, scrollMessageList);
            mLoopAdapter.setOnScrollMessageListener(this);
            mVerticalScrollView.setAdapter(mLoopAdapter);
        }
    }

    @Override
    public void onMallIndexActivityAreaListSuccess(List<ActivityArea> activityAreaList) {
        // Stored so image clicks can map an index back to an area and its goods id.
        mActivityAreaList = activityAreaList;
        ll_area_container.setDataSource(mActivityAreaList);
    }

    @Override
    public void onCacheMallIndexBuyList(List<ActivityArea> buyList) {
        // A new adapter is built over the cached list, and this same list is refilled by
        // onMallIndexBuyListSuccess.
        mDayBuyList = buyList;
        dayBuyAdapter = new MallDayBuyAdapter(mActivity, mDayBuyList);
        rv_day_buy.setAdapter(dayBuyAdapter);
    }

    @Override
    public void onMallIndexBuyListSuccess(List<ActivityArea> buyList) {
        // Runs only after the cache callback has set the list. The click listener is set again on
        // every success, and it reads mDayBuyList by position.
        if (mDayBuyList != null) {
            mDayBuyList.clear();
            mDayBuyList.addAll(buyList);
            dayBuyAdapter.notifyDataSetChanged();
            dayBuyAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    try {
                        ActivityArea activityArea = mDayBuyList.get(position);
                        toGoodsDetailActivity(activityArea.getName(), activityArea.getGoodsId());
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onMallIndexRecommendGoodsListSuccess(List<Goods> goodsList) {
        // A null list keeps the goods already shown.
        if (goodsList != null) {
            mGoodsList.clear();
            mGoodsList.addAll(goodsList);
            mBaseAdapter.notifyDataSetChanged();
        }
        // Both success and error end the pull-to-refresh state, so the list never stays in its
        // refreshing look.
        mRecyclerView.refreshComplete();
        mRecyclerView.reset();
    }

    @Override
    public void onMallIndexRecommendGoodsListError(int errorCode, String msg) {
        mRecyclerView.refreshComplete();
        mRecyclerView.reset();
    }

    @Override
    public void onMallTopSearchClick(View v) {
        Intent intent = new Intent(mActivity, SearchActivity.class);
        intent.putExtra("isFromGoodsSearch", true);
        startActivity(intent);
    }

    @Override
    public void onMallTopScanClick(View v) {
        startQrCode();
    }

    @Override
    public void onMallTopMessageClick(View v) {
        // The message center opens only when isLogin returns true.
        if (isLogin()) {
            startActivity(new Intent(mActivity, MessageCenterActivity.class));
        }
    }

    private void toGoodsDetailActivity(String title, int goodsId) {
        Intent intent = new Intent(mActivity, GoodsDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("goodsId", goodsId);
        startActivity(intent);
    }

    @Override
    public void onMoreClick(View view) {
        Intent intent = new Intent(mActivity, GoodsCLassListActivity.class);
        // The title depends on which section's more button was tapped; both open the category list
        // with categoryId "0".
        if (view.getId() == R.id.ll_activity_area) {
            intent.putExtra("title", "活动专区");
        } else if (view.getId() == R.id.ll_day_buy) {
            intent.putExtra("title", "今日限时限购");
        }
        intent.putExtra("categoryId", "0");
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mVerticalScrollView != null) {
            // Stops the message scrolling once the views are gone.
            mVerticalScrollView.stopScroll();
        }
    }

    @Override
    public void onScrollMessageClick(int id) {
        if (isLogin()) {
            Intent toWebViewIntent = new Intent(mActivity, WebViewActivity.class);
            // The message id is appended as a query value, so id 42 gives "users/msgdetail?id=42".
            toWebViewIntent.putExtra("url", String.valueOf("users/msgdetail?id=" + id));
            startActivity(toWebViewIntent);
        }
    }

    /**
     * 扫二维码
     */
    private void startQrCode() {
        // 申请相机权限
        PermissionRequest.of(mActivity).permissions(PermissionNames.CAMERA)
                .callback(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // 获取权限
                        Intent intent = new Intent(mActivity, CaptureActivity.class);
                        // REQUEST_CODE_9 is the request code that onActivityResult matches.
                        startActivityForResult(intent, Constants.REQUEST_CODE_9);
                    }

                    @Override
                    public void onDenied() {
                        // 没有获取权限
                        ToastUtils.showLongCenterToast(ResourceUtils.getString(R.string.string_camera_permission_tip));
                    }
                }).request();
    }

    /**
     * Only results for the scan request code are handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.REQUEST_CODE_9) {
            if (resultCode == Activity.RESULT_OK) {
                // A successful scan only logs the text and then shows the same centered toast,
                // whatever was scanned.
                LogUtils.legendError(data.getExtras().getString("qr_scan_result"));
                if (scanToast == null) {
                    scanToast = Toast.makeText(mActivity, "无法识别二维码", Toast.LENGTH_SHORT);
                    scanToast.setGravity(Gravity.CENTER, 0, 0);
                }
                scanToast.show();
            }
        }
    }

    @Override
    public void onGetCheckPushMessageNumberSuccess(int num) {
        LogUtils.legendError("获取未读消息数成功");
        // Null check because the search bar is bound to a view, and that view may not be set at
        // the time the count arrives.
        if (ll_search != null) {
            ll_search.setRedNumber(num);
        }
    }
}
