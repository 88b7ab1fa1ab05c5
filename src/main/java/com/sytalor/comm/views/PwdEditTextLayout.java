/*
 * A password field with an eye icon: the icon's selected state decides whether the EditText shows
 * or masks its text, and each tap flips that state and reapplies the input type. The layout is
 * inflated into this LinearLayout in the constructor and its children are looked up in
 * onFinishInflate.
 */
package com.sytalor.comm.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sytalor.comm.R;

public class PwdEditTextLayout extends LinearLayout implements View.OnClickListener {
    private EditText passwordEdit;
    private ImageView eyeIcon;

    public PwdEditTextLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_pwd_edit, this);
    }

    @Override
    protected void onFinishInflate() {
        passwordEdit = findViewById(R.id.edit_pass);
        eyeIcon = findViewById(R.id.iv_eye);
        // The icon starts unselected, so the field begins masked.
        eyeIcon.setSelected(false);
        eyeIcon.setOnClickListener(this);
        updateInputType();
    }

    public String getText() {
        // Returns the text with surrounding whitespace removed, or an empty string if the field
        // was not found.
        return passwordEdit != null ? passwordEdit.getText().toString().trim() : "";
    }

    private void updateInputType() {
        if (eyeIcon.isSelected()) {
            passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
        Editable etext = passwordEdit.getText();
        // Places the cursor after the last character so typing continues at the end after a
        // toggle.
        Selection.setSelection(etext, etext.length());
    }


    @Override
    public void onClick(View v) {
        if (v == eyeIcon) {
            eyeIcon.setSelected(!eyeIcon.isSelected());
            updateInputType();
        }
    }
}
