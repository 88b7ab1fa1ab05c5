/*
 * Stacks three RecordView instances of the same size in the center: a record button, plus NO and
 * YES buttons that start hidden. It listens to the record button. When a recording stops, onStop
 * hides the record button, slides NO left and YES right by a quarter of the screen width, and then
 * reports onStop to the outside RecordViewListener. Clicking NO or YES puts the buttons back and
 * reports onReset or onFinish. Height, button size, recording time and the start gate are passed
 * down to the children.
 */
package com.sytalor.comm.recordvideos.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.RelativeLayout;

import com.sytalor.comm.recordvideos.RecordStateListener;
import com.sytalor.comm.recordvideos.RecordViewListener;
import com.sytalor.comm.utils.ResourceUtils;

/**
 * 录制控件主视图
 */

public class RecordViewLayout extends RelativeLayout implements View.OnClickListener,RecordStateListener {


    private RecordView recordButton;
    private RecordView noButton;
    private RecordView yesButton;

    /**
     * Holds a diameter, not a radius: it is the width and height given to each button.
     */
    private int circleRadius = ResourceUtils.dpToPx(80); //圆的直径
    private int padding = ResourceUtils.dpToPx(4);           //控件的padding值

    private ViewPropertyAnimator leftAnimator;
    private ViewPropertyAnimator rightAnimator;
    /**
     * Horizontal distance that NO and YES each slide away from the center.
     */
    private int offset = ResourceUtils.getScreenWidth() / 4;

    /**
     * Height chosen by the last onMeasure; 0 before the first measure.
     */
    private int viewHeight;

    private RecordViewListener resetListener;

    private boolean recordStartState;

    public RecordViewLayout(Context context) {
        this(context, null);
    }

    public RecordViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // All three get identical centered layout params, so they sit on top of each other and
        // visibility decides which one shows.
        recordButton = createRecordView(circleRadius, circleRadius);
        noButton = createRecordView(circleRadius, circleRadius);
        yesButton = createRecordView(circleRadius, circleRadius);

        recordButton.setRecordType(RecordView.TYPE_RECORD);
        // Only the record button reports start and stop to this layout.
        recordButton.setOnRecordListener(this);

        noButton.setRecordType(RecordView.TYPE_NO);
        noButton.setVisibility(GONE);
        // NO and YES respond to plain clicks, since setRecordType removed their long-click
        // handling.
        noButton.setOnClickListener(this);

        yesButton.setRecordType(RecordView.TYPE_YES);
        yesButton.setVisibility(GONE);
        yesButton.setOnClickListener(this);


        addView(recordButton);
        addView(noButton);
        addView(yesButton);
    }


    private RecordView createRecordView(int width, int height) {
        RecordView recordView = new RecordView(getContext());
        LayoutParams layoutParams = new LayoutParams(width, height);
        layoutParams.addRule(CENTER_IN_PARENT);
        layoutParams.addRule(CENTER_HORIZONTAL);
        recordView.setLayoutParams(layoutParams);
        return recordView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Under AT_MOST the height leaves room for the button at its 1.5x zoom: a 240 px diameter
        // with 12 px padding gives 372 px. Any other mode keeps the given size.
        if (modeHeight == MeasureSpec.AT_MOST) {
            sizeHeight = (int) (circleRadius * RecordView.ZOOM_SCALE + padding);
        }
        viewHeight = sizeHeight;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(sizeHeight, MeasureSpec.EXACTLY));
    }



    @Override
    public void onStart() {
        if(resetListener != null) {
            resetListener.onStart();
        }
    }

    @Override
    public void onStop() {

        noButton.setVisibility(VISIBLE);
        yesButton.setVisibility(VISIBLE);

        recordButton.setVisibility(GONE);

        // Obtained once and reused on later stops.
        if (leftAnimator == null) leftAnimator = noButton.animate();
        if (rightAnimator == null) rightAnimator = yesButton.animate();

        leftAnimator.setDuration(300).translationX(-offset).start();
        // Only the right slide carries the end listener, so the outside onStop fires once per
        // stop, when that 300 ms slide ends.
        rightAnimator.setDuration(300).translationX(offset).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (resetListener != null) {
                    resetListener.onStop();
                }
            }
        }).start();
    }



    @Override
    public void onClick(View v) {
        // Both choices first restore the record button, then tell the outside listener which one
        // was picked.
        if (v == noButton) {
            resetButtons();
            if (resetListener != null) {
                resetListener.onReset();
            }
        } else if (v == yesButton) {
            resetButtons();
            if (resetListener != null) {
                resetListener.onFinish();
            }
        }
    }

    public void resetButtons() {
        noButton.setVisibility(GONE);
        yesButton.setVisibility(GONE);
        recordButton.setVisibility(VISIBLE);
        // Expects onStop to have run first, since that is where leftAnimator and rightAnimator are
        // set. The zero-duration moves snap NO and YES back to center, and clearing the listener
        // keeps this move from firing resetListener.onStop again.
        leftAnimator.translationX(0).setDuration(0).start();
        rightAnimator.translationX(0).setDuration(0).setListener(null).start();
    }

    public void setRecordAnimTimeLong(long recordAnimTimeLong) {
        if (recordButton != null) recordButton.setRecordAnimTimeLong(recordAnimTimeLong);
    }

    public void setProgress(int progress) {
        if (recordButton != null) recordButton.setProgress(progress);
    }

    public void setCircleRadius(int circleRadius) {
        // Takes a radius and stores the diameter: 40 becomes 80 px per side for all three buttons.
        this.circleRadius = circleRadius * 2;
        if (recordButton != null)
            recordButton.getLayoutParams().width = recordButton.getLayoutParams().height = this.circleRadius;
        if (noButton != null)
            noButton.getLayoutParams().width = noButton.getLayoutParams().height = this.circleRadius;
        if (yesButton != null)
            yesButton.getLayoutParams().width = yesButton.getLayoutParams().height = this.circleRadius;
    }

    public void setOnRecordResetListener(RecordViewListener resetListener) {
        this.resetListener = resetListener;
    }

    /**
     * 录制控件高度，随半径而定
     */
    public int getViewHeight() {
        return viewHeight;
    }

    public void setRecordStartState(boolean start){
        recordStartState = start;
        // Every child receives the gate, which matters to the record button's long press and stop
        // path.
        if(recordButton != null) recordButton.setRecordStartState(start);
        if(noButton != null) noButton.setRecordStartState(start);
        if(yesButton != null) yesButton.setRecordStartState(start);
    }

    public boolean getRecordStartState(){
        return recordStartState;
    }
}
