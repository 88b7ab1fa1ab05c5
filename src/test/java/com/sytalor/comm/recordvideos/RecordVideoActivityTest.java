/*
 * Records a clip in RecordVideoActivity on Robolectric's camera. The test registers a back camera,
 * plays the preview-surface callbacks by hand, holds the record button for 1.5 s of looper time,
 * releases it, then accepts. It checks that video_url in the result names an existing .mp4 under
 * zagc/video, equal to CameraView's path. The wait helper moves the main looper's virtual clock,
 * so timers fire without any real waiting.
 */
package com.sytalor.comm.recordvideos;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.sytalor.comm.R;
import com.sytalor.comm.recordvideos.view.CameraView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recording a video through the camera: hold the button, let go, accept; the file goes back as video_url. */
@RunWith(RobolectricTestRunner.class)
public class RecordVideoActivityTest {

    /**
     * idleFor advances the virtual clock by millis and runs every task that falls due, including
     * delayed posts.
     */
    private static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void recordsToAFileAndReturnsIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // The back camera is registered at id 0, the id the later assertion expects to have been
        // opened.
        ShadowCamera.addCameraInfo(0, back);
        // the player plays back whatever clip it is given
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));

        RecordVideoActivity activity = Robolectric.buildActivity(RecordVideoActivity.class).setup().get();
        // the preview surface comes up, as the window system reports it
        CameraView camera = (CameraView) activity.findViewById(R.id.surface_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(camera).getFakeSurfaceHolder();
        // Each registered callback gets created and then changed (720 x 1280), the order Android
        // delivers them in.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 720, 1280);
        }
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        ViewGroup controls = (ViewGroup) activity.findViewById(R.id.recordViewLayout);
        // Children 0 and 2 of the controls layout are the record and accept buttons, so this
        // depends on the layout's child order.
        View record = controls.getChildAt(0);
        View yes = controls.getChildAt(2);
        // The long click starts the hold; 1500 ms of looper time then pass as if the finger stayed
        // down.
        record.performLongClick();
        wait(1500);
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP with matching down and event times ends the hold, as lifting the finger
        // would.
        record.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        // A further second lets stopping and the 1000 ms clip from the media-info provider run
        // before the accept button is checked.
        wait(1000);
        assertEquals(View.VISIBLE, yes.getVisibility());
        yes.performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        File video = new File(shadow.getResultIntent().getStringExtra("video_url"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "zagc/video"), video.getParentFile());
        assertTrue(video.getName().endsWith(".mp4") && video.exists());
        // The returned path is the one the camera view recorded to.
        assertEquals(camera.getVideoPath(), video.getPath());
    }
}
