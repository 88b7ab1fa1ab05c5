/*
 * Shows one product's detail page: it reads the goods id and title from the arguments, asks the
 * presenter for the detail and its comments, and once the detail arrives fills the banner pager,
 * text fields, shop info, embedded web view and a spec-selection dialog. The presenter is attached
 * in onCreate through setPresenter, every load or action goes through it, and results come back
 * through the contract callbacks, which also hide the loading dialog. mGoodsDetail, mProductId and
 * mCount are shared by the bottom bar, the click handlers and the dialog callbacks, and the
 * selected state of tv_specifications records that a spec was already chosen, so buying can skip
 * the dialog.
 */
package com.sytalor.zazx.goods.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytalor.comm.adapters.LoopPagerAdapter;
import com.sytalor.comm.beans.Banner;
import com.sytalor.comm.beans.Comment;
import com.sytalor.comm.beans.GoodsDetail;
import com.sytalor.comm.beans.Share;
import com.sytalor.comm.base.Constants;
import com.sytalor.comm.dialogs.ShareDialog;
import com.sytalor.comm.fragments.WebViewFragment;
import com.sytalor.comm.model.Token;
import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.comm.utils.AppContext;
import com.sytalor.comm.utils.ImageLoader;
import com.sytalor.comm.utils.QqUtils;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.ShareManager;
import com.sytalor.comm.utils.SpanUtils;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.zazx.R;
import com.sytalor.zazx.adapters.BannersPagerAdapter;
import com.sytalor.zazx.business.enter.OnLineBusinessActivity;
import com.sytalor.zazx.comment.CommentListActivity;
import com.sytalor.zazx.dialog.BuyOrAddCarDialog;
import com.sytalor.zazx.main.MainActivity;
import com.sytalor.zazx.settlement.SettlementActivity;
import com.sytalor.zazx.views.DetailBottomLayout;
import com.sytalor.zazx.views.DetailCommentLayout;
import com.sytalor.zazx.views.GoodsDetailTabLayout;
import com.sytalor.zazx.views.GoodsDetailTitleLayout;
import com.sytalor.zazx.views.IndicatorLayout;
import com.sytalor.zazx.views.ObservableScrollView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品详情界面
 */
public class GoodsDetailFragment extends LanLoadBaseFragment
        implements LoopPagerAdapter.OnLoopPagerListener, WebViewFragment.FragmentLoadFinishListener, BuyOrAddCarDialog.BuyOrAddCarListener, GoodsDetailContract.View, DetailBottomLayout.OnDetailBottomClickListener, DetailCommentLayout.OnLookAllCommentListener, GoodsDetailTabLayout.OnTabClickListener, GoodsDetailTitleLayout.OnTitleBackListener, ObservableScrollView.ScrollListener {

    @BindView(R.id.ll_title)
    GoodsDetailTitleLayout ll_title;
    @BindView(R.id.scroll_view)
    ObservableScrollView scroll_view;
    @BindView(R.id.vp_container)
    ViewPager vp_container;
    @BindView(R.id.ll_indicator)
    IndicatorLayout ll_indicator;

    @BindView(R.id.ll_detail_comment)
    DetailCommentLayout mDetailCommentLayout;
    @BindView(R.id.ll_tabLayout)
    GoodsDetailTabLayout ll_tabLayout;
    @BindView(R.id.ll_detail_bottom)
    DetailBottomLayout ll_detailBottomLayout;

    @BindView(R.id.ll_container)
    LinearLayout ll_container;
    @BindView(R.id.ll_error_container)
    LinearLayout ll_error_container;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_sale_count)
    TextView tv_sale_count;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.tv_shop_logo)
    ImageView tv_shop_logo;
    @BindView(R.id.tv_specifications)
    TextView tv_specifications;
    @BindView(R.id.tv_to_store)
    TextView tv_to_store;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.tv_share)
    TextView tv_share;

    /**
     * Tags under which web fragments are stored in the child FragmentManager, so switchFragment
     * can find an existing one instead of adding another.
     */
    private static final String TAG_FRAGMENT_IMAGE_TEXT = "TAG_FRAGMENT_IMAGE_TEXT";
    private static final String TAG_FRAGMENT_PARAMS     = "TAG_FRAGMENT_PARAMS";

    private GoodsDetailContract.Presenter mPresenter;
    /**
     * Stays null until onGoodsDetailSuccess delivers a non-null detail; setGoodsDetail uses null
     * to show the error panel, and the tab, QQ and store handlers dereference it, the latter two
     * inside try blocks.
     */
    private GoodsDetail mGoodsDetail;
    /**
     * Built in setGoodsDetail, so it is null until a detail loads; every place that opens or
     * dismisses it checks for null first.
     */
    private BuyOrAddCarDialog mBuyOrAddCarDialog;
    /**
     * -1 when the arguments carry no goodsId; it is passed as is to every presenter call and to
     * the comment list screen.
     */
    private int mGoodsId;
    private int mProductId;//产品规格ID
    /**
     * Quantity chosen in the spec dialog, kept with mProductId for the buy button.
     */
    private int mCount;
    private BannersPagerAdapter bannersPagerAdapter;
    /**
     * The web fragment currently shown in fl_web_container; switchFragment hides it when another
     * tag is shown, and onTabClick loads HTML into it.
     */
    private WebViewFragment lastFragment;
    /**
     * Set to the screen width, which makes the banner square, and used as the scroll distance over
     * which the title bar changes its alpha.
     */
    private int mBannerHeight;
    private ShareDialog mShareDialog;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The presenter must exist before initData runs; if mPresenter were still null there,
        // nothing would load and no error would appear.
        super.onCreate(savedInstanceState);

        //Presenter在构造时把自己设置给当前View
        new GoodsDetailPresenter(this);
    }

    @Override
    protected int getLayoutId() {

        // Sets the visible hint as a side effect each time the layout id is requested, before the
        // layout is returned.
        setUserVisibleHint(true);
        return R.layout.fragment_goods_detail;
    }

    @Override
    protected void initViewFinish(View view) {

        Bundle mBundle = getArguments();
        // getArguments() is assumed non-null; a fragment created without arguments fails here with
        // a NullPointerException.
        mGoodsId = mBundle.getInt("goodsId", -1);
        String mTitle = mBundle.getString("title");

        // Shows the passed title right away; setGoodsDetail later replaces it with the loaded
        // goods name.
        ll_title.setDetailTitle(mTitle);

        // Both panels stay hidden while loading; setGoodsDetail later shows exactly one of them.
        ll_container.setVisibility(View.GONE);
        ll_error_container.setVisibility(View.GONE);

        // For example, on a 1080-pixel-wide screen the banner pager is 1080 pixels tall.
        mBannerHeight = ResourceUtils.getScreenWidth();
        vp_container.getLayoutParams().height = mBannerHeight;

        // On the first call no fragment has this tag yet, so a new web fragment is added and
        // becomes lastFragment.
        switchFragment(TAG_FRAGMENT_IMAGE_TEXT);

        setLoadingDialogNotCanHide();
    }

    @Override
    protected void setListener() {

        scroll_view.setOnScrollViewListener(this);
        ll_tabLayout.setOnTabClickListener(this);
        ll_detailBottomLayout.setOnDetailBottomClickListener(this);

        ll_title.setOnGoodsDetailTitleListener(this);
        mDetailCommentLayout.setOnLookAllCommentListener(this);
    }

    /**
     * Called by the base class and again when the error panel is tapped; the detail callbacks hide
     * the loading dialog, while the comment request runs alongside and updates only the comment
     * block.
     */
    @Override
    protected void initData() {

        if (mPresenter != null) {

            showLoadingDialog("正在加载");
            mPresenter.loadGoodsDetail(mGoodsId);
            mPresenter.loadGoodsComments(mGoodsId);
        }
    }

    /**
     * Both tab positions load the goods detail HTML into the current web fragment; mGoodsDetail
     * must already be set, which holds when setGoodsDetail calls this after a successful load.
     */
    @Override
    public void onTabClick(int position) {

        if (position == 0) {
            if (lastFragment != null) {
                lastFragment.loadWebString(mGoodsDetail.getGoodsDetailH5());
            }
        } else if (lastFragment != null) {
            lastFragment.loadWebString(mGoodsDetail.getGoodsDetailH5());
        }
    }

    @Override
    public void setPresenter(GoodsDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * The view counts as active only while the fragment is attached to its activity.
     */
    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        return mCompositeDisposable;
    }


    //根据tag切换显示的Fragment
    private void switchFragment(String tag) {

        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        Fragment targetFragment = manager.findFragmentByTag(tag);
        // Runs the transaction only when the target differs from what is shown, so calling again
        // with the current tag does nothing; on the first call both are null, so a fragment is
        // created, added and recorded.
        if (lastFragment == null || targetFragment != lastFragment) {

            if (lastFragment != null) {
                transaction.hide(lastFragment);
            }

            if (targetFragment == null) {
                targetFragment = getFragment(tag);
                // Added under the tag, so a later findFragmentByTag with the same tag returns it,
                // and it is shown rather than recreated.
                transaction.add(R.id.fl_web_container, targetFragment, tag);
            } else {
                transaction.show(targetFragment);
            }
            // The cast holds because getFragment only creates WebViewFragment instances; the
            // load-finish listener is set again on every switch.
            lastFragment = (WebViewFragment) targetFragment;
            lastFragment.setOnFragmentLoadFinishListener(this);
            // commit() schedules the transaction rather than running it immediately.
            transaction.commit();
        }
    }

    /**
     * Creates a new WebViewFragment with no arguments through the base class factory; both tags
     * get the same kind of fragment.
     */
    private Fragment getFragment(String targetFragmentTag) {


        return TextUtils.equals(targetFragmentTag, TAG_FRAGMENT_IMAGE_TEXT) ?
                LanLoadBaseFragment.newInstance(WebViewFragment.class, null) :
                LanLoadBaseFragment.newInstance(WebViewFragment.class, null);
    }

    /**
     * Positions 0 to 4 come from DetailBottomLayout; cart and buy need the spec dialog, which
     * exists only after the detail has loaded.
     */
    @Override
    public void onDetailBottomClick(int position) {

        switch (position) {
            case 0://QQ
                // Any failure, including a detail or store not yet loaded, is caught and only
                // printed, so the tap shows nothing.
                try {
                    QqUtils.openQqChat(mActivity, mGoodsDetail.getStore().getQQ());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                break;
            case 1://首页
                // The home, collect, cart and buy actions here run only when isLogin() returns
                // true.
                if (isLogin()) {
                    Intent intent = new Intent(mActivity, MainActivity.class);
                    intent.putExtra("fromGoodsDetail", true);
                    startActivity(intent);
                }
                break;
            case 2://收藏商品
                if (isLogin()) {
                    if (mPresenter != null) {
                        showLoadingDialog("正在收藏");
                        mPresenter.collectGoods(mGoodsId);
                    }
                }
                break;
            case 3://加入购物车
                if (isLogin()) {
                    if (mBuyOrAddCarDialog != null) {
                        // Mode 1 is used for the cart button, 2 for buy and 0 for the spec row.
                        mBuyOrAddCarDialog.showWithMode(1);
                    }
                }
                break;
            case 4://购买
                if (isLogin()) {

                    // toChangeSpecAndPrice sets this once a spec is picked; the stored mProductId
                    // and mCount then go straight to settlement, and otherwise the dialog opens so
                    // a spec is picked first.
                    if (tv_specifications.isSelected()) {
                        //跳转到结算页面
                        Intent intent = new Intent(mActivity, SettlementActivity.class);
                        // The product id travels as a string: productId 57 becomes "57".
                        intent.putExtra("jsonDataStr", mProductId + "");
                        intent.putExtra("buyNumber", mCount);
                        intent.putExtra("fromDetail", true);
                        startActivity(intent);
                    } else {
                        if (mBuyOrAddCarDialog != null) {
                            mBuyOrAddCarDialog.showWithMode(2);
                        }
                    }
                }
                break;
        }
    }

    //控制ScrollView滑动（控制TitleBar的变化）
    @Override
    public void onScrollChanged(View scrollView, int x, int y, int oldx, int oldy) {

        if (ll_title != null) {
            // Passes the scroll offset and banner height so the title bar's alpha follows how far
            // the banner has scrolled away.
            ll_title.updateTitleAlpha(y, mBannerHeight);
        }
    }

    @Override
    public void onTitleBackClick(View backView) {
        mActivity.finish();
    }

    @Override
    public void onBannerClick(Banner banner) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the indicator dot in step with the banner page the pager reports.
        if (ll_indicator != null) {
            ll_indicator.setCurrent(position);
        }
    }

    /**
     * Wired by the generated binding through debouncing click listeners; each case below covers
     * one or two of the bound views.
     */
    @OnClick({R.id.iv_share, R.id.tv_share,//分享商品
            R.id.tv_specifications,//规格选择
            R.id.ll_shop, R.id.tv_to_store,//进入店铺
            R.id.ll_error_container})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_share:
            case R.id.tv_share:
                // The dialog is created once and reused, but its share listener is replaced on
                // every tap.
                if (mShareDialog == null) {
                    mShareDialog = new ShareDialog(mActivity);
                }
                mShareDialog.setOnShareListener(new ShareDialog.OnShareListener() {
                    @Override
                    public void onShare(SHARE_MEDIA shareMedia) {

                        // Sharing does nothing until the detail is loaded; the link is
                        // GOODS_DETAIL_URL followed by the goods id, so id 12 gives the constant
                        // plus "12".
                        if (mGoodsDetail != null) {

                            Share share = new Share();
                            // The chosen platform is also stored in mShareMedia before being set
                            // on the share.
                            mShareMedia = shareMedia;
                            share.setMedia(mShareMedia);
                            share.setUrl(Constants.GOODS_DETAIL_URL + mGoodsDetail.getId());
                            share.setTitle(mGoodsDetail.getGoodsName());
                            share.setDescription(mGoodsDetail.getDescription());
                            share.setThumb(mGoodsDetail.getSmallPic());
                            ShareManager.getInstance().share(mActivity, share);
                        }
                    }
                });
                mShareDialog.show();
                break;
            case R.id.tv_specifications:
                if (mBuyOrAddCarDialog != null) {
                    mBuyOrAddCarDialog.showWithMode(0);
                }
                break;
            case R.id.ll_shop:
            case R.id.tv_to_store:
                if (isLogin()) {
                    // A null detail or store is caught and printed, so the tap is ignored before
                    // loading completes.
                    try {
                        Intent intent = new Intent(mActivity, OnLineBusinessActivity.class);
                        // With CLEAR_TOP, if the store screen already exists in the task, the
                        // activities above it are finished and it receives this intent.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("storeId", mGoodsDetail.getStore().getId());//商家的ID
                        startActivity(intent);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
                break;
            case R.id.ll_error_container:
                // The error panel acts as a retry button and reruns both loads.
                initData();
                break;
        }
    }


    /**
     * Keeps whatever mGoodsDetail already holds; setGoodsDetail shows the error panel only if
     * nothing has loaded yet.
     */
    @Override
    public void onGoodsDetailError(int errorCode, String msg) {

        hideLoadingDialog();
        ToastUtils.showCenterToast(msg);
        setGoodsDetail();
    }

    @Override
    public void onGoodsDetailSuccess(GoodsDetail goodsDetail) {

        hideLoadingDialog();
        this.mGoodsDetail = goodsDetail;

        // A null detail reaches setGoodsDetail unchanged and shows the error panel, the same as a
        // failed load.
        if (mGoodsDetail != null) {

            bannersPagerAdapter = new BannersPagerAdapter(
                    getActivity(),
                    mGoodsDetail.getBannerImages(),
                    vp_container);
            bannersPagerAdapter.setOnLoopPagerListener(this);
            // The indicator is built from what setData returns for the banner images, and autoplay
            // is then disabled.
            ll_indicator.addDetailIndicators(bannersPagerAdapter.setData(mGoodsDetail.getBannerImages()));
            bannersPagerAdapter.disableAutoPlay();
        }

        setGoodsDetail();
    }

    /**
     * Chooses between the content and error panels from mGoodsDetail and, when it is set, fills
     * every text and image from it.
     */
    private void setGoodsDetail() {
        if (mGoodsDetail == null) {
            ll_container.setVisibility(View.GONE);
            ll_error_container.setVisibility(View.VISIBLE);
        } else {

            // Loads the detail HTML into the web fragment created in initViewFinish.
            onTabClick(0);

            ll_container.setVisibility(View.VISIBLE);
            ll_error_container.setVisibility(View.GONE);

            ll_title.setDetailTitle(mGoodsDetail.getGoodsName());
            tv_title.setText(mGoodsDetail.getDescription());
            tv_price.setText(mGoodsDetail.getGoodsPriceStr());

            //给价格设置颜色
            SpanUtils.setSizedColorKeywords(tv_price, ResourceUtils.getColor(R.color.color_E64239), 14,
                    "¥", "艾券");

            tv_sale_count.setText(mGoodsDetail.getBuyCountStr());
            tv_shop_name.setText(mGoodsDetail.getShopName());
            // The logo URL is the image base URL with the shop's logo path appended.
            ImageLoader.loadImage(tv_shop_logo, AppContext.getImageBaseUrl()
                    + mGoodsDetail.getShopLogo(), R.drawable.shape_default_bg);

            //选择规格的弹框（加入购物车、购买）
            mBuyOrAddCarDialog = new BuyOrAddCarDialog(mActivity, mGoodsDetail);
            // A new dialog is built on every call, replacing any previous one, and this fragment
            // receives its callbacks.
            mBuyOrAddCarDialog.setOnBuyOrAddCarListener(this);
        }
    }

    @Override
    public void onGoodsCommentListSuccess(List<Comment> commentList) {

        // Comments are requested separately from the detail, so this may run before or after it;
        // the layout is null-checked in case the views were unbound.
        if (mDetailCommentLayout != null) {
            mDetailCommentLayout.setDetailCommentList(commentList);
        }
    }

    @Override
    public void onLookAllClick(View view) {
        // Passes the same goodsId, possibly -1, to the full comment list screen.
        Intent intent = new Intent(mActivity, CommentListActivity.class);
        intent.putExtra("goodsId", mGoodsId);
        startActivity(intent);
    }

    @Override
    public void onWebViewFragmentLoadFinish() {

    }

    @Override
    public void onPause() {
        super.onPause();

        // Dismissed on pause so it is not left showing when settlement or another screen covers
        // this one.
        if (mBuyOrAddCarDialog != null) {
            //让弹框消失
            mBuyOrAddCarDialog.dismiss();
        }
    }

    //更新界面布局
    @Override
    public void toChangeSpecAndPrice(String price, String specifications) {

        // Called by the dialog when a spec is chosen, replacing the loaded price text.
        tv_price.setText(price);
        //给价格设置颜色
        SpanUtils.setSizedColorKeywords(tv_price, ResourceUtils.getColor(R.color.color_E64239), 14,
                "¥", "艾券");

        tv_specifications.setText("选择规格" + specifications);
        // Marks a spec as chosen; the buy button checks this to go straight to settlement.
        tv_specifications.setSelected(true);
    }

    @Override
    public void toChangeProductIdAndCount(int productId, int count) {

        // Only records the selection, so a later tap on the buy button uses it.
        mProductId = productId;
        mCount = count;
    }

    @Override
    public void toBuyClick(int productId, int count) {

        // The selection is stored before the login check, so it is kept even when the user is not
        // logged in.
        mProductId = productId;
        mCount = count;

        if (isLogin()) {
            //跳转到结算页面
            Intent intent = new Intent(mActivity, SettlementActivity.class);
            intent.putExtra("jsonDataStr", mProductId + "");
            intent.putExtra("buyNumber", mCount);
            intent.putExtra("fromDetail", true);

            startActivity(intent);
        }
    }

    @Override
    public void toAddCarClick(int productId, int count) {

        // Same storing rule as toBuyClick; the presenter call uses the arguments directly.
        mProductId = productId;
        mCount = count;

        if (isLogin()) {
            if (mPresenter != null) {
                showLoadingDialog("正在加入");
                mPresenter.addGoodsToCar(productId, count);
            }
        }
    }

    @Override
    public void onAddGoodsToCarError(int errorCode, String msg) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(msg);

        showOtherLoginDialog(errorCode);
    }

    @Override
    public void onAddGoodsToCarSuccess(Object data) {
        hideLoadingDialog();
        ToastUtils.showCenterToast("添加成功");

        //发送事件通知其它界面
        EventBus.getDefault().post(new Token());
    }

    @Override
    public void onCollectOrUnCollectGoodsError(int errorCode, String msg) {

        hideLoadingDialog();
        ToastUtils.showCenterToast(msg);

        showOtherLoginDialog(errorCode);
    }

    @Override
    public void onCollectOrUnCollectGoodsSuccess(Object data) {
        hideLoadingDialog();
        // The message is fixed; the returned data is not read.
        ToastUtils.showCenterToast("收藏成功");
    }
}
