/*
 * Hides or shows the soft keyboard through the system InputMethodManager obtained from the app
 * context.
 */
package com.sytalor.comm.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Keyboard相关处理接口类
 */
public class KeyboardUtils {

    /**
     * 隐藏输入法
     * 
     * @param view 输入焦点所在的视图
     */
    public static void hideKeyboard(View view) {
        if( view != null ) {
            InputMethodManager im = (InputMethodManager) AppContext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 sets no condition on hiding, unlike HIDE_NOT_ALWAYS used for dialogs below.
            im.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 隐藏输入法
     *
     * @param dialog 输入焦点所在的对话框
     */
    public static void hideDialogKeyboard(Dialog dialog) {
        if( dialog != null ) {


            InputMethodManager im = (InputMethodManager) AppContext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The dialog's focused view supplies the window token; with no focus nothing is
            // hidden.
            View focusView = dialog.getCurrentFocus();
            if (focusView != null) {
                im.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 显示输入法
     * 
     * @param view 需要输入的视图
     */
    public static void showKeyboard(View view) {
        // The view is made focusable and focused first so the keyboard has a target; there is no
        // null check, so a null view throws.
        view.setFocusableInTouchMode(true);
        view.setFocusable(true);
        view.requestFocus();

        InputMethodManager inputManager = (InputMethodManager) AppContext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
        inputManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

}
