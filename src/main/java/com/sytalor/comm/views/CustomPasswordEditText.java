/*
 * Draws a password field as a row of boxes with one dot per typed char. The constructor reads
 * border width, color and radius, box count, dot color and dot radius from the PasswordEditText
 * styleable, falling back to defaults. onTextChanged stores the text, records its length, notifies
 * the InputFinishListener and requests a redraw. onDraw then paints the boxes and dots over the
 * normal text rendering. Each setter stores its value and calls invalidate so the next draw uses
 * it.
 */
package com.sytalor.comm.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.EditText;

import com.sytalor.comm.R;
import com.sytalor.comm.utils.ResourceUtils;

/**
 * ***************************************
 * 用途：自定义密码输入框
 * **************************************
 */

public class CustomPasswordEditText extends EditText {

    /**
     * The measured size is cached on the first draw while it is zero; later size changes are not
     * read again.
     */
    private int viewWidth;
    private int viewHeight;
    private InputFinishListener inputFinishListener;

    private RectF borderRect;
    private Float borderWidth;
    private Integer borderColor;
    private Float borderRadius;

    private Integer passwordLength;
    private Integer passwordColor;
    private Float passwordRadius;

    private String password;
    /**
     * Untrimmed character count; onDraw draws one dot per unit of it.
     */
    private Integer textLength;

    private Paint paint;

    public CustomPasswordEditText(Context context) {
        this(context, null);
    }

    public CustomPasswordEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomPasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.PasswordEditText);

        borderRect = new RectF();
        // Defaults: no border, a 5dp corner radius, 6 boxes and 8dp dots.
        borderWidth = t.getDimension(R.styleable.PasswordEditText_borderWidth, dpToPx(context, 0));
        borderColor = t.getColor(R.styleable.PasswordEditText_borderColor, ResourceUtils.getColor(R.color.color_2a2a2a));
        borderRadius = t.getDimension(R.styleable.PasswordEditText_borderRadius, dpToPx(context, 5));

        passwordLength = t.getInteger(R.styleable.PasswordEditText_passwordLength, 6);
        passwordColor = t.getColor(R.styleable.PasswordEditText_passwordColor, ResourceUtils.getColor(R.color.color_2a2a2a));
        passwordRadius = t.getDimension(R.styleable.PasswordEditText_passwordRadius, dpToPx(context, 8));

        paint = new Paint();
        paint.setAntiAlias(true);// 抗锯齿
        t.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The normal text is drawn first; the white fill below is painted over it inside the inset
        // border rectangle.
        super.onDraw(canvas);
        // 获取EditText的宽度和高度
        if (viewWidth == 0) {
            viewWidth = getMeasuredWidth();
        }
        if (viewHeight == 0) {
            viewHeight = getMeasuredHeight();
        }
        // 绘制边框背景
        paint.setStyle(Paint.Style.FILL);
        // Each edge is inset by borderWidth, so the stroke drawn next stays inside the view.
        borderRect.set(borderWidth, borderWidth, viewWidth - borderWidth, viewHeight - borderWidth);
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(borderRect, borderRadius, borderRadius, paint);
        // 绘制边框
        paint.setStrokeWidth(borderWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(borderColor);
        borderRect.set(borderWidth, borderWidth, viewWidth - borderWidth, viewHeight - borderWidth);
        canvas.drawRoundRect(borderRect, borderRadius, borderRadius, paint);
        // 绘制分割线
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(borderColor);
        paint.setStrokeWidth(borderWidth);
        for (int i = 1; i < passwordLength; i++) {
            // Integer division places the dividers; e.g. a 600px width with 6 boxes gives lines at
            // x = 100, 200, 300, 400 and 500.
            canvas.drawLine(viewWidth * i / passwordLength, 0, viewWidth * i / passwordLength, viewHeight, paint);
        }
        // 绘制圆点
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(passwordColor);
        float cy = viewHeight / 2;
        // Half a box width; with 600px and 6 boxes, cx = 50, so dot i is centered at 100 * i + 50.
        float cx = viewWidth / passwordLength / 2;
        for (int i = 0; i < textLength; i++) {
            canvas.drawCircle(viewWidth * i / passwordLength + cx, cy, passwordRadius, paint);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start,
                                 int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The stored password is trimmed, while textLength counts untrimmed chars, so spaces
        // produce dots but are missing from getPassword.
        setPassword(text.toString().trim());
        textLength = text.toString().length();
        if (inputFinishListener != null) {
            // Fires on every change with the current length, not only when all boxes are filled,
            // so the listener must compare it with getPasswordLength itself.
            inputFinishListener.onInputFinish(textLength);
        }
        invalidate();
    }

    private static int dpToPx(Context context, int dpValue) {
        // Rounds half away from zero; e.g. 5dp at density 2.75 gives 13.75 + 0.5 = 14.25, which
        // becomes 14px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density
                + (dpValue >= 0 ? 0.5f : -0.5f));
    }

    public Float getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(Float borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    public Integer getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(Integer borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    public Float getBorderRadius() {
        return borderRadius;
    }

    public void setBorderRadius(Float borderRadius) {
        this.borderRadius = borderRadius;
        invalidate();

    }

    public Integer getPasswordLength() {
        return passwordLength;
    }

    public void setPasswordLength(Integer passwordLength) {
        this.passwordLength = passwordLength;
        invalidate();
    }

    public Integer getPasswordColor() {
        return passwordColor;
    }

    public void setPasswordColor(Integer passwordColor) {
        this.passwordColor = passwordColor;
        invalidate();
    }

    public Float getPasswordRadius() {
        return passwordRadius;
    }

    public void setPasswordRadius(Float passwordRadius) {
        this.passwordRadius = passwordRadius;
        invalidate();
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
        invalidate();
    }

    public Integer getTextLength() {
        return textLength;
    }

    public void clearPassword() {
        // Clearing fires onTextChanged, which resets textLength to 0 and notifies the listener
        // with 0.
        getText().clear();
        invalidate();
    }

    public void setOnPasswordEditListener(InputFinishListener inputFinishListener) {
        this.inputFinishListener = inputFinishListener;
    }

    public interface InputFinishListener {
        void onInputFinish(int length);
    }
}
