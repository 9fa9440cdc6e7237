/*
 * Tests the work-order screens against the in-process test server: listing and paging, creating
 * with up to five pictures, replying, viewing details and pictures, and deleting. api(), order()
 * and orders() post to the server over OkHttp with the user's bearer token, both to seed orders
 * before a screen opens and to check what the app stored afterwards. The UI helpers reach screens
 * through follow(), tap through click() and row(), and wait through until(). pickPicture()
 * compares the server's file map before and after a pick to learn each upload's key. Native
 * graphics mode makes picture decoding and compression run for real, so the uploaded bytes come
 * from an actual bitmap.
 */
package com.brivevel.partner;

import static com.brivevel.partner.HomeTest.popup;
import static com.brivevel.partner.HomeTest.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brivevel.partner.activity.CreateWorkOrderActivity;
import com.brivevel.partner.activity.PlayPictureActivity;
import com.brivevel.partner.activity.ReplyDetailsActivity;
import com.brivevel.partner.activity.ReplyMessageActivity;
import com.brivevel.partner.activity.WorkOrderActivity;
import com.brivevel.partner.activity.WorkOrderDetailsActivity;
import com.brivevel.partner.util.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.next.easynavigation.view.EasyNavigationBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Runs under native graphics, as the start does: picked pictures are decoded and compressed for real. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorkOrderTest extends AppTestBase {

    /** Calls the server as the token's user (test set-up and server-state checks). */
    static JsonObject api(String token, String route, String... kv) throws IOException {
        // kv holds alternating names and values; an odd count reads past the end of the array and
        // throws.
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        // The route is resolved under the server's api/ path, and each call is a form POST with
        // the bearer token.
        Request request = new Request.Builder().url(server.baseUrl() + "api/" + route)
                .header("Authorization", "Bearer " + token).post(form.build()).build();
        // try-with-resources closes the response; a body that is not a JSON object makes the parse
        // throw.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    static void order(String token, String problem, String files) throws IOException {
        // files is one comma-separated string, such as "a.png,b.png" below; an empty string
        // creates an order without pictures.
        api(token, "v10/worker/create", "problem", problem, "files_image", files);
    }

    /** The user's orders on the server, newest first. */
    static JsonArray orders(String token) throws IOException {
        // The orders are read from the reply's data array.
        return api(token, "v10/worker/list").getAsJsonArray("data");
    }

    /**
     * Waits until the adapter holds exactly count rows, so count must match the first page, which
     * is at most ten as the paging test shows.
     */
    private static WorkOrderActivity list(int count) {
        WorkOrderActivity list = Robolectric.buildActivity(WorkOrderActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rlv_work_order);
        until(() -> rows.getAdapter().getItemCount() == count);
        return list;
    }

    /** Taps row i of the list and gives the order's details screen. */
    private static WorkOrderDetailsActivity details(WorkOrderActivity list, int i) {
        // Rows follow the list's newest-first order, so i = 0 is the most recent order.
        row(list.findViewById(R.id.rlv_work_order), i).performClick();
        return follow(list, WorkOrderDetailsActivity.class);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Looks the id up from the decor view, so any view in the window can be reached, not only the
     * content layout.
     */
    private static void click(Activity screen, int id) {
        click(screen.getWindow().getDecorView(), id);
    }

    /** Taps the grid's add cell; the picture stand-in hands back one picture. Returns its upload key. */
    private static String pickPicture(RecyclerView grid) {
        // The server's upload keys before the pick; the set difference taken after the success
        // toast is the new upload. If one pick adds several files, only one of them, in no set
        // order, is returned.
        Set<String> before = new HashSet<>(server.files.keySet());
        // Clearing earlier toasts keeps the wait below from matching a success toast left over
        // from a previous pick.
        ShadowToast.reset();
        // The add cell is the grid's last item.
        row(grid, grid.getAdapter().getItemCount() - 1).performClick();
        until(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));
        Set<String> added = new HashSet<>(server.files.keySet());
        added.removeAll(before);
        return added.iterator().next();
    }

    /** A finger drag over the view by dy pixels (negative pulls up). */
    private static void drag(View v, float dy) {
        // Example: dy = -300 on a view 400 px high starts at y = 390, moves in ten 30-px steps 10
        // ms apart, and lifts at t + 120 at y = 90.
        long t = SystemClock.uptimeMillis();
        float y = dy < 0 ? v.getHeight() - 10 : 10;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, y + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, y + dy, 0));
        // Gives the refresh layout time to react to the released gesture.
        idleFor(50);
    }

    @Test
    public void listFromTheMineTabDeletesAnOrderAfterConfirming() throws Exception {
        String token = login("13900000201");
        order(token, "第一单", "");
        order(token, "第二单", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EasyNavigationBar) main.findViewById(R.id.navigationBar)).getViewPager().setCurrentItem(3, false);
        idleFor(100);
        click(StartTest.tab(main, 3), R.id.rl_work_order);
        WorkOrderActivity list = follow(main, WorkOrderActivity.class);
        RecyclerView rows = list.findViewById(R.id.rlv_work_order);
        until(() -> rows.getAdapter().getItemCount() == 2);

        // The first delete is cancelled in the popup and changes nothing; only the second,
        // confirmed one reaches the server.
        row(rows, 0).findViewById(R.id.img_delete).performClick();
        click(popup(), R.id.tv_cancel);
        row(rows, 0).findViewById(R.id.img_delete).performClick();
        click(popup(), R.id.tv_confirm);
        until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray left = orders(token);
        assertEquals(1, left.size());
        // Row 0 was the newer order, so the one created first is left.
        assertEquals("第一单", left.get(0).getAsJsonObject().get("problem").getAsString());
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("第一单", ((TextView) row(rows, 0).findViewById(R.id.tv_problem)).getText().toString());
    }

    @Test
    public void createdOrderWithTwoPicturesReachesTheServerAndTheList() throws Exception {
        String token = login("13900000202");
        WorkOrderActivity list = list(0);
        // With no orders, the list must show tv_seize_seat before the create button is used.
        until(() -> list.findViewById(R.id.tv_seize_seat).getVisibility() == View.VISIBLE);
        click(list, R.id.tv_right_button);
        CreateWorkOrderActivity create = follow(list, CreateWorkOrderActivity.class);
        click(create, R.id.tv_important);
        type(create, R.id.edit_problem_content, "门店收银机无法开机");
        type(create, R.id.et_phone, "13900000202");
        type(create, R.id.tv_mailbox, "shop@example.com");
        type(create, R.id.tv_time, "9:00-18:00");
        String first = pickPicture(create.findViewById(R.id.rlv_img));
        String second = pickPicture(create.findViewById(R.id.rlv_img));
        // Commit shows a popup; confirming it closes the create screen.
        click(create, R.id.tv_commit_workorder);
        until(() -> popup() != null);
        click(popup(), R.id.tv_confirm);
        assertTrue(create.isFinishing());

        JsonArray saved = orders(token);
        assertEquals(1, saved.size());
        JsonObject o = saved.get(0).getAsJsonObject();
        assertEquals("门店收银机无法开机", o.get("problem").getAsString());
        assertEquals("13900000202", o.get("mobile").getAsString());
        assertEquals("shop@example.com", o.get("email").getAsString());
        JsonArray files = o.getAsJsonArray("files");
        assertEquals(2, files.size());
        // Each stored file value is the server base URL followed by the upload key, in the order
        // the pictures were picked.
        assertEquals(server.baseUrl() + first, files.get(0).getAsJsonObject().get("value").getAsString());
        assertEquals(server.baseUrl() + second, files.get(1).getAsJsonObject().get("value").getAsString());
        RecyclerView rows = list.findViewById(R.id.rlv_work_order);
        // The list reloads after creation and shows the new order.
        until(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("门店收银机无法开机", ((TextView) row(rows, 0).findViewById(R.id.tv_problem)).getText().toString());
    }

    @Test
    public void detailsShowTheOrderAndItsRepliesThenCompleteAndDelete() throws Exception {
        String token = login("13900000203");
        order(token, "待完成的工单", "");
        order(token, "待删除的工单", "");
        WorkOrderActivity list = list(2);
        RecyclerView rows = list.findViewById(R.id.rlv_work_order);

        // Newest first, so row 1 is the first-created order.
        WorkOrderDetailsActivity details = details(list, 1);
        assertEquals("待完成的工单", ((TextView) details.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("待解决", ((TextView) details.findViewById(R.id.tv_workorder_status)).getText().toString());
        RecyclerView replies = details.findViewById(R.id.rlv_comment);
        // The server adds one service reply to every new order, which the details show as the only
        // comment.
        assertEquals(1, replies.getAdapter().getItemCount());
        assertEquals("您好，工单已收到，客服会尽快为您处理。", ((TextView) row(replies, 0).findViewById(R.id.tv_content)).getText().toString());
        click(details, R.id.tv_workOrder_sucess);
        until(details::isFinishing);
        // Marking the order complete sets its status to 1 on the server; index 1 is still the
        // first-created order.
        assertEquals(1, orders(token).get(1).getAsJsonObject().get("status").getAsInt());

        // Row 0 is the newer order, deleted through the title bar button and then the popup's
        // confirm.
        details = details(list, 0);
        click(details, R.id.tv_right_button);
        click(popup(), R.id.tv_confirm);
        until(details::isFinishing);
        assertEquals(1, orders(token).size());
        until(() -> rows.getAdapter().getItemCount() == 1);
        // The remaining order is the completed one, now labelled with its done status.
        assertEquals("已完成", ((TextView) row(rows, 0).findViewById(R.id.tv_status)).getText().toString());
    }

    /** Opens the list's first order and its reply screen. */
    private static ReplyMessageActivity reply(WorkOrderActivity list) {
        WorkOrderDetailsActivity details = details(list, 0);
        click(details, R.id.tv_reply);
        return follow(details, ReplyMessageActivity.class);
    }

    /** Sends the reply and closes its success popup. */
    private static void send(ReplyMessageActivity reply) {
        // Sending shows a popup; closing it through llyt_dail finishes the reply screen, and
        // settle() lets the details and list react.
        click(reply, R.id.tv_send);
        until(() -> popup() != null);
        click(popup(), R.id.llyt_dail);
        assertTrue(reply.isFinishing());
        settle();
    }

    @Test
    public void repliesWithTextOnlyAndWithAPictureShowInTheDetails() throws Exception {
        String token = login("13900000204");
        order(token, "需要回复的工单", "");
        WorkOrderActivity list = list(1);
        ReplyMessageActivity reply = reply(list);
        // An empty message is refused with a toast and nothing is sent.
        click(reply, R.id.tv_send);
        assertEquals("请输入回复信息", ShadowToast.getTextOfLatestToast());
        type(reply, R.id.edit_message, "收到，稍后补图");
        send(reply);
        reply = reply(list);
        type(reply, R.id.edit_message, "补充一张现场照片");
        pickPicture(reply.findViewById(R.id.rlv_img));
        send(reply);

        // Three children: the server's first reply, then the text-only reply with no files, then
        // the reply carrying one picture.
        JsonArray child = orders(token).get(0).getAsJsonObject().getAsJsonArray("child");
        assertEquals(3, child.size());
        assertEquals(0, child.get(1).getAsJsonObject().getAsJsonArray("files").size());
        assertEquals(1, child.get(2).getAsJsonObject().getAsJsonArray("files").size());
        RecyclerView replies = details(list, 0).findViewById(R.id.rlv_comment);
        assertEquals(3, replies.getAdapter().getItemCount());
        assertEquals("收到，稍后补图", ((TextView) row(replies, 1).findViewById(R.id.tv_content)).getText().toString());
        // the service reply keeps its 客服 label in a row that showed the user's reply before
        assertEquals(View.VISIBLE, rebound(replies, 1, 0, R.id.tv_service));
        View mine = row(replies, 2);
        assertEquals("补充一张现场照片", ((TextView) mine.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_is_img).getVisibility());
    }

    @Test
    public void orderAndReplyDetailsOpenTheirPicturesFullScreen() throws Exception {
        String token = login("13900000205");
        // The order is seeded with two picture names and a reply with one, all through the server
        // API.
        order(token, "带两张图的工单", "a.png,b.png");
        api(token, "v10/worker/reply", "worker_id", orders(token).get(0).getAsJsonObject().get("id").getAsString(),
                "problem", "追加一张图", "files_image", "c.png");
        WorkOrderActivity list = list(1);
        WorkOrderDetailsActivity details = details(list, 0);

        // Tapping the order's own item opens its content and pictures in ReplyDetailsActivity.
        click(details, R.id.item);
        ReplyDetailsActivity parent = follow(details, ReplyDetailsActivity.class);
        assertEquals("带两张图的工单", ((TextView) parent.findViewById(R.id.tv_problem)).getText().toString());
        RecyclerView images = parent.findViewById(R.id.rlv_img);
        assertEquals(2, images.getAdapter().getItemCount());
        // Tapping the second picture opens the viewer on page index 1, so the indicator reads 2/2.
        row(images, 1).performClick();
        PlayPictureActivity play = follow(parent, PlayPictureActivity.class);
        assertEquals("2/2", ((TextView) play.findViewById(R.id.tv_indicator)).getText().toString());
        assertEquals(1, ((ViewPager) play.findViewById(R.id.vp_picture)).getCurrentItem());

        // Comment row 1 is the user's reply, so its details hide the service label and show its
        // single picture as 1/1.
        row(details.findViewById(R.id.rlv_comment), 1).performClick();
        ReplyDetailsActivity child = follow(details, ReplyDetailsActivity.class);
        assertEquals("追加一张图", ((TextView) child.findViewById(R.id.tv_problem)).getText().toString());
        assertEquals(View.GONE, child.findViewById(R.id.tv_service).getVisibility());
        row(child.findViewById(R.id.rlv_img), 0).performClick();
        play = follow(child, PlayPictureActivity.class);
        assertEquals("1/1", ((TextView) play.findViewById(R.id.tv_indicator)).getText().toString());
    }

    /** A picked file that the decoder cannot read is sent as it is. */
    @Test
    public void aPictureTheDecoderCannotReadIsSentUncompressed() throws Exception {
        order(login("13900000211"), "附件无法解码的工单", "");
        ReplyMessageActivity reply = reply(list(1));
        // A file in the cache directory that holds bytes no image decoder can read.
        File odd = new File(reply.getCacheDir(), "IMG_odd.jpg");
        Files.write(odd.toPath(), "no picture data".getBytes());
        LocalMedia media = new LocalMedia();
        media.setPath(odd.getPath());
        // onActivityResult is not public, so it is called by reflection with a one-item selection
        // list under the picker's result key.
        Method result = ReplyMessageActivity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(reply, 188, Activity.RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(List.of(media))));
        until(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server stores the upload under "icon" plus the file name, with the original bytes
        // unchanged.
        assertArrayEquals("no picture data".getBytes(), server.files.get("icon" + odd.getName()));
    }

    /** Reply pictures keep square corners (radius 0) after the personnel lists built rounder transforms. */
    @Test
    public void eachRoundTransformKeepsItsOwnRadius() {
        // The 0-radius transform is built before one with radius 8; the corner pixel stays red
        // only if no rounding is applied, so the first transform must not take on the later
        // radius.
        GlideRoundTransform square = new GlideRoundTransform(app(), 0);
        new GlideRoundTransform(app(), 8);
        Bitmap red = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        Bitmap out = square.transform(app(), BitmapResource.obtain(red, Glide.get(app()).getBitmapPool()), 60, 60).get();
        assertEquals(Color.RED, out.getPixel(0, 0));
    }

    @Test
    public void listPagesByTenOnPullUpAndStartsOverOnPullDown() throws Exception {
        String token = login("13900000206");
        // Twelve orders make a first page of ten and a second page of two.
        for (int i = 0; i < 12; i++) {
            order(token, "工单" + i, "");
        }
        WorkOrderActivity list = list(10);
        RecyclerView rows = list.findViewById(R.id.rlv_work_order);
        View refresh = list.findViewById(R.id.smartrefreshlayout);
        // a pull-up refused (session expired) leaves page 2 to the next pull-up
        app().getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putString("token", "expired").commit();
        // Scrolling to the last row lets the drag act as a load-more pull-up.
        rows.scrollToPosition(9);
        idleFor(50);
        drag(refresh, -300);
        settle();
        // The refused request adds nothing, and the list stays at ten.
        assertEquals(10, rows.getAdapter().getItemCount());
        app().getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putString("token", token).commit();
        rows.scrollToPosition(9);
        idleFor(50);
        drag(refresh, -300);
        // With the token back, page 2 appends the two oldest orders, so the last row is the first
        // one created.
        until(() -> rows.getAdapter().getItemCount() == 12);
        assertEquals("工单0", ((TextView) row(rows, 11).findViewById(R.id.tv_problem)).getText().toString());
        rows.scrollToPosition(11);
        idleFor(50);
        // A third pull-up finds no more orders and leaves twelve rows.
        drag(refresh, -300);
        settle();
        assertEquals(12, rows.getAdapter().getItemCount());
        rows.scrollToPosition(0);
        idleFor(50);
        // A pull-down at the top reloads only page 1: ten rows, newest first.
        drag(refresh, 300);
        until(() -> rows.getAdapter().getItemCount() == 10);
        assertEquals("工单11", ((TextView) row(rows, 0).findViewById(R.id.tv_problem)).getText().toString());
    }

    @Test
    public void createRefusesMissingOrWrongFieldsInTurnAndNeedsAPicture() throws Exception {
        String token = login("13900000207");
        CreateWorkOrderActivity create = Robolectric.buildActivity(CreateWorkOrderActivity.class).setup().get();
        // Each step types an optional field value, then taps commit and expects one toast. The
        // checks run in a fixed order and stop at the first failure, for example the ten-digit
        // phone number is rejected before the email is looked at; the first step types nothing.
        Object[][] steps = {
                {0, null, "请填写工单问题"},
                {R.id.edit_problem_content, "打印机卡纸", "请选择时间"},
                {R.id.tv_time, "9:00-18:00", "请输入手机号"},
                {R.id.et_phone, "1390000020", "请输入正确的手机号"},
                {R.id.et_phone, "13900000207", "请输入邮箱"},
                {R.id.tv_mailbox, "shop@example", "请输入正确的邮箱"},
                {R.id.tv_mailbox, "shop@example.com", "请选择图片"},
        };
        for (Object[] step : steps) {
            if (step[1] != null) {
                type(create, (int) step[0], (String) step[1]);
            }
            click(create, R.id.tv_commit_workorder);
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
        // No failed attempt created an order on the server.
        assertEquals(0, orders(token).size());
    }

    @Test
    public void atMostFivePicturesAndARemovedOneIsNotSent() throws Exception {
        String token = login("13900000208");
        CreateWorkOrderActivity create = Robolectric.buildActivity(CreateWorkOrderActivity.class).setup().get();
        RecyclerView grid = create.findViewById(R.id.rlv_img);
        // The first picture's key is kept so the test can show it was never sent.
        String removed = pickPicture(grid);
        for (int i = 1; i < 5; i++) {
            pickPicture(grid);
        }
        // Five pictures fill five cells, so no add cell is left.
        assertEquals(5, grid.getAdapter().getItemCount());
        ((ViewGroup) row(grid, 0)).getChildAt(2).performClick();
        assertEquals(5, grid.getAdapter().getItemCount());
        type(create, R.id.edit_problem_content, "五张图删一张");
        type(create, R.id.tv_time, "9:00-18:00");
        type(create, R.id.et_phone, "13900000208");
        type(create, R.id.tv_mailbox, "shop@example.com");
        click(create, R.id.tv_commit_workorder);
        until(() -> popup() != null);
        JsonArray files = orders(token).get(0).getAsJsonObject().getAsJsonArray("files");
        assertEquals(4, files.size());
        // Only the four remaining pictures are sent, and none of them is the removed one.
        assertFalse(files.toString().contains(removed));
    }

    /** Two pictures picked, then the user ticks all the gallery allows: it offers only the slots left of five. */
    @Test
    public void galleryOffersOnlyTheFreeSlotsOnCreateAndReply() throws Exception {
        String token = login("13900000209");
        CreateWorkOrderActivity create = Robolectric.buildActivity(CreateWorkOrderActivity.class).setup().get();
        RecyclerView grid = create.findViewById(R.id.rlv_img);
        type(create, R.id.edit_problem_content, "现场五张图");
        type(create, R.id.et_phone, "13900000209");
        type(create, R.id.tv_time, "9:00-18:00");
        type(create, R.id.tv_mailbox, "shop@example.com");
        try {
            // picks is a static field, so the finally block resets it to 0 and later tests start
            // from the same state.
            PictureSelectionModel.picks = 2;
            pickPicture(grid);
            PictureSelectionModel.picks = 5;
            pickPicture(grid);
            // After two pictures, asking for five still ends at five cells, so the second pick is
            // held to the three free slots.
            assertEquals(5, grid.getAdapter().getItemCount());
            click(create, R.id.tv_commit_workorder);
            until(() -> popup() != null);
            assertEquals(5, orders(token).get(0).getAsJsonObject().getAsJsonArray("files").size());

            ReplyMessageActivity reply = reply(list(1));
            type(reply, R.id.edit_message, "再补五张");
            grid = reply.findViewById(R.id.rlv_img);
            PictureSelectionModel.picks = 2;
            pickPicture(grid);
            PictureSelectionModel.picks = 5;
            pickPicture(grid);
            assertEquals(5, grid.getAdapter().getItemCount());
            send(reply);
        } finally {
            PictureSelectionModel.picks = 0;
        }
        // Child 1 is the user's reply, after the server's first one; its five files match the
        // capped picks.
        assertEquals(5, orders(token).get(0).getAsJsonObject().getAsJsonArray("child").get(1).getAsJsonObject().getAsJsonArray("files").size());
    }
}
