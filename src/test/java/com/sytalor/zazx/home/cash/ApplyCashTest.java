/*
 * Tests withdrawals from the AiJia centre against the test mall server. member sets up a
 * real-named, logged-in user with a pay password, one bank card and a partner balance. form opens
 * ApplyCashActivity, picks that card through BankManagerActivity and fills in the SMS code the
 * server recorded. submit types an amount and, when given one, a pay password into
 * PayPasswordDialog. The first test withdraws 30 of 100 and follows the balance and the record's
 * progress screen, and the second checks that each refusal leaves the balance unchanged.
 */
package com.sytalor.zazx.home.cash;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.sytalor.zazx.R;
import com.sytalor.zazx.TestServer;
import com.sytalor.zazx.dialog.PayPasswordDialog;
import com.sytalor.zazx.home.partner.PartnerCenterActivity;
import com.sytalor.zazx.profit.bank.BankManagerActivity;
import com.sytalor.zazx.splash.StartTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import mallserver.AiJia;
import mallserver.MallServer;
import mallserver.MallUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.sytalor.zazx.TestServer.text;

/** Withdrawing from the AiJia centre: card, code, amount, pay password; the record's progress. */
@RunWith(RobolectricTestRunner.class)
public class ApplyCashTest {

    private MallServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    /** A real-named member of the kind with a card and a pay password, logged in. */
    private AiJia.Partner member(String mobile, int type, String balance) {
        MallUser user = server.addUser(mobile, "secret1");
        user.realName = 1;
        user.payPassword = "135790";
        server.assets.addCard(mobile, "招商银行", "6225880012345678");
        TestServer.logIn(mobile, "secret1");
        AiJia.Partner partner = server.aiJia.join(mobile, type);
        // The balance string becomes a BigDecimal, so later checks compare it with compareTo,
        // which ignores scale.
        partner.balance = new BigDecimal(balance);
        return partner;
    }

    /** The withdrawal form with a card picked from the card list and the code sent to the mobile. */
    private Activity form(Intent intent, String mobile) {
        Activity apply = Robolectric.buildActivity(ApplyCashActivity.class, intent).setup().get();
        // Idles so the form's start-up work has run before the card button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        apply.findViewById(R.id.tv_select_card).performClick();
        // The card list is started for a result; a real BankManagerActivity is built from its
        // intent so that the tapped row produces the result code and intent passed back to the
        // form.
        ShadowActivity.IntentForResult pick = shadowOf(apply).getNextStartedActivityForResult();
        assertEquals(BankManagerActivity.class.getName(), pick.intent.getComponent().getClassName());
        Activity cards = Robolectric.buildActivity(BankManagerActivity.class, pick.intent).setup().get();
        RecyclerView list = (RecyclerView) cards.findViewById(R.id.recycleView);
        // the header, the card, the "add card" row and the footer
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 4 && list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(apply).receiveResult(pick.intent, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        // The button shows the bank name and the card's last four digits: 6225880012345678 gives
        // 招商银行(5678).
        assertEquals("招商银行(5678)", text(apply, R.id.tv_select_card));
        apply.findViewById(R.id.tv_send_sms).performClick();
        TestServer.idleUntil(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) apply.findViewById(R.id.edit_msm_code)).setText(server.lastCode(mobile, AiJia.CODE_AI_JIA));
        return apply;
    }

    /** Submits the amount; once validated, types the pay password into its dialog. */
    private static void submit(Activity apply, String cash, String payPassword) {
        // Clearing the toasts first makes the final wait stop at a toast from this submit, not an
        // earlier one.
        ShadowToast.reset();
        ((EditText) apply.findViewById(R.id.edit_cash)).setText(cash);
        apply.findViewById(R.id.tv_submit).performClick();
        // A null password is for a submit that is expected to be refused before the pay password
        // dialog shows.
        if (payPassword != null) {
            Dialog dialog = TestServer.shownDialog(PayPasswordDialog.class);
            ((EditText) dialog.findViewById(R.id.edit_password)).setText(payPassword);
            dialog.findViewById(R.id.tv_submit).performClick();
        }
        TestServer.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void withdrawalLowersTheBalanceOnServerAndCentreAndShowsItsProgress() {
        String mobile = "13900150201";
        AiJia.Partner partner = member(mobile, 1, "100");
        Activity centre = Robolectric.buildActivity(PartnerCenterActivity.class,
                new Intent().putExtra("index", 0)).setup().get();
        // The header shows two decimals, so a balance of 100 appears as 100.00.
        TestServer.idleUntil(() -> centre.findViewById(R.id.tv_balance) != null
                && "100.00".equals(text(centre, R.id.tv_balance)));
        centre.findViewById(R.id.ll_apply_cash).performClick();
        Intent open = shadowOf(centre).getNextStartedActivity();
        assertEquals(ApplyCashActivity.class.getName(), open.getComponent().getClassName());

        Activity apply = form(open, mobile);
        assertEquals("100.00", text(apply, R.id.tv_balance));
        // 30 passes the checks against a balance of 100, so the pay password dialog appears and
        // the correct password completes the withdrawal.
        submit(apply, "30", "135790");
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        assertTrue(apply.isFinishing());
        // 100 minus 30 leaves 70 on the server, and the centre, still open behind the form,
        // reloads its header to 70.00.
        assertEquals(0, new BigDecimal("70").compareTo(partner.balance));
        TestServer.idleUntil(() -> "70.00".equals(text(centre, R.id.tv_balance)));

        // After success the form starts CashSuccessActivity; built from that intent, it shows
        // 30.00, the card as bank name plus last four digits, and the three progress steps.
        Intent detail = shadowOf(apply).getNextStartedActivity();
        assertEquals(CashSuccessActivity.class.getName(), detail.getComponent().getClassName());
        Activity success = Robolectric.buildActivity(CashSuccessActivity.class, detail).setup().get();
        TestServer.idleUntil(() -> "30.00".equals(text(success, R.id.tv_amount)));
        assertEquals("招商银行 尾号5678", text(success, R.id.tv_card));
        assertTrue(StartTest.texts(success).containsAll(java.util.Arrays.asList("发起提现申请", "处理中", "提现成功")));
    }

    @Test
    public void aLoneDotUnderTenOverTheBalanceAndAWrongPayPasswordAreRefused() {
        String mobile = "13900150202";
        AiJia.Partner partner = member(mobile, 2, "50");
        // The form is opened directly with a balance extra of 50.00 and fromOnLine set, without
        // going through the centre.
        Activity apply = form(new Intent().putExtra("balance", "50.00").putExtra("fromOnLine", true), mobile);

        // a lone "." asks for the amount again instead of crashing the form
        submit(apply, ".", null);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // 9.5 is under the minimum of 10 and 60 is over the balance of 50; both are refused before
        // any pay password is asked for.
        submit(apply, "9.5", null);
        assertEquals("提现金额最小为10元", ShadowToast.getTextOfLatestToast());
        submit(apply, "60", null);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        // 20 passes the checks, so the dialog appears; the wrong password is refused, the form
        // stays open and the server balance stays at 50.
        submit(apply, "20", "000000");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(!apply.isFinishing());
        assertEquals(0, new BigDecimal("50").compareTo(partner.balance));
    }
}
