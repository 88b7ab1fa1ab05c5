/*
 * Checks what PayPasswordDialog hands to its listener. setUp shows the dialog on a bare Activity
 * with an amount and records every password the listener receives. One test expects a six-digit
 * entry to be passed on once, the dialog to close and the field to be cleared. The other expects a
 * seventh typed digit to be dropped before submit.
 */
package com.sytalor.zazx.dialog;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.sytalor.zazx.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the pay password dialog hands on once the six digits are typed.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordDialogTest {

    private PayPasswordDialog dialog;
    /**
     * Filled by the listener; comparing its toString checks both how many passwords arrived and
     * their value.
     */
    private final List<String> passwords = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new PayPasswordDialog(activity);
        dialog.setOnPayPasswordListener(new PayPasswordDialog.PayPasswordListener() {
            @Override
            public void onPasswordInput(String password) {
                passwords.add(password);
            }
        });
        dialog.show();
        dialog.showCash("100.00");
    }

    /**
     * Appends one character at a time, as key presses would, rather than setting the whole text at
     * once.
     */
    private void type(String digits) {
        EditText edit = (EditText) dialog.findViewById(R.id.edit_password);
        for (char c : digits.toCharArray()) {
            edit.append(String.valueOf(c));
        }
    }

    @Test
    public void submitHandsOnTheSixDigitsAndClosesEmpty() {
        type("123456");
        dialog.findViewById(R.id.tv_submit).performClick();
        // Runs queued main-looper work before the dialog's state is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[123456]", passwords.toString());
        assertFalse(dialog.isShowing());
        EditText edit = (EditText) dialog.findViewById(R.id.edit_password);
        assertEquals("", edit.getText().toString());
    }

    @Test
    public void aSeventhDigitIsNotTaken() {
        type("1234567");
        dialog.findViewById(R.id.tv_submit).performClick();

        // Only the first six of the seven typed digits reach the listener.
        assertEquals("[123456]", passwords.toString());
    }
}
