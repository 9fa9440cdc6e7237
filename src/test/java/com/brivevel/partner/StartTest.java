/*
 * Drives the app from its launcher entry through the welcome screen: the first-run privacy dialog,
 * its links and its cancel button, the timed hand-off to MainActivity, and what the home tab
 * shows. Each test starts through launch(), which first checks that the package's launch intent
 * names WelcomeActivity. tab() reaches a page fragment's view through the navigation bar's
 * ViewPager. The FIRSTStart flag in the SHARE_APP_TAG preferences decides whether the dialog
 * appears, so a test that presets it must write it before calling launch().
 */
package com.brivevel.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brivevel.partner.activity.LoadWebViewActivity;
import com.brivevel.partner.activity.LoginActivity;
import com.brivevel.partner.activity.RealNameAuthenticationActivity;
import com.brivevel.partner.event.EventBusUtil;
import com.brivevel.partner.util.Contacts;
import com.next.easynavigation.view.EasyNavigationBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTestBase {

    /**
     * Building from the package's own launch intent, instead of a bare class, ties the test to
     * what the manifest actually declares as the entry screen.
     */
    private WelcomeActivity launch() {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
    }

    /**
     * Asks the pager's adapter to instantiate page i, which returns that fragment's view without
     * changing the pager's current item; WebPageTest.tab taps the bar first and then calls this.
     */
    static View tab(MainActivity main, int i) {
        ViewPager pager = ((EasyNavigationBar) main.findViewById(R.id.navigationBar)).getViewPager();
        return ((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView();
    }

    @Test
    public void firstRunAgreesAndReachesTheFourTabs() throws Exception {
        WelcomeActivity welcome = launch();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        click(privacy.findViewById(android.R.id.content), R.id.tv_agree);
        assertFalse(privacy.isShowing());
        // Agreeing writes false to the first-run flag, which reads as true while absent, so a
        // later launch skips the dialog.
        assertFalse(app().getSharedPreferences("SHARE_APP_TAG", Context.MODE_PRIVATE).getBoolean("FIRSTStart", true));
        // The welcome screen finishes only after main-looper time passes; idling 2000 ms lets it
        // close and start MainActivity.
        idleFor(2000);
        assertTrue(welcome.isFinishing());
        MainActivity main = follow(welcome, MainActivity.class);
        ViewPager pager = ((EasyNavigationBar) main.findViewById(R.id.navigationBar)).getViewPager();
        assertEquals(4, pager.getAdapter().getCount());
        View home = tab(main, 0);
        // With nobody logged in, the progress block stays hidden, unlike the logged-in test below
        // where it becomes visible.
        assertEquals(View.GONE, home.findViewById(R.id.llyt_process).getVisibility());
        click(home, R.id.tv_login);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Event code 11 moves the pager to tab 1; code 55 with payload "3" moves it to tab 3 and
        // also starts real-name authentication with type create.
        EventBusUtil.sendEvent(new EventBusUtil.MessageEvent(11));
        until(() -> pager.getCurrentItem() == 1);
        EventBusUtil.sendEvent(new EventBusUtil.MessageEvent<>(55, "3"));
        until(() -> pager.getCurrentItem() == 3);
        Intent realName = shadowOf(main).getNextStartedActivity();
        assertEquals(RealNameAuthenticationActivity.class.getName(), realName.getComponent().getClassName());
        assertEquals("create", realName.getStringExtra("type"));
    }

    @Test
    public void privacyLinksOpenTheirPagesAndCancelQuits() {
        WelcomeActivity welcome = launch();
        Dialog privacy = ShadowDialog.getLatestDialog();
        TextView content = privacy.findViewById(R.id.tv_content);
        // The spans come back in text order: index 0 leads to the service agreement and index 1 to
        // the privacy agreement, each carried in the uri extra.
        ClickableSpan[] spans = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        spans[0].onClick(content);
        assertEquals(Contacts.service_agreement, shadowOf(welcome).getNextStartedActivity().getStringExtra("uri"));
        spans[1].onClick(content);
        Intent page = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoadWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Contacts.privacy_agreement, page.getStringExtra("uri"));
        // Cancel finishes the welcome screen and leaves the first-run flag at true, so the dialog
        // is offered again on the next launch.
        click(privacy.findViewById(android.R.id.content), R.id.tv_cancel);
        assertTrue(welcome.isFinishing());
        assertTrue(app().getSharedPreferences("SHARE_APP_TAG", Context.MODE_PRIVATE).getBoolean("FIRSTStart", true));
    }

    @Test
    public void laterRunSkipsTheDialogAndShowsTheServersHomeData() throws Exception {
        // commit() writes synchronously, so the flag is already false when the welcome screen
        // reads it.
        app().getSharedPreferences("SHARE_APP_TAG", Context.MODE_PRIVATE).edit().putBoolean("FIRSTStart", false).commit();
        login("13800000001");
        WelcomeActivity welcome = launch();
        assertNull(ShadowDialog.getLatestDialog());
        idleFor(2000);
        MainActivity main = follow(welcome, MainActivity.class);
        View home = tab(main, 0);
        RecyclerView shops = home.findViewById(R.id.rlv_progress);
        // Home data arrives from the test server asynchronously, so the test waits for both rows
        // before checking that the block is visible.
        until(() -> shops.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, home.findViewById(R.id.llyt_process).getVisibility());
    }
}
