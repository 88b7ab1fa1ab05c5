/*
 * Logs in a user on the test server, gives them twelve recommended users plus one user recommended
 * in turn by one of those twelve, and raises one of the twelve to member level 3. It then opens
 * MySpreadActivity and checks the count, the first listed name and the valid member count.
 */
package com.sytalor.zazx.spread;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sytalor.zazx.R;
import com.sytalor.zazx.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import mallserver.MallServer;

import static org.junit.Assert.assertEquals;

/** My promotion: the count of the users the user recommended and the first page of them. */
@RunWith(RobolectricTestRunner.class)
public class MySpreadTest {

    private MallServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    /**
     * Reads only the rows the RecyclerView has laid out as children, so rows outside the shown
     * area are not included; a child without tv_name is skipped.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View name = list.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null) {
                names.add(((TextView) name).getText().toString());
            }
        }
        return names;
    }

    @Test
    public void theCountAndTheNewestRecommendedUsersShow() {
        String mobile = "13609900301";
        TestServer.logIn(mobile, "secret1");
        // i runs from 10 to 21, which gives twelve users with mobiles 13609900310 to 13609900321,
        // each naming the logged-in mobile as referrer.
        for (int i = 10; i < 22; i++) {
            server.members.addUser("136099003" + i, "secret1", mobile).nickName = "friend" + i;
        }
        // This user is recommended by 13609900310, not by the logged-in user, so the count is
        // still expected to read 12.
        server.members.addUser("13609900399", "secret1", "13609900310");
        server.user("13609900321").memberLevel = 3;

        Activity spread = Robolectric.buildActivity(MySpreadActivity.class).setup().get();
        TextView count = spread.findViewById(R.id.tv_member_count);
        RecyclerView list = spread.findViewById(R.id.recycleView);
        // The condition covers both the count and the rows, because they can fill in at different
        // times.
        TestServer.idleUntil(() -> "12人".equals(count.getText().toString()) && !names(list).isEmpty());
        // friend21 was added last, yet it is expected as the first row.
        assertEquals("friend21", names(list).get(0));
        assertEquals("有效会员数：1", ((TextView) spread.findViewById(R.id.tv_member_valid_count)).getText().toString());
    }
}
