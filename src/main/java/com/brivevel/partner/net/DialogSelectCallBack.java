/*
 * Two abstract hooks for a dialog that offers both confirm and cancel.
 */
package com.brivevel.partner.net;

public abstract class DialogSelectCallBack {
    public abstract void Confirm();
    public abstract void Cancel();
}
