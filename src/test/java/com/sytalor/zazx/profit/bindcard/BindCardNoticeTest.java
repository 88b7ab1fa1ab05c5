/*
 * Drives the bind-card notice screen under Robolectric against the test server: a logged-in user
 * starts it by explicit intent, the test waits for the notice container to appear, and then it
 * checks the warning text.
 */
package com.sytalor.zazx.profit.bindcard;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sytalor.zazx.R;
import com.sytalor.zazx.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The bind-card notice, which nothing opens: started by explicit intent it asks the server, then shows. */
@RunWith(RobolectricTestRunner.class)
public class BindCardNoticeTest {

    @Before
    public void setUp() {
        TestServer.get();
    }

    @Test
    public void theNoticeShowsOnceTheServerAnswers() {
        TestServer.logIn("13608800031", "secret1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindCardNoticeActivity.class);
        Activity activity = Robolectric.buildActivity(BindCardNoticeActivity.class, intent).setup().get();
        View notice = activity.findViewById(R.id.ll_container_notice);
        // Polls until the container is visible, since it stays hidden until the server's reply
        // arrives; the warning is read only after that.
        TestServer.idleUntil(() -> notice.getVisibility() == View.VISIBLE);
        assertEquals("请绑定本人名下的银行储蓄卡，预留手机号须与注册手机号一致。",
                ((TextView) activity.findViewById(R.id.tv_warning_content)).getText().toString());
    }
}
