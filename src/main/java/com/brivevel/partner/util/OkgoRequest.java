/*
 * Sends form requests through OkGo and turns each JSON reply into calls on an OkgoCallback, chosen
 * by the reply's "code" field. The POST and GET methods add a bearer token read from
 * PreferencesUtil and can show a loading dialog, while OkgoPostWayHeaders sends one caller-chosen
 * header and shows no dialog. OkGo calls onBefore before the request and onAfter after onSuccess
 * or onError, so a dialog created in onBefore is dismissed and after() runs on every outcome. The
 * static contentDialog is shared: showLoadingDialog writes it, and each style-1 request copies it
 * at once into its own field.
 */
package com.brivevel.partner.util;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivevel.partner.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OkgoRequest {
    /**
     * Holds the dialog from the most recent showLoadingDialog call. A style-1 request keeps the
     * one its onBefore made and dismisses that one in onAfter.
     */
    private static MaterialDialog contentDialog;

    /**
     * Uses style 1, so callers of this form get the non-cancellable loading dialog.
     */
    public static void OkgoPostWay(final Context context, final String url, Map<String, String> map, final OkgoCallback okgoCallback) {
        OkgoPostWay(context, url, map, okgoCallback, 1);
    }

    /**
     * AnimationStyle 1 shows a dialog until the reply is handled; 0 and any other value show
     * nothing. With no saved token, getToken returns "" and the header value is "Bearer " alone.
     */
    public static void OkgoPostWay(final Context context, final String url, Map<String, String> map, final OkgoCallback okgoCallback, final int AnimationStyle) {
        Log.d("url",url);
        // A null map is logged as an empty string and is still passed to params.
        Log.d("map",map!=null?map.toString():"");
        OkGo.<String>post(url)
                .headers("Authorization", "Bearer " + PreferencesUtil.getToken(context))
                .params(map)
                .execute(new StringCallback() {
                    // Keeps this request's own dialog, because a request started later replaces
                    // the static contentDialog before this one finishes.
                    private MaterialDialog dialog;

                    @Override
                    public void onSuccess(String jsonData, Call call, Response response) {
                        Log.e("jsonData", jsonData + ",url" + url);
                        try {
                            JSONObject jsonObject = new JSONObject(jsonData);
                            // Routing: "1000" is success. "1001" reports failure with a toast.
                            // "1002" opens the login screen and then reports failure. Any other
                            // code also fires onFaildCode and onFaildJson. A body that is no JSON or
                            // lacks "code" or "msg" reaches onFaild with the parse error.
                            if (jsonObject.getString("code").equals("1000")) {
                                // The caller gets the raw body, so any payload beyond msg is
                                // parsed by the callback itself, as getUpToken does with Gson.
                                okgoCallback.onSuccess(jsonData, jsonObject.getString("msg"));
                            } else if (jsonObject.getString("code").equals("1001")) {
                                // 1001 calls onFaild before the toast and skips onFaildCode and
                                // onFaildJson.
                                okgoCallback.onFaild(jsonObject.getString("msg"));
                                ToastUtils.showShortToast(context, jsonObject.getString("msg"));
                            } else if (jsonObject.getString("code").equals("1002")) {
                                // The login screen is requested before onFaild runs, so a failure
                                // handler runs with that screen already on its way.
                                UIHelperUtils.showLoginActivity(context);
                                okgoCallback.onFaild(jsonObject.getString("msg"));
                                ToastUtils.showShortToast(context, jsonObject.getString("msg"));
                            } else {
                                // Here the toast comes first, then three callbacks in a fixed
                                // order: message, then code with message, then the whole body.
                                ToastUtils.showShortToast(context, jsonObject.getString("msg"));
                                okgoCallback.onFaild(jsonObject.getString("msg"));
                                okgoCallback.onFaildCode(jsonObject.getString("code"), jsonObject.getString("msg"));
                                okgoCallback.onFaildJson(jsonData);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The parse error's message stands in for the server msg, and no toast
                            // is shown for a malformed body.
                            okgoCallback.onFaild(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // OkGo still calls onAfter after onError, so after() runs and the dialog
                        // is dismissed on network or HTTP failures too.
                        super.onError(call, response, e);
                        Log.e("jsonData", e.getMessage()+ "=======");
                        // e.getMessage() can be null, and then null is what reaches onFaild.
                        okgoCallback.onFaild(e.getMessage());
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        switch (AnimationStyle) {
                            case 0:
                                AnimationStyle0(context);
                                break;
                            case 1:
                                AnimationStyle1(context);
                                // Copies the dialog that showLoadingDialog has just stored, tying
                                // its dismissal to this request.
                                dialog = contentDialog;
                                break;
                            default:
                                break;
                        }

                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        okgoCallback.after();
                        // Only style 1 created a dialog, so only style 1 dismisses one: its
                        // own, not a later request's.
                        if (AnimationStyle == 1) {
                            dialog.dismiss();
                        }
                    }

                });
    }

    /**
     * Sends one caller-supplied header instead of the bearer token, shows no dialog and logs only
     * the body. Its routing differs from the other methods: success also toasts, 1002 has its own
     * branch, and 1001 takes the general failure branch.
     */
    public static void OkgoPostWayHeaders(final Context context, final String url, final String headerKey, String headerValue, Map<String, String> map, final OkgoCallback okgoCallback, final int AnimationStyle) {
        OkGo.<String>post(url)
                .headers(headerKey, headerValue)
                .params(map).execute(new StringCallback() {
            @Override
            public void onSuccess(String jsonData, Call call, Response response) {
                Log.e("jsonData", jsonData);
                try {
                    JSONObject jsonObject = new JSONObject(jsonData);
                    if (jsonObject.getString("code").equals("1000")) {
                        okgoCallback.onSuccess(jsonData, jsonObject.getString("msg"));
                        // Unlike the token-based methods, a success reply here also toasts the
                        // server msg.
                        ToastUtils.showShortToast(context, jsonObject.getString("msg"));
                    } else if (jsonObject.getString("code").equals("1002")) {
                        // 1002 only opens login and toasts; no failure method of the callback
                        // fires, though after() still runs from onAfter.
                        UIHelperUtils.showLoginActivity(context);
                        ToastUtils.showShortToast(context, jsonObject.getString("msg"));
                    } else {
                        // Every other code, 1001 included, fires onFaild, onFaildCode and
                        // onFaildJson before the toast.
                        okgoCallback.onFaild(jsonObject.getString("msg"));
                        okgoCallback.onFaildCode(jsonObject.getString("code"), jsonObject.getString("msg"));
                        okgoCallback.onFaildJson(jsonData);
                        ToastUtils.showShortToast(context, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    okgoCallback.onFaild(e.getMessage());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                okgoCallback.onFaild(e.getMessage());
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);

            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                okgoCallback.after();
            }

        });
    }

    /**
     * Uses style 1, like the default POST form.
     */
    public static void OkgoGetWay(final Context context, final String url, Map<String, String> map, final OkgoCallback okgoCallback) {
       OkgoGetWay(context, url, map, okgoCallback, 1);
    }

    /**
     * Works like the POST form, but as a GET and with different routing. 1001 has no branch of its
     * own and goes through the general failure path, and 1002 opens login and toasts without
     * calling onFaild.
     */
    public static void OkgoGetWay(final Context context, final String url, Map<String, String> map, final OkgoCallback okgoCallback, final int AnimationStyle) {
        Log.d("url",url);
        Log.d("map",map!=null?map.toString():"");
        OkGo.<String>get(url)
                .headers("Authorization", "Bearer " + PreferencesUtil.getToken(context))
                .params(map)
                .execute(new StringCallback() {
                    // Holds this request's dialog, for the same reason as in the POST form.
                    private MaterialDialog dialog;

                    @Override
                    public void onSuccess(String jsonData, Call call, Response response) {
                        Log.e("jsonData", jsonData + ",url" + url);
                        try {
                            JSONObject jsonObject = new JSONObject(jsonData);
                            if (jsonObject.getString("code").equals("1000")) {
                                okgoCallback.onSuccess(jsonData, jsonObject.getString("msg"));
                            } else if (jsonObject.getString("code").equals("1002")) {
                                UIHelperUtils.showLoginActivity(context);
                                ToastUtils.showShortToast(context, jsonObject.getString("msg"));
                            } else {
                                ToastUtils.showShortToast(context, jsonObject.getString("msg"));
                                okgoCallback.onFaild(jsonObject.getString("msg"));
                                okgoCallback.onFaildCode(jsonObject.getString("code"), jsonObject.getString("msg"));
                                okgoCallback.onFaildJson(jsonData);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            okgoCallback.onFaild(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Unlike the POST form, the error is not logged here.
                        okgoCallback.onFaild(e.getMessage());
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        switch (AnimationStyle) {
                            case 0:
                                AnimationStyle0(context);
                                break;
                            case 1:
                                AnimationStyle1(context);
                                dialog = contentDialog;
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        okgoCallback.after();
                        // Only style 1 filled dialog in onBefore, so other styles skip the
                        // dismissal.
                        if (AnimationStyle == 1) {
                            dialog.dismiss();
                        }
                    }

                });

    }

    /**
     * Style 0 shows no dialog, so style-0 requests give no visual indicator from this class.
     */
    public static void AnimationStyle0(Context context) {
    }

    public static void AnimationStyle1(Context context) {
        showLoadingDialog(context);
    }

    /**
     * Builds and shows the dialog and stores it in contentDialog for a style-1 onBefore to copy.
     * It also blocks back-press and outside-touch cancellation, so only onAfter closes it.
     */
    public static void showLoadingDialog(Context context) {
        contentDialog = getConnerBgDialog(context, R.layout.customprogressdialog);
        contentDialog.setCanceledOnTouchOutside(false);
        contentDialog.setCancelable(false);
        // The layout must contain a LinearLayout with id ll_content, or findViewById returns null
        // and setLayoutParams cannot be called on it.
        LinearLayout llcontent = (LinearLayout) contentDialog.getCustomView().findViewById(R.id.ll_content);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are raw pixels, not dp: 55 on the left and on the right, so the content is 110
        // px narrower than its parent on any screen density.
        layoutParams.setMargins(55, 0, 55, 0);
        llcontent.setLayoutParams(layoutParams);
    }


    /**
     * Shows the dialog before returning it, so callers receive a dialog that is already visible.
     * The transparent window background means only the custom view's own drawing is seen.
     */
    public static MaterialDialog getConnerBgDialog(Context context, int id) {
        MaterialDialog dialog = DialogHelper.getDialog(context)
                .customView(id, false)
                .build();
        dialog.show();

        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();

        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(layoutParams);
        return dialog;
    }

}
