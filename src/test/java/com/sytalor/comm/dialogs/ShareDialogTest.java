/*
 * Opens the "ziben" page while a user is logged in and drives its share sheet from the title bar's
 * right icon. It checks the labels and their order, that cancel closes the sheet without sharing,
 * and that choosing QQ zone passes the title, description, link and thumbnail to ShareAction.
 */
package com.sytalor.comm.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sytalor.comm.R;
import com.sytalor.comm.activity.WebViewActivity;
import com.sytalor.zazx.TestServer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import mallserver.MallServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share sheet of the "ziben" page: its platforms, and the chosen one handed to the share SDK. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @Test
    public void sheetOffersThePlatformsAndSharesTheServersRecordToTheChosenOne() {
        MallServer server = TestServer.get();
        TestServer.logIn("13700000302", "pw0302");
        // The static lastShare is cleared, so both the null check after cancel and the later wait
        // see only this test's share.
        ShareAction.lastShare = null;
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", "ziben")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The right icon of the title bar is what opens the sheet, and it must be a ShareDialog.
        activity.findViewById(R.id.iv_right).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ShareDialog);
        StringBuilder platforms = new StringBuilder();
        for (int id : new int[]{R.id.tv_wechat, R.id.tv_circle, R.id.tv_qq, R.id.tv_qqzone, R.id.tv_weibo}) {
            platforms.append(((TextView) sheet.findViewById(id)).getText()).append(' ');
        }
        // Each label is followed by a space, which gives the trailing space, and the order of the
        // ids fixes the order expected.
        assertEquals("微信 朋友圈 QQ QQ空间 微博 ", platforms.toString());

        sheet.findViewById(R.id.tv_cancel).performClick();
        // Draining the looper lets the dismissal take effect before isShowing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isShowing());
        // Cancel closes the sheet and shares nothing.
        assertNull(ShareAction.lastShare);

        activity.findViewById(R.id.iv_right).performClick();
        sheet.findViewById(R.id.tv_qqzone).performClick();
        // The share happens asynchronously, so the test waits until ShareAction records it.
        TestServer.idleUntil(() -> ShareAction.lastShare != null);
        assertEquals(SHARE_MEDIA.QZONE, ShareAction.lastShare.getPlatform());
        UMWeb web = ShareAction.lastShare.getMedia();
        assertEquals("资本合作", web.getTitle());
        assertEquals("一起经营艾草产业", web.getDescription());
        // The link is the server's "h5/ziben" page with the logged-in user's mobile as phone.
        // Title, description and thumbnail must match the values shown.
        assertEquals(server.baseUrl() + "h5/ziben?phone=13700000302", web.getUrl());
        assertEquals(server.baseUrl() + "static/img/share-3.png", web.getThumb().getUrl());
    }
}
