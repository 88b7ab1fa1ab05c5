package com.sytalor.comm.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框: the right drawable given in the layout is the clear button. It shows while
 * the field holds text, and a tap on it empties the field.
 */
public class CleanableEditText extends EditText {
    /**
     * True when the layout gives a right drawable; without one the field has no clear button.
     */
    protected boolean clearDrawableEnabled;
    private Drawable clearDrawable;

    public CleanableEditText(Context context) {
        super(context);
        initClearDrawable();
    }

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClearDrawable();
    }

    public CleanableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClearDrawable();
    }

    private void initClearDrawable() {
        clearDrawable = getCompoundDrawables()[2];
        clearDrawableEnabled = clearDrawable != null;
        setClearDrawableVisible(clearDrawableEnabled && length() > 0);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setClearDrawableVisible(clearDrawableEnabled && s.length() > 0);
            }
        });
    }

    /**
     * Shows or hides the clear button; the other compound drawables stay as they are.
     */
    public void setClearDrawableVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch released on the shown clear button, right of the text area, empties the field.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            boolean onClearDrawable = event.getX() > getWidth() - getTotalPaddingRight()
                    && event.getX() < getWidth() - getPaddingRight();
            if (onClearDrawable) {
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }
}
