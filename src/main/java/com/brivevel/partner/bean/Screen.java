/*
 * Carries five screen measurements, status bar height, title bar height, width, height and PPI,
 * all kept as strings with no parsing or unit handling, plus a toString that prints them in one
 * bracketed line.
 */
package com.brivevel.partner.bean;

public class Screen {
    private String statusBarHeight;
    private String titleBarHeight;
    private String screenWidth;
    private String screenHeight;
    private String PPI;

    public Screen() {
    }

    /**
     * Arguments come width before height; swapping them stores each in the other's field with no
     * error, since both are strings.
     */
    public Screen(String statusBarHeight, String titleBarHeight, String screenWidth, String screenHeight, String PPI) {
        this.statusBarHeight = statusBarHeight;
        this.titleBarHeight = titleBarHeight;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.PPI = PPI;
    }

    public String getStatusBarHeight() {
        return statusBarHeight;
    }

    public void setStatusBarHeight(String statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }

    public String getTitleBarHeight() {
        return titleBarHeight;
    }

    public void setTitleBarHeight(String titleBarHeight) {
        this.titleBarHeight = titleBarHeight;
    }

    public String getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(String screenHeight) {
        this.screenHeight = screenHeight;
    }

    public String getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(String screenWidth) {
        this.screenWidth = screenWidth;
    }

    public String getPPI() {
        return PPI;
    }

    public void setPPI(String PPI) {
        this.PPI = PPI;
    }

    @Override
    public String toString() {
        // Fields never set print as "null", for example every value after the no-argument
        // constructor.
        return "[statusBarHeight=" + statusBarHeight + ", titleBarHeight=" + titleBarHeight + ", screenWidth=" + screenWidth + ", screenHeight=" + screenHeight + ", PPI=" + PPI + "]";
    }
}
