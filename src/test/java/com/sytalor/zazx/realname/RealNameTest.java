/*
 * Exercises the real-name flow end to end against the MallServer returned by TestServer.
 * realNameRow opens the security centre and captures which screen its real-name row starts, which
 * is how each test learns the route the server's record chose. photo feeds a generated JPEG into a
 * form tile through the photo dialog and a picker result, so the form runs its own compression and
 * upload. The first test submits with a photo missing, then completes the form and follows it to
 * the review screen. The second has the server refuse the record and then pass it, checking the
 * route each time.
 */
package com.sytalor.zazx.realname;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sytalor.comm.LoginManager;
import com.sytalor.zazx.R;
import com.sytalor.zazx.TestServer;
import com.sytalor.zazx.account.AccountSafetyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import mallserver.MallServer;
import mallserver.Profiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.sytalor.zazx.TestServer.text;

/** Real-name verification: routed by the server's record, filled in and uploaded, then reviewed. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {

    /**
     * Kept so tests can read and alter the stored real-name records through profiles, outside the
     * app.
     */
    private MallServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
        // Grants storage and camera permissions up front so the photo steps are not stopped by
        // permission checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** The security centre's real-name row: the screen it starts once the server answered. */
    private static Intent realNameRow() {
        // Clears earlier starts so the intent returned below is the one this row click caused, not
        // a leftover.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        AccountSafetyActivity safety = Robolectric.buildActivity(AccountSafetyActivity.class).setup().get();
        ((LinearLayout) safety.findViewById(R.id.fl_container).findViewById(R.id.ll_container)).getChildAt(1).performClick();
        // The click was on child 1 of the container, the real-name row; the row picks its target
        // only after the server answers, so the started intent is fetched through TestServer
        // rather than read at once.
        return TestServer.nextStartedActivity();
    }

    /** Picks a picture for a photo tile through the photo dialog; the form compresses it. */
    private static void photo(Activity activity, int tile, String name) throws IOException {
        // Each call writes its own file in the cache dir; a 1080×720 bitmap saved as JPEG at
        // quality 90 gives the form a real image to compress.
        File picture = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(1080, 720, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Opens the tile's photo dialog and picks its photo option, which starts the picker for a
        // result.
        activity.findViewById(tile).findViewById(R.id.iv_identity).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // Answers the picker as if one picture was chosen: RESULT_OK with the path in a
        // one-element pictures_url list.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("pictures_url", new ArrayList<>(Collections.singletonList(picture.getPath()))));
        // Waits for the latest dialog to close so the next photo or the submit starts from a
        // settled form.
        TestServer.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutARecordTheFormUploadsNameNumberAndThreePhotosThenShowsItUnderReview() throws IOException {
        String mobile = "13607700301";
        TestServer.logIn(mobile, "secret1");
        Intent edit = realNameRow();
        assertEquals(RealNameEditActivity.class.getName(), edit.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(RealNameEditActivity.class, edit).setup().get();
        ((EditText) activity.findViewById(R.id.edit_name)).setText("张三");
        ((EditText) activity.findViewById(R.id.edit_identity)).setText("110101199003071234");
        photo(activity, R.id.ll_identity_front, "front.jpg");
        photo(activity, R.id.ll_identity_behind, "back.jpg");

        activity.findViewById(R.id.tv_submit).performClick();
        // With front and back set but no handheld photo, submit stops at a toast and nothing
        // reaches the server, so no record exists yet.
        assertEquals("请补齐身份证照片", ShadowToast.getTextOfLatestToast());
        assertNull(server.profiles.realName(mobile));

        photo(activity, R.id.ll_identity_hold, "hold.jpg");
        activity.findViewById(R.id.tv_submit).performClick();
        // Finishing marks a completed upload; the record is checked only after that.
        TestServer.idleUntil(activity::isFinishing);
        Profiles.RealName record = server.profiles.realName(mobile);
        assertEquals(Profiles.UNDER_REVIEW, record.checkStatus);
        assertEquals("张三", record.name);
        assertEquals("110101199003071234", record.cardNo);
        // Each of the three image ids must resolve to a stored file, so all three photos were
        // uploaded, not only referenced.
        assertNotNull(server.profiles.file(record.positiveImage));
        assertNotNull(server.profiles.file(record.reverseImage));
        assertNotNull(server.profiles.file(record.handheldImage));

        // The form hands over to the verifying screen as it finishes.
        Intent verifying = shadowOf(activity).getNextStartedActivity();
        assertEquals(RealNameVerifyingActivity.class.getName(), verifying.getComponent().getClassName());
        View page = Robolectric.buildActivity(RealNameVerifyingActivity.class, verifying).setup().get()
                .findViewById(R.id.fl_container);
        TestServer.idleUntil(() -> text(page, R.id.tv_verifying).equals("认证状态：审核中"));
        assertEquals("真实姓名：张三", text(page, R.id.tv_name));
        // The 18-digit number is masked as its first 10 digits, four asterisks, then the last 4:
        // 1101011990 + **** + 1234.
        assertEquals("身份证号：1101011990****1234", text(page, R.id.tv_identity));
        // With a record under review, the security row now routes straight to the verifying screen
        // instead of the form.
        assertEquals(RealNameVerifyingActivity.class.getName(), realNameRow().getComponent().getClassName());
    }

    @Test
    public void aRefusedRecordShowsItsReasonOnTheFormAndAPassedOneThePassScreen() throws Exception {
        String mobile = "13607700302";
        TestServer.logIn(mobile, "secret1");
        Activity form = Robolectric.buildActivity(RealNameEditActivity.class, realNameRow()).setup().get();
        ((EditText) form.findViewById(R.id.edit_name)).setText("李四");
        ((EditText) form.findViewById(R.id.edit_identity)).setText("110101199003075678");
        photo(form, R.id.ll_identity_front, "front2.jpg");
        photo(form, R.id.ll_identity_behind, "back2.jpg");
        photo(form, R.id.ll_identity_hold, "hold2.jpg");
        form.findViewById(R.id.tv_submit).performClick();
        TestServer.idleUntil(form::isFinishing);

        // Reviews on the server directly, refusing with a reason, so the next row click sees a
        // refused record.
        server.profiles.review(mobile, false, "照片不清晰");
        Intent edit = realNameRow();
        assertEquals(RealNameEditActivity.class.getName(), edit.getComponent().getClassName());
        View page = Robolectric.buildActivity(RealNameEditActivity.class, edit).setup().get().findViewById(R.id.fl_container);
        // A refused record reopens the form with its status row visible, showing the refusal and
        // the reason given above.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_status).getVisibility());
        assertEquals("审核状态：审核不通过", text(page, R.id.tv_status));
        assertEquals("未通过原因：照片不清晰", text(page, R.id.tv_cause));

        // Passing the record changes the row's route to the pass screen.
        server.profiles.review(mobile, true, null);
        Intent pass = realNameRow();
        assertEquals(RealNamePassActivity.class.getName(), pass.getComponent().getClassName());
        View passed = Robolectric.buildActivity(RealNamePassActivity.class, pass).setup().get().findViewById(R.id.fl_container);
        assertEquals("认证状态：审核通过", text(passed, R.id.tv_verifying));
        assertEquals("真实姓名：李四", text(passed, R.id.tv_name));
        // Once the pass screen has loaded, the locally held logged-in user is marked real-name
        // too.
        assertTrue(LoginManager.getInstance().getLoginUser().getUser().isRealName());
    }
}
