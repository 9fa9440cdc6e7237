/*
 * Robolectric tests for the first tab of MainActivity, run against the shared test server and
 * helpers from AppTestBase. They check that the home lists and notice ticker fill from server data
 * and that each tile and row starts the expected screen. They also check that the call tile asks
 * for the phone permission before offering a dial intent, and that pages built and destroyed
 * before their first answers end up unregistered from the default EventBus. The homeTab, row and
 * popup helpers keep each test a short script of user actions and assertions.
 */
package com.brivevel.partner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brivevel.partner.activity.NoticeActivity;
import com.brivevel.partner.activity.PersonnelActivity;
import com.brivevel.partner.activity.WebViewActivity;
import com.brivevel.partner.activity.WorkOrderActivity;
import com.brivevel.partner.activity.WorkOrderDetailsActivity;
import com.brivevel.partner.util.Contacts;
import com.github.dfqin.grantor.PermissionActivity;
import com.next.easynavigation.view.EasyNavigationBar;
import com.paradoxie.autoscrolltextview.VerticalTextview;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class HomeTest extends AppTestBase {

    /**
     * Builds and sets up a new MainActivity on every call, so each test drives its own instance,
     * and returns the page at index 0 through StartTest.tab.
     */
    private static View homeTab() {
        return StartTest.tab(Robolectric.buildActivity(MainActivity.class).setup().get(), 0);
    }

    /** Row i of a list, scrolled into view as the user would. */
    static View row(RecyclerView list, int i) {
        // findViewHolderForAdapterPosition only finds rows that have been laid out, so the list
        // scrolls first and idles briefly to let layout run; a position the adapter does not have
        // leaves no holder and the dereference throws.
        list.scrollToPosition(i);
        idleFor(50);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static View popup() {
        // Gives null both when no popup was ever shown and when the latest one has been dismissed,
        // which is what the assertNull checks rely on.
        PopupWindow pop = shadowOf((Application) app()).getLatestPopupWindow();
        return pop == null || !pop.isShowing() ? null : pop.getContentView();
    }

    @Test
    public void homeTabShowsServerDataAndOpensTiles() throws Exception {
        // The order is created for this login before the activity is built, so the home list's
        // first load finds exactly one in-progress order.
        WorkOrderTest.order(login("13900000101"), "首页进行中的工单", "");
        View home = homeTab();
        MainActivity main = (MainActivity) home.getContext();
        RecyclerView orders = home.findViewById(R.id.rlv_order);
        until(() -> orders.getAdapter().getItemCount() == 1);
        settle();
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.rlv_progress)).getAdapter().getItemCount());
        VerticalTextview ticker = home.findViewById(R.id.tv_notice);
        Set<String> shown = new HashSet<>();
        // The ticker changes the text it shows over time; sampling it twice, 3000 ms apart, must
        // show both notice titles, and a set ignores which comes first.
        for (int i = 0; i < 2; i++) {
            idleFor(3000);
            shown.add(((TextView) ticker.getCurrentView()).getText().toString());
        }
        assertEquals(new HashSet<>(Arrays.asList("春节期间结算安排", "合伙人平台上线")), shown);

        RecyclerView tiles = home.findViewById(R.id.rlv);
        // Index i is tile i of the home grid: opens[i] is the screen it must start, and pages[i]
        // is the page expected after Contacts.url_official in the "uri" extra, with null meaning
        // no uri is checked.
        Class<?>[] opens = {PersonnelActivity.class, WebViewActivity.class, WebViewActivity.class, WorkOrderActivity.class};
        String[] pages = {null, "report_form.html", "bill.html", null};
        for (int i = 0; i < opens.length; i++) {
            row(tiles, i).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(opens[i].getName(), next.getComponent().getClassName());
            if (pages[i] != null) {
                assertEquals(Contacts.url_official + pages[i], next.getStringExtra("uri"));
            }
        }
        // The one order row opens its details screen, which must show the text the order was
        // created with.
        row(orders, 0).performClick();
        WorkOrderDetailsActivity details = follow(main, WorkOrderDetailsActivity.class);
        assertEquals("首页进行中的工单", ((TextView) details.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void serviceTileAsksForTheCallPermissionThenDials() throws Exception {
        View home = homeTab();
        MainActivity main = (MainActivity) home.getContext();
        RecyclerView tiles = home.findViewById(R.id.rlv);
        // Tile 4 is the service tile; its first tap is answered with a denial and the dialog's
        // negative button, its second with a grant.
        row(tiles, 4).performClick();
        PermissionActivity ask = follow(main, PermissionActivity.class);
        PermissionsRequest asked = shadowOf(ask).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, asked.requestedPermissions);
        // The result is fed to the permission screen by hand; after the denial the negative button
        // must lead to a toast and leave no popup showing.
        ask.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleFor(100);
        assertEquals("请前往设置开启允许拨打电话权限", ShadowToast.getTextOfLatestToast());
        assertNull(popup());

        row(tiles, 4).performClick();
        ask = follow(main, PermissionActivity.class);
        asked = shadowOf(ask).getLastRequestedPermission();
        // The grant goes to the shadow application as well as into the result array, so a later
        // permission check also sees it.
        shadowOf((Application) app()).grantPermissions(Manifest.permission.CALL_PHONE);
        ask.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        idleFor(100);
        // With the permission granted, the popup's dial item must start ACTION_DIAL with the
        // service number and close the popup.
        click(popup(), R.id.llyt_dail);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:012345678900", dial.getDataString());
        assertNull(popup());
    }

    /** The user closes the app while the four tabs' first requests are still on their way. */
    @Test
    public void closedBeforeTheAnswersCameTheTabsAreGone() throws Exception {
        login("13900000102");
        Object[] tabs = new Object[4];
        // Building the activity, creating all four pages and destroying it all happen while the
        // server's lock is held, so the pages are gone before their first requests are answered.
        synchronized (server) {
            ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
            ViewPager pager = ((EasyNavigationBar) c.get().findViewById(R.id.navigationBar)).getViewPager();
            // instantiateItem forces all four pages to exist, not only the ones the pager would
            // create on its own.
            for (int i = 0; i < 4; i++) tabs[i] = pager.getAdapter().instantiateItem(pager, i);
            c.pause().stop().destroy();
        }
        settle();
        // Once the late answers have been handled, no page may still be registered on the default
        // EventBus.
        for (Object tab : tabs) assertFalse(EventBus.getDefault().isRegistered(tab));
    }

    @Test
    public void noticeTickerOpensTheNoticesAndANoticeItsPage() {
        View home = homeTab();
        click(home, R.id.lin_notice);
        NoticeActivity notices = follow((MainActivity) home.getContext(), NoticeActivity.class);
        RecyclerView list = notices.findViewById(R.id.rlv_notice);
        // The notice list loads asynchronously; its second row, index 1, must open the notice
        // details page with noticeId=1.
        until(() -> list.getAdapter().getItemCount() == 2);
        row(list, 1).performClick();
        Intent page = shadowOf(notices).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Contacts.url_official + "notice_details.html?noticeId=1", page.getStringExtra("uri"));
    }
}
