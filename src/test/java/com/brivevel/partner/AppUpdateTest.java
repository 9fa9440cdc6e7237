/*
 * Exercises the app's update check against the version record PartnerServer serves. Each test
 * edits server.version, builds MainActivity so its start-up check runs, then opens SetActivity and
 * taps its version row. keepVersion and restoreVersion bracket every test because the server is
 * static and shared with later tests. offer waits for a showing alert dialog, and set opens Set
 * from the tab and follows to it.
 */
package com.brivevel.partner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.brivevel.partner.activity.SetActivity;
import com.brivevel.partner.util.SharedPreUtil;
import com.brivevel.partner.util.UpdateAppUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The update check from MainActivity at start and from Set, against com/version/item of the server replacement. */
public class AppUpdateTest extends AppTestBase {
    private JsonObject saved;

    @Before
    public void keepVersion() {
        // A deep copy, so this test's own addProperty calls on server.version leave the snapshot
        // as it was.
        saved = server.version.deepCopy();
    }

    @After
    public void restoreVersion() {
        // JsonObject.add replaces a member of the same name, so each key present before the test
        // gets its old value back.
        for (String key : saved.keySet()) server.version.add(key, saved.get(key));
    }

    private static AlertDialog offer() {
        // The check answers on an HTTP thread, so the dialog exists only after until has run the
        // main looper a few rounds.
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static SetActivity set(MainActivity main) {
        click(WebPageTest.tab(main, 3), R.id.rl_set);
        return follow(main, SetActivity.class);
    }

    @Test
    public void newerVersionIsOfferedAtStartAndFromSetAndDownloaded() throws Exception {
        byte[] apk = Files.readAllBytes(new File("stubs/server/app.apk").toPath());
        // With the unchanged record the second test expects silence at start, so a higher number
        // here makes MainActivity offer an update.
        server.version.addProperty("version", "1.0.1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = offer();
        assertEquals("发现新版本 v1.0.1", shadowOf(dialog).getTitle().toString());
        // idleFor(1) lets the dismissal run on the main looper before isShowing is read.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleFor(1);
        assertFalse(dialog.isShowing());

        SetActivity set = set(main);
        assertEquals(View.VISIBLE, set.findViewById(R.id.tv_vername).getVisibility());
        click(set.findViewById(android.R.id.content), R.id.rl_vername);
        offer().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The download runs off the main thread, and the install activity is started only once it
        // ends.
        until(() -> shadowOf(set).peekNextStartedActivity() != null);
        Intent install = shadowOf(set).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(new File(set.getCacheDir(), "app.apk").getPath(), install.getData().getPath()); // where the library asks
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    /** Version rules, the same version at start and from Set, and a download that fails. */
    @Test
    public void sameVersionIsSilentAtStartSetSaysLatestAndFailedDownloadSaysSo() {
        UpdateAppUtil util = UpdateAppUtil.getInstance();
        assertTrue(util.getVersionCompare("1.0.9", "1.0.10")); // numeric, not text order
        // 1.0 then 1.0.1 counts as newer; 1.0.0 then 1.0 does not, and neither does an empty
        // second version.
        assertTrue(util.getVersionCompare("1.0", "1.0.1"));
        assertFalse(util.getVersionCompare("1.0.0", "1.0"));
        assertFalse(util.getVersionCompare("2.0.0", "1.9.9"));
        assertFalse(util.getVersionCompare("1.0.0", ""));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An empty stored value means the start-up answer has not arrived; settle then drains any
        // other request so the null checks below are not made too early.
        until(() -> !SharedPreUtil.getString(main, "jhpartnerclent_new_version").isEmpty());
        settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(ShadowToast.getLatestToast());
        SetActivity set = set(main);
        assertEquals(View.GONE, set.findViewById(R.id.tv_vername).getVisibility());
        click(set.findViewById(android.R.id.content), R.id.rl_vername);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

        server.version.addProperty("version", "1.1");
        // The newer version makes the start-up offer appear, and this URL is one the test expects
        // the download to fail on.
        server.version.addProperty("url", server.baseUrl() + "missing.apk");
        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        offer().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> ShadowToast.getTextOfLatestToast().startsWith("下载失败"));
        assertNull(shadowOf(later).getNextStartedActivity());
    }
}
