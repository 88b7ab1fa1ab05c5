/*
 * Fills a fake device library by inserting media-store rows and writing a JPEG file at each path
 * the store assigns. The first test drives GetPictureActivity through its folder dialog and photo
 * grid, then checks that the picked path comes back in the result intent. The second test feeds a
 * large picture to ImageCompressor and ImageCropper, then checks the scaled size and the crop
 * request. Each test starts from the @Before device state, and the click helper idles the main
 * looper around every tap so queued work has run before the next lookup.
 */
package com.sytalor.comm.pictures;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sytalor.comm.R;
import com.sytalor.comm.utils.ImageCropper;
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
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking pictures from the device's folders, and what the pickers' callers do with one: scale it, crop it. */
@RunWith(RobolectricTestRunner.class)
public class GetPictureActivityTest {

    @Before
    public void deviceWithStorage() {
        // Runs before every test, so each starts on a device with external storage mounted and the
        // storage and camera permissions already granted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** A picture the device holds: a row in the media store and the file at the path the store gives it. */
    private static String image(String folder, String name, int width, int height, long modified) throws IOException {
        // RELATIVE_PATH places the row under the given folder and DISPLAY_NAME names the file;
        // DATE_MODIFIED gives the tests a fixed order (100, 200, 300 in the first test).
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.RELATIVE_PATH, folder);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_MODIFIED, modified);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The insert only makes the row, so the file path is read back from the store's DATA
        // column and the file is written there, where a media-store query will point.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        String path;
        // Only DATA is projected, so it is column 0; moveToFirst is needed because a fresh cursor
        // sits before its first row.
        try (Cursor row = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            path = row.getString(0);
        }
        // DCIM/Camera and the other folders may not exist yet, and FileOutputStream fails on a
        // missing parent directory.
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            // A blank width x height bitmap saved as JPEG decodes back to exactly these
            // dimensions, which the scaling test relies on (2160 x 1440).
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return path;
    }

    /**
     * Idles first so pending adapter and layout work has created the holder at this position
     * (findViewHolderForAdapterPosition returns null otherwise), then idles again so work posted
     * by the click finishes before the caller asserts.
     */
    private static void click(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheDevicesImagesByFolderAndReturnsThePicked() throws IOException {
        // Two pictures go in Camera and one in Screenshots; the oldest is kept because it is the
        // one the result must carry.
        String oldest = image("DCIM/Camera/", "IMG_1.jpg", 40, 30, 100);
        image("Pictures/Screenshots/", "S_1.jpg", 30, 40, 200);
        image("DCIM/Camera/", "IMG_2.jpg", 40, 30, 300);
        GetPictureActivity activity = Robolectric.buildActivity(GetPictureActivity.class).setup().get();
        TextView dir = (TextView) activity.findViewById(R.id.id_tv_dir);
        // The folder scan finishes asynchronously, so the header is polled until its text carries
        // the count unit 张.
        TestServer.idleUntil(() -> dir.getText().toString().contains("张"));
        assertEquals("所有图片 (3张) ", dir.getText().toString());

        dir.performClick();
        // Tapping the header opens the folder chooser, which is the most recent dialog.
        Dialog folders = ShadowDialog.getLatestDialog();
        RecyclerView rows = (RecyclerView) folders.findViewById(R.id.id_rv_dir);
        // The dialog's list must lay out its rows before their holders can be read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            TextView name = rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.id_dir_item_name);
            TextView count = rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.id_dir_item_count);
            names.add(name.getText() + " " + count.getText());
        }
        // The all-pictures entry counts all three images, followed by each folder with its own
        // count.
        assertEquals("[所有图片 3张, Camera 2张, Screenshots 1张]", names.toString());
        // Row 1 is Camera, so the header switches to that folder's two pictures.
        click(rows, 1);
        assertEquals("Camera (2张) ", dir.getText().toString());

        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.id_rv_photos);
        // Position 2 in the Camera grid is the picture the result later carries, which is IMG_1,
        // the oldest.
        click(grid, 2);
        // another folder and back: the pick was dropped with its folder, and is made afresh
        dir.performClick();
        click(rows, 2);
        dir.performClick();
        click(rows, 1);
        // Picked again at the same position; the result must hold this single path.
        click(grid, 2);
        activity.findViewById(R.id.id_tv_submit).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Arrays.asList equals the ArrayList extra element by element, so the result has exactly
        // one path.
        assertEquals(Arrays.asList(oldest), shadow.getResultIntent().getStringArrayListExtra("pictures_url"));
    }

    @Test
    public void aPickedPictureIsScaledTo540AndCropped() throws IOException {
        String picked = image("DCIM/Camera/", "IMG_3.jpg", 2160, 1440, 400);
        // A one-element array gives the callback lambda a slot it can write to.
        String[] scaled = new String[1];
        // as the real-name form does with the picked picture
        ImageCompressor.compressAsync(picked, 540, true, false, path -> scaled[0] = path);
        // The compression runs off the calling thread; the looper is idled until the callback has
        // delivered a path.
        TestServer.idleUntil(() -> scaled[0] != null);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // With inJustDecodeBounds, only the dimensions are read and no pixels are allocated.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(scaled[0], bounds);
        // Width 540 is 2160 divided by 4, and the height is scaled by the same factor: 1440 / 4 =
        // 360, keeping 3:2.
        assertEquals(540, bounds.outWidth);
        assertEquals(360, bounds.outHeight);
        // The source picture is still on disk after compression.
        assertTrue(new File(picked).exists());

        // as the profile screen does with the picked picture
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // startCrop launches the crop screen for a result, and the shadow records the launch
        // instead of starting it.
        new ImageCropper().startCrop(host, picked);
        ShadowActivity.IntentForResult crop = shadowOf(host).getNextStartedActivityForResult();
        // UCrop.REQUEST_CROP is the code the host matches in onActivityResult to recognise the
        // crop's answer.
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(picked, ((Uri) crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI)).getPath());
        // 0 is the default if the extra is missing, so 150 proves the cropper set the maximum
        // width.
        assertEquals(150, crop.intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0));
    }
}
