/*
 * Robolectric tests that drive the account screens with taps and typed text against a test server
 * reachable as server. They then check the screens, the stored preferences and the user records on
 * the server. Helpers open MainActivity, switch tabs, fetch the SMS code the server issued and
 * confirm the app's dialogs, with until waiting on conditions for async work. The tests cover SMS
 * login, password reset, logout with token invalidation, settings pages, setting and changing the
 * pay password, OkgoRequest routing by response code, and the SMS countdown.
 */
package com.brivevel.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivevel.partner.activity.ForgetPasswordActivity;
import com.brivevel.partner.activity.LoadWebViewActivity;
import com.brivevel.partner.activity.LoginActivity;
import com.brivevel.partner.activity.SetActivity;
import com.brivevel.partner.activity.SetPayPassWordActivity;
import com.brivevel.partner.activity.WebViewActivity;
import com.brivevel.partner.util.Contacts;
import com.brivevel.partner.util.OkgoCallback;
import com.brivevel.partner.util.OkgoRequest;
import com.next.easynavigation.view.EasyNavigationBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Log in, forgot password, log out, settings pages and pay password, run from the screens that lead to them. */
public class AccountTest extends AppTestBase {
    /**
     * Action names sent with SMS requests. sendCode uses them to ask the server for the code
     * issued for that mobile and action.
     */
    static final String LOGIN = "api/v10/auth/login2", RESET = "api/v10/auth/reset_password", PAY = "api/v10/user/reset_pay_password";

    /**
     * A new MainActivity that setup() takes through create, start and resume.
     */
    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Shows tab i as a tap on the bar does, and gives its view. */
    private static View tab(MainActivity main, int i) {
        ((EasyNavigationBar) main.findViewById(R.id.navigationBar)).getViewPager().setCurrentItem(i, false);
        // Runs the queued main-looper tasks, so work posted by the page switch has finished before
        // the tab view is read.
        shadowOf(Looper.getMainLooper()).idle();
        return StartTest.tab(main, i);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void tap(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    /** Taps 获取验证码 and returns the code the server sent once the countdown runs. */
    private static String sendCode(Activity a, String mobile, String action) {
        // The button turns disabled when the countdown starts, so the code is read from the server
        // only after the send has gone through.
        tap(a, R.id.tv_send_vercode);
        until(() -> !a.findViewById(R.id.tv_send_vercode).isEnabled());
        return server.smsCode(mobile, action);
    }

    private static String token() {
        // The app keeps its session token under "token" in the "preferences" file; an empty value
        // means logged out.
        return app().getSharedPreferences("preferences", Context.MODE_PRIVATE).getString("token", "");
    }

    /** The mine tab of a logged-in start, once user/info has filled it. */
    private static View mine(MainActivity main, String mobile) {
        View mine = tab(main, 3);
        // The mobile text appearing shows that the user info request has finished.
        until(() -> text(mine, R.id.tv_mobile).equals(mobile));
        return mine;
    }

    /** Waits for the app's confirm dialog, checks its title and taps 确认. */
    private static void confirmDialog(String title) {
        // Waits for a dialog that has tv_confirm, so a loading dialog shown in the meantime is
        // skipped.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        // getRootView gives the dialog's top view, so the title and button lookups stay inside
        // that dialog.
        View d = ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).getRootView();
        assertEquals(title, text(d, R.id.tv_title));
        click(d, R.id.tv_confirm);
    }

    @Test
    public void logInWithAnSmsCodeShowsTheUsersData() {
        // Each test uses its own mobile number, so users on the server do not clash between tests.
        String m = "13608080001";
        MainActivity main = main();
        View mine = tab(main, 3);
        // Tapping the user data area while logged out opens LoginActivity.
        click(mine, R.id.ll_user_data);
        LoginActivity login = follow(main, LoginActivity.class);
        type(login, R.id.et_mobile, m);
        String code = sendCode(login, m, LOGIN);
        type(login, R.id.et_sms_code, code);
        tap(login, R.id.tv_login);
        // The login screen finishing marks success; the token check comes after it.
        until(login::isFinishing);
        assertFalse(token().isEmpty());
        // The mine tab refreshes with the server's nickname for this number, which ends in its
        // last four digits.
        until(() -> text(mine, R.id.tv_nickname).equals("用户0001"));
        assertEquals(m, text(mine, R.id.tv_mobile));
    }

    @Test
    public void forgotPasswordResetsItOnTheServer() throws Exception {
        String m = "13608080002";
        login(m); // makes m a registered user, then logged out again
        // Clearing the preferences drops the token and leaves the user logged out locally.
        app().getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().clear().commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_forget_password);
        ForgetPasswordActivity forget = follow(login, ForgetPasswordActivity.class);
        // Opened from login, the page is titled 忘记密码. Opened from settings, the same activity
        // shows 重置登录密码.
        assertEquals("忘记密码", text(forget.getWindow().getDecorView(), R.id.tv_title));
        type(forget, R.id.et_phonenumber, m);
        type(forget, R.id.et_sms_code, sendCode(forget, m, RESET));
        type(forget, R.id.et_password, "abc12345");
        type(forget, R.id.et_confirm_password, "abc12345");
        tap(forget, R.id.tv_confirm);
        // The success dialog must be confirmed before the page finishes.
        confirmDialog("密码修改成功");
        assertTrue(forget.isFinishing());
        // The server record holds the new password.
        assertEquals("abc12345", server.user(m).password);
    }

    @Test
    public void logOutEndsTheSessionAndClearsLocalData() throws Exception {
        String m = "13608080003";
        // Kept to show after logout that the server no longer accepts this token.
        String token = login(m);
        MainActivity main = main();
        View mine = mine(main, m);
        click(mine, R.id.rl_set);
        SetActivity set = follow(main, SetActivity.class);
        assertEquals(m, text(set.getWindow().getDecorView(), R.id.tv_mobile));
        tap(set, R.id.tv_logout);
        // Logout asks for confirmation in a PopupWindow, not a Dialog.
        PopupWindow popup = shadowOf((Application) app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        click(popup.getContentView(), R.id.tv_confirm_logout);
        until(set::isFinishing);
        assertFalse(popup.isShowing());
        // Logout empties the whole preferences file, not only the token.
        assertTrue(app().getSharedPreferences("preferences", Context.MODE_PRIVATE).getAll().isEmpty());
        assertEquals("未登录", text(mine, R.id.tv_nickname));
        assertEquals("登录查看更多消息", text(mine, R.id.tv_mobile));
        // the old token is dead on the server: a request with it is sent to log in again
        app().getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putString("token", token).commit();
        // The dead token is written back and a GET is sent with it. Record only collects the
        // callbacks; the check is on the activity that starts.
        OkgoRequest.OkgoGetWay(set, Contacts.url_user_info, new HashMap<>(), new Record(), 2);
        // peek leaves the intent queued, so the next line can take it and check it.
        until(() -> shadowOf(set).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsOpenTheInfoPagesAndBindWechat() throws Exception {
        String m = "13608080004";
        login(m);
        MainActivity main = main();
        click(mine(main, m), R.id.rl_set);
        SetActivity set = follow(main, SetActivity.class);
        // Parallel arrays: row i opens a web page with urls[i] and titles[i].
        int[] rows = {R.id.rl_about_us, R.id.rl_user_services_protocol, R.id.rl_user_privacy_protocol};
        String[] urls = {Contacts.about_us, Contacts.service_agreement, Contacts.privacy_agreement};
        String[] titles = {"关于我们", "服务协议页面", "隐私协议页面"};
        for (int i = 0; i < rows.length; i++) {
            tap(set, rows[i]);
            LoadWebViewActivity page = follow(set, LoadWebViewActivity.class);
            assertEquals(titles[i], text(page.getWindow().getDecorView(), R.id.tv_title));
            // The WebView is reached through the activity's mAgentWeb field to read the URL it
            // loaded.
            assertEquals(urls[i], shadowOf(page.mAgentWeb.getWebCreator().getWebView()).getLastLoadedUrl());
        }
        tap(set, R.id.rl_login_password);
        View reset = follow(set, ForgetPasswordActivity.class).getWindow().getDecorView();
        assertEquals("重置登录密码", text(reset, R.id.tv_title));
        // Opened from settings, the phone field is filled in with the logged-in mobile.
        assertEquals(m, text(reset, R.id.et_phonenumber));
        // WeChat binding opens WebViewActivity with the user's server id appended as sCode. The
        // test checks it through the started intent and does not follow it.
        tap(set, R.id.rl_wechat);
        Intent wechat = shadowOf(set).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), wechat.getComponent().getClassName());
        assertEquals(Contacts.bangwechat + "?sCode=" + server.user(m).id, wechat.getStringExtra("uri"));
    }

    @Test
    public void payPasswordIsSetFromFinanceThenModifiedFromSettings() throws Exception {
        String m = "13608080005";
        login(m);
        MainActivity main = main();
        View finance = tab(main, 2);
        // The finance tab shows 设置支付密码 until a pay password exists.
        until(() -> text(finance, R.id.tv_password_title).equals("设置支付密码"));
        settle();
        click(finance, R.id.rl_pay_password);
        SetPayPassWordActivity pay = follow(main, SetPayPassWordActivity.class);
        assertEquals("设置支付密码", text(pay.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(m, text(pay.getWindow().getDecorView(), R.id.et_phonenumber));
        setPayPassword(pay, m, "123456");
        // The finance tab updates its label after the set page finishes.
        assertEquals("修改支付密码", text(finance, R.id.tv_password_title));

        click(mine(main, m), R.id.rl_set);
        SetActivity set = follow(main, SetActivity.class);
        // Settings show the pay password as already set.
        assertEquals("（已设置）", text(set.getWindow().getDecorView(), R.id.tv_pay_password));
        tap(set, R.id.rl_pay_password);
        SetPayPassWordActivity modify = follow(set, SetPayPassWordActivity.class);
        assertEquals("修改支付密码", text(modify.getWindow().getDecorView(), R.id.tv_title));
        setPayPassword(modify, m, "654321");
        assertEquals(1, server.user(m).pay_password);
    }

    /**
     * Fills in the code, the password and its confirmation, and confirms the success dialog. It
     * then checks that the page closed and that the server stored pass.
     */
    private static void setPayPassword(SetPayPassWordActivity pay, String m, String pass) {
        type(pay, R.id.et_sms_code, sendCode(pay, m, PAY));
        type(pay, R.id.et_password, pass);
        type(pay, R.id.et_confirm_password, pass);
        tap(pay, R.id.tv_confirm);
        confirmDialog("密码设置成功");
        assertTrue(pay.isFinishing());
        assertEquals(pass, server.user(m).payPass);
    }

    /** Records which OkgoCallback methods ran, with their arguments. */
    static class Record extends OkgoCallback {
        /**
         * The order of the entries is the order in which OkgoRequest called the callbacks; "after"
         * comes last in every case tested here.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void onSuccess(String body, String msg) {
            calls.add("success " + msg);
        }

        @Override
        public void onFaild(String msg) {
            calls.add("faild " + msg);
        }

        @Override
        public void onFaildCode(String code, String msg) {
            calls.add("code " + code + " " + msg);
        }

        @Override
        public void onFaildJson(String body) {
            // Records only whether the body has a "code" key, so the assertions need not match the
            // whole body.
            calls.add("json " + body.contains("\"code\""));
        }

        @Override
        public void after() {
            calls.add("after");
        }
    }

    /**
     * Posts, waits until after has run, then returns the recorded calls.
     */
    private static List<String> post(Activity a, String url, Map<String, String> params) {
        Record r = new Record();
        OkgoRequest.OkgoPostWay(a, url, params, r);
        until(() -> r.calls.contains("after"));
        return r.calls;
    }

    @Test
    public void requestsAreRoutedByTheServersCode() throws Exception {
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Map<String, String> p = new HashMap<>();
        p.put("mobile", "13608080006");
        p.put("action", LOGIN);
        // On success, onSuccess gets the server's message and then after runs; no screen opens.
        assertEquals(List.of("success 验证码已发送", "after"), post(a, Contacts.url_sms_send, p));
        assertNull(shadowOf(a).getNextStartedActivity());
        // 1001: the message is toasted and onFaild gets it, nothing more
        p.put("mobile", "123");
        assertEquals(List.of("faild 手机号格式不正确", "after"), post(a, Contacts.url_sms_send, p));
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        // 1002 (no token): the login screen opens
        assertEquals(List.of("faild 登录已失效，请重新登录", "after"), post(a, Contacts.url_user_info, new HashMap<>()));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Logging in gives a valid token, so the unknown endpoint answers 1004 and not the 1002
        // no-token reply.
        login("13608080006");
        // any other code: onFaild, then onFaildCode with code and message, then the whole body
        assertEquals(List.of("faild 接口不存在：v10/nothing", "code 1004 接口不存在：v10/nothing", "json true", "after"),
                post(a, Contacts.url_api_v10 + "nothing", new HashMap<>()));
        // A code other than 1000 also shows the message as a toast.
        assertEquals("接口不存在：v10/nothing", ShadowToast.getTextOfLatestToast());
        // two requests with the loading dialog at once: each closes its own
        Record r1 = new Record(), r2 = new Record();
        OkgoRequest.OkgoPostWay(a, Contacts.url_user_info, new HashMap<>(), r1);
        OkgoRequest.OkgoPostWay(a, Contacts.url_user_info, new HashMap<>(), r2);
        until(() -> r1.calls.contains("after") && r2.calls.contains("after"));
        // Every dialog shown during the test must be closed, including both loading dialogs.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d.isShowing());
        }
    }

    /** A screen closed during its countdown stops it: the timer no longer drives its button. */
    @Test
    public void aClosedScreenStopsItsCountdown() {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        type(screen.get(), R.id.et_mobile, "13608080008");
        sendCode(screen.get(), "13608080008", LOGIN);
        TextView send = screen.get().findViewById(R.id.tv_send_vercode);
        // Takes the screen to destroyed in the middle of the countdown; the button reference
        // outlives the activity.
        screen.pause().stop().destroy();
        String shown = send.getText().toString();
        // 61 s is past the 60 s countdown, so a timer still running would have changed the text.
        idleFor(61000);
        assertEquals(shown, send.getText().toString());
    }

    @Test
    public void smsCountdownAndRefusedCodes() {
        String m = "13608080007";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView send = login.findViewById(R.id.tv_send_vercode);
        // a number of the wrong length is refused before any request
        type(login, R.id.et_mobile, "1360808");
        tap(login, R.id.tv_send_vercode);
        assertEquals("请输入正确格式的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(send.isEnabled());
        // the countdown disables the button for 60 s, then offers to resend
        type(login, R.id.et_mobile, m);
        String code = sendCode(login, m, LOGIN);
        assertTrue(send.getText().toString().startsWith("重新获取("));
        // At 30 s the countdown is still running. At 61 s in total it has ended and the button
        // reads 重发验证码.
        idleFor(30000);
        assertFalse(send.isEnabled());
        idleFor(31000);
        assertTrue(send.isEnabled());
        assertEquals("重发验证码", send.getText().toString());
        // an empty code is refused on the page, a wrong one by the server
        tap(login, R.id.tv_login);
        // An empty code shows the page's inline error, not a toast.
        assertEquals("登录密码输入有误，请重新输入", text(login.getWindow().getDecorView(), R.id.tv_err_text));
        // Picks a code that is sure to differ from the real one.
        type(login, R.id.et_sms_code, code.equals("000000") ? "111111" : "000000");
        tap(login, R.id.tv_login);
        until(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The server's refusal is only shown as a toast, and the inline error from the empty
        // attempt is hidden again.
        assertEquals(View.GONE, login.findViewById(R.id.tv_err_text).getVisibility());
        assertFalse(login.isFinishing());
        assertEquals("", token());
        // forgot password: differing passwords are refused before any request
        tap(login, R.id.tv_forget_password);
        ForgetPasswordActivity forget = follow(login, ForgetPasswordActivity.class);
        type(forget, R.id.et_phonenumber, m);
        type(forget, R.id.et_sms_code, "123456");
        type(forget, R.id.et_password, "abc12345");
        type(forget, R.id.et_confirm_password, "abc1234");
        tap(forget, R.id.tv_confirm);
        assertEquals("两次的输入密码不相同，请重新输入", ShadowToast.getTextOfLatestToast());
        // The code is checked before the passwords are matched: the passwords still differ here,
        // yet the code prompt appears.
        type(forget, R.id.et_sms_code, "");
        tap(forget, R.id.tv_confirm);
        assertEquals("请输入您的验证码", ShadowToast.getTextOfLatestToast());
    }
}
