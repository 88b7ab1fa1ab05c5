/*
 * Drives the Mine tab of MainActivity for a user prepared on the shared MallServer. It checks the
 * header and balances shown, the order grid's five cells, the account grid's four cells, and the
 * screens that the header links open. openMine waits until the account grid exists and the balance
 * has a decimal point, then drains the intents Main started. click idles the main looper before
 * clicking, and clickCell clicks a grid holder; both return the next started intent. The subsidy
 * link starts nothing until the stored user is marked real-named.
 */
package com.sytalor.zazx.main.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.sytalor.comm.LoginManager;
import com.sytalor.comm.activity.WebViewActivity;
import com.sytalor.comm.beans.LoginUser;
import com.sytalor.zazx.R;
import com.sytalor.zazx.TestServer;
import com.sytalor.zazx.account.AccountSafetyActivity;
import com.sytalor.zazx.address.manager.AddressManagerActivity;
import com.sytalor.zazx.distribution.apply.ApplyDistributionActivity;
import com.sytalor.zazx.follow.MyFollowActivity;
import com.sytalor.zazx.main.MainActivity;
import com.sytalor.zazx.member.MemberCenterActivity;
import com.sytalor.zazx.order.all.AllOrderActivity;
import com.sytalor.zazx.person.asset.MyAssetActivity;
import com.sytalor.zazx.person.info.PersonInfoActivity;
import com.sytalor.zazx.profit.apply.ApplyProfitActivity;
import com.sytalor.zazx.setting.SettingActivity;
import com.sytalor.zazx.spread.MySpreadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import mallserver.MallServer;
import mallserver.MallUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static com.sytalor.zazx.TestServer.text;

/** The Mine tab: header, balances, both grids and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    private MallServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    static MainActivity openMine(String mobile) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_mine).performClick();
        TestServer.idleUntil(() -> main.findViewById(R.id.rl_account) != null
                && text(main, R.id.tv_balance_cook).contains(".")); // the account, not the layout's 0
        // Emptying the queue here means each later click reads only the intent it started itself.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the start's permission requests
        }
        return main;
    }

    private static Intent click(Activity activity, int id) {
        // Without this idle, a second click in the same frame would be dropped and the call would
        // return null.
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent clickCell(Activity activity, int grid, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(grid);
        // findViewHolderForAdapterPosition is null for a cell that is not laid out, so the grids
        // must be on screen; the tall layout from openMine's wait provides that.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void headerBalancesGridsAndScreens() {
        MallUser user = server.addUser("13900140001", "secret1");
        user.nickName = "艾友";
        // Level 2 is asserted below to show as 中艾会员.
        user.memberLevel = 2;
        user.aiCao = new BigDecimal("12.5");
        user.aiMiao = new BigDecimal("3");
        TestServer.logIn("13900140001", "secret1");
        MainActivity main = openMine("13900140001");

        assertEquals("艾友", text(main, R.id.tv_name));
        assertEquals("未实名认证", text(main, R.id.tv_identity));
        assertEquals("中艾会员", text(main, R.id.tv_member));
        // Balances show two decimals: 12.5 becomes 12.50 and 3 becomes 3.00.
        assertEquals("12.50", text(main, R.id.tv_balance_cook));
        assertEquals("3.00", text(main, R.id.tv_balance_live));

        // Each of the five order cells opens AllOrderActivity with its own position as tabIndex.
        // The -1 default makes a missing extra fail.
        for (int tab = 0; tab < 5; tab++) {
            Intent orders = clickCell(main, R.id.rl_payment, tab);
            assertOpens(AllOrderActivity.class, orders);
            assertEquals(tab, orders.getIntExtra("tabIndex", -1));
        }
        assertOpens(AccountSafetyActivity.class, clickCell(main, R.id.rl_account, 0));
        assertOpens(AddressManagerActivity.class, clickCell(main, R.id.rl_account, 1));
        assertOpens(MyFollowActivity.class, clickCell(main, R.id.rl_account, 2));
        Intent share = clickCell(main, R.id.rl_account, 3);
        assertOpens(WebViewActivity.class, share);
        assertEquals("share", share.getStringExtra("url"));

        assertOpens(SettingActivity.class, click(main, R.id.iv_setting));
        assertOpens(PersonInfoActivity.class, click(main, R.id.iv_header));
        assertOpens(MemberCenterActivity.class, click(main, R.id.ll_member));
        assertOpens(MyAssetActivity.class, click(main, R.id.ll_asset));
        assertOpens(MySpreadActivity.class, click(main, R.id.ll_address_manager));
        assertOpens(ApplyDistributionActivity.class, click(main, R.id.tv_distribution));

        // subsidy: refused (a dialog) until the stored user is real-named
        assertNull(click(main, R.id.tv_benefit));
        user.realName = 1; // so that the start's reload of the user, whenever it lands, agrees
        LoginUser stored = LoginManager.getInstance().getLoginUser();
        stored.getUser().setRealName(1);
        // Storing the changed user back through setLoginUser is what the next click reads; the
        // server's copy alone would not change the locally stored user.
        LoginManager.getInstance().setLoginUser(stored);
        Intent profit = click(main, R.id.tv_benefit);
        assertOpens(ApplyProfitActivity.class, profit);
        // The account handed to the next screen carries the same balance text, 12.50.
        assertEquals("12.50", ((com.sytalor.comm.beans.MyAccount) profit.getSerializableExtra("myAccount")).getAiCaoStr());
    }
}
