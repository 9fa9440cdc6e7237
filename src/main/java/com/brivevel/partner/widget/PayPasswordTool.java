/*
 * Holds one PayPassDialog and passes its password result on to a single listener set on this tool.
 */
package com.brivevel.partner.widget;

import android.content.Context;
import android.view.View;

public class PayPasswordTool {

    public interface PayPasswordToolListener {
        void onSuccess(String password);
    }

    private PayPasswordToolListener payPasswordToolListener;

    public void setPayPasswordToolListener(PayPasswordToolListener payPasswordToolListener) {
        this.payPasswordToolListener = payPasswordToolListener;
    }

    private PayPassDialog payPassDialog;

    public PayPasswordTool(Context context, View view) {
        // The dialog is built at once with the price "0".
        inputPassword(context, view, "0");
    }

   public PayPassDialog getInputPayPassDialog() {
       return payPassDialog;
   }

   /**
    * Dismisses the current dialog and returns it to the caller.
    */
   public PayPassDialog hideInputPayPassDialog() {
       payPassDialog.dismiss();
       return payPassDialog;
   }

    /**
     * Replaces the held dialog with a new one. The forwarding callback reads
     * payPasswordToolListener only when a password arrives, so the listener must be set by then.
     */
    public void inputPassword(Context context, View v, String price) {
        payPassDialog = new PayPassDialog(context, v, price);
        payPassDialog.setPayPassDialogListener(new PayPassDialog.PayPassDialogListener() {
            @Override
            public void onSuccess(String password) {
                payPasswordToolListener.onSuccess(password);
            }
        });
    }
}
