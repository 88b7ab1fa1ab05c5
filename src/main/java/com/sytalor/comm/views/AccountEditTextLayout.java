/*
 * Combines a text field with a delete button in one input row. The constructor inflates the layout
 * into this view. onFinishInflate then finds both children and registers this object as the
 * field's text watcher and as the button's click listener, so inflation must finish before
 * anything else is used. Each edit shows or hides the button based on the trimmed text length, and
 * a click on the button empties the field. setText does nothing, and getText returns "", while the
 * field is still unset.
 */
package com.sytalor.comm.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sytalor.comm.R;
import com.sytalor.comm.utils.ResourceUtils;

/**
 * ***************************************
 * 用途：账号密码输入组合框
 * **************************************
 */

public class AccountEditTextLayout extends LinearLayout implements TextWatcher, View.OnClickListener {

    private EditText editText;

    private RoundDeleteView deleteView;

    public AccountEditTextLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_account_edit, this);

    }

    @Override
    protected void onFinishInflate() {
        editText = findViewById(R.id.edit_number);
        deleteView = findViewById(R.id.view_delete);
        //设置了deletView的监听器，1给edittext设置数据，2给deleteview的显示隐藏设置状态
        deleteView.setBackgroundColor(ResourceUtils.getColor(R.color.color_d1d1d1));
        editText.addTextChangedListener(this);
        deleteView.setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Uses the trimmed length, so a field holding only spaces, e.g. "  ", counts as 0 and
        // keeps the delete button hidden.
        int length = s.toString().trim().length();
        deleteView.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 填充文本
     */
    public void setText(String text) {
        // Null or empty text is ignored rather than clearing the field, so clearing happens only
        // through the delete click.
        if (!TextUtils.isEmpty(text) && null != editText) {
            editText.setText(text);
        }
    }

    /**
     * 获取文本
     */
    public String getText() {
        // The value is trimmed, so a leading or trailing space typed by the user never reaches the
        // caller.
        return null != editText ? editText.getText().toString().trim() : "";
    }

    @Override
    public void onClick(View v) {
        if (v == deleteView) {
            // Setting empty text fires afterTextChanged, which then hides the delete button.
            editText.setText("");
        }
    }
}
