/*
 * Draws a round delete button: a filled circle in circleColor with a white cross of two
 * round-capped lines. onSizeChanged stores the size and radius, and onDraw rotates the canvas
 * about the view centre so one horizontal line is drawn as both diagonals.
 */
package com.sytalor.comm.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.sytalor.comm.utils.ResourceUtils;

public class RoundDeleteView extends View {
    private Paint paint;
    private int circleColor = Color.parseColor("#BCBBBA");
    private int crossColor = Color.parseColor("#FFFFFF");
    private int viewWidth;
    private int viewHeight;
    private int strokeWidth = 2;
    private int crossInset = 5;
    private int radius;

    public RoundDeleteView(Context context) {
        this(context, null);
    }

    public RoundDeleteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundDeleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaint();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;
        radius = Math.min(w, h) / 2;
    }

    private void initPaint() {
        // The dp defaults are converted once here, so both fields hold pixels afterwards.
        crossInset = ResourceUtils.dpToPx(crossInset);
        strokeWidth = ResourceUtils.dpToPx(strokeWidth);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(circleColor);
        canvas.drawCircle(radius, radius, radius, paint);
        paint.setColor(crossColor);
        // Rotating 45 degrees and then another 90 turns the same horizontal line into both
        // diagonals; each line spans the width minus crossInset at each end.
        canvas.rotate(45, viewWidth / 2, viewHeight / 2);
        canvas.drawLine(crossInset, viewHeight / 2, viewWidth - crossInset, viewHeight / 2, paint);
        canvas.rotate(90, viewWidth / 2, viewHeight / 2);
        canvas.drawLine(crossInset, viewHeight / 2, viewWidth - crossInset, viewHeight / 2, paint);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Overridden so the colour goes to the circle instead of the view background; the area
        // outside the circle is not painted.
        circleColor = color;
        invalidate();
    }
}
