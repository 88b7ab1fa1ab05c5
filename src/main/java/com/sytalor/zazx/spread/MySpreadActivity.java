/*
 * Screen for the user's promotion stats: a title bar, a member count, a valid-member count and a
 * fragment area that holds the promotion list. It acts as the count view of a presenter that it
 * builds in onCreate, and asks that presenter for the level-1 member count in initData. The
 * valid-member count arrives from the list fragment through showValidMemberCount. Fragments are
 * cached in the fragment manager by tag, and switching hides the current one and shows or adds the
 * requested one.
 */
package com.sytalor.zazx.spread;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.sytalor.comm.mvps.BaseActivity;
import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.comm.views.CommTitleView;
import com.sytalor.zazx.R;

import io.reactivex.disposables.CompositeDisposable;

/**
 * - 我的推广
 */
public class MySpreadActivity extends BaseActivity implements SpreadContract.SpreadCountView {

    /**
     * The tags serve as the cache keys for findFragmentByTag and also choose the level argument:
     * the left tag gives level 1 and any other tag gives level 2.
     */
    private static final String TAG_LEFT = "TAG_FRAGMENT_LEFT";//一级推广
    private static final String TAG_RIGHT = "TAG_FRAGMENT_RIGHT";//二级推广

    /**
     * The fragment currently shown, or null before the first switch; switchFragment hides it when
     * another fragment is chosen.
     */
    private Fragment currentFragment;
    private SpreadContract.SpreadPresenter presenter;

    @BindView(R.id.ll_title)
    CommTitleView ll_title;

    @BindView(R.id.tv_member_count)
    TextView tv_member_count;

    @BindView(R.id.tv_member_valid_count)
    TextView tv_member_valid_count;

    /**
     * setPresenter override that keeps the spread presenter.
     */
    @Override
    public void setPresenter(SpreadContract.SpreadPresenter presenter) {
        setSpreadPresenter(presenter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before the base onCreate so the presenter field is set before the base setup
        // calls initData.
        new SpreadPresenterImpl(this);
        super.onCreate(savedInstanceState);
        registerEventBus();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_spread;
    }


    @Override
    protected void initViews() {
        ll_title.setTitle("我的推广");

        // The level-1 list is shown first.
        switchFragment(TAG_LEFT);
    }


    @Override
    protected void initListeners() {
        ll_title.setOnBackClickListener(new CommTitleView.TitleClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onTopClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
    }

    @Override
    protected void initData() {

        if (this.presenter != null) {
            // Requests the level-1 total; the answer arrives in showMemberCount.
            this.presenter.loadMemberCount(1);
        }
    }

    /**
     * - 切换fragment
     */
    private void switchFragment(String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        // Does nothing when the requested fragment is already the current one.
        if (currentFragment == null || fragment != currentFragment) {
            //把当前显示的fragment隐藏掉
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            // The first use of a tag creates the list fragment with its level argument and adds it
            // under that tag, so later switches find and show it instead of building it again.
            if (fragment == null) {
                Bundle bundle = new Bundle();
                if (TextUtils.equals(TAG_LEFT, tag)) {
                    bundle.putInt("level", 1);
                } else {
                    bundle.putInt("level", 2);
                }
                fragment = LanLoadBaseFragment.newInstance(MySpreadFragment.class, bundle);
                transaction.add(R.id.fl_container, fragment, tag);
            } else {
                transaction.show(fragment);
            }
            this.currentFragment = fragment;
            // The hide and the add or show are applied together in this one commit.
            transaction.commit();
        }

    }


    public void setSpreadPresenter(SpreadContract.SpreadPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public boolean isActive() {
        // Always true, whatever the activity's lifecycle state.
        return true;
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        return super.getCompositeDisposable();
    }

    @Override
    public synchronized void showMemberCount(int level, int count) {
        if (tv_member_count != null) {
            tv_member_count.setText(String.valueOf(count + "人"));
        }

    }

    /**
     * Called by the list fragment with the first list item's valid count; nothing is written while
     * the text view is unbound.
     */
    public void showValidMemberCount(String validCount) {
        if (tv_member_valid_count != null) {
            tv_member_valid_count.setText(String.valueOf("有效会员数：" + validCount));
        }
    }
}
