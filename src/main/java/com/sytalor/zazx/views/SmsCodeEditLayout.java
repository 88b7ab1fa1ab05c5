/*
 * Input row pairing a number field with an SMS-code button. Clicks on the button go to an optional
 * listener, while the caller reads the trimmed number through getText and sets the button's label
 * and enabled state.
 */
package com.sytalor.zazx.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalor.zazx.R;

public class SmsCodeEditLayout extends LinearLayout implements View.OnClickListener {

    private EditText numberEdit;

    private TextView smsCodeButton;

    private SmsCodeClickListener listener;

    public SmsCodeEditLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_sms_code_edit, this);
    }

    @Override
    protected void onFinishInflate() {
        numberEdit = findViewById(R.id.edit_number);
        smsCodeButton = findViewById(R.id.tv_sms_code);
        smsCodeButton.setOnClickListener(this);
    }

    /**
     * Returns an empty string rather than null before inflation has found the field.
     */
    public String getText() {
        return numberEdit != null ? numberEdit.getText().toString().trim() : "";
    }

    @Override
    public void onClick(View v) {
        // Only the SMS button registers this listener; other ids are ignored.
        switch (v.getId()) {
            case R.id.tv_sms_code:
                if (this.listener != null) {
                    this.listener.onSmsCodeClick(v);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Both button setters silently do nothing until onFinishInflate has found the button.
     */
    public void setSmsCodeText(String content) {
        if (smsCodeButton != null) {
            smsCodeButton.setText(content);
        }
    }

    public void setSmsCodeEnabled(boolean enabled) {
        if (smsCodeButton != null) {
            smsCodeButton.setEnabled(enabled);
        }
    }

    public interface SmsCodeClickListener {
        void onSmsCodeClick(View v);
    }

    /**
     * A later call replaces the earlier listener; null stops notifications.
     */
    public void setOnSmsCodeClickListener(SmsCodeClickListener listener) {
        this.listener = listener;
    }
}
