/*
 * A LinearLayout that draws a small wave mark on its left edge, beneath its children. It reads
 * wave count, color and side from XML attributes and builds a fill paint and a stroke paint in
 * that color. When waveLeft is true and waveCount is 1, onDraw strokes a short curve and fills a
 * circle centred on the left edge at mid-height. Sizes come from onSizeChanged, so the shapes
 * scale with the view's height.
 */
package com.sytalor.comm.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.sytalor.comm.R;

public class WaveLinearLayout extends LinearLayout {


    private int height;
    private int width;
    private int backgroundColor;

    /**
     * 水波的个数
     */
    private int waveCount = 1;
    /**
     * 水波的颜色
     */
    private int waveColor = backgroundColor = Color.parseColor("#FFFFFF");
    /**
     * 水波的位置在左or右
     */
    private boolean waveLeft = true;

    private Paint fillPaint;
    private Paint strokePaint;
    private Path wavePath;

    public WaveLinearLayout(Context context) {
        super(context);
        // No attribute set is given here, so the field defaults stay.
        initAttributes(null);
    }

    public WaveLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context.obtainStyledAttributes(attrs, R.styleable.WaveLinearLayout));
    }

    public WaveLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context.obtainStyledAttributes(attrs, R.styleable.WaveLinearLayout));
    }

    private void initAttributes(TypedArray typedArray) {
        if (null != typedArray) {
            // Each read falls back to the current field value when the attribute is absent.
            waveCount = typedArray.getInteger(R.styleable.WaveLinearLayout_wave_count, waveCount);
            waveColor = typedArray.getColor(R.styleable.WaveLinearLayout_wave_color, waveColor);
            waveLeft = typedArray.getBoolean(R.styleable.WaveLinearLayout_wave_left, waveLeft);

            // The TypedArray is recycled once its values have been copied into the fields.
            typedArray.recycle();
        }


        // 获取背景色
        Drawable background = getBackground();
        // Only a plain color background is read; any other drawable leaves the default.
        if (background instanceof ColorDrawable) {
            backgroundColor = ((ColorDrawable) background).getColor();
        }

        wavePath = new Path();
        // A layout skips onDraw unless told otherwise; without this, one with no background would
        // draw no wave.
        setWillNotDraw(false);


        // The paints are created after the attributes are read so they pick up the configured
        // color.
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(waveColor);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(waveColor);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Only waveLeft with a count of 1 draws anything; any other setting leaves the plain
        // layout.
        if (waveLeft) {
            if (waveCount == 1) {
                // Example: height 200 gives radius 20, startY 80 and cX 10. The curve runs from
                // (0, 70) to (10, 80), bending toward (0, 80), and the circle centred at (0, 100)
                // with radius 20 has its left half beyond the view's left edge.
                int radisu = height / 10;
                int startY = height / 2 - radisu;
                int cX = radisu / 2;
                // The path is reused, so it is reset before each segment is built.
                wavePath.reset();
                wavePath.moveTo(0, startY - radisu / 2);
                wavePath.quadTo(0, startY, cX, startY);
                canvas.drawPath(wavePath, strokePaint);

                canvas.drawCircle(0, height / 2, radisu, fillPaint);
            }

        }
    }
}
