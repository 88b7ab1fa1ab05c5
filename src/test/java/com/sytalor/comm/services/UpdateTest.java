/*
 * Runs ApkUpdateChecker against the test server's version record. setUp gets the shared server,
 * makes RxJava io work run on the calling thread, and reads the running version code. check()
 * starts the check and idles the main looper. A version that is not newer shows no dialog. A newer
 * one shows UpdateDialog, whose confirm button starts DownloadApkService; the download that
 * follows ends with an empty folder and a failure notification.
 */
package com.sytalor.comm.services;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sytalor.comm.R;
import com.sytalor.comm.utils.AppUtils;
import com.sytalor.zazx.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import mallserver.MallServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check against the server's version record, and the download the update dialog starts. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private MallServer server;
    private Activity host;
    /**
     * The version code of the app under test, which each test sets the server's version relative
     * to.
     */
    private int running;

    @Before
    public void setUp() {
        server = TestServer.get();
        // version/info answered on the calling thread, so "nothing shown" is known once the looper idles
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // A bare activity serves as the host that shows the dialog and starts the service.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        running = AppUtils.getVersionCode(host);
    }

    @After
    public void tearDown() {
        // Restores RxJava's default schedulers so the trampoline does not carry into later tests.
        RxJavaPlugins.reset();
    }

    private void check() {
        ApkUpdateChecker.checkUpdate(host);
        // Idling runs whatever the check posted to the main thread, such as showing the dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void versionNotAboveTheRunningOneShowsNothing() {
        // The test assumes the running version code is 1, so the server is given that same
        // version.
        assertEquals(1, running);
        server.setVersion(running, 1, "当前版本");
        check();
        // No dialog was shown at any point in this test.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void forcedNewerVersionIsDownloadedAndRefusedByTheServicesOwnCheck() {
        server.setVersion(running + 1, 1, "修复若干问题");
        check();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The server's version is one above the running one, so the update dialog must be up.
        assertTrue(dialog instanceof UpdateDialog && dialog.isShowing());
        assertEquals("修复若干问题", ((TextView) dialog.findViewById(R.id.id_tv_update_info)).getText().toString());
        // Only the right-hand button is offered.
        assertEquals(View.GONE, dialog.findViewById(R.id.id_tv_left).getVisibility());

        // The right-hand button closes the dialog and starts the download service.
        dialog.findViewById(R.id.id_tv_right).performClick();
        assertFalse(dialog.isShowing());
        Intent start = shadowOf(host).getNextStartedService();
        assertEquals(DownloadApkService.class.getName(), start.getComponent().getClassName());
        // The download URL is built from the new version code: with running = 1, it ends in
        // zazx-2.apk.
        String apkUrl = server.baseUrl() + "static/apk/zazx-" + (running + 1) + ".apk";
        assertEquals(apkUrl, start.getStringExtra("apkUrl"));

        // Only create() runs, and onStartCommand is then called by hand with the same intent, the
        // way the system delivers a start.
        DownloadApkService service = Robolectric.buildService(DownloadApkService.class, start).create().get();
        service.onStartCommand(start, 0, 1);
        // The flag is already set when onStartCommand returns; the looper is idled until the
        // download clears it.
        assertTrue(ApkUpdateChecker.downloading);
        TestServer.idleUntil(() -> !ApkUpdateChecker.downloading);

        // the server's file is no package signed as this app: deleted, reported failed, not offered for install
        File folder = new File(Environment.getExternalStorageDirectory(), ApkUpdateChecker.DIR_NAME);
        // The download folder exists but holds nothing, so the fetched file was removed.
        assertTrue(folder.isDirectory());
        assertEquals(0, folder.list().length);
        // No activity, such as an installer, was started from the service.
        assertNull(shadowOf(service).getNextStartedActivity());
        Context context = RuntimeEnvironment.getApplication();
        Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(0x7801);
        String appName = context.getString(R.string.app_name);
        assertEquals(appName + "下载失败", notification.tickerText.toString());
        // The notification's RemoteViews are inflated here so their text and progress bar can be
        // read.
        View progress = notification.contentView.apply(context, new FrameLayout(context));
        assertEquals("下载失败", ((TextView) progress.findViewById(R.id.id_txt_progress)).getText().toString());
        // the whole file had come in before the check refused it
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.id_progressbar)).getProgress());
    }
}
