package com.sytalor.zazx.home.partner;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.sytalor.zazx.R;
import com.sytalor.zazx.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import mallserver.AiJia;
import mallserver.MallServer;

import static org.junit.Assert.assertEquals;

/** The partner centre's header: grade, income and balance, and "tap to refresh" after a failure. */
@RunWith(RobolectricTestRunner.class)
public class PartnerCenterTest {

    private MallServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void headerShowsAccountAndFailedHeaderReloadsOnTap() {
        TestServer.logIn("13900150101", "secret1");
        Activity centre = Robolectric.buildActivity(PartnerCenterActivity.class,
                new Intent().putExtra("index", 0)).setup().get();
        TestServer.idleUntil(() -> centre.findViewById(R.id.tv_grade) != null
                && "点击刷新".equals(text(centre, R.id.tv_grade)));

        AiJia.Partner partner = server.aiJia.join("13900150101", 1);
        partner.titleValue = "金牌合伙人";
        partner.income = new BigDecimal("120");
        partner.balance = new BigDecimal("80.5");
        centre.findViewById(R.id.tv_grade).performClick();
        TestServer.idleUntil(() -> "金牌合伙人".equals(text(centre, R.id.tv_grade)));
        assertEquals("120.00", text(centre, R.id.tv_income));
        assertEquals("80.50", text(centre, R.id.tv_balance));
    }
}
