/*
 * Wraps a PopupWindow built from a layout id and fades the host activity's window while it exists.
 * The constructor inflates the layout, creates the popup and at once starts a thread that steps
 * the shared alpha field down, posting each value through mHandler to bgAlpha. Dismissing the
 * popup fires a listener that starts a second thread stepping alpha back up to 1. The show methods
 * only place the popup.
 */
package com.brivevel.partner.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class CustomPopupWindow {

    /**
     * Created with no looper argument, so it binds to the looper of the thread that constructs
     * this object, which must have one; the window attributes are then changed on that thread, not
     * on the fading threads. Only what == 1 is handled, and obj carries the new alpha as a boxed
     * Float.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                bgAlpha((float) msg.obj);
            }
        }
    };

    private View contentview;
    private Context mContext;
    private PopupWindow mPopupWindow;
    /**
     * Current window alpha, shared by both fading threads and the handler; it starts at 1, fully
     * opaque.
     */
    private float alpha = 1f;

    public CustomPopupWindow(Builder builder) {
        this.mContext = builder.context;
        this.contentview = LayoutInflater.from(mContext).inflate(builder.contentviewid, null);
        // An unset width or height in the builder arrives here as 0; fouse is passed as the
        // focusable flag.
        this.mPopupWindow = new PopupWindow(contentview, builder.width, builder.height, builder.fouse);
        this.mPopupWindow.setOutsideTouchable(builder.outsidecancel);
        this.mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.mPopupWindow.setAnimationStyle(builder.animstyle);
        BackgroundAlphaShow();

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BackgroundAlphaDismiss();
            }
        });
    }

    // Gradually dims the activity window down to half opacity
    private void BackgroundAlphaShow() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Starting from 1 and subtracting 0.01 per pass, the loop runs about 50 times,
                // roughly 200 ms at 4 ms each, and stops once alpha is at or below 0.5.
                while (alpha > 0.5f) {

                    try {
                        Thread.sleep(4);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Message msg = mHandler.obtainMessage();
                    msg.what = 1;
                    // alpha is changed before it is boxed into msg.obj, so each message carries
                    // the value after the step.
                    alpha -= 0.01f;
                    msg.obj = alpha;
                    mHandler.sendMessage(msg);

                }

            }
        }).start();

    }

    // Gradually restores the activity window to full opacity
    private void BackgroundAlphaDismiss() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Climbs from wherever the dim left alpha, for example from about 0.5 back to 1 in
                // about 50 steps of 0.01.
                while (alpha < 1f) {

                    try {
                        Thread.sleep(4);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Message msg = mHandler.obtainMessage();
                    msg.what = 1;
                    alpha += 0.01f;
                    msg.obj = alpha;
                    mHandler.sendMessage(msg);

                }

            }
        }).start();

    }

    /**
     * Every field stays zero or false until its setter is called; context must be an Activity,
     * because bgAlpha and the id-based showAsLaction cast it.
     */
    public static class Builder {
        private Context context;
        private int contentviewid;
        private int width;
        private int height;
        private boolean fouse;
        private boolean outsidecancel;
        private int animstyle;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setContentView(int layoutres) {
            this.contentviewid = layoutres;
            return this;
        }

        public Builder setwidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setheight(int height) {
            this.height = height;
            return this;
        }

        public Builder setFouse(boolean fouse) {
            this.fouse = fouse;
            return this;
        }

        public Builder setOutSideCancel(boolean outsidecancel) {
            this.outsidecancel = outsidecancel;
            return this;
        }

        public Builder setAnimationStyle(int animstyle) {
            this.animstyle = animstyle;
            return this;
        }

        /**
         * Each call builds a new popup, and each build starts its own dimming thread.
         */
        public CustomPopupWindow builder() {
            return new CustomPopupWindow(this);
        }

    }

    public void dismiss() {
        if (mPopupWindow != null) {
            // The dismiss listener starts the restore.
            mPopupWindow.dismiss();
        }

    }

    /**
     * Looks up a view inside the inflated popup layout and returns null when the id is not there.
     */
    public View getItemView(int viewres) {
        if (mPopupWindow != null) {
            return contentview.findViewById(viewres);
        }
        return null;
    }

    public CustomPopupWindow showAtLocation(View parent, int gravity, int x, int y) {
        if (mPopupWindow != null) {
            mPopupWindow.showAtLocation(parent, gravity, x, y);

        }
        return this;
    }

    /**
     * The gravity overload of showAsDropDown needs API 19 or later. anchorViewId is the id of the
     * anchor view on the builder's activity, which is shown and so has a window token.
     */
    public CustomPopupWindow showAsLaction(int anchorViewId, int xoff, int yoff, int gravity) {
        if (mPopupWindow != null) {
            // The anchor is looked up in the activity's own view hierarchy, not in the popup
            // content.
            View viewparent = ((Activity) mContext).findViewById(anchorViewId);
            mPopupWindow.showAsDropDown(viewparent, xoff, yoff, gravity);
        }
        return this;
    }

    public CustomPopupWindow showAsLaction(View viewparent, int xoff, int yoff, int gravity) {
        if (mPopupWindow != null) {
            mPopupWindow.showAsDropDown(viewparent, xoff, yoff, gravity);
        }
        return this;
    }

    /**
     * getItemView must find the id, or the listener call is made on a null view.
     */
    public void setOnFocusListener(int vieres, View.OnFocusChangeListener focusListener) {
        View view = getItemView(vieres);
        view.setOnFocusChangeListener(focusListener);
    }

    /**
     * FLAG_DIM_BEHIND is added again on every step; lp.alpha sets the opacity of the whole
     * activity window, where 1 means opaque.
     */
    private void bgAlpha(float f) {
        Activity activity = (Activity) mContext;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }


}
