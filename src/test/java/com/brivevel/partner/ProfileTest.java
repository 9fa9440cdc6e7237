/*
 * Tests the mine tab and the profile screens, and provides static helpers that ProfileRealNameTest
 * imports. mine() builds MainActivity, opens the fourth tab and returns its view. host, root and
 * popup move between views, activities and the latest popup window. type, grantCameraAndStorage
 * and showsPicture stage input and wait for images, while realRecord seeds a server-side
 * authentication record. Each test logs in with its own mobile, acts through the views and
 * compares the screens with PartnerServer state and the "preferences" shared preferences.
 */
package com.brivevel.partner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivevel.partner.activity.AuthenticationStatusActivity;
import com.brivevel.partner.activity.LoginActivity;
import com.brivevel.partner.activity.NickNameActivity;
import com.brivevel.partner.activity.SetActivity;
import com.brivevel.partner.activity.UserDataActivity;
import com.brivevel.partner.activity.WorkOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import server.PartnerServer;

/** The mine tab and the profile screens: avatar, nickname, gender and birthday. */
public class ProfileTest extends AppTestBase {

    /** Opens the app, taps the fourth tab (我的) and waits for its requests. */
    static View mine() {
        // Every call builds and sets up a new MainActivity. The logged-out test relies on this to
        // see the tab redrawn after preferences are cleared.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab buttons are the second child of the navigation bar; index 3 is the fourth tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.navigationBar)).getChildAt(1);
        tabs.getChildAt(3).performClick();
        settle();
        return StartTest.tab(main, 3);
    }

    static Activity host(View v) {
        // Views inflated in an activity carry it as their context. The cast throws for a view
        // whose context is not an Activity.
        return (Activity) v.getContext();
    }

    static View root(Activity a) {
        // The decor view spans the whole window, so findViewById on it reaches any view of the
        // activity.
        return a.getWindow().getDecorView();
    }

    static PopupWindow popup() {
        // May return a popup shown earlier if none has opened since, so callers must let a new
        // popup appear first.
        return shadowOf((Application) app()).getLatestPopupWindow();
    }

    /**
     * Replaces the whole text of the EditText with that id; an empty string clears it.
     */
    static void type(View root, int id, String s) {
        ((EditText) root.findViewById(id)).setText(s);
    }

    /** The camera or album of the device, as a user allows it to the app. */
    static void grantCameraAndStorage() {
        // Must run before the camera or album is chosen, as the real-name helpers do.
        shadowOf((Application) app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Waits until Picasso put a picture this wide into the view (its dispatcher batches on the clock). */
    static void showsPicture(ImageView v, int width) {
        // Each round advances the clock by 100 ms, then checks the drawable. A placeholder that is
        // not a BitmapDrawable, or a bitmap of another width, keeps the loop waiting.
        until(() -> {
            idleFor(100);
            return v.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() == width;
        });
    }

    /**
     * Replaces any record the user already has with fixed name, ID card and photo names. The
     * refused-review test checks the pre-filled form against these values.
     */
    static void realRecord(String mobile, int status, String note) {
        PartnerServer.Real r = new PartnerServer.Real();
        r.mobile = mobile;
        r.realname = "李雷";
        r.id_card = "410101199001011234";
        r.id_card_a = "a.png";
        r.id_card_b = "b.png";
        server.user(mobile).real = r;
        // The tests read status 0 as under review, 1 as passed and 2 as refused, the last one
        // showing the note.
        server.review(mobile, status, note);
    }

    @Test
    public void mineTabShowsTheUserAndOpensItsRows() throws Exception {
        String m = "13900001201";
        login(m);
        // A passed record shows the badge and leaves the real name in the "preferences" file.
        realRecord(m, 1, "");
        View mine = mine();
        Activity main = host(mine);
        // The default nickname is a fixed prefix plus the mobile's last four digits: 13900001201
        // gives the suffix 1201.
        assertEquals("用户1201", text(mine, R.id.tv_nickname));
        assertEquals(m, text(mine, R.id.tv_mobile));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_real).getVisibility());
        assertEquals("李雷", app().getSharedPreferences("preferences", Context.MODE_PRIVATE).getString("realname", ""));

        click(mine, R.id.ll_user_data);
        assertEquals("用户1201", text(root(follow(main, UserDataActivity.class)), R.id.tv_nickname));
        click(mine, R.id.rl_authentication);
        follow(main, AuthenticationStatusActivity.class);
        // Work order and settings are checked only by the class of the next started intent; they
        // are not followed.
        click(mine, R.id.rl_work_order);
        assertEquals(WorkOrderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(mine, R.id.rl_set);
        assertEquals(SetActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void avatarFromTheCameraIsUploadedSavedAndShown() throws Exception {
        String m = "13900001202";
        login(m);
        View mine = mine();
        click(mine, R.id.ll_user_data);
        UserDataActivity data = follow(host(mine), UserDataActivity.class);
        grantCameraAndStorage();
        click(root(data), R.id.rl_avatar);
        settle();
        click(popup().getContentView(), R.id.tv_camera);
        // Polls until the server stores a non-empty avatar name, so the upload has finished before
        // any files are compared.
        until(() -> !server.user(m).avatar.isEmpty());
        // The cropped shot is a file named with the CUT_ prefix under the cache's picture folder;
        // the first one listed must match the uploaded bytes.
        File[] shots = new File(data.getCacheDir(), "picture").listFiles((d, n) -> n.startsWith("CUT_"));
        assertArrayEquals(Files.readAllBytes(shots[0].toPath()), server.files.get(server.user(m).avatar));
        settle();
        // Both the profile screen and the mine tab must show the 400-pixel avatar.
        showsPicture(data.findViewById(R.id.ic_default_avatar), 400);
        showsPicture(mine.findViewById(R.id.ic_default_avatar), 400);
    }

    @Test
    public void nicknameGenderAndBirthdayAreSavedAndShown() throws Exception {
        String m = "13900001203";
        login(m);
        View mine = mine();
        click(mine, R.id.ll_user_data);
        UserDataActivity data = follow(host(mine), UserDataActivity.class);
        assertEquals("未设置", text(root(data), R.id.tv_gender));

        click(root(data), R.id.rl_nickname);
        NickNameActivity nick = follow(data, NickNameActivity.class);
        // The nickname screen opens pre-filled with the current nickname.
        assertEquals("用户1203", text(root(nick), R.id.et_nickname));
        type(root(nick), R.id.et_nickname, "老王");
        click(root(nick), R.id.tv_confirm);
        settle();
        assertTrue(nick.isFinishing());
        assertEquals("老王", server.user(m).nickname);
        assertEquals("老王", text(root(data), R.id.tv_nickname));
        assertEquals("老王", text(mine, R.id.tv_nickname));

        click(root(data), R.id.rl_gender);
        PopupWindow gender = popup();
        // Choosing the women row and confirming closes the popup and stores gender 2 on the
        // server.
        click(gender.getContentView(), R.id.rl_women);
        click(gender.getContentView(), R.id.tv_confirm);
        settle();
        assertFalse(gender.isShowing());
        assertEquals(2, server.user(m).gender);
        assertEquals("女", text(root(data), R.id.tv_gender));

        click(root(data), R.id.rl_birthday);
        // The DatePicker is the first child of the timepicker container. Its month is zero-based,
        // so updateDate(1990, 4, 20) is saved as 1990-05-20.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) ((ViewGroup) picker.findViewById(R.id.timepicker)).getChildAt(0)).updateDate(1990, 4, 20);
        click(picker.findViewById(android.R.id.content), R.id.tv_finish);
        settle();
        assertFalse(picker.isShowing());
        assertEquals("1990-05-20", server.user(m).birthday);
        assertEquals("1990-05-20", text(root(data), R.id.tv_birthday));
    }

    @Test
    public void rowsTappedBeforeTheUserInfoCameDoNothing() throws Exception {
        login("13900001205");
        // Inside this block the rows are tapped right after setup, with no settle, so the user
        // info has not arrived. None of the three rows may start an activity.
        synchronized (server) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            for (int row : new int[]{R.id.rl_authentication, R.id.ll_user_data, R.id.rl_set}) {
                click(StartTest.tab(main, 3), row);
            }
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }

    @Test
    public void emptyNicknameIsRefusedAndLoggedOutRowsAskForLogin() throws Exception {
        String m = "13900001204";
        login(m);
        View mine = mine();
        click(mine, R.id.ll_user_data);
        UserDataActivity data = follow(host(mine), UserDataActivity.class);
        click(root(data), R.id.rl_nickname);
        NickNameActivity nick = follow(data, NickNameActivity.class);
        // An empty nickname gives a toast, keeps the screen open and leaves the server's default
        // nickname unchanged.
        type(root(nick), R.id.et_nickname, "");
        click(root(nick), R.id.tv_confirm);
        settle();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(nick.isFinishing());
        assertEquals("用户1204", server.user(m).nickname);

        // commit() writes synchronously, so the mine() that follows already sees no login and
        // shows the logged-out name.
        app().getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().clear().commit();
        View out = mine();
        Activity main = host(out);
        assertEquals("未登录", text(out, R.id.tv_nickname));
        // Each of these rows starts LoginActivity while logged out.
        for (int row : new int[]{R.id.ll_user_data, R.id.rl_authentication, R.id.rl_work_order}) {
            click(out, row);
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
