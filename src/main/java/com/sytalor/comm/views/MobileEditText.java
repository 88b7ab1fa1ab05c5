/*
 * Formats a phone number as the user types into groups of 3, 4 and 4 digits separated by spaces. A
 * key listener marks when delete is pressed; the text watcher then strips all spaces, reinserts
 * them, rewrites the text and moves the cursor across a space in the direction of the edit.
 * getMobile returns the text with the spaces removed.
 */
package com.sytalor.comm.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

/**
 * 3-4-4分割手机号输入框
 */
public class MobileEditText extends CleanableEditText {
    /**
     * Set on a delete key press and cleared at the end of every afterTextChanged, so it only
     * affects the change that follows.
     */
    private boolean deleting;
    //文本监听器
    private PhoneTextWatcher phoneTextWatcher;

    public MobileEditText(Context context) {
        super(context);
        initListeners();
    }

    public MobileEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public MobileEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListeners();
    }

    private void initListeners() {
        phoneTextWatcher = new PhoneTextWatcher();
        addTextChangedListener(phoneTextWatcher);//文本监听
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    deleting = true;
                }
                // Returning false lets the delete key still reach normal editing.
                return false;
            }
        });
    }

    //获取手机号
    public String getMobile() {
        return getText().toString().replace(" ", "");
    }

    /**
     * 文本监听器
     */
    public class PhoneTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // An empty field returns early, so the clear icon is not updated here when the text is
            // emptied.
            if (TextUtils.isEmpty(getText().toString())) {
                return;
            }
            //当前光标位置
            final int selectionEnd = getSelectionEnd();
            int selection = selectionEnd;
            // Spaces are stripped first so the grouping is rebuilt from scratch on each change.
            String content = editable.toString().replace(" ", "");
            StringBuilder builder = new StringBuilder(content);
            //输入文本超过三位
            if (builder.length() > 3) {
                // "13812345678" becomes "138 12345678" here, and the second insert then gives "138
                // 1234 5678".
                builder.insert(3, " ");
                if (!deleting) {
                    //光标在第4位时需要后移1位
                    if (selection == 4) {
                        selection = selection + 1;
                    }
                } else {
                    //删除时需要前移1位
                    if (selection == 4) {
                        selection = selection - 1;
                    }
                }
            }
            //超过八位时插入第二个空格
            if (builder.length() > 8) {
                builder.insert(8, " ");
                if (!deleting) {
                    //光标未被调整且在第9位时后移1位
                    if (selection == selectionEnd && selection == 9) {
                        selection = selection + 1;
                    }
                } else {
                    if (selection == 9 && selection == selectionEnd) {
                        selection -= 1;
                    }
                }
            }
            deleting = false;
            //设置文本
            removeTextChangedListener(phoneTextWatcher);
            setText(builder);
            //边界处理
            int maxPos = builder.length();
            // The cursor is clamped to the new length, e.g. when deleting from "138 1" leaves only
            // "138" with the cursor at 4.
            if (selection > maxPos) {
                selection = maxPos;
            }
            setSelection(selection);
            addTextChangedListener(phoneTextWatcher);

            //刷新清理按钮
            if (clearDrawableEnabled) {//显示清理按钮
                boolean clearDrawableNeedShow = getText().toString().length() >= 1;//判断是否有字符
                setClearDrawableVisible(clearDrawableNeedShow);
            } else {//隐藏清理按钮
                setClearDrawableVisible(false);
            }
        }
    }
}
