/*
 * Member centre screen. It loads MemberCenter data through the presenter and shows the first
 * card's type, number and expiry date plus three description lines. It also offers buttons to buy
 * either card and to open related screens. The two buy buttons need the loaded data in
 * mMemberCenter, because they pass its prices to MemberCardPayActivity. When a payment completes,
 * the Tag event posted by the pay screen calls initData, which reloads the data. The fragment
 * registers for that event in the buy-button branches of onClick.
 */
package com.sytalor.zazx.member;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytalor.comm.beans.MemberCard;
import com.sytalor.comm.beans.MemberCenter;
import com.sytalor.comm.model.Tag;
import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.comm.utils.DateFormatUtils;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.SpanUtils;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.zazx.R;
import com.sytalor.zazx.distribution.apply.ApplyDistributionActivity;
import com.sytalor.zazx.person.center.HelpOpenAccountActivity;
import com.sytalor.zazx.spread.MySpreadActivity;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberCenterFragment extends LanLoadBaseFragment implements MemberContract.MemberCenterView {
    @BindView(R.id.tv_member_type)
    TextView tv_member_type;
    @BindView(R.id.tv_card_no)
    TextView tv_card_no;
    @BindView(R.id.tv_expire_time)
    TextView tv_expire_time;
    @BindView(R.id.tv_left)
    TextView tv_left;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.tv_gold)
    TextView tv_gold;
    @BindView(R.id.tv_platinum)
    TextView tv_platinum;
    @BindView(R.id.tv_careful)
    TextView tv_careful;
    private MemberContract.MemberPresenter presenter;
    /**
     * This field stays null until the first successful load, and the buy buttons check it before
     * reading prices.
     */
    private MemberCenter mMemberCenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new MemberPresenterImpl(this);
    }

    @Override
    protected int getLayoutId() {
        setUserVisibleHint(true);
        return R.layout.fragment_member_center;
    }

    @Override
    protected void initViewFinish(View rootView) {

    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initData() {
        // presenter is set by the MemberPresenterImpl constructor in onCreate; if it is null, no
        // load is started and no dialog is shown.
        if (presenter != null) {
            showLoadingDialog("\u6b63\u5728\u52a0\u8f7d");
            presenter.loadMemberCenter();
        }
    }

    @OnClick({R.id.tv_left, R.id.tv_right,R.id.ll_fx,R.id.ll_spread,R.id.ll_friend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                // If the data has not arrived yet, the click only starts a reload and returns, so
                // the user must tap again once the data is loaded.
                if (mMemberCenter == null && presenter != null) {
                    showLoadingDialog("\u6570\u636e\u521d\u59cb\u5316");
                    presenter.loadMemberCenter();
                    return;
                }
                // The fragment registers for EventBus before opening the pay screen, so the Tag
                // event posted after a successful payment reaches onMemberCardPayEvent.
                registerEventBus();
                Intent intent = new Intent(mActivity, MemberCardPayActivity.class);
                // Type 1 is sent with the golden price; tv_right sends type 2 with the platinum
                // price. MemberCardPayFragment shows a different card name for type 1 than for
                // other types.
                intent.putExtra("type", 1);
                intent.putExtra("price", mMemberCenter.getGolden());
                startActivity(intent);
                break;
            case R.id.tv_right:
                if (mMemberCenter == null && presenter != null) {
                    showLoadingDialog("\u6570\u636e\u521d\u59cb\u5316");
                    presenter.loadMemberCenter();
                    return;
                }
                registerEventBus();
                Intent intent2 = new Intent(mActivity, MemberCardPayActivity.class);
                intent2.putExtra("type", 2);
                intent2.putExtra("price",mMemberCenter.getPlatinum());
                startActivity(intent2);
                break;
            case R.id.ll_fx:
                // These three rows start a reload when data is missing, but they open their screen
                // straight away without waiting for it.
                if (mMemberCenter == null) {
                    if (presenter != null) {
                        presenter.loadMemberCenter();
                    }
                }
                startActivity(new Intent(mActivity, ApplyDistributionActivity.class));
                break;
            case R.id.ll_spread:
                if (mMemberCenter == null) {
                    if (presenter != null) {
                        presenter.loadMemberCenter();
                    }
                }
                startActivity(new Intent(mActivity, MySpreadActivity.class));
                break;
            case R.id.ll_friend:
                if (mMemberCenter == null) {
                    if (presenter != null) {
                        presenter.loadMemberCenter();
                    }
                }
                startActivity(new Intent(mActivity, HelpOpenAccountActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void setPresenter(MemberContract.MemberPresenter presenter) {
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
    public void onGetMemberCardListSuccess(MemberCenter memberCenter) {
        hideLoadingDialog();
        // The data is stored before rendering, so the buy buttons work even if rendering skips
        // some fields.
        mMemberCenter = memberCenter;
        setMemberCenterInfo(memberCenter);
    }

    @Override
    public void onGetMemberCardListError(int code, String message) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(message);
        showOtherLoginDialog(code);
    }

    private void setMemberCenterInfo(MemberCenter memberCenter) {
        if (memberCenter != null) {
            List<MemberCard> cards = memberCenter.getCardList();
            // Only the first card is shown. A null or empty card list, or a null first card,
            // leaves the card fields as they were.
            if (cards != null && cards.size() > 0) {
                MemberCard card = cards.get(0);
                if (card != null) {
                    tv_member_type.setText(card.getCardTypeName());
                    tv_card_no.setText(card.getCardNo());
                    // DateFormatUtils reformats the raw expiry date to the given pattern.
                    tv_expire_time.setText(DateFormatUtils.convertDateFormat(card.getExpireDate(), "yyyy\u5e74MM\u6708dd\u65e5"));
                }

            }
            List<String> contents = memberCenter.getDescriptionList();
            // With fewer than three descriptions, all three text views stay unchanged. With three
            // or more, entries 0, 1 and 2 fill tv_gold, tv_platinum and tv_careful, and any extra
            // entries are ignored.
            if (contents != null && contents.size() >= 3) {
                tv_gold.setText(memberCenter.getDescriptionList().get(0));
                // This runs after setText so the fixed keyword prefix is coloured in the newly set
                // text.
                SpanUtils.setColorKeywords(tv_gold, ResourceUtils.getColor(R.color.color_E64239), "\u9ec4\u91d1\u4f1a\u5458\uff1a");
                tv_platinum.setText(memberCenter.getDescriptionList().get(1));
                SpanUtils.setColorKeywords(tv_platinum, ResourceUtils.getColor(R.color.color_E64239), "\u94c2\u91d1\u4f1a\u5458\uff1a");
                tv_careful.setText(memberCenter.getDescriptionList().get(2));
                SpanUtils.setColorKeywords(tv_careful,ResourceUtils.getColor(R.color.color_E64239),"\u6ce8\uff1a");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMemberCardPayEvent(Tag tag) {
        initData();
    }
}
