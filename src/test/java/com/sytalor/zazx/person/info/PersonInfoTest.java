/*
 * Walks the profile screen against the test server. A picture is picked, cropped and uploaded as
 * the avatar; the gender is chosen in a dialog; the nickname is edited on its own screen. Screens
 * the profile starts for a result are caught through ShadowActivity. The test writes the files the
 * picker and the cropper would produce, then hands their answers back with receiveResult. The
 * checks compare the server's stored data and the logged-in user with what was sent.
 */
package com.sytalor.zazx.person.info;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sytalor.comm.LoginManager;
import com.sytalor.comm.pictures.GetPictureActivity;
import com.sytalor.zazx.R;
import com.sytalor.zazx.TestServer;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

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
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import mallserver.MallServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.sytalor.zazx.TestServer.text;

/** The profile: a new avatar picked, cropped and uploaded; gender and nickname saved. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoTest {

    private MallServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
        // Granted up front so that the avatar flow's permission checks pass and the picker starts
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Test
    public void aPickedPictureIsCroppedUploadedAndHeldAsTheHeadImage() throws IOException {
        String mobile = "13607700001";
        TestServer.logIn(mobile, "secret1");
        PersonInfoActivity activity = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        View page = activity.findViewById(R.id.fl_container);
        // The fields stay empty until the profile has loaded, hence the wait on the mobile.
        TestServer.idleUntil(() -> !text(page, R.id.tv_mobile).isEmpty());
        // The mobile shows with its middle four digits masked. A user with no nickname shows the
        // same masked mobile as the name.
        assertEquals("136****0001", text(page, R.id.tv_mobile));
        assertEquals("136****0001", text(page, R.id.tv_nickname));
        assertEquals("普通会员", text(page, R.id.tv_grade));

        page.findViewById(R.id.ll_header).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        assertEquals("从相册选择", ((TextView) choice.findViewById(R.id.tv_photo)).getText().toString());
        choice.findViewById(R.id.tv_photo).performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(GetPictureActivity.class.getName(), pick.intent.getComponent().getClassName());
        // A real 60×40 JPEG in the cache directory, so the crop step gets a readable file.
        File picked = new File(activity.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The picker answers with a list of paths under "pictures_url"; a one-element list means a
        // single pick.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("pictures_url", new ArrayList<>(Collections.singletonList(picked.getPath()))));

        // uCrop writes the square it cut to the output it was given and answers with it
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The profile chose this output path for the crop, and the test writes a 40×40 square
        // there.
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Kept so it can be compared byte for byte with what the server stored. A match proves the
        // cropped file was uploaded, not the picked one.
        byte[] cropped = Files.readAllBytes(new File(output.getPath()).toPath());
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));

        TestServer.idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String headImage = server.user(mobile).headImage;
        assertArrayEquals(cropped, server.profiles.file(headImage));
        // The logged-in user held by LoginManager must carry the new head image name as well as
        // the server.
        assertEquals(headImage, LoginManager.getInstance().getLoginUser().getUser().getHeadImage());
    }

    @Test
    public void genderAndNicknameAreSavedAndShownAtOnce() {
        String mobile = "13607700002";
        TestServer.logIn(mobile, "secret1");
        PersonInfoActivity activity = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        View page = activity.findViewById(R.id.fl_container);

        page.findViewById(R.id.ll_gender).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        // The gender dialog reuses the tv_photo view of the avatar dialog, labelled 女 here.
        assertEquals("女", ((TextView) choice.findViewById(R.id.tv_photo)).getText().toString());
        choice.findViewById(R.id.tv_photo).performClick();
        TestServer.idleUntil(() -> "女".equals(text(page, R.id.tv_gender)));
        // Choosing 女 stores sex 2 on the server.
        assertEquals(2, server.user(mobile).sex);

        page.findViewById(R.id.ll_nickname).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        // Built from the very intent the profile started, so it gets whatever extras the profile
        // passed.
        UpdateNicknameActivity nickname = Robolectric.buildActivity(UpdateNicknameActivity.class, edit.intent).setup().get();
        ((EditText) nickname.findViewById(R.id.edit_nickname)).setText("艾草人");
        nickname.findViewById(R.id.tv_right).performClick();
        TestServer.idleUntil(nickname::isFinishing);
        // The nickname screen saves to the server itself and only reports RESULT_OK back.
        assertEquals(Activity.RESULT_OK, shadowOf(nickname).getResultCode());
        assertEquals("艾草人", server.user(mobile).nickName);

        // Checked with no idling after the result, so the profile must show the new name as soon
        // as the result arrives, without waiting on the server.
        shadowOf(activity).receiveResult(edit.intent, Activity.RESULT_OK, null);
        assertEquals("艾草人", text(page, R.id.tv_nickname));
    }
}
