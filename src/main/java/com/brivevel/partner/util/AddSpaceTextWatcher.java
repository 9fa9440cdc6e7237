/*
 * Reformats an EditText on every change. beforeTextChanged records whether a single space is being
 * deleted. afterTextChanged then strips the spaces, regroups the digits and restores the cursor by
 * counting non-space characters. The isChanging flag keeps the watcher's own edits from
 * re-entering it.
 */
package com.brivevel.partner.util;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入时自动加空格：银行卡号每 4 位一组，手机号 3-4-4。
 * maxLength 含空格；取值时调用方自行去掉空格。
 */
public class AddSpaceTextWatcher implements TextWatcher {

    public enum SpaceType {
        bankCardNumberType,
        mobilePhoneNumberType
    }

    private final EditText editText;
    private SpaceType spaceType = SpaceType.bankCardNumberType;
    private boolean isChanging;
    private boolean deleteSpace;
    private int deletePos;

    public AddSpaceTextWatcher(EditText editText, int maxLength) {
        this.editText = editText;
        // setFilters replaces any filters already on the field, so this length limit is the only
        // one left.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.addTextChangedListener(this);
    }

    public void setSpaceType(SpaceType spaceType) {
        this.spaceType = spaceType;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // 退格删掉的是空格时，连同前一位数字一起删
        if (isChanging) {
            return;
        }
        deleteSpace = count == 1 && after == 0 && s.charAt(start) == ' ';
        deletePos = start;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (isChanging) {
            return;
        }
        isChanging = true;
        int cursor = editText.getSelectionEnd();
        // Example: in "1234 5" with the cursor after the space, backspace removes the space
        // (deletePos 4). The 4 at index 3 is then deleted too, leaving "1235" and a cursor of 3.
        if (deleteSpace && deletePos > 0) {
            cursor = deletePos - 1;
            s.delete(cursor, deletePos);
        }
        // 光标前的字符数（不含空格），格式化后按此恢复光标
        int charsBefore = 0;
        // Counts digits before the cursor: cursor 6 in "1234 56" counts 5.
        for (int i = 0; i < cursor && i < s.length(); i++) {
            if (s.charAt(i) != ' ') {
                charsBefore++;
            }
        }
        String formatted = format(s.toString().replace(" ", ""));
        // Only replaces when the text differs; the replace fires this watcher again, which then
        // returns early on isChanging.
        if (!formatted.equals(s.toString())) {
            s.replace(0, s.length(), formatted);
        }
        int pos = 0;
        // Walks the formatted text until charsBefore digits are passed: 5 in "1234 56" lands at 6,
        // right after the 5.
        for (int n = 0; pos < s.length() && n < charsBefore; pos++) {
            if (s.charAt(pos) != ' ') {
                n++;
            }
        }
        editText.setSelection(pos);
        isChanging = false;
    }

    private String format(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            boolean space;
            if (spaceType == SpaceType.mobilePhoneNumberType) {
                // Phone layout puts a space before digit indexes 3 and 7, so 12345678901 becomes
                // "123 4567 8901".
                space = i == 3 || i == 7;
            } else {
                // Card layout puts a space before every fourth digit, so 12345678 becomes "1234
                // 5678".
                space = i > 0 && i % 4 == 0;
            }
            if (space) {
                sb.append(' ');
            }
            sb.append(text.charAt(i));
        }
        return sb.toString();
    }
}
