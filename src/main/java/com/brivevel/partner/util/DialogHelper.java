/*
 * Builds and shows the app's dialogs in two styles: MaterialDialog ones made through getDialog and
 * getConnerBgDialog, and CustomPopupWindow ones shown centered over the window of a given anchor
 * view. Each show method inflates a fixed layout and looks up its child views. It sets a text only
 * when the argument is non-empty and a color only when the argument is nonzero, so in every other
 * case the layout's own text and color stay. The overloads without colors pass 0 for every color.
 * Each button listener dismisses the dialog or popup first and then calls the callback, if the
 * method has one.
 */
package com.brivevel.partner.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivevel.partner.R;
import com.brivevel.partner.net.DialogCallBack;
import com.brivevel.partner.net.DialogSelectCallBack;
import com.brivevel.partner.widget.CustomPopupWindow;
import com.kongzue.dialog.v2.CustomDialog;

public class DialogHelper {

    /**
     * 获取dialog
     *
     * @param context
     * @return
     */
    public static MaterialDialog.Builder getDialog(Context context) {
        // Returns an unbuilt builder, so callers can chain more options before calling build().
        return new MaterialDialog.Builder(context);
    }

    /**
     * 能设置圆角的Dialog，需要在xml里设置自己做的圆角背景 Dialog为实现
     *
     * @param context
     */
    public static MaterialDialog getConnerBgDialog(Context context, int layout) {
        // The layout is used as the whole custom view, and false means it is not wrapped in a
        // scroll view.
        MaterialDialog dialog = getDialog(context).customView(layout, false).build();
        // The dialog is shown here, so callers always get a dialog that is already on screen.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // A transparent window background stops the default dialog background from covering the
        // rounded background drawn by the layout.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(params);
        return dialog;
    }

    /**
     * 直接显示的话，需要继承 CustomDialog，并且重写其中的convertView中的onBind方法，确定要显示的内容
     *
     * @param context
     * @param bindView 一个回掉，用于确定显示的layout
     * @return
     */
    public static CustomDialog getCustomAlertDialog(Context context, int layoutId, CustomDialog.BindView bindView) {
        return CustomDialog.show(context, layoutId, bindView);
    }

    /**
     * 自定义确认取消 提示框 默认颜色
     *
     * @param context
     * @param title
     * @param content
     * @param callBack
     */
    public static void showConfirmCustomDialog(Context context, String title, String content, final DialogCallBack callBack) {
        // Passing 0 for every color keeps the colors defined in dialog_confirm_layout.
        showConfirmCustomDialog(context, title, content,
                0, 0, 0, 0, callBack);


    }

    /**
     * 自定义确认取消 提示框
     *
     * @param context
     * @param title
     * @param content
     * @param callBack
     */
    public static void showConfirmCustomDialog(Context context, String title, String content,
                                               int titleColor, int contentColor, int cancelColor, int confirmColor, final DialogCallBack callBack) {
        final MaterialDialog dialog = DialogHelper.getConnerBgDialog(context, R.layout.dialog_confirm_layout);
        // Touching outside does not close the dialog, and neither does the back key (next line).
        // The confirm button is then the only way this code closes it, so closing always goes
        // through callBack.Confirm.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        View view = dialog.getCustomView();
        LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        // These fresh match-parent/wrap-content params with zero margins replace whatever width,
        // height and margins the XML gave ll_content.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        ll_content.setLayoutParams(layoutParams);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        // With an empty or null title, tv_title keeps whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
            tv_title.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(content)) {
            tv_content.setText(content);
        }

        // 0 means "not set", so a color whose int value is 0 (fully transparent) can't be applied
        // through this parameter.
        if (titleColor != 0) {
            tv_title.setTextColor(titleColor);
        }

        if (contentColor != 0) {
            tv_content.setTextColor(contentColor);
        }


        if (confirmColor != 0) {
            tv_confirm.setTextColor(confirmColor);
        }

        // The dialog is dismissed before Confirm runs, so the callback can open another dialog
        // without this one still showing. callBack must be non-null, or the click throws.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                callBack.Confirm();
            }
        });
    }

    /**
     * 自定义图片样式确认取消弹框 默认
     *
     * @param view
     * @param imgId            图片资源
     * @param title            标题
     * @param content          内容
     * @param confirm          确认按钮文字
     * @param isNeedOccupy     是否显示 关闭按钮
     * @param callBack         按钮监听事件
     */
    public static void showConfirmImageCustomDialog(Context context, View view, int imgId, String title, String content, String confirm, Boolean isNeedOccupy, final DialogCallBack callBack) {


        // Passing 0 for every color keeps the colors defined in dialog_confirm_image_layout.
        showConfirmImageCustomDialog(context, view, imgId, title, content, confirm, isNeedOccupy, 0, 0, 0, 0, callBack);

    }

    /**
     * 自定义图片样式确认取消弹框
     *
     * @param view
     * @param imgId            图片资源
     * @param title            标题
     * @param content          内容
     * @param confirm          确认按钮文字
     * @param isNeedOccupy     是否显示 关闭按钮
     * @param callBack         按钮监听事件
     */
    public static void showConfirmImageCustomDialog(Context context, View view, int imgId, String title,
                                                    String content, String confirm, Boolean isNeedOccupy,
                                                    int titleColor, int contentColor, int cancelColor,
                                                    int confirmColor, final DialogCallBack callBack) {
        // showAtLocation returns the popup, so pop is already showing, centered in the anchor
        // view's window, before any of its child views are looked up.
        final CustomPopupWindow pop = new CustomPopupWindow.Builder()

                .setContext(context)
                .setContentView(R.layout.dialog_confirm_image_layout)
                .setwidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setheight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFouse(false)
                .setOutSideCancel(false)
                .setAnimationStyle(R.style.bottom_anim)
                .builder()
                .showAtLocation(view, Gravity.CENTER, 0, 0);
        ImageView ic_occupy_close = (ImageView) pop.getItemView(R.id.ic_occupy_close);
        ImageView iv_src = (ImageView) pop.getItemView(R.id.iv_src);
        TextView tv_title = (TextView) pop.getItemView(R.id.tv_title);
        TextView tv_content = (TextView) pop.getItemView(R.id.tv_content);
        TextView tv_confirm = (TextView) pop.getItemView(R.id.tv_confirm);
        RelativeLayout rl_is_occupy_close = (RelativeLayout) pop.getItemView(R.id.rl_is_occupy_close);
        LinearLayout ll_layout = (LinearLayout) pop.getItemView(R.id.ll_layout);
        // isNeedOccupy is a boxed Boolean, so passing null throws a NullPointerException when it
        // is unboxed here.
        if (isNeedOccupy) {
            rl_is_occupy_close.setVisibility(View.VISIBLE);
        } else {
            rl_is_occupy_close.setVisibility(View.GONE);
        }

        // The image is set every time, so callers must pass a real drawable id.
        iv_src.setImageResource(imgId);
        if (!TextUtils.isEmpty(confirm)) {
            tv_confirm.setText(confirm);
        }

        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
            tv_title.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(content)) {
            tv_content.setText(content);
        }


        if (titleColor != 0) {
            tv_title.setTextColor(titleColor);
        }
        if (contentColor != 0) {
            tv_content.setTextColor(contentColor);
        }
        if (confirmColor != 0) {
            tv_confirm.setTextColor(confirmColor);
        }
        // The close button only dismisses the popup, and callBack is not told about it.
        ic_occupy_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                callBack.Confirm();
            }
        });

        // 拦截内容区域的点击
        ll_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }

    /**
     * Shows dialog_select_text_layout as it is, with no text set and no callback. Its confirm
     * button only dismisses the popup.
     */
    public static void showSelectTextCustomDialog(Context context, View view) {


        final CustomPopupWindow pop = new CustomPopupWindow.Builder()

                .setContext(context)
                .setContentView(R.layout.dialog_select_text_layout)
                .setwidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setheight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFouse(false)
                .setOutSideCancel(false)
                .setAnimationStyle(R.style.bottom_anim)
                .builder()
                .showAtLocation(view, Gravity.CENTER, 0, 0);


        TextView tv_confirm;


        tv_confirm = (TextView) pop.getItemView(R.id.tv_confirm);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });

    }


    /**
     * 确认 取消 弹框 默认颜色
     *
     * @param context
     * @param view
     * @param title        标题
     * @param content      内容
     * @param cancel       取消按钮
     * @param confirm      确认按钮
     * @param callbackDialogs 回调
     */
    public static void showFixedFormatTextDialog(Context context, View view, String title,
                                                 String content, String cancel, String confirm, final DialogSelectCallBack callbackDialogs) {


        // Passing 0 for every color keeps the colors of layout_workorder_delete_remind_pop.
        showFixedFormatTextDialog(context, view, title, content,
                cancel, confirm,
                0, 0, 0, 0,
                callbackDialogs
        );


    }

    /**
     * 确认 取消 弹框
     *
     * @param context
     * @param view
     * @param title        标题
     * @param content      内容
     * @param cancel       取消按钮
     * @param confirm      确认按钮
     * @param callbackDialogs 回调
     */
    public static void showFixedFormatTextDialog(Context context, View view, String title,
                                                 String content, String cancel, String confirm,
                                                 int titleColor, int contentColor, int cancelColor,
                                                 int confirmColor, final DialogSelectCallBack callbackDialogs) {
        final CustomPopupWindow pop = new CustomPopupWindow.Builder()
                .setContext(context)
                .setContentView(R.layout.layout_workorder_delete_remind_pop)
                .setwidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setheight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFouse(false)
                .setOutSideCancel(false)
                .setAnimationStyle(R.style.bottom_anim)
                .builder()
                .showAtLocation(view, Gravity.CENTER, 0, 0);
        // These views belong to the popup's content view, and getItemView looks them up there.
        TextView tv_title, tv_content, tv_cancel, tv_confirm;
        View view_line;

        tv_title = (TextView) pop.getItemView(R.id.tv_title);
        tv_content = (TextView) pop.getItemView(R.id.tv_content);
        tv_cancel = (TextView) pop.getItemView(R.id.tv_cancel);
        tv_confirm = (TextView) pop.getItemView(R.id.tv_confirm);
        view_line = pop.getItemView(R.id.view_line);

        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
            tv_title.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(content)) {
            tv_content.setText(content);
        }


        // Each button is made visible only when its text is non-empty. Otherwise it keeps the
        // visibility set by the layout.
        if (!TextUtils.isEmpty(cancel)) {
            tv_cancel.setText(cancel);
            tv_cancel.setVisibility(View.VISIBLE);

        }

        if (!TextUtils.isEmpty(confirm)) {
            tv_confirm.setText(confirm);
            tv_confirm.setVisibility(View.VISIBLE);
        }

        // The divider shows only when both buttons have text. For example, cancel "" with confirm
        // "OK" gives a single button and hides view_line.
        if (!TextUtils.isEmpty(cancel) && !TextUtils.isEmpty(confirm)) {
            view_line.setVisibility(View.VISIBLE);
        } else {

            view_line.setVisibility(View.GONE);
        }


        if (titleColor != 0) {
            tv_title.setTextColor(titleColor);
        }
        if (contentColor != 0) {
            tv_content.setTextColor(contentColor);
        }

        if (cancelColor != 0) {
            tv_cancel.setTextColor(cancelColor);
        }

        if (confirmColor != 0) {
            tv_confirm.setTextColor(confirmColor);
        }

        // Both listeners are set even when a button is hidden. The popup is dismissed before the
        // callback runs, and callbackDialogs must be non-null.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                callbackDialogs.Cancel();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                callbackDialogs.Confirm();
            }
        });


    }

}
