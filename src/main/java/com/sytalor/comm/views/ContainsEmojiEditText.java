/*
 * Rejects typed or pasted characters outside an allowed Unicode set. Every constructor adds a
 * watcher that records the text and cursor before each change. After a change that inserts two or
 * more chars at the end, the watcher tests the inserted chars. If any char is disallowed, it shows
 * a toast and restores the recorded text with the cursor at the end. The isRestoring flag keeps
 * the restore's own setText from being checked again or overwriting the saved snapshot.
 */
package com.sytalor.comm.views;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

import com.sytalor.comm.R;

/**
 * ***************************************
 * 用途：输入表情符号监听
 * **************************************
 */

public class ContainsEmojiEditText extends EditText {

    private int lastSelectionEnd; // 最后一次选择的索引

    private boolean isRestoring;  // 是否还原了当前输入框的文字

    private Context context;

    private String lastText;

    public ContainsEmojiEditText(Context context) {
        super(context);
        this.context = context;
        addEmojiWatcher();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        addEmojiWatcher();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        addEmojiWatcher();
    }

    /**
     * 添加当前输入框的文本变化监听
     */
    private void addEmojiWatcher() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The snapshot is skipped during a restore, so lastText keeps the text from before
                // the rejected insertion.
                if (!isRestoring) {
                    lastSelectionEnd = getSelectionEnd();
                    lastText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!isRestoring) {
                    // count is the number of inserted chars; single-char inserts are never
                    // checked.
                    if (count >= 2) {// 表情符号的字符长度最小为2
                        // Holds only when the cursor sat at the end of the old text. E.g. old
                        // "ab", cursor 2, paste of 2 chars gives length 4 = 2 + 2, so s[2..4) is
                        // tested. An insertion in the middle fails this test and goes unchecked.
                        if (s.length() == lastSelectionEnd + count) {
                            CharSequence input = s.subSequence(lastSelectionEnd, lastSelectionEnd + count);
                            if (containsEmoji(input.toString())) {
                                // Set before setText so that the callbacks fired by the restore
                                // itself are ignored.
                                isRestoring = true;
                                // 弹出提示
                                Toast.makeText(context, context.getString(R.string.string_input_emoji_error), Toast.LENGTH_SHORT).show();
                                //替换文本
                                setText(lastText);
                                CharSequence text = getText();
                                // Moves the cursor to the end of the restored text.
                                if (text instanceof Spannable) {
                                    Spannable spanText = (Spannable) text;
                                    Selection.setSelection(spanText, text.length());
                                }
                            }
                        }
                    }
                } else {
                    // The restore's own onTextChanged lands here and clears the flag, so the next
                    // real edit is checked again.
                    isRestoring = false;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 检测是否有emoji表情
     */
    public static boolean containsEmoji(String s) {
        // Scans UTF-16 chars one at a time, not code points, so each half of a surrogate pair is
        // tested on its own.
        int len = s.length();
        for (int i = 0; i < len; i++) {
            char codePoint = s.charAt(i);
            if (!isAllowedChar(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    /**
     * 判断字符是否为允许输入的字符,根据Unicode编码判断
     */
    private static boolean isAllowedChar(char codePoint) {
        // Rejects control chars other than NUL, tab, LF and CR, the surrogate chars 0xD800–0xDFFF
        // that encode characters above 0xFFFF (including most emoji), and 0xFFFE–0xFFFF.
        return (codePoint == 0x0)
                || (codePoint == 0x9)
                || (codePoint == 0xA)
                || (codePoint == 0xD)
                || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
                || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }
}
