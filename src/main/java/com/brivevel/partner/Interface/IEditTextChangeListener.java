/*
 * A callback that receives one boolean each time watched input text changes.
 */
package com.brivevel.partner.Interface;

/**
 * 文本监听
 */
public interface IEditTextChangeListener {
    public void textChange(boolean flag);
}
