/*
 * Tests face pay from the Mine tab of MainActivity. After logging in, it waits for the account
 * list's row 4, clears activities started earlier, and taps the row. The started intent's
 * qrCodeString must equal server.mine.sign for the mobile. FacePayActivity is then built from that
 * intent, and its QR image is decoded with ZXing to the same sign.
 */
package com.sytalor.zazx.facepay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sytalor.zazx.R;
import com.sytalor.zazx.TestServer;
import com.sytalor.zazx.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import mallserver.MallServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Face pay from the Mine tab: the server's signed code, shown as a QR picture. */
@RunWith(RobolectricTestRunner.class)
public class FacePayTest {

    private MallServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    @Test
    public void theQrPictureDecodesToTheServersSign() throws Exception {
        TestServer.logIn("13900140101", "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_mine).performClick();
        // Both the account list and its row at position 4 must exist before the row can be tapped.
        TestServer.idleUntil(() -> main.findViewById(R.id.rl_account) != null
                && ((RecyclerView) main.findViewById(R.id.rl_account)).findViewHolderForAdapterPosition(4) != null);
        // Takes every activity started so far, so the next one taken is the tap's.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the start's permission requests
        }
        ((RecyclerView) main.findViewById(R.id.rl_account)).findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent started = TestServer.nextStartedActivity();
        // The sign the server gives this mobile, compared with both the intent extra and the
        // decoded picture.
        String sign = server.mine.sign("13900140101");
        assertEquals(sign, started.getStringExtra("qrCodeString"));

        FacePayActivity pay = Robolectric.buildActivity(FacePayActivity.class, started).setup().get();
        // The image is set only after the code has been built.
        TestServer.idleUntil(() -> ((ImageView) pay.findViewById(R.id.iv_qr_code)).getDrawable() != null);
        Bitmap picture = ((BitmapDrawable) ((ImageView) pay.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        // One ARGB int per pixel, row by row, with the bitmap width as stride.
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        // RGBLuminanceSource turns the ARGB pixels into the luminance ZXing binarizes.
        RGBLuminanceSource source = new RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels);
        // the picture is the bare code: read as such (a finder search misses about 4% of codes)
        assertEquals(sign, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());
    }
}
