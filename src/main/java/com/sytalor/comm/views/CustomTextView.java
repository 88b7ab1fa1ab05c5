/*
 * A TextView measured as a square whose side is the larger of the two offered spec sizes, capped
 * at 25dp.
 */
package com.sytalor.comm.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sytalor.comm.utils.ResourceUtils;

public class CustomTextView extends TextView {

    /**
     * 最大边长
     */
    private int maxSize = ResourceUtils.dpToPx(25.0F);

    public CustomTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The base measurement runs first so TextView's own measuring is done, and its result is
        // then replaced.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpec = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSpec = View.MeasureSpec.getSize(heightMeasureSpec);
        // Uses the spec sizes, not the text content, and ignores the spec modes. E.g. specs of
        // 100px and 40px with a 75px cap give 75x75, while specs of 20 and 30 give 30x30.
        int spec = Math.max(widthSpec, heightSpec);
        if (spec > maxSize) {
            spec = maxSize;
        }
        setMeasuredDimension(spec, spec);
    }
}
