/*
 * A single abstract hook, Confirm, for a dialog's confirm action.
 */
package com.brivevel.partner.net;

public abstract class DialogCallBack {
    public abstract void Confirm();
}
