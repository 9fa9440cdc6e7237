/*
 * Tests the app's web screens against the test server: how WebViewActivity is reached from the
 * home and finance tabs, what it loads, and how its _jh bridge answers messages. api() imitates a
 * page script by Base64-encoding a JSON message with the JDK codec and calling the registered
 * AndroidInterfaceWeb directly, and answer() reverses that encoding for replies. ShadowWebView
 * records the last loaded URL and the last evaluated script, which is how the tests see the
 * lifecycle notices sent into the page. Tests that need user data log in before building
 * MainActivity.
 */
package com.brivevel.partner;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivevel.partner.Interface.AndroidInterfaceWeb;
import com.brivevel.partner.activity.LoadWebViewActivity;
import com.brivevel.partner.activity.LoginActivity;
import com.brivevel.partner.activity.SetActivity;
import com.brivevel.partner.activity.WebViewActivity;
import com.brivevel.partner.util.Contacts;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.Base64;

/** Web pages (WebViewActivity, LoadWebViewActivity) and the page-to-app bridge {@code _jh.api}. */
public class WebPageTest extends AppTestBase {

    /** Taps tab i of MainActivity's bottom bar and gives the fragment's view. */
    static View tab(MainActivity main, int i) {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.navigationBar)).getChildAt(1)).getChildAt(i).performClick();
        // The tap posts work to the main looper; idling it lets the fragment switch complete
        // before its view is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return StartTest.tab(main, i);
    }

    /**
     * Shadow of the WebView that AgentWeb created, which holds loaded URLs, evaluated scripts and
     * registered JavaScript interfaces.
     */
    private static ShadowWebView web(WebViewActivity page) {
        return shadowOf(page.mAgentWeb.getWebCreator().getWebView());
    }

    /**
     * 0 when the page was opened with full "true", the status-bar height when "false", as the
     * assertions below show.
     */
    private static int topMargin(WebViewActivity page) {
        return ((LinearLayout.LayoutParams) page.findViewById(R.id.ll_webview).getLayoutParams()).topMargin;
    }

    /** What a page script sends: {@code _jh.api(btoa(json))}; the answer is what the call returns to it. */
    private static String api(WebViewActivity page, String json) {
        // Looks up the object registered as _jh and hands it the encoded message; the raw return
        // is passed back as is, since it may be Base64, plain text, empty or null depending on the
        // case.
        AndroidInterfaceWeb jh = (AndroidInterfaceWeb) web(page).getJavascriptInterface("_jh");
        return jh.api(Base64.getEncoder().encodeToString(json.getBytes(UTF_8)));
    }

    /**
     * Fails if the reply is not valid Base64 or the decoded text is not a JSON object.
     */
    private static JsonObject answer(String base64) {
        return JsonParser.parseString(new String(Base64.getDecoder().decode(base64), UTF_8)).getAsJsonObject();
    }

    /**
     * RequestId is fixed to r1 and meta to empty; the arguments are pasted in without escaping, so
     * they must not contain quotes.
     */
    private static String nativeActivity(String mode, String uri, String full) {
        return "{\"RequestId\":\"r1\",\"MethodName\":\"nativeActivity\",\"Params\":{\"mode\":\"" + mode
                + "\",\"uri\":\"" + uri + "\",\"meta\":\"\",\"full\":\"" + full + "\"}}";
    }

    @Test
    public void billTileOpensThePageWithTheBridgeAndLifecycleNotices() throws Exception {
        login("13800001301");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        RecyclerView tiles = tab(main, 0).findViewById(R.id.rlv);
        // A RecyclerView creates no holders until it is measured and laid out; forcing a
        // 1080-pixel-wide pass makes the holder at position 2 exist so it can be tapped.
        tiles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        tiles.layout(0, 0, 1080, tiles.getMeasuredHeight());
        tiles.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, open).setup();
        WebViewActivity page = controller.get();

        assertEquals(Contacts.url_official + "bill.html", web(page).getLastLoadedUrl());
        assertTrue(web(page).getJavascriptInterface("_jh") instanceof AndroidInterfaceWeb);
        // Right after setup the last script sent is an onRestart notice, passed as a call to
        // hybrid.notify.
        assertEquals("hybrid.notify(\"onRestart\")", web(page).getLastEvaluatedJavascript());
        assertEquals(0, topMargin(page)); // "true": the page runs under the status bar
        // Fires the shadow's page-loaded callbacks, which must hide the loading animation.
        web(page).performSuccessfulPageLoadClientCallbacks();
        assertEquals(View.GONE, page.findViewById(R.id.rl_loading_gif).getVisibility());

        // Stopping sends onStop; restarting and starting again sends onRestart, so the page hears
        // both directions.
        controller.pause().stop();
        assertEquals("hybrid.notify(\"onStop\")", web(page).getLastEvaluatedJavascript());
        controller.restart().start();
        assertEquals("hybrid.notify(\"onRestart\")", web(page).getLastEvaluatedJavascript());

        // closed screens no longer receive events
        controller.pause().stop().destroy();
        home.pause().stop().destroy();
        // Both screens must unregister from the default EventBus when destroyed.
        assertFalse(EventBus.getDefault().isRegistered(page));
        assertFalse(EventBus.getDefault().isRegistered(main));
    }

    @Test
    public void bridgeAnswersUserAndDeviceOpensPagesAndCloses() throws Exception {
        String mobile = "13800001302";
        String token = login(mobile);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View finance = tab(main, 2);
        // Waits until the profile fetch has stored the user's number under the key no, the value
        // the bridge later returns as no.
        until(() -> !app().getSharedPreferences("preferences", Context.MODE_PRIVATE).getString("no", "").isEmpty());
        click(finance, R.id.rl_bill);
        WebViewActivity page = follow(main, WebViewActivity.class);
        assertEquals(Contacts.bill, web(page).getLastLoadedUrl());

        // getUserProfile answers with the logged-in user's server id, nickname, token and mobile,
        // Base64-encoded as JSON.
        JsonObject user = answer(api(page, "{\"RequestId\":\"1\",\"MethodName\":\"getUserProfile\",\"Params\":{}}"));
        assertEquals(String.valueOf(server.user(mobile).id), user.get("no").getAsString());
        assertEquals("用户1302", user.get("nick_name").getAsString());
        assertEquals(token, user.get("token").getAsString());
        assertEquals(mobile, user.get("mobile").getAsString());

        JsonObject device = answer(api(page, "{\"RequestId\":\"2\",\"MethodName\":\"getDeviceInfo\",\"Params\":{}}"));
        assertEquals("Android", device.get("platform").getAsString());
        // Version code and name are returned as strings, and the device id must not be empty.
        assertEquals("1", device.get("versionCode").getAsString());
        assertEquals("1.0.0", device.get("versionName").getAsString());
        assertFalse(device.getAsJsonObject("device").get("deviceId").getAsString().isEmpty());
        // screenWidth is the display's pixel width, sent as a string.
        assertEquals(String.valueOf(page.getResources().getDisplayMetrics().widthPixels),
                device.getAsJsonObject("screen").get("screenWidth").getAsString());

        assertNull(api(page, nativeActivity("push", "native://user/login", "true")));
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        String agent = Contacts.url_official + "agent_details.html?agentId=1";
        // A web address opens another WebViewActivity; full "false" places the page below the
        // status bar, so its top margin equals the status-bar height and must be above zero.
        api(page, nativeActivity("push", agent, "false"));
        WebViewActivity next = follow(page, WebViewActivity.class);
        assertEquals(agent, web(next).getLastLoadedUrl());
        int statusBar = ImmersionBar.getStatusBarHeight(next);
        assertTrue(statusBar > 0);
        assertEquals(statusBar, topMargin(next)); // "false": below the status bar
        assertFalse(page.isFinishing());

        // finishActivity answers with an empty string and closes the page that made the call.
        assertEquals("", api(page, "{\"RequestId\":\"3\",\"MethodName\":\"finishActivity\",\"Params\":{}}"));
        assertTrue(page.isFinishing());
    }

    /** The bridge's input rules: broken Base64, text that is not JSON, an unknown method, a "finish" mode, missing params, no scheme. */
    @Test
    public void bridgeHandlesBadMessagesAsTheCodeDoes() throws Exception {
        login("13800001303");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(tab(main, 2), R.id.rl_bill);
        WebViewActivity page = follow(main, WebViewActivity.class);
        AndroidInterfaceWeb jh = (AndroidInterfaceWeb) web(page).getJavascriptInterface("_jh");

        // Text that does not decode as Base64 gets an empty string back.
        assertEquals("", jh.api("%%% not base64 %%%"));
        assertEquals("hello", api(page, "hello")); // decodes but is no JSON: echoed as text
        String unknown = "{\"RequestId\":\"4\",\"MethodName\":\"scanCode\",\"Params\":{}}";
        assertEquals(unknown, api(page, unknown)); // unknown method: the decoded message comes back
        // Unknown methods start nothing and leave the page open.
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());

        // Params without "full": the JSON error stops before anything opens
        api(page, "{\"RequestId\":\"5\",\"MethodName\":\"nativeActivity\",\"Params\":{\"mode\":\"push\",\"uri\":\"native://user/login\",\"meta\":\"\"}}");
        assertNull(shadowOf(page).getNextStartedActivity());

        // a uri without a scheme is opened as a page
        api(page, nativeActivity("push", "bill.html", "true"));
        assertEquals("bill.html", shadowOf(page).getNextStartedActivity().getStringExtra("uri"));

        // Mode finish starts the target page and also closes the current one.
        api(page, nativeActivity("finish", Contacts.lishijilu, "true"));
        assertTrue(page.isFinishing());
        assertEquals(Contacts.lishijilu, shadowOf(page).getNextStartedActivity().getStringExtra("uri"));
    }

    @Test
    public void aboutUsOpensThePlainPageWithItsTitle() {
        // No login: the settings path and the about page work without a session.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(tab(main, 3), R.id.rl_set);
        SetActivity set = follow(main, SetActivity.class);
        // Looked up from the content view because the id lies in SetActivity's own layout.
        click(set.findViewById(android.R.id.content), R.id.rl_about_us);
        LoadWebViewActivity about = follow(set, LoadWebViewActivity.class);
        // The plain page shows the title it was given, next to the about-us address it loads.
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(Contacts.about_us, shadowOf(about.mAgentWeb.getWebCreator().getWebView()).getLastLoadedUrl());
    }
}
