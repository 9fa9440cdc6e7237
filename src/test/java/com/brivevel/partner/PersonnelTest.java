/*
 * Robolectric tests for the agents tab and for the shop and craftsman lists reached through the
 * home 人员 tile, run against the shared server's seed data. They cover paging by dragging up,
 * refreshing by dragging down, the city popup, the filter screens, search, reset, re-login events
 * and a load that fails while offline. keepSeed records each seed list's size before a test and
 * restoreSeed trims the list back to it afterwards, so rows added by addRows last for one test
 * only. The helpers act as a user would: pull sends a real touch drag, filter and agentFilter fill
 * in and confirm the filter screens, city picks from the popup, and row reads rows that are off
 * screen.
 */
package com.brivevel.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivevel.partner.activity.PersonnelActivity;
import com.brivevel.partner.activity.PersonnelListCraftsmanActivity;
import com.brivevel.partner.activity.PersonnelListShopActivity;
import com.brivevel.partner.activity.ScreenAgentPopActivity;
import com.brivevel.partner.activity.ScreenPopActivity;
import com.brivevel.partner.activity.SearchActivity;
import com.brivevel.partner.activity.WebViewActivity;
import com.brivevel.partner.event.EventBusUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.next.easynavigation.view.EasyNavigationBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;

public class PersonnelTest extends AppTestBase {
    /**
     * Names of the three arrays inside the server's seed object; index i here pairs with
     * seeded[i].
     */
    private static final String[] LISTS = {"agents", "shops", "craftsmen"};
    /**
     * Sizes of the three seed lists as a test found them, filled before each test and used to trim
     * after it.
     */
    private final int[] seeded = new int[3];

    /** Rows a test adds to the server's lists are taken away again after it. */
    @Before
    public void keepSeed() throws Exception {
        for (int i = 0; i < 3; i++) {
            seeded[i] = seed(LISTS[i]).size();
        }
    }

    @After
    public void restoreSeed() throws Exception {
        // Trimming holds the server's lock, the same lock addRows takes, so a list does not change
        // under a request being answered.
        synchronized (server) {
            for (int i = 0; i < 3; i++) {
                // Removing at the old size again and again drops the added rows from the end; with
                // 4 seeded and 16 present, index 4 is removed 12 times.
                while (seed(LISTS[i]).size() > seeded[i]) {
                    seed(LISTS[i]).remove(seeded[i]);
                }
            }
        }
    }

    /**
     * Reads the server's private field "seed" by reflection; Gson hands back the JsonArray held in
     * that object, so adding or removing rows changes what the server serves.
     */
    private static JsonArray seed(String list) throws Exception {
        Field f = server.getClass().getDeclaredField("seed");
        f.setAccessible(true);
        return ((JsonObject) f.get(server)).getAsJsonArray(list);
    }

    /** Adds n rows named name01.. in 新乡市 with no orders, copied from the list's first row. */
    private static void addRows(String list, String field, String name, int n) throws Exception {
        synchronized (server) {
            for (int i = 1; i <= n; i++) {
                // Each new row is a deep copy of the list's first row, so it carries every field a
                // real row has, and only the id, name, city and counts are overwritten.
                JsonObject o = seed(list).get(0).getAsJsonObject().deepCopy();
                o.addProperty("id", 100 + i);
                // Names get a two-digit suffix so they sort and read evenly: i = 1 gives name01
                // and i = 12 gives name12; ids run from 101 upward.
                o.addProperty(field, name + (i < 10 ? "0" : "") + i);
                o.addProperty("city_code", "410700");
                o.addProperty("city_name", "新乡市");
                o.addProperty("num", 0);
                o.addProperty("shop_num", 0);
                o.addProperty("money", "0.00");
                seed(list).add(o);
            }
        }
    }

    /** The app opened by a logged-in user. */
    private static MainActivity open(String mobile) throws Exception {
        // Logs in first, so the activity's first requests go out as that user.
        login(mobile);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the 代理商 tab and gives its page. */
    private static View agentsTab(MainActivity main) {
        // The navigation bar's second child holds the tab buttons; button 1 is the 代理商 tab, and
        // the page is then read at the same index.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.navigationBar)).getChildAt(1);
        tabs.getChildAt(1).performClick();
        return StartTest.tab(main, 1);
    }

    /** Adds 12 agents, opens the 代理商 tab and pulls up its second page (16 rows). */
    private static MainActivity agentsOnPageTwo(String mobile) throws Exception {
        // The 12 added rows plus the 4 seeded agents make 16: the first page shows 10 and one drag
        // up adds the remaining 6.
        addRows("agents", "nickname", "新代理", 12);
        MainActivity main = open(mobile);
        View tab = agentsTab(main);
        RecyclerView rv = tab.findViewById(R.id.rlv);
        waitCount(rv, 10);
        pull(tab.findViewById(R.id.smartrefreshlayout), -300);
        waitCount(rv, 16);
        return main;
    }

    /** Opens a list from the home tile 人员 and its row (R.id.rlyt_shop or rlyt_craftsman). */
    private static <T extends Activity> T personnel(MainActivity main, int row, Class<T> cls) {
        // Tile 0 of the home grid is 人员; the chosen row on the personnel screen then starts the
        // list class cls.
        row(StartTest.tab(main, 0).findViewById(R.id.rlv), 0).performClick();
        PersonnelActivity personnel = follow(main, PersonnelActivity.class);
        click(content(personnel), row);
        return follow(personnel, cls);
    }

    /** Row i of a list: the one on screen, else one bound by the list's own adapter. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView rv, int i) {
        // Uses the holder on screen when there is one; otherwise a new holder is created and bound
        // by the list's own adapter, so text can be read from rows that are not laid out, but that
        // holder is not attached to the list.
        if (rv.findViewHolderForAdapterPosition(i) != null) {
            return rv.findViewHolderForAdapterPosition(i).itemView;
        }
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = rv.getAdapter();
        RecyclerView.ViewHolder vh = a.createViewHolder(rv, a.getItemViewType(i));
        a.bindViewHolder(vh, i);
        return vh.itemView;
    }

    private static List<String> texts(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        // Reads the TextView with this id from every adapter position, off-screen rows included,
        // in adapter order.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(rv, i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Waits until the list shows exactly these names. */
    private static void shows(RecyclerView rv, int id, String... names) {
        // Compares in order, so the rows must match both the names and their order.
        until(() -> texts(rv, id).equals(Arrays.asList(names)));
    }

    private static void waitCount(RecyclerView rv, int n) {
        until(() -> rv.getAdapter().getItemCount() == n);
    }

    /** Scrolls to the top and drags down (dy > 0: refresh), or to the end and drags up (load more); waits till done. */
    private static void pull(View refresh, int dy) {
        SmartRefreshLayout layout = (SmartRefreshLayout) refresh;
        // Expects the RecyclerView to be the refresh layout's first child.
        RecyclerView rv = (RecyclerView) layout.getChildAt(0);
        // Scrolls to the first row for a refresh or to the last row for a load-more, so the drag
        // starts at the edge where that gesture begins.
        rv.scrollToPosition(dy > 0 ? 0 : rv.getAdapter().getItemCount() - 1);
        idleFor(100);
        // For dy = -300 on a view of height H the points are H-10, H-40, H-310 and H-310: a short
        // 30 px move in the drag's direction, then the full distance, then release there; for dy =
        // 300 they are 10, 40, 310 and 310.
        float y = dy > 0 ? 10 : refresh.getHeight() - 10;
        float[] ys = {y, y + Integer.signum(dy) * 30, y + dy, y + dy};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 4; i++) {
            // Events are 50 ms apart at x = 50, from one down time t, as a single finger drag.
            MotionEvent e = MotionEvent.obtain(t, t + i * 50, actions[i], 50, ys[i], 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
        // Fails at once if the drag did not start a refresh or load; otherwise waits until both
        // have ended.
        assertTrue(layout.isRefreshing() || layout.isLoading());
        settle();
        until(() -> !layout.isRefreshing() && !layout.isLoading());
    }

    private static View content(Activity a) {
        return a.findViewById(android.R.id.content);
    }

    /** The 筛选 screen of a shop or craftsman list: picks agent (index, or -1 for none), types the
     * order-count and amount ranges (min, max, min, max; null leaves a box empty), confirms. */
    private static void filter(Activity list, int agent, String... ranges) {
        // Lets pending work finish before the screen is opened; the agent list there loads
        // asynchronously, so the test waits for at least one row before picking.
        settle();
        click(content(list), R.id.llyt_screen);
        ScreenPopActivity screen = follow(list, ScreenPopActivity.class);
        RecyclerView agents = screen.findViewById(R.id.rlv_agent);
        until(() -> agents.getAdapter().getItemCount() > 0);
        // With agent -1 no agent row is tapped; with no range strings every box keeps its text, so
        // filter(list, 1) filters by agent alone.
        if (agent >= 0) {
            row(agents, agent).performClick();
        }
        type(screen, new int[]{R.id.edit_min_order_num, R.id.edit_max_order_num, R.id.edit_min_order_money, R.id.edit_max_order_money}, ranges);
        click(content(screen), R.id.llyt_confirm);
        // Confirming must close the filter screen.
        assertTrue(screen.isFinishing());
    }

    /** The agents tab's 筛选 screen: entry, deal and achievement ranges (min, max each), confirmed. */
    private static void agentFilter(MainActivity main, View tab, String... ranges) {
        click(tab, R.id.llyt_screen);
        ScreenAgentPopActivity screen = follow(main, ScreenAgentPopActivity.class);
        type(screen, new int[]{R.id.edit_min_entry_num, R.id.edit_max_entry_num, R.id.edit_min_deal_num, R.id.edit_max_deal_num,
                R.id.edit_min_achievement_num, R.id.edit_max_achievement_num}, ranges);
        click(content(screen), R.id.llyt_confirm);
        assertTrue(screen.isFinishing());
    }

    /** Opens the filter screen and taps 重置. */
    private static void reset(Activity starter, View bar, Class<? extends Activity> cls) {
        click(bar, R.id.llyt_screen);
        Activity screen = follow(starter, cls);
        click(content(screen), R.id.llyt_reset);
        assertTrue(screen.isFinishing());
    }

    private static void type(Activity a, int[] ids, String... texts) {
        // Loops over texts, not ids, so passing fewer strings than boxes leaves the later boxes
        // untouched, just as a null does.
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                ((EditText) a.findViewById(ids[i])).setText(texts[i]);
            }
        }
    }

    /** Picks city i (0 全部, 1 郑州市, 2 洛阳市, 3 新乡市) in the list's city popup. */
    private static void city(View bar, int i) {
        // The city popup opens from the bar and its grid loads asynchronously; all four cities
        // must be present before index i is tapped.
        click(bar, R.id.llyt_city);
        RecyclerView cities = bar.findViewById(R.id.pop_city).findViewById(R.id.rlv_city);
        waitCount(cities, 4);
        row(cities, i).performClick();
    }

    /** Taps 搜索 on a list and opens the search screen it starts. */
    private static SearchActivity search(Activity starter, View bar) {
        click(bar, R.id.llyt_search);
        return follow(starter, SearchActivity.class);
    }

    /** Types the keyword into the search box and taps 搜索. */
    private static void keyword(SearchActivity search, String text) {
        ((EditText) search.findViewById(R.id.et_add_search)).setText(text);
        click(content(search), R.id.tv_search);
    }

    /** Runs r while the app's requests fail as on a lost network. */
    private static void offline(Runnable r) throws Exception {
        // Replaces OkGo's private static client with a copy whose interceptor throws IOException
        // on every call; the finally block puts the original back even when r throws.
        Field f = OkGo.class.getDeclaredField("okHttpClient");
        f.setAccessible(true);
        OkHttpClient client = OkGo.getOkHttpClient();
        f.set(null, client.newBuilder().addInterceptor(chain -> {
            throw new IOException("offline");
        }).build());
        try {
            r.run();
        } finally {
            f.set(null, client);
        }
    }

    private static void opens(Activity from, String page) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The uri is the assertion message so a failure shows it, and only its ending is compared,
        // so the base address does not matter.
        assertTrue(next.getStringExtra("uri"), next.getStringExtra("uri").endsWith(page));
    }

    /** Y offset (for a 100 px view) at the start and end of the animation set on v. */
    private static float[] slide(View v) {
        Animation a = v.getAnimation();
        // View and parent are both given size 100, so the offsets the tests expect are in pixels
        // of a 100 px view.
        a.initialize(100, 100, 100, 100);
        float[] out = new float[2];
        float[] m = new float[9];
        for (int i = 0; i < 2; i++) {
            Transformation t = new Transformation();
            // The first call, at time 0, also fixes the animation's start time at 0; the second,
            // at 10000 ms, is taken as its end state.
            a.getTransformation(i * 10000L, t);
            t.getMatrix().getValues(m);
            // MTRANS_Y is the vertical translation in the transformation's matrix.
            out[i] = m[Matrix.MTRANS_Y];
        }
        return out;
    }

    @Test
    public void agentsTabPagesFiltersAndOpensAnAgent() throws Exception {
        MainActivity main = agentsOnPageTwo("13810000001");
        View tab = StartTest.tab(main, 1);
        RecyclerView rv = tab.findViewById(R.id.rlv);
        // A drag down on the 16 rows must reload only the first page of 10.
        pull(tab.findViewById(R.id.smartrefreshlayout), 300);
        waitCount(rv, 10);

        tab.findViewById(R.id.llyt_city).performClick();
        View pop = tab.findViewById(R.id.pop_city);
        assertEquals(View.VISIBLE, pop.getVisibility());
        // The city popup must slide in from -100 to 0, and out again from 0 to -100 when hidden.
        assertTrue(Arrays.equals(new float[]{-100, 0}, slide(pop)));
        RecyclerView cities = pop.findViewById(R.id.rlv_city);
        waitCount(cities, 4);
        // City 1 leaves two seeded agents, and an achievement range of 100 to 300 leaves one,
        // which opens its details page with agentId=1.
        row(cities, 1).performClick();
        assertEquals(View.GONE, pop.getVisibility());
        assertTrue(Arrays.equals(new float[]{0, -100}, slide(pop)));
        assertEquals("郑州市", ((TextView) tab.findViewById(R.id.tv_city)).getText().toString());
        shows(rv, R.id.tv_name_agent, "张伟", "李娜");

        agentFilter(main, tab, null, null, "100", "300");
        shows(rv, R.id.tv_name_agent, "张伟");
        row(rv, 0).performClick();
        opens(main, "agent_details.html?agentId=1");
    }

    @Test
    public void personnelTileOpensShopsCraftsmenAndTheAgentsTab() throws Exception {
        MainActivity main = open("13810000002");
        row(StartTest.tab(main, 0).findViewById(R.id.rlv), 0).performClick();
        PersonnelActivity personnel = follow(main, PersonnelActivity.class);
        click(content(personnel), R.id.rlyt_shop);
        assertEquals("商家", ((TextView) follow(personnel, PersonnelListShopActivity.class).findViewById(R.id.tv_title)).getText().toString());
        click(content(personnel), R.id.rlyt_craftsman);
        assertEquals("工匠", ((TextView) follow(personnel, PersonnelListCraftsmanActivity.class).findViewById(R.id.tv_title)).getText().toString());
        // The 代理商 row does not start a list: it closes the personnel screen and the main pager
        // moves to page 1.
        click(content(personnel), R.id.rlyt_agent);
        assertTrue(personnel.isFinishing());
        until(() -> ((EasyNavigationBar) main.findViewById(R.id.navigationBar)).getViewPager().getCurrentItem() == 1);
    }

    @Test
    public void shopsListFiltersByCityCountAndAgentAndOpensAShop() throws Exception {
        PersonnelListShopActivity shops = personnel(open("13810000003"), R.id.rlyt_shop, PersonnelListShopActivity.class);
        RecyclerView rv = shops.findViewById(R.id.rlv);
        // All four seeded shops show, in order. City 1 leaves two, then agent 0 with an order
        // count of 10 to 100 leaves one, whose page has shopId=2.
        shows(rv, R.id.tv_name_shop, "老街烩面馆", "好运便利店", "洛城水席", "牧野家电维修");
        assertEquals("正在营业中", ((TextView) row(rv, 0).findViewById(R.id.tv_status_shop)).getText().toString());
        city(content(shops), 1);
        shows(rv, R.id.tv_name_shop, "老街烩面馆", "好运便利店");
        filter(shops, 0, "10", "100");
        shows(rv, R.id.tv_name_shop, "好运便利店");
        row(rv, 0).performClick();
        opens(shops, "merchant_details.html?shopId=2");
    }

    @Test
    public void craftsmenListShowsSkillsFiltersByCityAndAgentAndOpensOne() throws Exception {
        PersonnelListCraftsmanActivity list = personnel(open("13810000004"), R.id.rlyt_craftsman, PersonnelListCraftsmanActivity.class);
        RecyclerView rv = list.findViewById(R.id.rlv);
        shows(rv, R.id.tv_name_craftsman, "刘师傅", "陈师傅", "周阿姨");
        // Row 0 holds its own skill list, read with the same texts helper.
        assertEquals(Arrays.asList("水电", "开锁"), texts(row(rv, 0).findViewById(R.id.rlv_skill_craftsman), R.id.tv_skill));
        // the popup holds its mask and one city grid
        assertEquals(2, ((ViewGroup) list.findViewById(R.id.pop_city)).getChildCount());
        // City 1 leaves two of the three seeded craftsmen, and agent 1 leaves one, whose page has
        // artisanId=3.
        city(content(list), 1);
        shows(rv, R.id.tv_name_craftsman, "刘师傅", "周阿姨");
        filter(list, 1);
        shows(rv, R.id.tv_name_craftsman, "周阿姨");
        row(rv, 0).performClick();
        opens(list, "artisan_details.html?artisanId=3");
    }

    @Test
    public void searchPagesByKeywordWithinTheCallersCity() throws Exception {
        addRows("agents", "nickname", "新代理", 12);
        MainActivity main = open("13810000005");
        View tab = agentsTab(main);
        // City 3 is the city of the 12 added agents, and a search opened from the tab searches
        // within it.
        city(tab, 3);
        SearchActivity search = search(main, tab);
        RecyclerView rv = search.findViewById(R.id.rlv_search);
        // The first page shows 10 rows, starting with the seeded agent of that city.
        waitCount(rv, 10);
        assertEquals("赵敏", texts(rv, R.id.tv_name_agent).get(0));
        // The keyword matches only the 12 added agents: the first page drops the seeded one, and a
        // drag up brings the count to 12.
        keyword(search, "新代理");
        until(() -> !texts(rv, R.id.tv_name_agent).contains("赵敏"));
        pull(search.findViewById(R.id.refreshLayout), -300);
        waitCount(rv, 12);
        keyword(search, "赵");
        shows(rv, R.id.tv_name_agent, "赵敏");
        // A blank keyword must bring back the first page of 10, and its first row opens agentId=4.
        keyword(search, " ");
        waitCount(rv, 10);
        row(rv, 0).performClick();
        opens(search, "agent_details.html?agentId=4");
    }

    @Test
    public void rangesWithAnEmptyEndAreDroppedAndDecimalAmountsReachSearch() throws Exception {
        MainActivity main = open("13810000006");
        View tab = agentsTab(main);
        RecyclerView rv = tab.findViewById(R.id.rlv);
        waitCount(rv, 4);
        // Entry min 6 with no max and the empty deal boxes are dropped, so only achievement 100 to
        // 20000.5 applies; a search opened afterwards must show the same three agents.
        agentFilter(main, tab, "6", null, null, null, "100", "20000.5");
        shows(rv, R.id.tv_name_agent, "张伟", "李娜", "王强");
        shows(search(main, tab).findViewById(R.id.rlv_search), R.id.tv_name_agent, "张伟", "李娜", "王强");

        PersonnelListShopActivity shops = personnel(main, R.id.rlyt_shop, PersonnelListShopActivity.class);
        // The count range has no min and is dropped; the decimal amount range 100 to 9999.5 leaves
        // three shops, in the list and in its search.
        filter(shops, -1, null, "100", "100", "9999.5");
        shows(shops.findViewById(R.id.rlv), R.id.tv_name_shop, "老街烩面馆", "好运便利店", "洛城水席");
        shows(search(shops, content(shops)).findViewById(R.id.rlv_search), R.id.tv_name_shop, "老街烩面馆", "好运便利店", "洛城水席");

        PersonnelListCraftsmanActivity crafts = personnel(main, R.id.rlyt_craftsman, PersonnelListCraftsmanActivity.class);
        // Only the amount range 1000.5 to 4999.5 is given and it leaves two craftsmen; the search
        // must match.
        filter(crafts, -1, null, null, "1000.5", "4999.5");
        shows(crafts.findViewById(R.id.rlv), R.id.tv_name_craftsman, "刘师傅", "陈师傅");
        shows(search(crafts, content(crafts)).findViewById(R.id.rlv_search), R.id.tv_name_craftsman, "刘师傅", "陈师傅");
    }

    @Test
    public void aResetFilterThenRefreshShowsEverything() throws Exception {
        MainActivity main = open("13810000007");
        PersonnelListShopActivity shops = personnel(main, R.id.rlyt_shop, PersonnelListShopActivity.class);
        RecyclerView rv = shops.findViewById(R.id.rlv);
        // A count of 10 to 50 leaves one shop; reset must bring back all four, and a refresh
        // afterwards must still show them.
        filter(shops, -1, "10", "50");
        shows(rv, R.id.tv_name_shop, "好运便利店");
        reset(shops, content(shops), ScreenPopActivity.class);
        waitCount(rv, 4);
        pull(shops.findViewById(R.id.refreshLayout), 300);
        shows(rv, R.id.tv_name_shop, "老街烩面馆", "好运便利店", "洛城水席", "牧野家电维修");

        PersonnelListCraftsmanActivity crafts = personnel(main, R.id.rlyt_craftsman, PersonnelListCraftsmanActivity.class);
        RecyclerView rc = crafts.findViewById(R.id.rlv);
        // Agent 2 leaves one craftsman; after reset, city 1 alone must give two, so the cleared
        // agent no longer applies.
        filter(crafts, 2);
        shows(rc, R.id.tv_name_craftsman, "陈师傅");
        reset(crafts, content(crafts), ScreenPopActivity.class);
        waitCount(rc, 3);
        city(content(crafts), 1);
        shows(rc, R.id.tv_name_craftsman, "刘师傅", "周阿姨");
    }

    /** Logged out (code 99, as the settings screen posts it) and in again (code 1, as the login does). */
    @Test
    public void loggingInAgainShowsTheFirstPageAndEachCityOnce() throws Exception {
        View tab = StartTest.tab(agentsOnPageTwo("13810000009"), 1);
        RecyclerView rv = tab.findViewById(R.id.rlv);
        // After the logout and login events the tab must be back to the first page of 10, and the
        // city list must hold four cities, not the same cities loaded twice.
        EventBusUtil.sendEvent(new EventBusUtil.MessageEvent(99));
        EventBusUtil.sendEvent(new EventBusUtil.MessageEvent(1));
        settle();
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals(4, ((RecyclerView) tab.findViewById(R.id.rlv_city)).getAdapter().getItemCount());
    }

    @Test
    public void aNewFilterStartsAgainFromPageOne() throws Exception {
        addRows("agents", "nickname", "新代理", 12);
        addRows("shops", "shop_name", "新店", 12);
        addRows("craftsmen", "realname", "新师傅", 12);
        // Seed row 3 is the first added craftsman, after the three seeded ones; sex 0 gives the
        // craftsman list a row without the sex icon as well.
        seed("craftsmen").get(3).getAsJsonObject().addProperty("sex", 0);
        MainActivity main = open("13810000008");
        View tab = agentsTab(main);
        RecyclerView rv = tab.findViewById(R.id.rlv);
        waitCount(rv, 10);
        // a row that hid the sex icon (sex 0: 赵敏) shows it again for the next agent
        assertEquals(View.VISIBLE, rebound(rv, 3, 0, R.id.img_sex));
        pull(tab.findViewById(R.id.smartrefreshlayout), -300);
        // 4 seeded agents or shops plus 12 added make 16 over two pages; craftsmen have 3 seeded,
        // so 15.
        waitCount(rv, 16);
        // The new filter must replace the 16 paged rows with the two matches, not add them after
        // the rows already shown.
        agentFilter(main, tab, null, null, "100", "300");
        shows(rv, R.id.tv_name_agent, "张伟", "王强");

        PersonnelListShopActivity shops = personnel(main, R.id.rlyt_shop, PersonnelListShopActivity.class);
        RecyclerView rs = shops.findViewById(R.id.rlv);
        waitCount(rs, 10);
        pull(shops.findViewById(R.id.refreshLayout), -300);
        waitCount(rs, 16);
        filter(shops, -1, "10", "50");
        shows(rs, R.id.tv_name_shop, "好运便利店");

        PersonnelListCraftsmanActivity crafts = personnel(main, R.id.rlyt_craftsman, PersonnelListCraftsmanActivity.class);
        RecyclerView rc = crafts.findViewById(R.id.rlv);
        waitCount(rc, 10);
        assertEquals(View.VISIBLE, rebound(rc, 3, 0, R.id.img_sex_craftsman));
        pull(crafts.findViewById(R.id.refreshLayout), -300);
        waitCount(rc, 15);
        filter(crafts, 1);
        shows(rc, R.id.tv_name_craftsman, "周阿姨");
    }

    @Test
    public void aFilterEndThatIsNoNumberLeavesItsRangeUnset() throws Exception {
        MainActivity main = open("13810000009");
        View tab = agentsTab(main);
        RecyclerView rv = tab.findViewById(R.id.rlv);
        waitCount(rv, 4);
        // 12345678901 is beyond the int range and "." is not a number, so each of those ranges is
        // left unset and all four rows stay.
        agentFilter(main, tab, "1", "12345678901");
        settle();
        waitCount(rv, 4);
        PersonnelListShopActivity shops = personnel(main, R.id.rlyt_shop, PersonnelListShopActivity.class);
        filter(shops, -1, null, null, "5", ".");
        settle();
        waitCount(shops.findViewById(R.id.rlv), 4);
    }

    @Test
    public void aFailedLoadMoreIsAskedAgainAndAReloadStartsFromPageOne() throws Exception {
        addRows("shops", "shop_name", "新店", 12);
        addRows("craftsmen", "realname", "新师傅", 12);
        MainActivity main = open("13810000010");
        PersonnelListShopActivity shops = personnel(main, R.id.rlyt_shop, PersonnelListShopActivity.class);
        RecyclerView rs = shops.findViewById(R.id.rlv);
        View refresh = shops.findViewById(R.id.refreshLayout);
        waitCount(rs, 10);
        // The load-more fails while offline; the next drag up must ask for the same page again and
        // reach 16.
        offline(() -> pull(refresh, -300));
        pull(refresh, -300);
        waitCount(rs, 16);
        // Event code 1 must reload the list from page one, back to 10 rows.
        EventBusUtil.sendEvent(new EventBusUtil.MessageEvent(1));
        settle();
        waitCount(rs, 10);

        PersonnelListCraftsmanActivity crafts = personnel(main, R.id.rlyt_craftsman, PersonnelListCraftsmanActivity.class);
        RecyclerView rc = crafts.findViewById(R.id.rlv);
        waitCount(rc, 10);
        pull(crafts.findViewById(R.id.refreshLayout), -300);
        // Craftsmen reach 15 after the drag up, and event code 1 must take them back to the first
        // 10.
        waitCount(rc, 15);
        EventBusUtil.sendEvent(new EventBusUtil.MessageEvent(1));
        settle();
        waitCount(rc, 10);
    }
}
