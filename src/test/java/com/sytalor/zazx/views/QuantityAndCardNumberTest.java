/*
 * Checks three input views in Robolectric. AddNumLayout keeps its count between 1 and 10 and
 * reports only the changes it accepts. EditCarNumLayout stops at 1 with no upper bound and reports
 * the direction and new value of each press, but not a value set in code. BankCardEditText puts a
 * space after each full group of four digits, and getBankCardText returns the digits without
 * spaces.
 */
package com.sytalor.zazx.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sytalor.zazx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The quantity steppers' bounds and the bank card number's grouping.
 */
@RunWith(RobolectricTestRunner.class)
public class QuantityAndCardNumberTest {

    /**
     * The Robolectric application serves as the context for inflating and building the views.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void addNumLayoutKeepsTheCountBetweenOneAndTen() {
        // inflated the way the buy sheet gets it
        View sheet = LayoutInflater.from(context).inflate(R.layout.dialog_buy_or_add_car, null);
        // Taken from the inflated dialog layout, so the stepper gets the attributes and children
        // that layout gives it.
        AddNumLayout layout = (AddNumLayout) sheet.findViewById(R.id.ll_add_num);
        final List<Integer> reported = new ArrayList<>();
        layout.setOnAddNumClickListener(new AddNumLayout.OnAddNumClickListener() {
            @Override
            public void onNumberChanged(int i) {
                reported.add(i);
            }
        });
        View minus = layout.findViewById(R.id.iv_minus);
        View plus = layout.findViewById(R.id.iv_plus);
        TextView number = (TextView) layout.findViewById(R.id.tv_num);

        // Minus at 1 is refused: the text stays 1 and the listener is not called.
        minus.performClick();
        assertEquals("1", number.getText().toString());
        assertTrue(reported.isEmpty());

        // Twelve presses starting from 1: nine are accepted, reaching 2 through 10, and the last
        // three are refused at 10. That gives nine reports, the ninth being 10.
        for (int i = 0; i < 12; i++) {
            plus.performClick();
        }
        assertEquals("10", number.getText().toString());
        assertEquals(9, reported.size());
        assertEquals(10, (int) reported.get(8));

        // The tenth report, at index 9, is the step back down to 9.
        minus.performClick();
        assertEquals("9", number.getText().toString());
        assertEquals(9, (int) reported.get(9));
    }

    @Test
    public void editCarNumLayoutStopsAtOneAndHasNoUpperBound() {
        EditCarNumLayout layout = new EditCarNumLayout(context, null);
        // Built in code rather than inflated, so onFinishInflate is called directly before its
        // children are looked up.
        layout.onFinishInflate();
        final List<String> reported = new ArrayList<>();
        layout.setOnAddNumClickListener(new EditCarNumLayout.OnAddNumClickListener() {
            @Override
            public void onNumChanged(boolean isAdd, int number) {
                reported.add(isAdd + ":" + number);
            }
        });
        View minus = layout.findViewById(R.id.iv_minus);
        View plus = layout.findViewById(R.id.iv_plus);
        TextView number = (TextView) layout.findViewById(R.id.tv_num);

        minus.performClick();
        assertTrue(reported.isEmpty());

        // Trace: plus gives 2 and reports true:2; minus gives 1 and reports false:1; the second
        // minus, at 1, reports nothing.
        plus.performClick();
        minus.performClick();
        minus.performClick();
        assertEquals("1", number.getText().toString());
        assertEquals("[true:2, false:1]", reported.toString());

        // a count set from the cart data is not reported, and plus goes on past it
        layout.setNumberTxt(99);
        assertEquals("99", number.getText().toString());
        // This report sits at index 2, because setNumberTxt(99) added none.
        plus.performClick();
        assertEquals("100", number.getText().toString());
        assertEquals("true:100", reported.get(2));
    }

    @Test
    public void bankCardEditTextGroupsDigitsByFour() {
        BankCardEditText edit = new BankCardEditText(context, null);
        // Appended one character at a time, as typing would.
        for (char c : "1234567890".toCharArray()) {
            edit.append(String.valueOf(c));
        }
        // Ten digits make two full groups, each followed by a space, and a partial group of two
        // with no space after it.
        assertEquals("1234 5678 90", edit.getText().toString());
        assertEquals("1234567890", edit.getBankCardText());

        // a space follows every full group, so the next digit starts a new one
        edit.setText("12345678");
        assertEquals("1234 5678 ", edit.getText().toString());
        assertEquals("12345678", edit.getBankCardText());

        // already formatted or oddly spaced input is grouped afresh
        edit.setText("62 2202 020011");
        // The spaces are dropped, leaving 622202020011, twelve digits. These regroup into three
        // full groups, each followed by a space, which is why the text ends in a space.
        assertEquals("6222 0202 0011 ", edit.getText().toString());
        assertEquals("622202020011", edit.getBankCardText());
    }
}
