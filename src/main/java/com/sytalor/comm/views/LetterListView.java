/*
 * Draws a vertical index of letters, by default a star, A–Z and #, each centred in an equal slice
 * of the height, and maps touches on the strip back to a letter. onDraw sets the letter count and
 * view size that onTouchEvent uses to turn a y position into an index. The listener hears each new
 * letter as the finger moves and gets an empty string with false when it lifts.
 */
package com.sytalor.comm.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sytalor.comm.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LetterListView extends View {

    private int touchingTextColor = Color.parseColor("#000000");
    private int normalTextColor = Color.parseColor("#999999");
    private int overlayColor = Color.parseColor("#50000000");

    private int textSize = 12;
    private int letterCount;
    private int viewWidth;
    private int viewHeight;
    /**
     * Index last reported to the listener, -1 when not touching; a move within the same slice
     * sends nothing.
     */
    private int currentIndex = -1;

    /**
     * Darkens all letters while a finger is down; every touch event calls invalidate so the colour
     * follows.
     */
    private boolean touching;

    private List<String> letters = new ArrayList<>();

    //★、A-Z与#
    private String[] defaultLetters = {"★", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z", "#"};

    private Paint paint = new Paint();
    private Rect textBounds;
    private TouchingLetterListener touchingLetterListener;

    public LetterListView(Context context) {
        this(context, null);
    }

    public LetterListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint.setAntiAlias(true);
        // The 12 is treated as sp and turned into pixels once here.
        textSize = ScreenUtils.spToPx(textSize);
        paint.setTextSize(textSize);
        textBounds = new Rect();

        letters = Arrays.asList(defaultLetters);
    }

    /**
     * Replaces the letters; postInvalidate lets this be called off the UI thread.
     */
    public void setPinyinList(List<String> pinyinList) {
        this.letters = pinyinList;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        letterCount = letters.size();

        if (letterCount == 0) {
            return;
        }

        viewWidth = getWidth();
        viewHeight = getHeight();
        // Integer slice height; e.g. 560px and 28 letters gives 20px per letter.
        final int itemHeight = viewHeight / letterCount;

        if (touching) {
            paint.setColor(touchingTextColor);
        } else {
            paint.setColor(normalTextColor);
        }

        for (int i = 0; i < letterCount; i++) {
            String letter = letters.get(i);
            paint.getTextBounds(letter, 0, letter.length(), textBounds);
            float x = (viewWidth - textBounds.width()) / 2;
            // The baseline goes half the text height below the slice centre, which roughly centres
            // the glyph vertically.
            float y = itemHeight * i + (textBounds.height() + itemHeight) / 2;
            canvas.drawText(letter, x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float y = event.getY();
        int lastIndex = currentIndex;
        // y as a fraction of the height times the letter count; with 560px and 28 letters, y = 45
        // gives 2.25, cast to index 2, "B". Touches above or below the view give indexes out of
        // range, which the check below ignores.
        int index = (int) (y / viewHeight * letterCount);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touching = true;
                if (lastIndex != index) {
                    if (touchingLetterListener != null && index >= 0 && index < letterCount) {
                        touchingLetterListener.onTouchingLetterChanged(letters.get(index), true);
                        // currentIndex only moves when a listener is set and the index is valid;
                        // without a listener every move counts as a new letter.
                        currentIndex = index;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                currentIndex = -1;
                if (touchingLetterListener != null) {
                    touchingLetterListener.onTouchingLetterChanged("", false);
                }
                break;
        }

        invalidate();//重新绘制消除指示
        return true;
    }

    public void setOnTouchingLetterChangedListener(TouchingLetterListener listener) {
        this.touchingLetterListener = listener;
    }

    public interface TouchingLetterListener {

        void onTouchingLetterChanged(String letter, boolean touching);
    }
}
