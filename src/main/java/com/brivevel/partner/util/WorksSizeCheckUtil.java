/*
 * Enables a button only while every watched EditText has non-blank text, and can report that state
 * to an IEditTextChangeListener. A textChangeListener registers itself as pending when it is
 * constructed. setChangeListener then attaches the listener to that most recent instance and
 * clears pending, so the instance must be constructed before setChangeListener is called. Every
 * text change runs check again over all fields.
 */
package com.brivevel.partner.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.brivevel.partner.Interface.IEditTextChangeListener;

/**
 * 监听一组输入框：全部有内容时按钮可用，并通知 IEditTextChangeListener
 */
public class WorksSizeCheckUtil {

    /**
     * 最近创建、尚未设置监听的 textChangeListener；setChangeListener 设到它上面，
     * 这样每个页面各自保留自己的监听
     */
    private static textChangeListener pending;

    /**
     * Does nothing when no instance is pending, e.g. on a second call. check runs at once so the
     * new listener gets the current state.
     */
    public static void setChangeListener(IEditTextChangeListener listener) {
        if (pending != null) {
            pending.changeListener = listener;
            pending.check();
            pending = null;
        }
    }

    public static class textChangeListener {
        private final View button;
        /**
         * Stays empty until addAllEditText, so a check before then enables the button, because
         * with no fields all of them count as filled.
         */
        private EditText[] editTexts = new EditText[0];
        private IEditTextChangeListener changeListener;

        public textChangeListener(View button) {
            this.button = button;
            pending = this;
        }

        public textChangeListener addAllEditText(EditText... editTexts) {
            // The varargs array is kept as given and replaces any earlier set. Watchers added
            // earlier stay on their fields and run check against the new set.
            this.editTexts = editTexts;
            // One watcher is shared by all fields, because check reads every field again on each
            // change.
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    check();
                }
            };
            for (EditText editText : editTexts) {
                editText.addTextChangedListener(watcher);
            }
            check();
            return this;
        }

        private void check() {
            boolean hasContent = true;
            for (EditText editText : editTexts) {
                // trim makes input of only whitespace count as empty.
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    hasContent = false;
                    break;
                }
            }
            button.setEnabled(hasContent);
            if (changeListener != null) {
                changeListener.textChange(hasContent);
            }
        }
    }
}
