/*
 * Draws a circular record button that, depending on its type, can instead act as a plain NO or YES
 * label button. A long press, when recordStartState and canRecord allow it, runs startRecord: the
 * view scales up while the inner white disc shrinks, and when that animation ends the type becomes
 * TYPE_RECORDING and the listener's onStart is posted. While recording, onDraw redraws every 10 ms
 * and sweeps a progress arc based on elapsed time. Lifting the finger or passing 360 degrees calls
 * stopRecord, which reverses the animation, posts onStop and returns to TYPE_RECORD. The animator
 * callbacks, touch handling and drawing all share recordType, canRecord and the radius and
 * progress fields.
 */
package com.sytalor.comm.recordvideos.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.sytalor.comm.recordvideos.RecordStateListener;
import com.sytalor.comm.utils.ScreenUtils;

import java.util.Date;

/**
 * 录制控件
 */

public class RecordView extends View implements View.OnLongClickListener {

    //录制状态（分别为录制、录制中、重置、确认）
    public static final int TYPE_RECORD = 0, TYPE_RECORDING = 1, TYPE_NO = 2, TYPE_YES = 3;

    //放大的倍数
    public static final float ZOOM_SCALE = 1.5f;
    //NO 文字
    private final String noText = "NO";
    //YES 文字
    private final String yesText = "YES";
    //文字大小
    private final int textSize = 24;
    //默认环的颜色
    private int ringColorDefault = Color.parseColor("#CCCCCC");
    //白色
    private int colorWhite = Color.parseColor("#FFFFFF");
    //进度条颜色
    private int colorProgress = Color.parseColor("#00DA68");
    //文字颜色NO
    private int textColorNo = Color.parseColor("#000000");
    //文字颜色YES
    private int textColorYes = Color.parseColor("#00DA68");
    //动画时长
    private final int animDuration = 200;


    /**
     * Half the view width; onDraw moves the canvas origin here, so every circle is drawn about (0,
     * 0).
     */
    private float outerRadius;
    /**
     * Radius of the white disc currently drawn; animated between normalInnerRadius and
     * shrunkInnerRadius.
     */
    private float innerRadius;
    private float normalInnerRadius;
    private float shrunkInnerRadius;

    private float ringWidth;
    /**
     * Bounds of the progress arc, centered on the origin after translation.
     */
    private RectF arcRect;

    private Paint circlePaint;
    private Paint textPaint;



    /**
     * One of the TYPE_ constants; selects what onDraw paints and how an ACTION_UP is handled.
     */
    private int recordType;
    private ValueAnimator expandAnimator;
    private ValueAnimator shrinkAnimator;
    /**
     * Sweep of the progress arc in degrees, recomputed from elapsed time; past 360 the recording
     * stops.
     */
    private volatile float progressAngle;
    /**
     * Recording length in milliseconds that maps to a full 360 degree sweep.
     */
    private long recordAnimTimeLong;
    /**
     * Start time in milliseconds; 0 means not yet started, which keeps updateProgress from moving
     * the arc.
     */
    private long recordStartTime;
    /**
     * Set by stopRecord so the redraw loop in onDraw stops scheduling frames.
     */
    private volatile boolean recordFinished;
    /**
     * Gate set from outside; long presses and stopRecord do nothing while it is false.
     */
    private boolean recordStartState;
    private RecordStateListener recordListener;

    //是否可以录制
    private boolean canRecord = true;

    public RecordView(Context context) {
        super(context);
        init();
    }

    public RecordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnLongClickListener(this);
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);

        ringWidth = dpToPx(5);
        arcRect = new RectF();

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(ScreenUtils.spToPx(textSize));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Integer division, so an odd width of 241 px gives 120. Subtracting 10 dp leaves a grey
        // ring 10 dp wide around the white disc.
        outerRadius = w / 2;
        innerRadius = outerRadius - dpToPx(10);
        normalInnerRadius = innerRadius;
        shrunkInnerRadius = innerRadius / 2;

        // Inset by half the stroke width so the 5 dp arc lies wholly inside the outer circle, over
        // the grey ring.
        float left = -(outerRadius - ringWidth / 2);
        arcRect.set(left, left, -left, -left);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画布移动
        canvas.translate(outerRadius, outerRadius);
        // The record states draw a grey ring around a white disc; NO and YES draw a white disc
        // with centered text.
        if (recordType == TYPE_RECORD || recordType == TYPE_RECORDING) {

            circlePaint.setStyle(Paint.Style.FILL);
            circlePaint.setColor(ringColorDefault);
            canvas.drawCircle(0, 0, outerRadius, circlePaint);

            circlePaint.setColor(colorWhite);
            canvas.drawCircle(0, 0, innerRadius, circlePaint);

            if (recordType == TYPE_RECORDING) {
                circlePaint.setColor(colorProgress);
                circlePaint.setStyle(Paint.Style.STROKE);
                circlePaint.setStrokeWidth(ringWidth);
                // Starts at 270 degrees, the top of the circle, and sweeps clockwise by
                // progressAngle.
                canvas.drawArc(arcRect, 270, progressAngle, false, circlePaint);
                // Each frame either ends the recording once the sweep passes a full turn, or
                // advances the angle and schedules the next frame 10 ms later; once recordFinished
                // is set, no further frame is queued.
                if (progressAngle > 360) {
                    stopRecord();
                } else if (!recordFinished) {
                    updateProgress();
                    postInvalidateDelayed(10);
                }
            }
        } else {


            circlePaint.setColor(colorWhite);
            canvas.drawCircle(0, 0, outerRadius, circlePaint);

            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // Distance from the vertical center to the baseline, so using it as y centers the text
            // on the origin: with top -30 and bottom 8 it is (38 / 2) - 8 = 11.
            float fontDistance = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;

            if (recordType == TYPE_NO) {
                textPaint.setColor(textColorNo);
                float textCenterVerticalBaselineY = fontDistance;
                canvas.drawText(noText, -(textPaint.measureText(noText) / 2), textCenterVerticalBaselineY, textPaint);
            } else if (recordType == TYPE_YES) {
                float textWidth = textPaint.measureText(yesText);
                textPaint.setColor(textColorYes);
                float textCenterVerticalBaselineY = fontDistance;
                canvas.drawText(yesText, -(textWidth / 2), textCenterVerticalBaselineY, textPaint);
            }
        }



    }

    public int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    /**
     * Also stamps the start time, and only that stamp lets the arc move. onAnimationEnd in
     * startRecord clears it to 0, so this has to be called after recording begins.
     */
    public void setRecordAnimTimeLong(long recordAnimTimeLong) {
        this.recordAnimTimeLong = recordAnimTimeLong;
        recordStartTime = (new Date()).getTime();
    }

    private synchronized void updateProgress() {
        if (recordStartTime != 0 && !recordFinished) {
            // Fraction of the configured time elapsed, times 360: with 10000 ms configured and
            // 2500 ms elapsed, the sweep is 90 degrees.
            progressAngle = ((new Date()).getTime() - recordStartTime) * 1f / recordAnimTimeLong * 1f * 360;
        }
    }

    public void setProgress(float angle) {
    }

    /**
     * Only a TYPE_RECORD view keeps reacting to long presses; the other types have the long-click
     * listener removed.
     */
    public void setRecordType(int recordType) {
        this.recordType = recordType;
        if(recordType == TYPE_RECORD){
            setOnLongClickListener(RecordView.this);
        }else {
            setOnLongClickListener(null);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // canRecord is cleared at once so repeated long presses cannot restart the expansion.
        // Returning false reports the long click as not consumed.
        if (recordStartState && canRecord) {
            canRecord = false;
            startRecord();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A lift ends an active recording. Any other lift, including one during the expansion
        // before recording begins, undoes the expansion and allows a new long press. super still
        // runs so click and long-click detection keep working.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (recordType == TYPE_RECORDING) {
                stopRecord();
            } else {
                resetRecord();
                canRecord = true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void resetRecord() {
        // Nothing to undo before the first recording. Stripping the listeners stops a running
        // expansion from switching to TYPE_RECORDING or firing onStart, and the scale and disc
        // snap back at once.
        if (expandAnimator != null) {
            expandAnimator.removeAllUpdateListeners();
            expandAnimator.removeAllListeners();

            animate().scaleX(1).scaleY(1).setDuration(0).start();
            innerRadius = normalInnerRadius;
            invalidate();
        }
    }



    private void startRecord() {
        // The type stays TYPE_RECORD during the expansion, so onDraw shows no arc until
        // onAnimationEnd switches it.
        recordType = TYPE_RECORD;
        progressAngle = 0;
        recordStartTime = 0;

        // Created once with the radii known at that time; its listeners are replaced on every
        // start so they never pile up.
        if (expandAnimator == null) {
            expandAnimator = ObjectAnimator.ofFloat(normalInnerRadius, shrunkInnerRadius);
            expandAnimator.setDuration(animDuration);
        }

        expandAnimator.removeAllUpdateListeners();
        expandAnimator.removeAllListeners();
        expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                innerRadius = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        expandAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                canRecord = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                progressAngle = 0;
                // The start time is cleared here, so the arc waits for setRecordAnimTimeLong to
                // stamp a new start.
                recordStartTime = 0;
                recordFinished = false;
                recordType = TYPE_RECORDING;
                canRecord = true;
                Log.e("TAG","录制开始");
                if (recordListener != null) {
                    // Posted so the listener runs after this animation callback has returned.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recordListener.onStart();
                        }
                    },1);

                }
            }
        });

        // The whole view grows to 1.5 times its size while the inner disc shrinks, both over
        // animDuration.
        animate().scaleX(ZOOM_SCALE).scaleY(ZOOM_SCALE).setDuration(animDuration).start();
        expandAnimator.start();


    }

    public void setRecordStartState(boolean start){
        recordStartState = start;
    }

    private void stopRecord() {

        // Does nothing unless recordStartState is set; otherwise it stops the arc loop and
        // reverses the zoom.
        if(recordStartState){
            progressAngle = 0;
            recordStartTime = 0;
            recordFinished = true;

            // The shrink animator and its listeners are built only on first use, from innerRadius
            // at that moment to the normal radius.
            if (shrinkAnimator == null) {
                shrinkAnimator = ObjectAnimator.ofFloat(innerRadius, normalInnerRadius);
                shrinkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        innerRadius = (float) animation.getAnimatedValue();
                        invalidate();
                    }
                });
                shrinkAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        canRecord = false;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        Log.e("TAG","录制结束");
                        // onStop is posted only when the stop came from an actual recording, not
                        // from the expansion phase.
                        if (recordListener != null && recordType == TYPE_RECORDING) {
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    recordListener.onStop();
                                }
                            },1);

                        }
                        progressAngle = 0;
                        recordStartTime = 0;
                        recordFinished = true;


                        // Back to the idle record state, ready for another long press.
                        recordType = TYPE_RECORD;
                        canRecord = true;
                    }
                });
                shrinkAnimator.setDuration(animDuration);
            }


            animate().scaleX(1).scaleY(1).setDuration(animDuration).start();
            shrinkAnimator.start();

        }



    }

    public void setOnRecordListener(RecordStateListener recordLogic) {
        this.recordListener = recordLogic;
    }

}
