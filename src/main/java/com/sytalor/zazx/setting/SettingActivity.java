/*
 * Builds the settings screen from a SettingFragment in the common container with a logout button
 * appended below it. The activity and the fragment each create their own SettingPresenter, which
 * binds back through setPresenter. Tapping logout shows a loading dialog and calls
 * presenter.logout. The success callback opens MainActivity with fromLogout set and closes this
 * screen. On failure the user sees a toast, and one error code still takes the success path.
 */
package com.sytalor.zazx.setting;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sytalor.comm.LoginManager;
import com.sytalor.comm.model.Chip;
import com.sytalor.comm.mvps.CommonActivity;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.zazx.R;
import com.sytalor.zazx.main.MainActivity;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends CommonActivity implements View.OnClickListener, SettingContract.ActivityView {

    private SettingContract.Presenter presenter;
    private TextView logoutView;

    /**
     * SettingPresenter's constructor passes itself.
     */
    @Override
    public void setPresenter(SettingContract.Presenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The presenter binds itself through setPresenter, so it is in place before any click can
        // reach onClick.
        new SettingPresenter(this);
        setTitleText("设置");
        loadFragment(SettingFragment.class, null);
        // Inflated without a parent and added to ll_container by hand, so it appears after the
        // fragment container.
        logoutView = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_go_out,null);
        ll_container.addView(logoutView);
    }

    @Override
    protected void initListeners() {
        if(logoutView!=null){
            logoutView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if(v == logoutView){
            // Clicks before a presenter is bound do nothing.
            if(presenter!=null){
                showLoadingDialog("正在退出");
                presenter.logout();
            }
        }
    }

    @BindView(R.id.ll_container)
    LinearLayout ll_container;

    public void bindPresenter(SettingContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Always true, so this activity's presenter always passes isValid.
        return true;
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        return super.getCompositeDisposable();
    }

    @Override
    public void onLogoutSuccess() {
        hideLoadingDialog();
        EventBus.getDefault().post(new Chip());
        Intent intent = new Intent(SettingActivity.this,MainActivity.class);
        intent.putExtra("fromLogout",true);
        startActivity(intent);
        finish();

    }

    @Override
    public void onLogoutError(int errorCode, String msg) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(msg);
        // For error code 804 the local login is cleared and onLogoutSuccess runs, so the user
        // still leaves the screen. Any other code keeps the user here after the toast.
        if(errorCode== 804){
            LoginManager.getInstance().logout();
            onLogoutSuccess();
        }
    }
}
