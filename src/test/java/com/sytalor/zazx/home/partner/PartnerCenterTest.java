/*
 * Tests PartnerCenterActivity against the test mall server, which keeps AiJia partners, rewards
 * and withdrawals. The first test opens the centre before the user is a partner, so the header
 * offers 点击刷新; after joining, tapping the grade reloads the grade, income and balance. The second
 * checks the empty rewards tab. The third seeds a store order, twelve rewards and one withdrawal
 * made through ApiService, then checks paging, the withdrawal detail, and the store's orders and
 * link. list finds the rows through the fragment tagged TAG_FRAGMENT_PARTNER.
 */
package com.sytalor.zazx.home.partner;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sytalor.comm.networks.ApiService;
import com.sytalor.comm.networks.NetworkClient;
import com.sytalor.zazx.business.enter.OnLineBusinessActivity;
import com.sytalor.zazx.home.cash.CashSuccessActivity;
import com.sytalor.zazx.order.Shopping;
import com.sytalor.zazx.splash.StartTest;

import com.sytalor.zazx.R;
import com.sytalor.zazx.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;

import mallserver.AiJia;
import mallserver.MallServer;
import mallserver.MallUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static com.sytalor.zazx.TestServer.text;

/** The partner centre's header: grade, income and balance, and "tap to refresh" after a failure. */
@RunWith(RobolectricTestRunner.class)
public class PartnerCenterTest {

    private MallServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    @Test
    public void headerShowsAccountAndFailedHeaderReloadsOnTap() {
        // The user is logged in but has not joined AiJia yet, so the header load fails and the
        // grade shows the tap-to-refresh text.
        TestServer.logIn("13900150101", "secret1");
        Activity centre = Robolectric.buildActivity(PartnerCenterActivity.class,
                new Intent().putExtra("index", 0)).setup().get();
        TestServer.idleUntil(() -> centre.findViewById(R.id.tv_grade) != null
                && "点击刷新".equals(text(centre, R.id.tv_grade)));

        // The account is joined and set on the server only after the failure, so only the tap's
        // reload can bring these values into the header.
        AiJia.Partner partner = server.aiJia.join("13900150101", 1);
        partner.titleValue = "金牌合伙人";
        partner.income = new BigDecimal("120");
        partner.balance = new BigDecimal("80.5");
        centre.findViewById(R.id.tv_grade).performClick();
        TestServer.idleUntil(() -> "金牌合伙人".equals(text(centre, R.id.tv_grade)));
        // Amounts are shown with two decimals: 120 becomes 120.00 and 80.5 becomes 80.50.
        assertEquals("120.00", text(centre, R.id.tv_income));
        assertEquals("80.50", text(centre, R.id.tv_balance));
    }

    @Test
    public void aNewPartnersEmptyRewardsTabSaysSoAndLeadsNowhere() {
        String mobile = "13900150103";
        server.addUser(mobile, "secret1");
        TestServer.logIn(mobile, "secret1");
        server.aiJia.join(mobile, 1);
        PartnerCenterActivity centre = Robolectric.buildActivity(PartnerCenterActivity.class,
                new Intent().putExtra("index", 0)).setup().get();
        // Position 2 is the first row after the header and refresh rows; for a new partner it is
        // the empty placeholder.
        TestServer.idleUntil(() -> list(centre) != null && TestServer.rowView(list(centre), 2, R.id.tv_empty) != null);
        View empty = list(centre).findViewHolderForAdapterPosition(2).itemView;
        assertEquals("您还没有现金奖励记录", text(empty, R.id.tv_empty));
        empty.performClick();
        // Tapping the placeholder starts no activity.
        assertNull(shadowOf(centre).getNextStartedActivity());
    }

    private static RecyclerView list(PartnerCenterActivity centre) {
        return (RecyclerView) centre.getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_PARTNER")
                .getView().findViewById(R.id.recycleView);
    }

    @Test
    @Config(qualifiers = "h2000dp") // a page of rows fits, as on a tall phone; the end of the list is reached
    public void listsPageAWithdrawalOpensItsDetailTheStoreSeesItsOrdersAndOpens() {
        String mobile = "13900150102";
        MallUser user = server.addUser(mobile, "secret1");
        user.payPassword = "135790";
        server.assets.addCard(mobile, "招商银行", "6225880012345678");
        Shopping.shopper("13900150130", 1000); // a customer of store 1 whose order was received
        String sold = Shopping.finished("13900150130", 402).ordersNo;
        TestServer.logIn(mobile, "secret1");
        server.aiJia.join(mobile, 1);
        // The user joins as kinds 1 and 2, and the kind 2 record gets idValue 1; the store link
        // checked at the end carries storeId 1.
        server.aiJia.join(mobile, 2).idValue = 1;
        // Twelve rewards of 5, each from a new user, give income 60, more than one page of 10, so
        // a second page of 2 follows.
        for (int i = 0; i < 12; i++) {
            server.addUser("139001502" + (10 + i), "secret1");
            server.aiJia.award(mobile, "139001502" + (10 + i), new BigDecimal("5"));
        }
        // one withdrawal of 20, made through the app's own calls
        ApiService api = NetworkClient.getInstance().getApiService();
        // The app's own ApiService calls, made blocking, take the withdrawal through the card
        // lookup, SMS code and validation; its id is kept for the detail check.
        int card = api.getBankCards().blockingFirst().getData().get(0).getId();
        api.sendAiJiaMessage(mobile, 1).blockingFirst();
        api.validateCashWithdraw(1, card, "20", mobile, server.lastCode(mobile, AiJia.CODE_AI_JIA)).blockingFirst();
        String withdrawal = api.getAiJiaCenterByUrl("withdrawCash", card, "20", "135790").blockingFirst().getData().getId();

        PartnerCenterActivity centre = Robolectric.buildActivity(PartnerCenterActivity.class,
                new Intent().putExtra("index", 0)).setup().get();
        // header row, refresh row, 10 rewards of page 1, footer
        TestServer.idleUntil(() -> list(centre) != null && list(centre).getAdapter().getItemCount() == 13);
        assertEquals("60.00", text(centre, R.id.tv_income));
        // Income 60 is twelve rewards of 5, and the balance of 40 is that less the 20 withdrawn.
        assertEquals("40.00", text(centre, R.id.tv_balance));
        RecyclerView rewards = list(centre); // at its end: the next page follows
        // Reporting the idle scroll state at the end of the list loads page 2, so the last 2
        // rewards take the count from 13 to 15.
        rewards.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        TestServer.idleUntil(() -> rewards.getAdapter().getItemCount() == 15);

        StartTest.tap(centre, "提现记录");
        TestServer.idleUntil(() -> StartTest.texts(centre).contains("提现中"));
        // On the withdrawal records tab, position 2 is the first record, the withdrawal still in
        // progress.
        rewards.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent detail = shadowOf(centre).getNextStartedActivity();
        assertEquals(CashSuccessActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the withdrawal's id under the "awardId" extra.
        assertEquals(withdrawal, detail.getStringExtra("awardId"));

        StartTest.tap(centre, "线上商家");
        // The online-store tab lists the order finished for the store's customer by its order
        // number.
        TestServer.idleUntil(() -> StartTest.texts(centre).contains("订单编号：" + sold));
        StartTest.tap(centre, "我的店铺");
        Intent store = shadowOf(centre).getNextStartedActivity();
        assertEquals(OnLineBusinessActivity.class.getName(), store.getComponent().getClassName());
        // The store link opens OnLineBusinessActivity with storeId 1.
        assertEquals(1, store.getIntExtra("storeId", -1));
    }
}
