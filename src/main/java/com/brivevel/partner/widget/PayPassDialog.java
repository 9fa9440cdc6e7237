/*
 * Wraps a PayPassView in a title-less Dialog that the constructor shows at once. The dialog sits
 * at the bottom, spans the full width and has a transparent window background. The view's default
 * listener passes six digits to payPassDialogListener and dismisses on close, and forget does
 * nothing. payPassDialogListener must be set before the sixth digit is entered, because it is
 * called directly.
 */
package com.brivevel.partner.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 支付密码弹窗，创建即从屏幕底部弹出（view 为点击的控件，弹窗自有窗口，不依附于它）。By default six digits go to the PayPassDialogListener and the
 * close key dismisses; a caller's own OnPayClickListener on getPayViewPass() replaces that.
 */
public class PayPassDialog {

    public interface PayPassDialogListener {
        void onSuccess(String password);
    }

    private final Dialog dialog;
    private final PayPassView payPassView;
    /**
     * Set after construction, when the dialog is already on screen.
     */
    private PayPassDialogListener payPassDialogListener;

    public PayPassDialog(Context context, View view, String price) {
        // price goes to the view, which shows it only when it is non-empty and not exactly "0".
        payPassView = new PayPassView(context);
        payPassView.setPayClickListener(new PayPassView.OnPayClickListener() {
            @Override
            public void onPassFinish(String passContent) {
                payPassDialogListener.onSuccess(passContent);
            }

            @Override
            public void onPayClose() {
                dismiss();
            }

            @Override
            public void onPayForget() {
            }
        }, price);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(payPassView);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
        // The window spans the screen width and wraps its content height; this is applied after
        // show.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * @param outClose 点击弹窗外是否关闭
     */
    public void setOutColse(boolean outClose) {
        dialog.setCanceledOnTouchOutside(outClose);
    }

    public PayPassView getPayViewPass() {
        return payPassView;
    }

    /**
     * 显示密码错误及剩余次数
     */
    public void setErrNum(PayPassView view, int num) {
        // Example: num 3 gives "支付密码错误，还可输入3次", and zero or a negative number gives the used-up
        // message. view can be any PayPassView, not only this dialog's own.
        view.setErrText(num > 0 ? "支付密码错误，还可输入" + num + "次" : "支付密码错误次数已用完");
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setPayPassDialogListener(PayPassDialogListener payPassDialogListener) {
        this.payPassDialogListener = payPassDialogListener;
    }
}
