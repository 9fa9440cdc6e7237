/*
 * Builds the whole pay-password panel in code: a close and title header, an optional amount line,
 * six boxes, an error line, a forget link and a 4×3 keypad. Each key tap goes to onKey. It appends
 * a digit to the pass buffer and marks the next box with a dot, or removes the last digit on 删除.
 * When the buffer reaches six, the listener's onPassFinish gets the digits. The buffer then stays
 * full and ignores further digits until cleanAllTv empties it. setPayClickListener must run before
 * any tap, because close, forget and the sixth digit call the listener directly.
 */
package com.brivevel.partner.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 六位支付密码输入：顶部关闭/标题，六个密码格，错误提示，忘记密码，数字键盘。
 * Six digits call onPassFinish; cleanAllTv empties the boxes for another try.
 */
public class PayPassView extends LinearLayout {

    public interface OnPayClickListener {
        void onPassFinish(String passContent);

        void onPayClose();

        void onPayForget();
    }

    /**
     * The number of boxes sets the password length, because onKey compares the buffer with
     * tvPass.length.
     */
    private final TextView[] tvPass = new TextView[6];
    private final TextView tvMoney;
    private final TextView tvErr;
    /**
     * Entered digits. The buffer length is also the index of the next box to fill.
     */
    private final StringBuilder pass = new StringBuilder();
    private OnPayClickListener listener;

    public PayPassView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // Density is truncated to int, so 1.5 becomes 1 and 2.75 becomes 2. Every size below is a
        // multiple of it.
        int dp = (int) getResources().getDisplayMetrics().density;

        LinearLayout header = new LinearLayout(context);
        TextView tvClose = text("×", 24, Color.parseColor("#999999"));
        tvClose.setPadding(16 * dp, 0, 16 * dp, 0);
        tvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPayClose();
            }
        });
        header.addView(tvClose, new LayoutParams(LayoutParams.WRAP_CONTENT, 48 * dp));
        TextView tvTitle = text("请输入支付密码", 16, Color.parseColor("#333333"));
        header.addView(tvTitle, new LayoutParams(0, 48 * dp, 1));
        // An empty 48-unit square on the right balances the close key, so the weighted title sits
        // near the centre.
        header.addView(new View(context), new LayoutParams(48 * dp, 48 * dp));
        addView(header);

        tvMoney = text("", 22, Color.parseColor("#333333"));
        tvMoney.setVisibility(GONE);
        addView(tvMoney);

        LinearLayout boxes = new LinearLayout(context);
        boxes.setGravity(Gravity.CENTER);
        // Each box gets its own GradientDrawable with a grey stroke one density unit wide.
        for (int i = 0; i < tvPass.length; i++) {
            tvPass[i] = text("", 20, Color.parseColor("#333333"));
            GradientDrawable border = new GradientDrawable();
            border.setStroke(dp, Color.parseColor("#C6C6C6"));
            tvPass[i].setBackground(border);
            LayoutParams params = new LayoutParams(44 * dp, 44 * dp);
            params.setMargins(3 * dp, 12 * dp, 3 * dp, 8 * dp);
            boxes.addView(tvPass[i], params);
        }
        addView(boxes);

        tvErr = text("", 13, Color.parseColor("#FF3E1E"));
        tvErr.setVisibility(GONE);
        addView(tvErr);

        TextView tvForget = text("忘记密码？", 13, Color.parseColor("#FF3E1E"));
        tvForget.setGravity(Gravity.END);
        tvForget.setPadding(0, 0, 24 * dp, 12 * dp);
        tvForget.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPayForget();
            }
        });
        addView(tvForget);

        // 数字键盘：1-9，空，0，删除
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};
        // The index row*3+col reads keys in reading order. Position 9 is the blank key, which
        // onKey ignores.
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 3; col++) {
                final String key = keys[row * 3 + col];
                TextView tvKey = text(key, 20, Color.parseColor("#333333"));
                // The blank key and the delete key share the grey colour.
                tvKey.setBackgroundColor(Color.parseColor(key.isEmpty() || key.equals("删除") ? "#E1E1E1" : "#FFFFFF"));
                tvKey.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onKey(key);
                    }
                });
                LayoutParams params = new LayoutParams(0, 52 * dp, 1);
                // A right gap on the first two columns and a bottom gap on every key let the row's
                // grey background show through as divider lines.
                params.setMargins(0, 0, col < 2 ? dp : 0, dp);
                line.addView(tvKey, params);
            }
            line.setBackgroundColor(Color.parseColor("#E1E1E1"));
            addView(line);
        }
    }

    private TextView text(String text, int sp, int color) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    /**
     * Delete on an empty buffer does nothing. After a digit is removed, the buffer length points
     * at the box just emptied: 3 digits, then delete, gives length 2 and clears tvPass[2].
     */
    private void onKey(String key) {
        if (key.equals("删除")) {
            if (pass.length() > 0) {
                pass.deleteCharAt(pass.length() - 1);
                tvPass[pass.length()].setText("");
            }
        } else if (!key.isEmpty() && pass.length() < tvPass.length) {
            tvPass[pass.length()].setText("●");
            pass.append(key);
            // Fires once per six digits. A seventh digit cannot be appended, so the listener is
            // not called again until cleanAllTv.
            if (pass.length() == tvPass.length) {
                listener.onPassFinish(pass.toString());
            }
        }
    }

    /**
     * @param money 显示的金额；"0"或空时不显示
     */
    public void setPayClickListener(OnPayClickListener listener, String money) {
        this.listener = listener;
        // Example: "12.5" shows ¥12.5. "0.00" also shows, because only exactly "0" is hidden.
        boolean show = !TextUtils.isEmpty(money) && !"0".equals(money);
        tvMoney.setText(show ? "¥" + money : "");
        tvMoney.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * 清空已输入的密码
     */
    public void cleanAllTv() {
        // Does not hide tvErr, so an error text set earlier stays on screen.
        pass.setLength(0);
        for (TextView tv : tvPass) {
            tv.setText("");
        }
    }

    /**
     * Package-private; PayPassDialog.setErrNum calls it. Once shown, the error line stays visible.
     */
    void setErrText(String err) {
        tvErr.setText(err);
        tvErr.setVisibility(VISIBLE);
    }
}
