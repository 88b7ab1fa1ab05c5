/*
 * Draws one circle, filled or outlined, sized to the smaller side of the view in a colour set by
 * setBgColor. The diameter is stored in onSizeChanged and onDraw derives the radius from it on
 * every draw.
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

import com.sytalor.comm.utils.ResourceUtils;

public class RedDotView extends View {

    private Paint paint;
    private DrawFilter drawFilter;
    private int bgColor = Color.parseColor("#999999");
    private int strokeWidth = 1;
    private int diameter;
    private boolean drawStroke;
    private float radius;

    public RedDotView(Context context) {
        this(context, null);
    }

    public RedDotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);
        // Converts the 1dp default to pixels; setStrokeWidth later stores its argument as pixels
        // without conversion.
        strokeWidth = ResourceUtils.dpToPx(strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);
        // Recomputed on every draw because the stroke branch shrinks it: a 20px diameter with a
        // 2px stroke gives 10 - 1 = 9, so the outline's outer edge lands at 10 and is not clipped.
        radius = (float) (diameter * 1.0/2);
        canvas.translate(radius, radius);
        if (drawStroke) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            radius -= strokeWidth / 2f;
        } else {
            paint.setStyle(Paint.Style.FILL);
        }
        canvas.drawCircle(0, 0, radius, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Using the smaller side keeps the circle inside a non-square view; it is drawn in the
        // top-left square of that size.
        diameter = Math.min(w, h);
    }

    public void setDrawStroke(boolean drawStroke) {
        this.drawStroke = drawStroke;
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        paint.setColor(bgColor);
        invalidate();
    }
}
