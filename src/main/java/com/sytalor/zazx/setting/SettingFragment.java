/*
 * Shows the settings list: help center, about page, cache size with a clear action, and the app
 * version name. Its SettingPresenter, created in onCreate, loads the cache size in initData.
 * Clearing goes through a confirmation CommonDialog whose right button starts
 * presenter.clearCache. The outcome callbacks hide the loading dialog, show a toast and update the
 * size label. Clicks arrive through the @OnClick binding in SettingFragment_ViewBinding.
 */
package com.sytalor.zazx.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytalor.comm.activity.WebViewActivity;
import com.sytalor.comm.dialogs.CommonDialog;
import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.comm.utils.AppUtils;
import com.sytalor.zazx.R;
import com.sytalor.zazx.help.HelpCenterActivity;

import io.reactivex.disposables.CompositeDisposable;

public class SettingFragment extends LanLoadBaseFragment implements CommonDialog.OnCommonDialogListener, SettingContract.FragmentView {
    private SettingContract.Presenter presenter;

    @BindView(R.id.tv_help_center)
    TextView tv_help_center;
    @BindView(R.id.tv_about_me)
    TextView tv_about_me;
    @BindView(R.id.ll_clear_cache)
    LinearLayout ll_clear_cache;
    @BindView(R.id.tv_cache_size)
    TextView tv_cache_size;
    @BindView(R.id.ll_version_code)
    LinearLayout ll_version_code;
    @BindView(R.id.tv_version_code)
    TextView tv_version_code;

    /**
     * Created on the first clear-cache tap and reused on later taps.
     */
    private CommonDialog mClearCacheDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The constructor calls setPresenter, which stores the presenter used by initData and
        // onRightClick.
        new SettingPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        setUserVisibleHint(true);
        return R.layout.fragment_setting;
    }

    @Override
    protected void initViewFinish(View view) {
        tv_version_code.setText(AppUtils.getVersionName(mActivity));
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initData() {
        if (presenter != null) {
            presenter.loadCacheSize();
        }
    }

    @OnClick({R.id.tv_help_center, R.id.tv_about_me, R.id.ll_clear_cache, R.id.ll_version_code})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_help_center:
                startActivity(new Intent(mActivity, HelpCenterActivity.class));
                break;
            case R.id.tv_about_me:
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                // Passes the relative path other/about as the url extra.
                intent.putExtra("url", String.valueOf("other/about"));
                startActivity(intent);
                break;
            case R.id.ll_clear_cache:
                if (mClearCacheDialog == null) {
                    mClearCacheDialog = new CommonDialog(mActivity);
                    mClearCacheDialog.setContentText(ResourceUtils.getString(R.string.string_clear_cache_data_tip));
                    mClearCacheDialog.setOnCommonDialogListener(this);
                }
                mClearCacheDialog.show();
                break;
        }
    }

    @Override
    public void setPresenter(SettingContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        return mCompositeDisposable;
    }

    @Override
    public void onGlideCacheSizeSuccess(String fileSize) {
        // Guards against the bound field already being cleared by unbind when the background size
        // lookup returns.
        if (tv_cache_size != null) {
            tv_cache_size.setText(fileSize);
        }

    }

    @Override
    public void onClearGlideCacheSuccess() {
        hideLoadingDialog();
        ToastUtils.showCenterToast("缓存已清理");
        if (tv_cache_size != null) {
            // The label is reset to a fixed 0.0KB rather than re-queried after clearing.
            tv_cache_size.setText("0.0KB");
        }
    }

    @Override
    public void onClearGlideCacheError() {
        hideLoadingDialog();
        ToastUtils.showCenterToast("清理缓存失败");
    }

    /**
     * No work on the left button; only the right button starts clearing.
     */
    @Override
    public void onLeftClick(View view) {

    }

    @Override
    public void onRightClick(View view) {
        if (presenter != null) {
            // The loading dialog is hidden by whichever clear-cache callback runs next.
            showLoadingDialog("正在清理");
            presenter.clearCache();
        }
    }
}
