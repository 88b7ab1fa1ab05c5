/*
 * Shows a pending real-name verification: status, name, masked card number and the three identity
 * photos in a two-column grid. Data comes straight from the "realName" argument or, when that is
 * absent, from RealNamePresenterImpl, which calls back onUserRealNameDetailSuccess or
 * onUserRealNameDetailError. The presenter is created in onCreate and hands itself back through
 * setPresenter, so it must exist before initData runs.
 */
package com.sytalor.zazx.realname;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.sytalor.comm.beans.RealName;
import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.SpanUtils;
import com.sytalor.comm.utils.StringUtils;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.comm.views.GridSpacingItemDecoration;
import com.sytalor.zazx.R;
import com.sytalor.zazx.adapters.IdentityAdapter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 实名认证详情页面
 */
public class RealNameVerifyingFragment extends LanLoadBaseFragment implements RealNameContract.RealNameDetailView {


    @BindView(R.id.tv_verifying)
    TextView tv_verifying;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_identity)
    TextView tv_identity;

    @BindView(R.id.recycleView)
    RecyclerView mRecyclerView;

    /**
     * Image paths backing the adapter, in positive, reverse and handheld order.
     */
    private List<String> mIdentityList = new ArrayList<>();
    private IdentityAdapter mAdapter;
    private RealNameContract.RealNamePresenter presenter;
    private RealName mRealName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The constructor calls setPresenter on this fragment, which fills presenter; the new
        // object is not otherwise kept.
        new RealNamePresenterImpl(this);
    }

    @Override
    protected int getLayoutId() {
        setUserVisibleHint(true);
        return R.layout.fragment_real_name_verifying;
    }

    @Override
    protected void initViewFinish(View view) {
        // Two columns with 5dp spacing between the photo cells.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, ResourceUtils.dpToPx(5.0F), false));
        tv_verifying.setText(String.format(ResourceUtils.getString(R.string.string_real_name_verifying), ""));
        tv_name.setText(String.format(ResourceUtils.getString(R.string.string_real_name_name), ""));
        tv_identity.setText(String.format(ResourceUtils.getString(R.string.string_real_name_identity), ""));
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        mRealName = (RealName) getArguments().getSerializable("realName");
        if (mRealName != null) {
            setData(mRealName);
        } else {
            // With neither an argument nor a presenter, nothing loads and the placeholders stay.
            if (presenter != null) {
                // Both presenter callbacks hide this dialog.
                showLoadingDialog("正在加载");
                presenter.loadRealNameDetail();
            }
        }
    }

    /**
     * Fills each text line from its format string and recolors the value, the status with
     * color_E64239 and the name and card number with color_333333. It then adds the three image
     * paths to mIdentityList and sets a new IdentityAdapter over that list.
     */
    private void setData(RealName mRealName) {
        tv_verifying.setText(String.format(ResourceUtils.getString(R.string.string_real_name_verifying), mRealName.getCheckStatusStr()));
        SpanUtils.setColorKeywords(tv_verifying, ResourceUtils.getColor(R.color.color_E64239), mRealName.getCheckStatusStr());
        tv_name.setText(String.format(ResourceUtils.getString(R.string.string_real_name_name), mRealName.getName()));
        SpanUtils.setColorKeywords(tv_name, ResourceUtils.getColor(R.color.color_333333), mRealName.getName());
        tv_identity.setText(String.format(ResourceUtils.getString(R.string.string_real_name_identity), StringUtils.maskCardNumber(mRealName.getCardNo())));
        SpanUtils.setColorKeywords(tv_identity, ResourceUtils.getColor(R.color.color_333333), StringUtils.maskCardNumber(mRealName.getCardNo()));
        mIdentityList.add(mRealName.getPositiveImage());
        mIdentityList.add(mRealName.getReverseImage());
        mIdentityList.add(mRealName.getHandheldImage());
        mAdapter = new IdentityAdapter(mActivity, mIdentityList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setPresenter(RealNameContract.RealNamePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Reports active only while the fragment is added to an activity.
        return isAdded();
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        // The presenter hands this to its ResultObserver, so the request's subscription joins the
        // fragment's own disposables.
        return mCompositeDisposable;
    }

    @Override
    public void onUserRealNameDetailSuccess(RealName mRealName) {
        hideLoadingDialog();
        this.mRealName = mRealName;
        // A null result only hides the dialog and leaves the placeholders.
        if (this.mRealName != null) {
            setData(this.mRealName);
        }
    }

    @Override
    public void onUserRealNameDetailError(int errorCode, String msg) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(msg);
        showOtherLoginDialog(errorCode);
    }
}
