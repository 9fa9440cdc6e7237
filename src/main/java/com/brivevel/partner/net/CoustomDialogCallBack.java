/*
 * Two abstract hooks for a dialog: one for cancelling, one that receives a chosen string.
 */
package com.brivevel.partner.net;

public abstract class CoustomDialogCallBack {
    public abstract void Cancel();
    public abstract void OnItem(String s);
}
