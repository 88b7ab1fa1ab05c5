/*
 * An EditText that watches its own changes and rewrites the text as groups of four characters
 * separated by single spaces, moving the cursor so it does not sit just after a separator.
 * getBankCardText exposes the text with the spaces removed. Each edit strips the spaces, puts them
 * back every four characters and replaces the text while the listener is detached, so the rewrite
 * does not start another pass.
 */
package com.sytalor.zazx.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 自定义银行卡号EditText，通过TextWatcher格式化输入
 * 4个数字加一个空格
 */
public class BankCardEditText extends EditText implements TextWatcher {
    /**
     * Last entered text with spaces removed. It is null until the first non-empty edit and is not
     * cleared when the field is emptied.
     */
    private String cardNumber;
    private StringBuilder formatBuilder = new StringBuilder();

    public BankCardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String content = s.toString();
        if (!TextUtils.isEmpty(content)) {
            cardNumber = content.replace(" ", "");
            formatBuilder.delete(0, formatBuilder.length());
            formatBuilder.append(cardNumber);

            // Example: "12345678" has 8 characters, so count is 2. For i = 1 a space goes in at 4,
            // giving "1234 5678"; for i = 2 the position is 9, which equals the length, so a
            // trailing space is added: "1234 5678 ".
            int count = formatBuilder.length() / 4;
            if (count > 0) {
                int pos;
                for (int i = 1; i <= count; i++) {
                    // Each earlier insert shifted the text by one, so the i-th space goes after 4
                    // * i characters plus the i - 1 spaces already added.
                    pos = i * 4 + (i - 1);
                    if (formatBuilder.length() >= pos) {
                        formatBuilder.insert(pos, " ");
                    }
                }
            }

            // The cursor position is read before setText, because setText resets it.
            int selectionStart = getSelectionEnd();
            // Detaching the listener around setText stops afterTextChanged from running again on
            // its own output.
            removeTextChangedListener(this);
            setText(formatBuilder);
            addTextChangedListener(this);

            // If the character just before the cursor is a space, the cursor moves back one at the
            // end of the text and forward one anywhere else, so it never rests just after a
            // separator.
            if (selectionStart > 0) {
                String selected = formatBuilder.substring(selectionStart - 1, selectionStart);
                if (TextUtils.equals(selected, " ")) {
                    if (selectionStart == formatBuilder.length()) {
                        selectionStart--;
                    } else {
                        selectionStart++;
                    }
                }
            }

            // Clamps the position in case the rewritten text is shorter than the old cursor
            // position.
            if (selectionStart > formatBuilder.length()) {
                selectionStart = formatBuilder.length();
            }

            setSelection(selectionStart);
        }
    }

    public String getBankCardText() {
        return cardNumber;
    }
}
