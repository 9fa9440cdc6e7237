/*
 * Checks CashierInputFilter by attaching it to a fresh EditText and appending one character at a
 * time, so the filter judges every key on its own. The expected strings show its rules: two
 * decimals at most, one point, no leading zero, and a ten-digit amount losing its last digit.
 */
package com.brivevel.partner;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.text.SpannableString;
import android.widget.EditText;

import com.brivevel.partner.util.CashierInputFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The amount rule of the recharge and withdraw fields, typed key by key as a user does. */
@RunWith(RobolectricTestRunner.class)
public class CashierInputFilterTest {

    private String type(String keys) {
        return type(keys, false);
    }

    /** spanned: each key comes as a SpannableString, as keyboards commit text. */
    private String type(String keys, boolean spanned) {
        EditText et = new EditText(RuntimeEnvironment.getApplication());
        et.setFilters(new InputFilter[]{new CashierInputFilter()});
        for (char c : keys.toCharArray()) et.getText().append(spanned ? new SpannableString(String.valueOf(c)) : String.valueOf(c));
        return et.getText().toString();
    }

    @Test
    public void amountKeepsTwoDecimalsOnePointNoLeadingZeroAndTheMaximum() {
        assertEquals("12.34", type("12.345"));
        assertEquals("1.5", type("1..5"));
        // Neither the 0 nor the point after it survives, so only 5 is left.
        assertEquals("5", type("0.5"));
        assertEquals("8", type("8a"));
        assertEquals("100000000", type("1000000000"));
    }

    @Test
    public void keysFromTheKeyboardFollowTheSameRule() {
        // Keyboards commit spanned text, and the filter must judge it the same as plain strings.
        assertEquals("1.5", type("1.5.", true));
        assertEquals("5", type("05", true));
    }
}
