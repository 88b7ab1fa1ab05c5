/*
 * Draws a three-ball loading animation: the middle ball stays at the centre while the left and
 * right balls swing outward and back by SWING_STEP pixels per frame, and each time the left ball
 * returns the colours rotate. onSizeChanged derives the centre, ball radius and swing limit;
 * onDraw moves both balls one step, draws them, and posts its next frame after REDRAW_DELAY ms
 * while animating is true. Attaching or becoming visible starts the loop; detaching or hiding
 * clears the flag so the next onDraw stops rescheduling.
 */
package com.sytalor.comm.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

public class PendulumView extends View {
    private static final int SWING_STEP = 3;
    private static final int REDRAW_DELAY = 10;

    private int centerX;
    private int centerY;
    private int radius;

    /**
     * Furthest distance either outer ball travels from the centre, set in onSizeChanged.
     */
    private int maxOffset;
    private int leftBallX;
    private int rightBallX;
    private boolean leftBallMovingLeft = true;
    private boolean rightBallMovingRight = true;
    private int[] colors = new int[3];
    /**
     * Index of the middle ball's colour; the right and left balls use the next two indices modulo
     * 3, so the three balls always show three different colours.
     */
    private int colorIndex = 0;
    private boolean animating = false;
    private DrawFilter drawFilter;
    private Paint middleBallPaint;
    private Paint rightBallPaint;
    private Paint leftBallPaint;

    public PendulumView(Context context) {
        this(context, null);
    }

    public PendulumView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PendulumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        colors[0] = Color.parseColor("#FF5228");
        colors[1] = Color.parseColor("#FFD700");
        colors[2] = Color.parseColor("#BBE142");
        //Paint flag that enables anti-aliasing when drawing
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        middleBallPaint = new Paint();
        middleBallPaint.setAntiAlias(true);
        middleBallPaint.setStyle(Paint.Style.FILL);
        middleBallPaint.setColor(colors[0]);

        leftBallPaint = new Paint();
        leftBallPaint.setAntiAlias(true);
        leftBallPaint.setStyle(Paint.Style.FILL);
        leftBallPaint.setColor(colors[1]);

        rightBallPaint = new Paint();
        rightBallPaint.setAntiAlias(true);
        rightBallPaint.setStyle(Paint.Style.FILL);
        rightBallPaint.setColor(colors[2]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.setDrawFilter(drawFilter);

        // After this translation x values are offsets from the view centre, so the middle ball is
        // drawn at (0, 0).
        canvas.translate(centerX, centerY);

        drawSwingingBall(canvas);
        drawPendulumPair(canvas);

        if (animating) {
            postInvalidateDelayed(REDRAW_DELAY);
        }
    }

    private void drawSwingingBall(Canvas canvas) {
        if (leftBallMovingLeft) {
            // The check comes before the step, so the ball can pass -maxOffset once before being
            // clamped: with maxOffset 100 and x at -99 it moves to -102, then the next frame snaps
            // it to -100 and reverses.
            if (leftBallX >= -maxOffset) {
                leftBallX -= SWING_STEP;
            } else {
                leftBallX = -maxOffset;
                leftBallMovingLeft = false;
            }
        } else {
            if (leftBallX <= 0) {
                leftBallX += SWING_STEP;
            } else {
                leftBallX = 0;
                leftBallMovingLeft = true;

                // One full left swing, out and back, advances the colour cycle, wrapping from 2 to
                // 0.
                colorIndex++;
                if (colorIndex > colors.length - 1) {
                    colorIndex = 0;
                }
            }
        }

        leftBallPaint.setColor(colors[(colorIndex + 2) % colors.length]);
        canvas.drawCircle(leftBallX, 0, radius, leftBallPaint);
    }

    private void drawPendulumPair(Canvas canvas) {
        if (rightBallMovingRight) {
            if (rightBallX <= maxOffset) {
                rightBallX += SWING_STEP;
            } else {
                rightBallX = maxOffset;
                rightBallMovingRight = false;
            }
        } else {
            if (rightBallX >= 0) {
                rightBallX -= SWING_STEP;
            } else {
                rightBallX = 0;
                rightBallMovingRight = true;
            }
        }

        middleBallPaint.setColor(colors[colorIndex]);
        canvas.drawCircle(0, 0, radius, middleBallPaint);

        rightBallPaint.setColor(colors[(colorIndex + 1) % colors.length]);
        canvas.drawCircle(rightBallX, 0, radius, rightBallPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        centerX = w / 2;
        centerY = h / 2;
        // For a 300x90 view: centre (150, 45), radius 15, maxOffset 150 - 15 - 3 = 132; the right
        // ball peaks at 135 after its overshoot step, so its edge reaches exactly x = 300.
        radius = centerY / 3;
        maxOffset = centerX - radius - SWING_STEP;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Any other visibility, that is VISIBLE, restarts the loop.
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            stopAnimating();
        } else {
            startAnimating();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        startAnimating();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimating();

        super.onDetachedFromWindow();
    }

    private void startAnimating() {
        if (!animating) {
            animating = true;
            // The guard keeps a second redraw chain from starting; invalidate triggers the first
            // onDraw, which then keeps posting delayed redraws.
            invalidate();
        }
    }

    private void stopAnimating() {
        // Only the flag is cleared; a redraw already posted still runs once but posts no further
        // one.
        animating = false;
    }
}
