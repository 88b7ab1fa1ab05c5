/*
 * Shows one nearby store: a banner carousel, name, stars, description, address, opening hours, a
 * call button and a short comment list. The fragment creates its own BusinessPresenter in
 * onCreate, which hands itself back through setPresenter. initData then starts the detail and
 * comment loads, and their results arrive in the callbacks below. While the user writes a comment
 * on another screen, the fragment stays registered on the event bus, so a posted Slot reloads the
 * comment list.
 */
package com.sytalor.zazx.business.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytalor.comm.adapters.LoopPagerAdapter;
import com.sytalor.comm.beans.Banner;
import com.sytalor.comm.beans.Comment;
import com.sytalor.comm.beans.NearBusiness;
import com.sytalor.comm.beans.Store;
import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.comm.model.Slot;
import com.sytalor.comm.utils.ContactsUtils;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.zazx.R;
import com.sytalor.zazx.adapters.BannersPagerAdapter;
import com.sytalor.zazx.business.BusinessContract;
import com.sytalor.zazx.business.BusinessPresenter;
import com.sytalor.zazx.comment.CommentListActivity;
import com.sytalor.zazx.comment.SendStoreCommentActivity;
import com.sytalor.zazx.views.DetailCommentLayout;
import com.sytalor.zazx.views.IndicatorLayout;
import com.sytalor.zazx.views.StarsView;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NearBusinessDetailFragment extends LanLoadBaseFragment implements LoopPagerAdapter.OnLoopPagerListener,
        BusinessContract.NearStoreView, DetailCommentLayout.OnLookAllCommentListener {

    private BannersPagerAdapter bannersPagerAdapter;
    /**
     * Set only after a successful detail load; until then the call button does nothing.
     */
    private Store mNearStore;
    /**
     * Read from the arguments in initData and reused for comment reloads and for the screens
     * opened from here.
     */
    private int mStoreId;
    @BindView(R.id.ll_container)
    LinearLayout ll_container;
    @BindView(R.id.vp_container)
    ViewPager vp_container;
    @BindView(R.id.ll_indicator)
    IndicatorLayout ll_indicator;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_stars)
    StarsView ll_stars;
    @BindView(R.id.tv_detail)
    TextView tv_detail;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_open_time)
    TextView tv_open_time;
    @BindView(R.id.iv_call)
    ImageView iv_call;
    @BindView(R.id.ll_user_comment)
    DetailCommentLayout ll_user_comment;

    private BusinessContract.Presenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The constructor calls setPresenter on this fragment, which fills presenter, so no other
        // reference to the new object is needed.
        new BusinessPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        setUserVisibleHint(true);
        return R.layout.fragment_business_detail;
    }

    @Override
    protected void initViewFinish(View contentView) {
        // Stays hidden until a detail load succeeds, and is hidden again on failure.
        ll_container.setVisibility(View.GONE);

        ll_user_comment.setLookAllCommentTextColor(R.color.color_2a2a2a);

        // Banner height follows screen width at a 0.564 ratio; a 1080 px wide screen gives (int)
        // 609.12 = 609 px.
        vp_container.getLayoutParams().height = (int)(ResourceUtils.getScreenWidth() * 0.564f);
    }

    @Override
    protected void setListener() {
        ll_user_comment.setOnLookAllCommentListener(this);
    }

    @OnClick({R.id.iv_call, R.id.tv_comment})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_call:
                if(mNearStore != null){
                    ContactsUtils.dialPhone(mActivity, mNearStore.getPhone());
                }
                break;
            case R.id.tv_comment:
                // Registers before leaving, so a comment sent on the next screen can reach
                // onCommentEvent; onResume unregisters on return.
                registerEventBus();

                Intent intent = new Intent(mActivity, SendStoreCommentActivity.class);
                intent.putExtra("objectId", mStoreId);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void initData() {
        mStoreId = getArguments().getInt("storeId");
        if (presenter != null) {
            // Only the detail callbacks hide this dialog; the comment load runs alongside it and
            // never touches it.
            showLoadingDialog("正在加载");
            presenter.loadNearStoreDetail(mStoreId);
            presenter.loadNearStoreComments(mStoreId);
        }
    }

    @Override
    public void setPresenter(BusinessContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        return this.isAdded();
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        return mCompositeDisposable;
    }

    @Override
    public void onGetNearStoreDetailSuccess(NearBusiness nearBusiness) {
        hideLoadingDialog();
        // The container is shown even when the response or its store is null, which leaves the
        // fields unfilled.
        ll_container.setVisibility(View.VISIBLE);

        if(nearBusiness != null){
            if(nearBusiness.getStore() != null){
                mNearStore = nearBusiness.getStore();
                setStoreDetail(mNearStore);
            }
        }
    }

    @Override
    public void onGetNearStoreDetailError(int errorCode, String errorMessage) {
        hideLoadingDialog();
        // The error code is passed to showOtherLoginDialog before the content is hidden.
        showOtherLoginDialog(errorCode);
        ll_container.setVisibility(View.GONE);
    }

    private void setStoreDetail(Store store){
        tv_title.setText(store.getName());
        tv_detail.setText(store.getDescription());
        tv_address.setText(store.getAddress());
        tv_open_time.setText(store.getOpenTime());
        ll_stars.setNearBusinessStarsCount(store.getTotalScore());

        List<Banner> bannerImages = store.getBannerImages();
        // Without banner images no adapter is created, so the lifecycle methods below skip
        // auto-play.
        if(bannerImages != null) {
            bannersPagerAdapter = new BannersPagerAdapter(getActivity(),bannerImages, vp_container);
            bannersPagerAdapter.setOnLoopPagerListener(this);
            // One indicator per banner, kept in step by onPageSelected.
            ll_indicator.addDetailIndicators(bannerImages.size());

            bannersPagerAdapter.startAutoPlay();
        }
    }

    @Override
    public void onNearStoreCommentListSuccess(List<Comment> commentList) {
        // Guards against a late response that arrives after the views were unbound and set to
        // null.
        if(ll_user_comment != null){
            ll_user_comment.setDetailCommentList(commentList);
            ll_user_comment.setLookAllCommentTextColor(R.color.color_2a2a2a);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ends the registration made before opening the comment screen, so Slot events reload
        // comments only while this fragment is not in the foreground.
        unRegisterEventBus();

        if(bannersPagerAdapter != null){
            bannersPagerAdapter.startAutoPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(bannersPagerAdapter != null){
            bannersPagerAdapter.stopAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(bannersPagerAdapter != null){
            bannersPagerAdapter.stopAutoPlay();
        }
    }

    @Override
    public void onPageSelected(int position) {
        ll_indicator.setCurrent(position);
    }

    @Override
    public void onBannerClick(Banner banner) {

    }

    @Override
    public void onLookAllClick(View view) {
        Intent intent = new Intent(mActivity, CommentListActivity.class);
        intent.putExtra("fromBusiness", true);
        // The comment list screen receives the store id under the goodsId key, together with
        // fromBusiness set to true.
        intent.putExtra("goodsId", mStoreId);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentEvent(Slot slot) {
        if (presenter != null) {
            presenter.loadNearStoreComments(mStoreId);
        }
    }
}
