package com.brivevel.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.squareup.picasso.PicassoProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.lzy.okgo.OkGo;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.PartnerServer;

/** Runs the app against the server replacement on 127.0.0.1, set through -Dpartner.server before Contacts loads. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static PartnerServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new PartnerServer(0).start();
            System.setProperty("partner.server", server.baseUrl());
        }
    }

    /** The platform creates the manifest's Picasso provider (Picasso.get()'s context) at process start; Robolectric does not. */
    @Before
    public void createProviders() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.brivevel.partner.com.squareup.picasso");
    }

    /** Activities of earlier tests stay registered on EventBus.getDefault() and would reload on this test's events. */
    @Before
    public void freshEventBus() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** An answer still in flight would reach the main looper while the next test sets up. */
    @After
    public void drainRequests() {
        settle();
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets the main looper run until the condition holds (HTTP answers come back on other threads). */
    protected static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper until no request of the app is in flight and every answer is delivered. */
    protected static void settle() {
        Dispatcher d = OkGo.getOkHttpClient().dispatcher();
        shadowOf(Looper.getMainLooper()).idle();
        until(() -> d.runningCallsCount() + d.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper through the given time, so delayed posts fire. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static void click(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull("view " + id, v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Visibility of view id in a list row bound to position from, then recycled for position to. */
    @SuppressWarnings("unchecked")
    protected static int rebound(RecyclerView rv, int from, int to, int id) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = rv.getAdapter();
        RecyclerView.ViewHolder vh = a.createViewHolder(rv, a.getItemViewType(from));
        a.bindViewHolder(vh, from);
        a.bindViewHolder(vh, to);
        return vh.itemView.findViewById(id).getVisibility();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The activity that {@code from} started last, checked to be {@code cls}, launched as the system would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Logs the mobile in on the server with an SMS code and stores the token where SaveLoginData does. */
    protected static String login(String mobile) throws Exception {
        OkHttpClient http = new OkHttpClient();
        String base = server.baseUrl() + "api/";
        http.newCall(new Request.Builder().url(base + "com/sms/send").post(new FormBody.Builder()
                .add("mobile", mobile).add("action", "api/v10/auth/login2").build()).build()).execute().close();
        String body = http.newCall(new Request.Builder().url(base + "v10/auth/login2").post(new FormBody.Builder()
                .add("mobile", mobile).add("sms_code", server.smsCode(mobile, "api/v10/auth/login2")).build())
                .build()).execute().body().string();
        String token = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").get("access_token").getAsString();
        app().getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putString("token", token).commit();
        return token;
    }
}
