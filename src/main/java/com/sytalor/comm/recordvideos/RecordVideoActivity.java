/*
 * Full-screen activity that records a short video through the camera view and returns the file
 * path to its caller. The record button layout drives recording through its start, stop, reset and
 * finish callbacks. The camera view reports camera state, tap-to-focus requests and duration back
 * here through CameraListener. A tap shows a shrinking focus frame, and a Handler removes it two
 * seconds after focusing ends. On finish the path is put under the extra "video_url" with
 * RESULT_OK.
 */
package com.sytalor.comm.recordvideos;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalor.comm.R;
import com.sytalor.comm.mvps.BaseActivity;
import com.sytalor.comm.permission.PermissionCallback;
import com.sytalor.comm.permission.PermissionNames;
import com.sytalor.comm.permission.PermissionRequest;
import com.sytalor.comm.recordvideos.view.CameraView;
import com.sytalor.comm.recordvideos.view.FocusView;
import com.sytalor.comm.recordvideos.view.RecordViewLayout;
import com.sytalor.comm.utils.ResourceUtils;

public class RecordVideoActivity extends BaseActivity implements CameraView.CameraListener {

    private RelativeLayout containerLayout;
    private CameraView cameraView;
    private TextView tipView;
    private RecordViewLayout recordViewLayout;
    private FocusView focusView;
    /**
     * Starts true, so recording is attempted even before the permission result arrives; a denial
     * sets it false and shows the error dialog.
     */
    private boolean canRecord = true;
    /**
     * Read once in initViews and used to keep the focus frame within the screen.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * Side of the focus frame in pixels, from 100dp.
     */
    private int focusSize;
    /**
     * Zero means not yet computed; it is filled on the first focus tap, once the tip and record
     * views can be measured.
     */
    private int previewHeight;
    public static final float FOCUS_SCALE = 0.7f;
    private final int resetDelay = 200;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_video;
    }

    /**
     * requestWindowFeature must run before any content is set, so the window setup precedes
     * super.onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        requestCameraPermission();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // 预览view
        cameraView = findViewById(R.id.surface_view);
        cameraView.setOnCameraListener(this);
        tipView = findViewById(R.id.tv_long_click_tip);
        recordViewLayout = findViewById(R.id.recordViewLayout);
        recordViewLayout.setOnRecordResetListener(new RecordViewListener() {
            @Override
            public void onStart() {
                // 开始录制视频
                if (canRecord) {
                    cameraView.startRecording();
                } else {
                    showDefaultErrorDialog();
                }
            }

            // Releases the camera and recorder and loops the recorded file on the same surface for
            // review.
            @Override
            public void onStop() {
                // 停止录制视频
                cameraView.resumePreview();
            }

            @Override
            public void onReset() {
                // 重新录制视频
                if (canRecord) {
                    cameraView.restartCamera();
                }
            }

            // The returned path is whatever the camera view last set, and it is null if no
            // recording was ever started.
            @Override
            public void onFinish() {
                recordViewLayout.setVisibility(View.GONE);
                showLoadingDialog("正在加载");
                // 录制完成,返回视频文件地址
                String videoPath = cameraView.getVideoPath();
                Intent intent = new Intent();
                intent.putExtra("video_url", videoPath);
                setResult(Activity.RESULT_OK, intent);
                hideLoadingDialog();
                finish();
            }
        });
        // Created once in code and added to or removed from containerLayout on each tap, not
        // declared in the layout.
        focusView = new FocusView(this);
        focusSize = ResourceUtils.dpToPx(100);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(focusSize, focusSize);
        focusView.setLayoutParams(params);
        containerLayout = findViewById(R.id.rl_container);
        screenWidth = ResourceUtils.getScreenWidth();
        screenHeight = ResourceUtils.getScreenHeight();
    }

    private void requestCameraPermission() {
        // 动态获取相机权限
        PermissionRequest.of(this).permissions(PermissionNames.CAMERA).callback(new PermissionCallback() {
            @Override
            public void onGranted() {
                canRecord = true;
            }

            @Override
            public void onDenied() {
                canRecord = false;
                showDefaultErrorDialog();
            }
        }).request();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 释放所有相关资源
        cameraView.releaseAll();
    }

    @Override
    public void onFocusRequested(Point point) {
        // Taps are ignored until onCameraState has stored a successful camera state in the record
        // layout.
        if (!recordViewLayout.getRecordStartState()) {
            return;
        }
        if (previewHeight == 0) {
            tipView.measure(0, 0);
            // Usable preview height: the screen minus the tip text, the record controls and a 10dp
            // margin.
            previewHeight = screenHeight - tipView.getMeasuredHeight() - recordViewLayout.getViewHeight() - ResourceUtils.dpToPx(10);
        }
        // Cancels a pending removal, then re-adds the frame at full scale so each tap restarts the
        // shrink animation from 1.0.
        handler.removeCallbacksAndMessages(null);
        containerLayout.removeView(focusView);
        focusView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(0).start();
        containerLayout.addView(focusView);
        float focusSizeShrinkOffset = focusSize * FOCUS_SCALE / 2;
        // The frame ends at 0.7 scale around its centre, so its visible edge sits this far inside
        // the view, and the clamps below let the view overhang by that much. With focusSize 300px
        // the shrink offset is 105 and the allowed overhang is 45.
        float maxFocusLeftMoveOffset = focusSize / 2 - focusSizeShrinkOffset;
        float translationX, translationY;
        // Centres the frame on the tap point, which arrives in raw screen coordinates.
        translationX = point.x - focusSize / 2;
        translationY = point.y - focusSize / 2;
        if (translationX < -maxFocusLeftMoveOffset) {
            translationX = -maxFocusLeftMoveOffset;
        } else if (translationX > screenWidth - focusSize + maxFocusLeftMoveOffset) {
            translationX = screenWidth - focusSize + maxFocusLeftMoveOffset;
        }
        if (translationY < -maxFocusLeftMoveOffset) {
            translationY = -maxFocusLeftMoveOffset;
        } else if (translationY > previewHeight - focusSize + maxFocusLeftMoveOffset) {
            translationY = previewHeight - focusSize + maxFocusLeftMoveOffset;
        }
        focusView.setTranslationX(translationX);
        focusView.setTranslationY(translationY);
        // Shrinks to FOCUS_SCALE over resetDelay milliseconds.
        focusView.animate().scaleX(FOCUS_SCALE).scaleY(FOCUS_SCALE).setDuration(resetDelay).start();
    }

    /**
     * Called by the camera view after each autofocus result, successful or not, and whenever a
     * focus attempt cannot start.
     */
    @Override
    public void onFocusFailed() {
        // 延时移除对焦框
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(1, 2000);
    }

    @Override
    public void onTimeChanged(long time) {
        recordViewLayout.setRecordAnimTimeLong(time);
    }

    /**
     * Any message removes the focus frame; the what value is not checked.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            containerLayout.removeView(focusView);
        }
    };

    @Override
    public void onCameraState(boolean success) {
        // 相机状态回调
        if (!success) {
            showDefaultErrorDialog();
        }
        // Stored in the record layout; onFocusRequested reads it back to ignore taps while the
        // camera is unavailable.
        recordViewLayout.setRecordStartState(success);
    }

    @Override
    protected void onDestroy() {
        // 避免 Handler 造成内存泄漏
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit animation with a slide out to the bottom.
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }
}
