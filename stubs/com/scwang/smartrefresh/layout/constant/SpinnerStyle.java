// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): only what this app calls.
package com.scwang.smartrefresh.layout.constant;

/**
 * 头部/底部的变换方式。
 */
public enum SpinnerStyle {
    Translate, Scale
}
