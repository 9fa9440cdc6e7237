/*
 * Asks the server for a newer apk through UpdateAppManager and shows the library's update dialog
 * when one exists. isUpdate builds a manager with the fixed endpoint and UpdateAppHttpUtil, and
 * the callback gets the response body in parseJson before hasNewApp or noNewApp runs. parseJson
 * saves the remote version to SharedPreUtil. It sets the update flag by comparing the installed
 * versionName with the remote version one segment at a time through getVersionCompare and part.
 * The singleton keeps no state of its own.
 */
package com.brivevel.partner.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本更新。Contacts.apk_update (GET, no params) answers:
 * {"code":"1000","msg":"","data":{"version":"1.2.0","url":"https://…/partner.apk","content":"更新说明"}}
 * version is the dotted version name of the newest apk, url where to download it, content the
 * text shown in the update dialog. The fetched version is kept under "jhpartnerclent_new_version"
 * for SetActivity's badge.
 */
public class UpdateAppUtil {

    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static UpdateAppUtil instance;

    public static UpdateAppUtil getInstance() {
        if (instance == null) {
            instance = new UpdateAppUtil();
        }
        return instance;
    }

    /**
     * 启动时检查更新，已是最新版本时不提示
     */
    public void isUpdate(Activity activity) {
        isUpdate(activity, false);
    }

    /**
     * @param showLatest true when the user asked: also says so when there is nothing newer
     */
    public void isUpdate(final Activity activity, final boolean showLatest) {
        // Each call builds a new manager; only the activity and the showLatest flag differ between
        // calls.
        new UpdateAppManager.Builder()
                .setActivity(activity)
                .setUpdateUrl(Contacts.apk_update)
                .setHttpManager(new UpdateAppHttpUtil())
                .build()
                .checkNewApp(new UpdateCallback() {
                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        try {
                            JSONObject object = new JSONObject(json);
                            // Any code other than "1000" returns null, including a missing code,
                            // for which optString gives "".
                            if (!"1000".equals(object.optString("code"))) {
                                return null;
                            }
                            // getJSONObject and getString throw when data, version or url is
                            // missing, which reaches the catch and returns null. content is
                            // optional and becomes "" through optString.
                            JSONObject data = object.getJSONObject("data");
                            String version = data.getString("version");
                            // The version is saved before the comparison, so the stored value
                            // follows the latest server answer even when no update is needed.
                            SharedPreUtil.put(activity, "jhpartnerclent_new_version", version);
                            // Example: installed 1.1.9 and remote 1.2.0 compare 1 with 1, then 2
                            // with 1, so setUpdate(true).
                            return new UpdateAppBean()
                                    .setUpdate(getVersionCompare(getLocalVersion(activity), version))
                                    .setNewVersion(version)
                                    .setApkFileUrl(data.getString("url"))
                                    .setUpdateLog(data.optString("content"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return null;
                        }
                    }

                    @Override
                    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                        // Shows the library dialog built from the bean's version, apk url and log.
                        updateAppManager.showDialog();
                    }

                    @Override
                    protected void noNewApp(String error) {
                        // A check at startup stays silent. Only a check the user asked for shows a
                        // toast, and it uses the library's error text when there is one.
                        if (showLatest) {
                            ToastUtils.showShortToast(activity, error == null ? "当前已是最新版本" : error);
                        }
                    }
                });
    }

    /**
     * 比较版本号，逐段按数字比较（缺的段按0算）
     *
     * @return true when remote is newer than local (需要升级); false for an empty remote
     */
    public boolean getVersionCompare(String local, String remote) {
        // local must be non-null, because it is split directly.
        if (remote == null || remote.isEmpty()) {
            return false;
        }
        String[] l = local.split("\\.");
        String[] r = remote.split("\\.");
        // The loop runs over the longer array, and part() pads the shorter one with 0. Example:
        // local "1.2" and remote "1.2.1" give 1-1=0, 2-2=0, then 1-0=1>0, so true. "1.10" against
        // "1.9" compares 10 with 9 as numbers, not as text.
        for (int i = 0; i < Math.max(l.length, r.length); i++) {
            int diff = part(r, i) - part(l, i);
            if (diff != 0) {
                return diff > 0;
            }
        }
        // All segments are equal, e.g. "1.2" and "1.2.0", so no update is needed.
        return false;
    }

    private static int part(String[] parts, int i) {
        // Non-digits are stripped, so "3-beta" reads as 3 and a segment with no digits reads as 0.
        // A digit run beyond int range makes parseInt throw NumberFormatException.
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /**
     * On lookup failure this returns "", which splits into one empty segment read as 0, so any
     * non-zero remote version counts as newer.
     */
    private static String getLocalVersion(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
