/*
 * Gathers helpers used across screens: routing a runtime-permission result to a registered
 * callback, fetching an upload token from the app server, uploading files to Qiniu storage,
 * reading account values from the private SharedPreferences file "token", and two bitmap helpers.
 * The permission flow needs setRequestPermissionCallBack before the Activity forwards its result.
 * getUpToken delivers a token asynchronously through OkgoRequest; getQiNiuUpPath and
 * getQiNiuUpFile take such a token and, on success, hand back the key the service stored. Static
 * fields hold the last token, the last key, a preferences object and the callback, so all callers
 * share them.
 */
package com.brivevel.partner.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.brivevel.partner.bean.TokenQiNiu;
import com.luck.picture.lib.dialog.CustomDialog;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestPermissionsUtil {
    /**
     * Only results carrying this code are handled; a request made with any other code is ignored
     * by onRequestPermissionsResult.
     */
    private static final int mRequestCode = 1024;
    /**
     * Set through setRequestPermissionCallBack before a result arrives; onRequestPermissionsResult
     * calls it directly.
     */
    private static RequestPermissionCallBack mRequestPermissionCallBack;
    /**
     * Last upload token from getUpToken and last key from getQiNiuUpPath; each call overwrites the
     * previous value.
     */
    static String up_token, up_key;
    static public SharedPreferences preferences;
    private static CustomDialog customDialog;

    public static void setRequestPermissionCallBack(RequestPermissionCallBack requestPermissionCallBack) {
        mRequestPermissionCallBack = requestPermissionCallBack;
    }

    /**
     * 请求权限结果，对应Activity中onRequestPermissionsResult()方法。
     */
    public static void onRequestPermissionsResult(final Context context, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Set at the first denied result. If it stays false granted() fires, which also happens
        // when grantResults is empty.
        boolean hasPermissionDismiss = false;//有权限没有通过

        // The message lists every requested permission, not only the denied ones.
        StringBuilder msg = new StringBuilder();
        for (String permission : permissions) {
            msg.append(permission + "\r\n");
        }

        if (mRequestCode == requestCode) {
            // Results are scanned in order and the loop breaks at the first denial, so one result
            // reaches denied() at most once.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    hasPermissionDismiss = true;
                    //判断用户是否勾选了不在提示弹框
                    if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permissions[i])) {
                        //用户选择了不再提示按钮，或者系统默认不在提示（如MIUI）。引导用户到应用设置页去手动授权
                        new AlertDialog.Builder(context)
                                .setTitle("PermissionTest")
                                .setMessage("【用户选择了不再提示按钮，或者系统默认不在提示（如MIUI）。引导用户到应用设置页去手动授权,注意提示用户具体需要哪些权限】" +
                                        "获取相关权限失败:" + msg + "将导致部分功能无法正常使用，需要到设置页面手动授权")
                                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Opens this app's page in system settings through a
                                        // package: URI built from the app's own package name.
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", context.getApplicationContext().getPackageName(), null);
                                        intent.setData(uri);
                                        context.startActivity(intent);
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        // Runs only when the dialog is cancelled by back press or
                                        // an outside touch; dismiss() from either button does not
                                        // reach here, so the buttons never call denied().
                                        mRequestPermissionCallBack.denied();
                                    }
                                })
                                .show();
                    } else {
                        // The rationale can still be shown, so the denial is reported at once,
                        // without a dialog.
                        mRequestPermissionCallBack.denied();
                    }
                    break;
                }
            }
            if (!hasPermissionDismiss) {
                //所有权限都通过
                mRequestPermissionCallBack.granted();
            }
        }
    }

    /**
     * type 1 asks for an image token and 2 for a video token; any other value sends no type
     * parameter. The request is a GET through OkgoGetWay with style 0, so no loading dialog
     * appears and a 1002 reply opens the login screen.
     */
    public static void getUpToken(Context context, int type, final GetuptokenCall getuptokenCall) {
        Map<String, String> map_qiniu_token = new HashMap<>();
        if (type == 1) {
            map_qiniu_token.put("type", "image");
        } else if (type == 2) {
            map_qiniu_token.put("type", "video");
        }
        OkgoRequest.OkgoGetWay(context, Contacts.url_qiniu_token, map_qiniu_token, new OkgoCallback() {
            @Override
            public void onSuccess(String jsonData, String msg) {
                Gson gson = new Gson();
                // The whole reply body is mapped with Gson, and the token is read from its data
                // object.
                TokenQiNiu tokenQiNiu = gson.fromJson(jsonData, TokenQiNiu.class);
                // Stored in the static field first, so up_token already holds the new value inside
                // getuptoken.
                up_token = tokenQiNiu.getData().getToken();
                getuptokenCall.getuptoken(up_token);
            }

            @Override
            public void onFaild(String msg) {
                super.onFaild(msg);
                Log.e("qiniutoken", msg);
            }
        }, 0);
    }


    public interface GetuptokenCall {
        void getuptoken(String uptoken);
    }

    /**
     * Receives the key that the storage service reports for the uploaded file.
     */
    public interface GetqiniuupfileCall {
        void getqiniuupfile(String upqiniufile);
    }

    /**
     * A single permission result reaches at most one of these two methods.
     */
    public interface RequestPermissionCallBack {
        void denied();

        void granted();
    }

    /**
     * Qiniu's default upload hosts, or, when -Dpartner.server is set (tests), plain http to that
     * server's host:port, with every file sent as one form upload.
     */
    private static UploadManager newUploadManager() {
        String server = System.getProperty("partner.server");
        if (server == null) {
            return new UploadManager();
        }
        return new UploadManager(new Configuration.Builder().useHttps(false).putThreshhold(Integer.MAX_VALUE)
                .zone(new FixedZone(new String[]{URI.create(server).getAuthority()})).build());
    }

    /**
     * Uploads the file at path with a null key, so the service picks the key, which is then read
     * from its JSON response.
     */
    public static void getQiNiuUpPath(String path, String token, int type, final GetqiniuupfileCall getqiniuupfileCall) {
        Log.e("content_data", path);
        UploadManager uploadManager = newUploadManager();

        uploadManager.put(path, null, token
                , new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo rinfo, JSONObject response) {
                        // On an upload failure, or when the response lacks "key", the callback is
                        // not invoked and the caller hears nothing.
                        if (rinfo.isOK()) {
                            Log.i("qiniu", "" + key + ",\r\n " + rinfo + ",\r\n " + response);
                            try {
                                // Saved to the static up_key before the callback runs.
                                up_key = response.getString("key");
                                getqiniuupfileCall.getqiniuupfile(up_key);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Log.i("qiniu", "Upload Fail");
                            //如果失败，这里可以把info信息上报自己的服务器，便于后面分析上传错误原因
                        }

                    }
                }, null
        );

    }

    public static void getQiNiuUpFile(String token, File item, final GetqiniuupfileCall getqiniuupfileCall) {
        // The key is "icon" plus the file name, so photo.jpg becomes iconphoto.jpg, and two files
        // with the same name get the same key.
        String key = "icon" + item.getName();
        UploadManager uploadManager = newUploadManager();
        uploadManager.put(item, key, token
                , new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo rinfo, JSONObject response) {
                        if (rinfo.isOK()) {
                            Log.i("qiniu", "Upload Success");
                            try {
                                // Passes on the key the service reports, read from the response
                                // rather than taken from the key that was sent.
                                getqiniuupfileCall.getqiniuupfile(response.getString("key"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Log.i("qiniu", "Upload Fail");
                            //如果失败，这里可以把info信息上报自己的服务器，便于后面分析上传错误原因
                        }
                        // Logged after both branches, so failures also record their ResponseInfo.
                        Log.i("qiniu", "" + key + ",\r\n " + rinfo + ",\r\n " + response);
                    }
                }, null
        );

    }

    /**
     * Unlike PreferencesUtil.isLogin, this reads the "name" entry of the "token" file, through
     * this class's getToken.
     */
    public static boolean isLogin(Context context) {
        return !TextUtils.isEmpty(getToken(context));
    }

    /**
     * When not signed in, opens the login screen and returns false so the caller can stop.
     */
    public static boolean checkLogin(final Context context) {
        if (!isLogin(context)) {
            UIHelperUtils.showLoginActivity(context);
            return false;
        } else {
            return true;
        }
    }

    /**
     * If getSharedPreferences throws, the exception is dropped and the static preferences left
     * from an earlier call is read instead; that field is null before any successful call.
     */
    public static String getToken(Context context) {
        try {
            preferences = context.getSharedPreferences("token", context.MODE_PRIVATE);
        } catch (Exception e) {

        }
        return preferences.getString("name", "");
    }

    public static String getPhoneNumber(Context context) {
        return context.getSharedPreferences("token", context.MODE_PRIVATE).getString("phonenumber", "");
    }

    public static String getPayPassword(Context context) {
        return context.getSharedPreferences("token", context.MODE_PRIVATE).getString("pay_password", "");
    }

    public static String getLoginPassword(Context context) {
        return context.getSharedPreferences("token", context.MODE_PRIVATE).getString("login_password", "");
    }

    public static String getType(Context context) {
        return context.getSharedPreferences("token", context.MODE_PRIVATE).getString("types", "");
    }

    public static String getZ_userid(Context context) {
        return context.getSharedPreferences("token", context.MODE_PRIVATE).getString("ali_userid", "");
    }

    public static String getW_userid(Context context) {
        return context.getSharedPreferences("token", context.MODE_PRIVATE).getString("wx_shanghu_openid", "");
    }

    public static String getYunxin_id(Context context) {
        return context.getSharedPreferences("token", context.MODE_PRIVATE).getString("yunxin_accid", "");
    }

    public static String getEarnest_money(Context context) {
        return context.getSharedPreferences("token", context.MODE_PRIVATE).getString("earnest_money", "");
    }

    public static String getBalance_money(Context context) {
        return context.getSharedPreferences("token", context.MODE_PRIVATE).getString("balance_money", "");
    }

    public static String getCoupon_num(Context context) {
        return context.getSharedPreferences("token", context.MODE_PRIVATE).getString("coupon_num", "");
    }

    public static String getOld_equipment(Context context) {
        return context.getSharedPreferences("token", context.MODE_PRIVATE).getString("old_equipment", "");
    }

    /**
     * An absent member_id gives 0, and a stored value that is not a whole number makes
     * Integer.valueOf throw NumberFormatException.
     */
    public static Integer getUid(Context context) {
        return Integer.valueOf(context.getSharedPreferences("token", context.MODE_PRIVATE).getString("member_id", "0"));
    }

    /**
     * Parses the same way as getUid: an absent value gives 0 and a non-numeric one throws.
     */
    public static Integer getCheck_status2(Context context) {
        return Integer.valueOf(context.getSharedPreferences("token", context.MODE_PRIVATE).getString("ischeck_status", "0"));
    }

    public static String getAdCode(Context context) {
        return String.valueOf(context.getSharedPreferences("token", context.MODE_PRIVATE).getString("location_adcode", ""));
    }

    public static String getCityCode(Context context) {
        return String.valueOf(context.getSharedPreferences("token", context.MODE_PRIVATE).getString("location_citycode", ""));
    }

    public static String getLat(Context context) {
        // Uses the same fallback coordinates as PreferencesUtil.getLat, but reads from the "token"
        // file.
        return context.getSharedPreferences("token", context.MODE_PRIVATE).getString("location_lat", "34.774855");
    }

    public static String getLon(Context context) {
        return context.getSharedPreferences("token", context.MODE_PRIVATE).getString("loaction_lon", "113.732255");
    }

    public static String getCityAddress(Context context) {
        return context.getSharedPreferences("token", context.MODE_PRIVATE).getString("loaction_address", "");
    }

    public static Integer getTime_stamp(Context context) {
        // Parsed as a 32-bit Integer, so a stored value above Integer.MAX_VALUE throws
        // NumberFormatException.
        return Integer.valueOf(context.getSharedPreferences("token", context.MODE_PRIVATE).getString("time_stamp", "0"));
    }

    public static String getCache_CityCode(Context context) {
        return String.valueOf(context.getSharedPreferences("token", context.MODE_PRIVATE).getString("Cache_location_citycode", ""));
    }

    public static String getCache_Lat(Context context) {
        // The cached location getters default to an empty string, unlike getLat and getLon, so an
        // unset cache can be told apart from a saved one.
        return context.getSharedPreferences("token", context.MODE_PRIVATE).getString("Cache_location_lat", "");
    }

    public static String getCache_Lon(Context context) {
        return context.getSharedPreferences("token", context.MODE_PRIVATE).getString("Cache_loaction_lon", "");
    }

    public static String getCache_CityAddress(Context context) {
        return context.getSharedPreferences("token", context.MODE_PRIVATE).getString("Cache_loaction_address", "");
    }


    /***********************图片处理使用*****************************************/

    /**
     * 获取圆形位图
     *
     * @param bitmap 原bitmap
     * @return 圆形bitmap
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        // Scales to 400x400 without keeping the aspect ratio, so a non-square image is stretched
        // before it is cropped.
        Bitmap dstBmp = Bitmap.createScaledBitmap(bitmap, 400, 400, true);

        // ARGB_8888 keeps an alpha channel, so the area outside the circle stays transparent.
        Bitmap output = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // 画圆
        canvas.drawCircle(400 / 2,
                400 / 2,
                400 / 2, paint);

        // 图片和圆相交对图片进行裁剪
        paint.reset();
        // SRC_IN keeps the image's pixels only where the circle was drawn. The corner pixel (0,0)
        // lies 200·√2 ≈ 283 from the centre, outside the radius of 200, so it stays transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(dstBmp, 0, 0, paint);
        return output;
    }


    /**
     * 获取视频封面
     */
    @SneakyThrows
    public static Bitmap getBitmap(Context context, String url, boolean isLocalFile) {
        // isLocalFile true treats url as a local file path; false treats it as a network URL sent
        // with no headers. Returns the frame picked by getFrameAtTime(), or null if either
        // exception occurs. The retriever is released in every case.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (isLocalFile) {
                retriever.setDataSource(context, Uri.fromFile(new File(url)));
            } else {
                retriever.setDataSource(url, new HashMap<String, String>());
            }
            return retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            retriever.release();
        }
        return null;
    }



}
