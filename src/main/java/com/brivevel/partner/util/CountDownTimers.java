/*
 * Shows a 60-second resend countdown on a verification-code button. getInstance returns a lazily
 * created shared object. showTimer disables the view, rewrites its label every second and
 * re-enables it with a resend label when time runs out. If the view is detached from its window
 * first, the countdown is cancelled.
 */
package com.brivevel.partner.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.brivevel.partner.R;

public class CountDownTimers {

    /**
     * Latest timer started by showTimer; it becomes null after that timer's view detaches.
     */
    private CountDownTimer timer;
    private static CountDownTimers mInstance;

    public static CountDownTimers getInstance() {
        if (mInstance == null) {
            mInstance = new CountDownTimers();
        }
        return mInstance;
    }

    public CountDownTimers showTimer(final Context context, final TextView view, final int backgroundType) {
        view.setEnabled(false);
        // Each call replaces the reference with a new timer. A timer runs until it ends or its
        // view leaves the window (its screen or popup closed); then it is cancelled and let go.
        timer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 42300 ms left shows 42s.
                view.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
                view.setTextSize(11);
                // Type 1 shows white text on a grey fill while counting and a red fill on finish;
                // any other type only sets red text.
                if (backgroundType == 1) {
                    view.setTextColor(context.getResources().getColor(R.color.color_FFFFFF));
                    view.setBackgroundResource(R.drawable.new_2_e1e1e1_full);
                }else {
                    view.setTextColor(context.getResources().getColor(R.color.color_FF3E1E));
                }

            }

            @Override
            public void onFinish() {
                view.setEnabled(true);
                view.setText("重发验证码");
                view.setTextSize(13);
                if (backgroundType == 1) {
                    view.setTextColor(context.getResources().getColor(R.color.color_FFFFFF));
                    view.setBackgroundResource(R.drawable.new_2_ff3e1e_full);
                }else {
                    view.setTextColor(context.getResources().getColor(R.color.color_FF3E1E));
                }
            }
        }.start();
        // Captured so the detach listener cancels the timer from this call even if a later call
        // has replaced timer.
        final CountDownTimer started = timer;
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Removed first so the listener acts only on the first detach.
                v.removeOnAttachStateChangeListener(this);
                started.cancel();
                if (timer == started) {
                    timer = null;
                }
            }
        });
        return mInstance;
    }
}
