/*
 * SurfaceView that owns the camera, a MediaRecorder and a MediaPlayer, and switches one surface
 * between live preview, recording and looping playback of the recorded file. The playbackEnabled
 * flag decides what the surface callbacks do. When it is false, surface creation opens camera 0
 * and a size change starts the preview. When it is true, a size change plays the file at
 * videoPath. releaseAll tears all three down on surface destruction, mode switches and errors.
 * Progress and failures go to one CameraListener, and touches outside recording start tap-to-focus
 * using CameraSizeHelper's focus rectangle.
 */
package com.sytalor.comm.recordvideos.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.sytalor.comm.recordvideos.CameraSizeHelper;
import com.sytalor.comm.utils.PrefsUtils;
import com.sytalor.comm.utils.ResourceUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 视频拍摄view
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {

    private String videoPath;
    private SurfaceHolder surfaceHolder;
    private Camera camera;
    private MediaRecorder recorder;
    private MediaPlayer player;
    /**
     * True while the recorded file is being reviewed; the completion listener restarts playback
     * only while it holds.
     */
    private volatile boolean playbackEnabled;
    private int screenWidth;
    private int screenHeight;
    //录制时长,读取到0时取默认值
    private int maxDuration = 15000;
    private CameraListener listener;
    /**
     * Set once the recorder has started; while true, touches do not trigger focusing.
     */
    private volatile boolean recording;

    /**
     * 初始化
     *
     * @param context 父类构造参数
     */
    public CameraView(Context context) {
        super(context);
        init();
    }

    /**
     * 初始化
     *
     * @param context 父类构造参数
     * @param attrs   父类构造参数
     */
    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 初始化
     *
     * @param context  父类构造参数
     * @param attrs    父类构造参数
     * @param defStyle 父类构造参数
     */
    public CameraView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        screenHeight = ResourceUtils.getScreenHeight();
        screenWidth = ResourceUtils.getScreenWidth();
        int duration = PrefsUtils.getInstance().getInt("TAG_RECORD_VIDEO_TIME_LONG");
        if (duration != 0) {
            maxDuration = duration;
        }
        // Places this surface above any other media surface in the same window.
        setZOrderMediaOverlay(true);
        SurfaceHolder holder = getHolder();
        holder.setFormat(PixelFormat.TRANSPARENT);
        holder.addCallback(this);
        // Needed for camera preview on old platforms; newer ones set the buffer type on their own.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (!playbackEnabled) {
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceHolder = holder;
        if (!playbackEnabled) {
            // Each surface change in preview mode also deletes the file at videoPath, discarding
            // the earlier recording.
            startPreview();
            deleteVideoFile();
        } else {
            playVideo(videoPath);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        // The camera and player cannot keep drawing to a destroyed surface, so everything is
        // released; surfaceCreated opens the camera again.
        releaseAll();
    }

    /**
     * 开始录制
     */
    public void startRecording() {
        try {
            if (camera != null) {
                if (recorder == null) {
                    recorder = new MediaRecorder();
                }
                // unlock lets the recorder take the camera; releaseAll calls lock again before
                // releasing it.
                camera.unlock();
                recorder.setCamera(camera);
                if (listener != null) {
                    listener.onCameraState(true);
                }
                AudioManager mAoundManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                // Mutes the system stream to silence the recording start sound. releaseAll
                // unmutes it again.
                mAoundManager.setStreamMute(AudioManager.STREAM_SYSTEM, true);
                // MediaRecorder needs this order: sources, then output format, then encoders and
                // video parameters, then output file, prepare and start. Calling them out of order
                // throws IllegalStateException, which the catch below turns into a camera failure.
                recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
                recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

                // The 11025 Hz audio sampling rate is set only above API 22; older devices keep
                // the encoder default.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    recorder.setAudioSamplingRate(11025);
                }

                // Uses the size picked by the last startPreview, or 640x480 if none was picked.
                Camera.Size videoSize = CameraSizeHelper.getInstance().getVideoSize();
                if (videoSize != null) {
                    recorder.setVideoSize(videoSize.width, videoSize.height);
                } else {
                    recorder.setVideoSize(640, 480);
                }
                // 设置帧频率
                recorder.setVideoFrameRate(30);
                // 设置视频编码比特率为2M
                recorder.setVideoEncodingBitRate(2 * 1024 * 1024);
                // Marks the output to play rotated 90 degrees, matching the portrait display
                // orientation set in openCamera.
                recorder.setOrientationHint(90);
                // The recorder stops capturing on its own once maxDuration milliseconds have
                // passed.
                recorder.setMaxDuration(maxDuration);
                recorder.setPreviewDisplay(surfaceHolder.getSurface());

                videoPath = createVideoFile();
                if (videoPath != null) {
                    recorder.setOutputFile(videoPath);
                    recorder.prepare();
                    recorder.start();
                    if (listener != null) {
                        // One second after start, the listener gets the camera state again and the
                        // total duration, which drives the time display.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onCameraState(true);
                                }
                                listener.onTimeChanged(maxDuration);
                            }
                        }, 1000);
                    }
                    playbackEnabled = false;
                    recording = true;
                }
            } else if (listener != null) {
                listener.onCameraState(false);
            }
        } catch (Throwable e) {
            // Any failure in setup, prepare or start clears the recording flag, releases
            // everything and reports a camera failure.
            e.printStackTrace();
            recording = false;
            releaseAll();
            if (listener != null) {
                listener.onCameraState(false);
            }
        }
    }

    /**
     * 开始播放
     */
    public void resumePreview() {
        // 初始化标记
        playbackEnabled = true;
        // 释放资源
        releaseAll();
        // 开始播放
        playVideo(videoPath);
    }

    /**
     * 重新开始,再次录制
     */
    public void restartCamera() {
        // Order matters: releaseAll frees the old recorder, player and camera before openCamera
        // opens a new one. startPreview then picks the sizes again, and the last file is deleted.
        recording = false;
        // 初始化标记
        playbackEnabled = false;
        // 释放资源
        releaseAll();
        // 打开相机并预览
        openCamera();
        startPreview();
        // 删除上次生成的文件
        deleteVideoFile();
    }

    /**
     * 取消录制
     */
    public void cancelRecording() {
        // Only clears the flag so taps can focus again; it does not stop the recorder.
        recording = false;
    }

    /**
     * 打开手机摄像头
     */
    private void openCamera() {
        if (camera == null) {
            try {
                // Opening throws if the camera is busy or access is denied, and the catch then
                // releases everything and reports failure.
                camera = Camera.open(0);
                // Turns the sensor image 90 degrees to show upright on a portrait screen.
                camera.setDisplayOrientation(90);
                camera.setPreviewDisplay(surfaceHolder);
                if (listener != null) {
                    listener.onCameraState(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                releaseAll();
                if (listener != null) {
                    listener.onCameraState(false);
                }
            }
        }
    }

    /**
     * 开始预览
     */
    private void startPreview() {
        try {
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                // The screen size fills the helper's (defHeight, defWidth) slots in that order, so
                // screenHeight is the width searched for. In portrait this asks for a landscape
                // camera size at least as wide as the screen is tall.
                CameraSizeHelper.getInstance().chooseVideoSize(parameters.getSupportedVideoSizes(), screenWidth, screenHeight);
                Camera.Size previewSize = CameraSizeHelper.getInstance().getPreviewSize(parameters.getSupportedPreviewSizes(), screenWidth, screenHeight);
                if (previewSize != null) {
                    parameters.setPreviewSize(previewSize.width, previewSize.height);
                } else {
                    parameters.setPreviewSize(640, 480);
                }
                camera.setParameters(parameters);
                camera.startPreview();
                // Starts one autofocus with no callback as soon as preview runs.
                autoFocus(null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放视频
     *
     * @param videoPath 视频文件地址
     */
    private void playVideo(String videoPath) {
        // With no recorded file there is nothing to review, so playback mode is switched off.
        if (TextUtils.isEmpty(videoPath)) {
            playbackEnabled = false;
            return;
        }
        if (player == null) {
            player = new MediaPlayer();
        }
        try {
            player.reset();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDisplay(surfaceHolder);
            player.setDataSource(videoPath);
            player.prepare();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    player.start();
                }
            });
            // Restarting on completion while playbackEnabled holds makes the clip loop; releaseAll
            // clears this listener before stopping the player.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // 播放完成回调,循环播放
                    if (playbackEnabled) {
                        player.start();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            playbackEnabled = false;
        }
    }

    /**
     * 删除视频文件
     */
    public void deleteVideoFile() {
        // Deletes only the file; videoPath keeps its value, so getVideoPath still returns the
        // deleted path.
        if (!TextUtils.isEmpty(videoPath)) {
            try {
                File file = new File(videoPath);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取视频文件路径
     *
     * @return 路径
     */
    public String getVideoPath() {
        return videoPath;
    }

    /**
     * 创建视频文件
     *
     * @return 路径
     */
    private String createVideoFile() {
        File videoFileDir = new File(Environment.getExternalStorageDirectory(), "zagc/video");
        if (!videoFileDir.exists()) {
            videoFileDir.mkdirs();
        }
        // The name is the current time in milliseconds, so each start of recording gets a new
        // file.
        String videoName = String.valueOf(new Date().getTime()) + ".mp4";
        File videoFile = new File(videoFileDir, videoName);
        if (!videoFile.exists()) {
            try {
                videoFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return videoFile.getAbsolutePath();
    }

    /**
     * Releases recorder, then player, then camera. The camera is locked back first so it can be
     * released. The system stream is unmuted once the recorder is gone. Apart from the recorder's
     * stop(), one shared catch means an exception in an earlier step skips the later ones.
     */
    public void releaseAll() {
        try {
            if (recorder != null) {
                // stop() throws if the recorder never started or caught no data; that is caught
                // here so the rest still runs.
                try {
                    recorder.stop();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                recorder.reset();
                recorder.release();
                recorder = null;
                ((AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE)).setStreamMute(AudioManager.STREAM_SYSTEM, false);
            }
            if (player != null) {
                // Cleared first so that a clip finishing during teardown cannot restart the
                // player.
                player.setOnCompletionListener(null);
                player.stop();
                player.reset();
                player.release();
                player = null;
            }
            if (camera != null) {
                camera.lock();
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only on press-down and only while not recording. Raw coordinates are
        // screen-relative, as the activity needs to place the focus frame.
        if (event.getAction() == MotionEvent.ACTION_DOWN && !recording) {
            Point point = new Point();
            point.x = (int) event.getRawX();
            point.y = (int) event.getRawY();
            if (listener != null) {
                listener.onFocusRequested(point);
            }
            final Camera.AutoFocusCallback cb = new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    Log.e("TAG", "状态 = " + success);
                    if (listener != null) {
                        // Fires on every autofocus result, whether or not focus succeeded, so the
                        // activity schedules removal of the frame.
                        listener.onFocusFailed();
                    }
                }
            };
            focusAt(point, cb);
        }
        // Returns the base class result; this method does not itself mark the event as handled.
        return super.onTouchEvent(event);
    }

    /**
     * 摄像头聚焦
     *
     * @param point 触摸区域
     * @param cb    回调
     */
    protected boolean focusAt(Point point, Camera.AutoFocusCallback cb) {
        // Each early exit returns false after calling onFocusFailed; otherwise the result comes
        // from autoFocus.
        boolean state = false;
        if (camera == null) {
            if (listener != null) {
                listener.onFocusFailed();
            }
            return state;
        }
        Camera.Parameters parameters;
        try {
            parameters = camera.getParameters();
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFocusFailed();
            }
            return state;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Cameras that support no focus areas just run a plain autofocus.
            if (parameters.getMaxNumFocusAreas() <= 0) {
                return autoFocus(cb);
            }
            List<Camera.Area> areas = new ArrayList<Camera.Area>();
            Camera.Size previewsize = parameters.getPreviewSize();
            // Passes raw screen x and y; computeFocusRect pairs them with the swapped preview
            // dimensions because preview is rotated 90 degrees.
            Rect rect = CameraSizeHelper.getInstance().computeFocusRect(point.x, point.y, 1f, previewsize);
            // Weight must lie in 1 to 1000; with one area its value has no relative effect.
            areas.add(new Camera.Area(rect, 100));
            parameters.setFocusAreas(areas);
            try {
                camera.setParameters(parameters);
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onFocusFailed();
                }
                return state;
            }
        }
        return autoFocus(cb);
    }

    /**
     * 开启自动聚焦
     *
     * @param cb 回调
     */
    private boolean autoFocus(Camera.AutoFocusCallback cb) {
        // Callers check camera first. Any exception from autoFocus, such as when preview is not
        // running, is reported as a focus failure and gives false.
        boolean state = true;
        try {
            camera.autoFocus(cb);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFocusFailed();
            }
            state = false;
        }
        return state;
    }


    /**
     * 相机相关监听接口
     */
    public interface CameraListener {

        /**
         * 聚焦回调
         *
         * @param point 焦点区域
         */
        void onFocusRequested(Point point);

        /**
         * 聚焦结束或失败回调
         */
        void onFocusFailed();

        /**
         * 时间变化回调
         *
         * @param time 视频变化时间
         */
        void onTimeChanged(long time);

        /**
         * 相机状态回调
         *
         * @param state 相机状态
         */
        void onCameraState(boolean state);
    }

    /**
     * Only one listener is kept; a new one replaces the old.
     */
    public void setOnCameraListener(CameraListener listener) {
        this.listener = listener;
    }
}
