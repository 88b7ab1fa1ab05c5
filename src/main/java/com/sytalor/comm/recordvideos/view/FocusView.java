/*
 * Draws a square focus frame as four L-shaped corner brackets whose arms each cover a third of a
 * side. The side length is the shorter view dimension, captured in onSizeChanged. Every path is
 * rebuilt on each draw and inset by the stroke width so the lines stay inside the view.
 */
package com.sytalor.comm.recordvideos.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.sytalor.comm.utils.ResourceUtils;

public class FocusView extends View {

    //画笔
    private Paint paint;
    private int strokeColor = Color.parseColor("#D7A13C");
    /**
     * Given in dp and converted to pixels by initPaint, so after construction it holds pixels.
     */
    private float strokeWidth = 1.5f;
    private Path topLeftPath;
    private Path topRightPath;
    private Path bottomLeftPath;
    private Path bottomRightPath;
    /**
     * Zero until the first onSizeChanged, so a draw before layout produces empty paths.
     */
    private int size;

    public FocusView(Context context) {
        super(context);
        initPaint();
    }

    public FocusView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public FocusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        strokeWidth = ResourceUtils.dpToPx(strokeWidth);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(strokeColor);//颜色
        paint.setStyle(Paint.Style.STROKE);//画笔样式
        paint.setStrokeWidth(strokeWidth);//线宽
        topLeftPath = new Path();
        topRightPath = new Path();
        bottomLeftPath = new Path();
        bottomRightPath = new Path();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Both branches give the shorter side, which keeps the frame square and anchored at the
        // top-left in a non-square view.
        if (w != h) {
            size = Math.min(w, h);
        } else {
            size = w;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: size 300 gives arms of 100, so each bracket runs from a third of a side in to
        // the corner and out again.
        int length = size / 3;
        topLeftPath.reset();
        // Starts one third down the left edge, goes up to the corner, then right to one third
        // across.
        topLeftPath.moveTo(strokeWidth, length);
        topLeftPath.lineTo(strokeWidth, strokeWidth);
        topLeftPath.lineTo(length, strokeWidth);
        canvas.drawPath(topLeftPath, paint);

        // The other three corners mirror the first, using size minus strokeWidth for the far edges
        // and twice length for where the arms begin.
        topRightPath.reset();
        topRightPath.moveTo(length * 2, strokeWidth);
        topRightPath.lineTo(size - strokeWidth, strokeWidth);
        topRightPath.lineTo(size - strokeWidth, length);
        canvas.drawPath(topRightPath, paint);

        bottomLeftPath.reset();
        bottomLeftPath.moveTo(strokeWidth, length * 2);
        bottomLeftPath.lineTo(strokeWidth, size - strokeWidth);
        bottomLeftPath.lineTo(length, size - strokeWidth);
        canvas.drawPath(bottomLeftPath, paint);

        bottomRightPath.reset();
        bottomRightPath.moveTo(size - strokeWidth, length * 2);
        bottomRightPath.lineTo(size - strokeWidth, size - strokeWidth);
        bottomRightPath.lineTo(length * 2, size - strokeWidth);
        canvas.drawPath(bottomRightPath, paint);
    }


}
