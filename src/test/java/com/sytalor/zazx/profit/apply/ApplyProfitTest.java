/*
 * Walks the subsidy application against the test server. The form loads the tip and the 艾草
 * balance; a member card is chosen in a dialog; the typed amount is priced; a bank card is picked
 * on BankManagerActivity; an SMS code is fetched; the form is submitted. The server refuses two
 * submits and accepts one. After that, the success page and the first trade record must show the
 * same figures. Amounts go through typeAmount, because the form reacts only after its pause.
 */
package com.sytalor.zazx.profit.apply;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sytalor.zazx.R;
import com.sytalor.zazx.TestServer;
import com.sytalor.zazx.dialog.MemberSelectDialog;
import com.sytalor.zazx.profit.bank.BankManagerActivity;
import com.sytalor.zazx.profit.traderecord.TradeRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;

import mallserver.Assets;
import mallserver.MallServer;
import mallserver.MallUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.sytalor.zazx.TestServer.text;

/** Applying for the subsidy: tip, member card, fee, card, code; the success page and the records. */
@RunWith(RobolectricTestRunner.class)
public class ApplyProfitTest {

    private MallServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    /** Types the amount and lets the form's 400 ms pause pass. */
    private static void typeAmount(Activity activity, String amount) {
        ((EditText) activity.findViewById(R.id.edit_amount)).setText(amount);
        // 450 ms clears the 400 ms pause with some margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
    }

    private static View row(Activity activity, int index) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycleView);
        // Adapter position 0 is the refresh header, so data index i sits at i + 1. The result is
        // null until that row is laid out.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(index + 1);
        return holder == null ? null : holder.itemView;
    }

    @Test
    public void aWithdrawalWithinTheBalanceInHundredsLowersItAndShowsItsProgressAndRecord() {
        String mobile = "13608800021";
        // The user gets realName 1, 1000 艾草 and one bound card before logging in, so the form
        // loads with them.
        server.addUser(mobile, "secret1").realName = 1;
        server.assets.credit(mobile, Assets.AI_CAO, new BigDecimal(1000), "奖励");
        server.assets.addCard(mobile, "招商银行", "6225880012345678");
        TestServer.logIn(mobile, "secret1");

        Activity apply = Robolectric.buildActivity(ApplyProfitActivity.class).setup().get();
        TestServer.idleUntil(() -> text(apply, R.id.tv_profit_tip).startsWith("申请补贴金额须为100的整数倍"));
        assertEquals("1000.00", text(apply, R.id.tv_balance));

        apply.findViewById(R.id.tv_select_member).performClick();
        Dialog members = TestServer.shownDialog(MemberSelectDialog.class);
        members.findViewById(R.id.tv_submit).performClick(); // the first card is chosen
        assertEquals("黄金会员卡：100元", text(apply, R.id.tv_select_member));

        typeAmount(apply, "500");
        // 500 gives a fee of 5, and 1000 gives 10 further down. The total adds the card: 100 + 5 =
        // 105. The amount paid out is 500 − 100 − 5 = 395.
        TestServer.idleUntil(() -> text(apply, R.id.tv_service).equals("5"));
        assertEquals("105", text(apply, R.id.tv_total));
        assertEquals("实际到账：¥ 395", text(apply, R.id.tv_profit_total_amount));
        // 1200 is more than the 1000 balance, so the form refuses it with a toast.
        typeAmount(apply, "1200");
        assertEquals("艾草余额不足", ShadowToast.getTextOfLatestToast());
        // 550 fits the balance but is not a multiple of 100. The form warns yet keeps it, and the
        // first submit sends it.
        typeAmount(apply, "550");
        assertEquals("申请补贴金额只能为100整数倍", ShadowToast.getTextOfLatestToast());

        apply.findViewById(R.id.tv_select_card).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(apply).getNextStartedActivityForResult();
        assertEquals(BankManagerActivity.class.getName(), pick.intent.getComponent().getClassName());
        Activity cards = Robolectric.buildActivity(BankManagerActivity.class, pick.intent).setup().get();
        // Both rows must be laid out: the bound card at index 0 and the add-card row at index 1.
        TestServer.idleUntil(() -> row(cards, 0) != null && row(cards, 1) != null);
        row(cards, 0).performClick();
        // The card screen's result is handed back by hand, as the system would do when that screen
        // finishes.
        shadowOf(apply).receiveResult(pick.intent, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        // The label is the bank name plus the card's last four digits.
        assertEquals("招商银行(5678)", text(apply, R.id.tv_select_card));

        apply.findViewById(R.id.tv_send_sms).performClick();
        TestServer.idleUntil(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) apply.findViewById(R.id.edit_msm_code)).setText(server.lastCode(mobile, Assets.CODE_AI_CAO));

        // the server refuses what the form let through: 550 is not in hundreds
        apply.findViewById(R.id.tv_submit).performClick();
        // Waiting also on !isFinishing confirms that the refused submit left the form open.
        TestServer.idleUntil(() -> "申请补贴金额只能为100整数倍".equals(ShadowToast.getTextOfLatestToast())
                && !apply.isFinishing());
        // Clears the toast so the 艾草余额不足 wait below cannot match the same text left over from the
        // 1200 check.
        ShadowToast.reset();
        typeAmount(apply, "1000");
        TestServer.idleUntil(() -> text(apply, R.id.tv_service).equals("10"));
        // The balance is now 900, while the form loaded 1000, so only the server can catch that
        // 1000 is too much.
        server.assets.credit(mobile, Assets.AI_CAO, new BigDecimal(-100), "扣减"); // the balance drops meanwhile
        apply.findViewById(R.id.tv_submit).performClick();
        TestServer.idleUntil(() -> "艾草余额不足".equals(ShadowToast.getTextOfLatestToast()));

        typeAmount(apply, "500");
        TestServer.idleUntil(() -> text(apply, R.id.tv_service).equals("5"));
        // 500 now fits: 900 − 500 leaves 400.
        apply.findViewById(R.id.tv_submit).performClick();
        TestServer.idleUntil(apply::isFinishing);
        MallUser user = server.user(mobile);
        assertEquals(0, new BigDecimal(400).compareTo(user.aiCao));
        assertEquals(3, user.memberLevel);
        Intent success = shadowOf(apply).getNextStartedActivity();
        assertEquals(ApplyProfitSuccessActivity.class.getName(), success.getComponent().getClassName());

        Activity progress = Robolectric.buildActivity(ApplyProfitSuccessActivity.class, success).setup().get();
        // The success page is built from the started intent, which carries the detailId used again
        // for the record check below.
        TestServer.idleUntil(() -> text(progress, R.id.tv_amount).equals("500"));
        assertEquals("100", text(progress, R.id.tv_card_amount));
        assertEquals("5", text(progress, R.id.tv_service_amount));
        assertEquals("395", text(progress, R.id.tv_actual_amount));

        Activity records = Robolectric.buildActivity(TradeRecordActivity.class).setup().get();
        // Waits until row 0 is bound to a layout that has tv_award_cash, not just any row.
        TestServer.idleUntil(() -> row(records, 0) != null && row(records, 0).findViewById(R.id.tv_award_cash) != null);
        assertEquals("500", ((TextView) row(records, 0).findViewById(R.id.tv_award_cash)).getText().toString());
        assertEquals("处理中", ((TextView) row(records, 0).findViewById(R.id.tv_status)).getText().toString());
        row(records, 0).performClick();
        // Tapping the record opens its detail with the same detailId the success page got. The
        // different defaults, −1 and −2, keep a missing extra on both sides from passing.
        assertEquals(success.getIntExtra("detailId", -1),
                shadowOf(records).getNextStartedActivity().getIntExtra("detailId", -2));
        // Only the accepted submit created a withdrawal; the two refused ones left none.
        assertTrue(server.assets.withdrawalCount(mobile) == 1);
    }
}
