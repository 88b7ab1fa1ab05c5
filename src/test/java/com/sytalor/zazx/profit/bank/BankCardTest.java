/*
 * Walks the bank-card screens against the test server. The first test binds a card starting from
 * an empty list. The bank comes from BankListActivity, the holder and number are typed, and the
 * SMS code is sent only to the logged-in user's own mobile. The manager list then shows the card,
 * and tapping it returns the card as the result. The second test unbinds one of two cards, which
 * needs only the pay password. Screens started for a result are built from the started intent, and
 * their results are handed back with receiveResult.
 */
package com.sytalor.zazx.profit.bank;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.sytalor.comm.beans.BankCard;
import com.sytalor.zazx.R;
import com.sytalor.zazx.TestServer;
import com.sytalor.zazx.profit.bindcard.BindCardActivity;
import com.sytalor.zazx.profit.bindcard.UnBindCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import mallserver.Assets;
import mallserver.MallServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.sytalor.zazx.TestServer.text;

/** Bank cards: the list, binding one (bank, holder, number, own mobile, code), choosing one, unbinding one. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    private MallServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    /** The list's row at a data index (row 0 of the list is its refresh header). */
    private static View row(Activity activity, int index) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycleView);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(index + 1);
        return holder == null ? null : holder.itemView;
    }

    private static int rows(Activity activity) {
        // The adapter count minus 2 is the number used for rows; with no cards it is 1, the
        // add-card row alone.
        return ((RecyclerView) activity.findViewById(R.id.recycleView)).getAdapter().getItemCount() - 2;
    }

    @Test
    public void aCardIsBoundWithACodeToTheOwnMobileAndChosenFromTheList() {
        String mobile = "13608800011";
        TestServer.logIn(mobile, "secret1");
        Activity manager = Robolectric.buildActivity(BankManagerActivity.class).setup().get();
        TestServer.idleUntil(() -> rows(manager) == 1); // only the "add card" row
        // With no cards, row 0 is the add-card row, and it opens the bind form.
        row(manager, 0).performClick();
        Intent open = shadowOf(manager).getNextStartedActivity();
        assertEquals(BindCardActivity.class.getName(), open.getComponent().getClassName());

        Activity bind = Robolectric.buildActivity(BindCardActivity.class, open).setup().get();
        bind.findViewById(R.id.tv_select_bank).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(bind).getNextStartedActivityForResult();
        Activity banks = Robolectric.buildActivity(BankListActivity.class, pick.intent).setup().get();
        // The bank list is ready once it holds four banks and its second row is laid out.
        TestServer.idleUntil(() -> rows(banks) == 4 && row(banks, 1) != null);
        assertEquals("中国建设银行", text(row(banks, 1), R.id.tv_name));
        row(banks, 1).performClick();
        // Choosing a bank finishes the list with that bank as its result, and the form then shows
        // it in the bank label.
        assertTrue(banks.isFinishing());
        shadowOf(bind).receiveResult(pick.intent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        assertEquals("开户行(中国建设银行)", text(bind.getWindow().getDecorView(), R.id.tv_select_bank));

        ((EditText) bind.findViewById(R.id.edt_name)).setText("张三");
        ((EditText) bind.findViewById(R.id.edt_bank_number)).setText("6217000010001234567");
        // The number field regroups its text in fours: 19 digits become four groups of four and
        // one group of three.
        assertEquals("6217 0000 1000 1234 567", text(bind.getWindow().getDecorView(), R.id.edt_bank_number));
        EditText mobileField = (EditText) bind.findViewById(R.id.edt_mobile);
        mobileField.setText("13608800099");
        bind.findViewById(R.id.tv_sms_code).performClick();
        // Refused before any request, because the mobile differs from the logged-in one, so no
        // code exists for it.
        assertEquals("输入的手机号与注册手机号不一致", ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.lastCode("13608800099", Assets.CODE_BANK_CARD));

        shadowOf(Looper.getMainLooper()).idle(); // the tap debounce lets the next tap through
        mobileField.setText(mobile);
        bind.findViewById(R.id.tv_sms_code).performClick();
        // Both conditions must hold: the code exists on the server and the success toast has
        // shown. Then the code read next is the one just sent.
        TestServer.idleUntil(() -> server.lastCode(mobile, Assets.CODE_BANK_CARD) != null
                && "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) bind.findViewById(R.id.edt_code)).setText(server.lastCode(mobile, Assets.CODE_BANK_CARD));
        bind.findViewById(R.id.tv_bind_bank).performClick();
        TestServer.idleUntil(bind::isFinishing);
        assertEquals("绑卡成功", ShadowToast.getTextOfLatestToast());
        // The server stores the digits without the display spaces.
        assertEquals(Collections.singletonList("6217000010001234567"), server.assets.cardNumbers(mobile));

        // the manager reloads: the card, then the "add card" row; tapping the card returns it
        TestServer.idleUntil(() -> rows(manager) == 2 && row(manager, 0) != null);
        assertEquals("中国建设银行", text(row(manager, 0), R.id.tv_name));
        // The masked number keeps the same grouping but shows only the last four digits.
        assertEquals("**** **** **** *** 4567", text(row(manager, 0), R.id.tv_number));
        row(manager, 0).performClick();
        // The manager was built without an intent, yet tapping a card still sets RESULT_OK with
        // that card.
        assertEquals(Activity.RESULT_OK, shadowOf(manager).getResultCode());
        Intent chosen = shadowOf(manager).getResultIntent();
        // bankName joins the bank and the last four digits; the full BankCard travels as a
        // Serializable extra.
        assertEquals("中国建设银行(4567)", chosen.getStringExtra("bankName"));
        assertEquals("6217000010001234567", ((BankCard) chosen.getSerializableExtra("bank")).getCardNo());
    }

    @Test
    public void aCardIsUnboundWithThePayPasswordOnly() {
        String mobile = "13608800012";
        TestServer.logIn(mobile, "secret1");
        // Set directly on the server; this is the password the unbind screen is checked against.
        server.user(mobile).payPassword = "135790";
        server.assets.addCard(mobile, "招商银行", "6225880012345678");
        server.assets.addCard(mobile, "中国工商银行", "6222020012348765");
        Activity manager = Robolectric.buildActivity(BankManagerActivity.class).setup().get();
        // Two cards plus the add-card row give three rows; row 1 is the 中国工商银行 card.
        TestServer.idleUntil(() -> rows(manager) == 3 && row(manager, 1) != null);
        row(manager, 1).findViewById(R.id.tv_un_bind_bank).performClick();
        Intent open = shadowOf(manager).getNextStartedActivity();
        assertEquals(UnBindCardActivity.class.getName(), open.getComponent().getClassName());

        Activity unbind = Robolectric.buildActivity(UnBindCardActivity.class, open).setup().get();
        EditText pwd = (EditText) unbind.findViewById(R.id.edt_pwd);
        pwd.setText("123456");
        unbind.findViewById(R.id.tv_un_bind_bank).performClick();
        // The server refuses the wrong password, and both cards remain.
        TestServer.idleUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, server.assets.cardNumbers(mobile).size());

        pwd.setText("135790");
        unbind.findViewById(R.id.tv_un_bind_bank).performClick();
        TestServer.idleUntil(unbind::isFinishing);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        // Only the 招商银行 card is left.
        assertEquals(Arrays.asList("6225880012345678"), server.assets.cardNumbers(mobile));
        // The manager reloads by itself after the unbind screen finishes, showing one card and the
        // add-card row.
        TestServer.idleUntil(() -> rows(manager) == 2);
        assertEquals("招商银行", text(row(manager, 0), R.id.tv_name));
    }
}
