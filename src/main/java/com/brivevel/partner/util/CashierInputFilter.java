/*
 * Restricts what can be typed into a money field. Each edit passes through filter, which rejects:
 * anything but digits and points, a second point, a third decimal digit, a leading point or zero
 * in an empty field, and any result above MAX_VALUE. A rejected edit returns the text it would
 * have replaced, so the field stays as it was.
 */
package com.brivevel.partner.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 金额输入限制
 */
public class CashierInputFilter implements InputFilter {
    /**
     * Matches a string made only of digits and points, of any length, and the typed source is
     * checked against it as a whole.
     */
    Pattern mPattern;
    private static final String POINTER = ".";
    private static final String ZERO = "0";
    private static final int POINTER_LENGTH = 2;
    private final static int MAX_VALUE = 100000000;

    public CashierInputFilter() {
        mPattern = Pattern.compile("([0-9]|\\.)*");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();
        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }
        //验证非数字或者小数点的情况
        Matcher matcher = mPattern.matcher(source);
        //已经存在小数点的情况下，只能输入数字
        if (destText.contains(POINTER)) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(sourceText)) {  //只能输入一个小数点
                    return "";
                }
            }


            //验证小数位精度是否正确
            if (dend - destText.indexOf(POINTER) > POINTER_LENGTH) {
                return dest.subSequence(dstart, dend);
            }
        } else {
            if (!matcher.matches()) {
                return "";
            } else {
                // In an empty field a lone point or zero is dropped, so the amount cannot start
                // with either.
                if ((POINTER.equals(sourceText) || ZERO.equals(sourceText)) && TextUtils.isEmpty(destText)) {
                    return "";
                }
            }
        }

        //验证限制最大值
        double newValue = Double.parseDouble(destText + sourceText);
        if (newValue > MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }
        // For a plain insertion, where dstart equals dend, this is just the typed text.
        return dest.subSequence(dstart, dend) + sourceText;
    }
}
