/*
 * Drives the finance tab of MainActivity and the screens it opens against PartnerServer. Each test
 * first prepares a user directly through the server's HTTP API with post, sms, payUser, alipay,
 * realName and addCard. It then builds MainActivity, switches to the finance tab and taps through
 * the screens, following each started activity with follow or next. Results are read from views,
 * toasts, popups, the pay password keypad and the server's own user record. Each test uses its own
 * mobile number, so users on the shared static server do not collide.
 */
package com.brivevel.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.brivevel.partner.activity.AddBankCardActivity;
import com.brivevel.partner.activity.AuthenticationStatusActivity;
import com.brivevel.partner.activity.BankCardActivity;
import com.brivevel.partner.activity.BankCardDetailsActivity;
import com.brivevel.partner.activity.BankCardFinishActivity;
import com.brivevel.partner.activity.BankCardInformationActivity;
import com.brivevel.partner.activity.BankPhoneNumberActivity;
import com.brivevel.partner.activity.CashActivity;
import com.brivevel.partner.activity.ChargeActivity;
import com.brivevel.partner.activity.ChargeCashFinishActivity;
import com.brivevel.partner.activity.RealNameAuthenticationActivity;
import com.brivevel.partner.activity.SetPayPassWordActivity;
import com.brivevel.partner.event.EventBusUtil;
import com.brivevel.partner.util.Contacts;
import com.brivevel.partner.widget.PayPassView;
import com.next.easynavigation.view.EasyNavigationBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The finance tab and its jobs: summary, recharge, withdraw, bank cards, Alipay; then the rules they rest on. */
public class FinanceTest extends AppTestBase {
    /**
     * Every payUser sets this password, and every correct keypad entry types it; wrong attempts
     * use 000000 instead.
     */
    private static final String PASS = "135790";
    /**
     * Assigned by finance() (and directly in one test), so after a second finance() call,
     * follow(main, ...) looks at the newest MainActivity.
     */
    private MainActivity main;

    // Set-up through the server's own gates (SMS codes, review), as the app's other screens do it.

    private static String post(String token, String route, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // kv alternates names and values, so its length must be even for kv[i + 1] to exist.
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        Request.Builder req = new Request.Builder().url(server.baseUrl() + "api/" + route).post(form.build());
        // Without a token the request is sent anonymously, as com/sms/send is.
        if (token != null) req.header("Authorization", "Bearer " + token);
        try (Response res = new OkHttpClient().newCall(req.build()).execute()) {
            String body = res.body().string();
            // Any set-up call whose answer lacks code 1000 fails the test here, with the answer
            // body as the message so the refusing step shows why.
            assertTrue(body, body.contains("\"code\":\"1000\""));
            return body;
        }
    }

    /**
     * Unlike post it checks nothing and returns the body as is; the tests use it to fetch bill
     * pages.
     */
    private static String get(String url) throws Exception {
        try (Response res = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return res.body().string();
        }
    }

    private static String sms(String mobile, String action) throws Exception {
        // Asks the server to send a code, then reads the code it holds for that mobile and action,
        // the one a user would receive.
        post(null, "com/sms/send", "mobile", mobile, "action", action);
        return server.smsCode(mobile, action);
    }

    /** Logs in and sets the pay password with its SMS code. */
    private static String payUser(String mobile) throws Exception {
        String token = login(mobile);
        // The pay password can only be set with an SMS code issued for this same action path.
        post(token, "v10/user/reset_pay_password", "mobile", mobile, "pay_password", PASS,
                "sms_code", sms(mobile, "api/v10/user/reset_pay_password"));
        return token;
    }

    private static void alipay(String token) throws Exception {
        // The bind call carries the pay password, so payUser must run first for the same token.
        post(token, "v10/oauth/bind", "channel", "2", "user_id", "2088000000000042", "pay_pass", PASS);
    }

    private static void realName(String mobile, String token, int review) throws Exception {
        // With review 0, server.review is skipped and the submission stays pending, as
        // financeTabGatesWithdrawOnAlipayAndCardsOnRealName expects. Review 2 comes with a reason
        // and is the case where that test is refused.
        post(token, "v10/user_real/create", "mobile", mobile, "realname", "张三", "id_card", "110101199001011234",
                "id_card_a", "a.jpg", "id_card_b", "b.jpg", "sms_code", sms(mobile, "api/v10/user_real/create"));
        if (review > 0) server.review(mobile, review, review == 2 ? "照片模糊" : "");
    }

    private static void addCard(String mobile, String token, String number) throws Exception {
        // bank/sms issues the code that bank/add checks; it is read back under the action
        // api/v10/bank/sms.
        post(token, "v10/bank/sms", "mobile", mobile);
        post(token, "v10/bank/add", "bank_no", number, "real_name", "张三", "mobile", mobile,
                "sms_code", server.smsCode(mobile, "api/v10/bank/sms"));
    }

    // The app as a user drives it.

    /** The withdraw screen, opened from the finance tab. */
    private CashActivity cash() {
        click(finance(), R.id.ll_cash);
        return follow(main, CashActivity.class);
    }

    /** MainActivity as WelcomeActivity starts it, switched to 账务 by its tab button, once both answers are shown. */
    private View finance() {
        // A new MainActivity on every call, so the tab loads its data afresh from the server's
        // current state.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The third view in the bar's second child is tapped as a user would, rather than
        // switching tabs from code.
        EasyNavigationBar bar = main.findViewById(R.id.navigationBar);
        ((ViewGroup) bar.getChildAt(1)).getChildAt(2).performClick();
        View tab = StartTest.tab(main, 2);
        // Both tab answers must be shown: the bank count text with its loaded prefix, and the pay
        // password title changed from its initial text.
        until(() -> text(tab, R.id.tv_bank_count).startsWith("已绑定") && !text(tab, R.id.tv_password_title).equals("支付密码"));
        return tab;
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static String text(Activity a, int id) {
        return text(root(a), id);
    }

    /** Types key by key at the cursor, as the soft keyboard does. */
    private static void type(View et, String keys) {
        EditText e = (EditText) et;
        for (char c : keys.toCharArray()) {
            // getSelectionEnd is -1 with no cursor, and the clamp turns that into 0. Inserting at
            // the cursor lets watchers that regroup digits move it, so the next key lands after
            // their spaces.
            int at = Math.max(e.getSelectionEnd(), 0);
            e.getText().replace(at, at, String.valueOf(c));
        }
    }

    /** All visible text under root. */
    private static String shown(View v) {
        // A TextView's own text ends the recursion. Each text gets a trailing bar, so contains
        // checks match whole labels across nodes, and a hidden subtree adds nothing.
        if (v == null || v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(shown(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    private static View popup() {
        // The most recent PopupWindow the app created, read through the application shadow.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p == null ? null : p.getContentView();
    }

    /** The pay password keypad on top, or null. */
    private static PayPassView payView() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing() || d.getWindow() == null) return null;
        View v = d.getWindow().getDecorView().findViewById(android.R.id.content);
        // The keypad must be the first child of the dialog's content frame; any other dialog
        // yields null.
        v = v instanceof ViewGroup ? ((ViewGroup) v).getChildAt(0) : null;
        return v instanceof PayPassView ? (PayPassView) v : null;
    }

    private static View key(View v, String label) {
        // Keys are clickable TextViews labelled with one digit. The depth-first search skips
        // matching labels that have no listener and returns the first key found.
        if (v instanceof TextView && v.hasOnClickListeners() && ((TextView) v).getText().toString().equals(label)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View k = key(((ViewGroup) v).getChildAt(i), label);
            if (k != null) return k;
        }
        return null;
    }

    private static void pay(String pass) {
        // The keypad dialog may open only after a server answer, so the wait comes before any key
        // press.
        until(() -> payView() != null);
        PayPassView keypad = payView();
        for (char c : pass.toCharArray()) key(keypad, String.valueOf(c)).performClick();
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // peek leaves the intent in place, so follow can still take it and check its class.
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from, cls);
    }

    private static RecyclerView cards(BankCardActivity list) {
        return list.findViewById(R.id.recyclerView);
    }

    // Jobs.

    @Test
    public void financeTabShowsTheServersSummary() throws Exception {
        // Pay password, Alipay, an approved real name and one card give every summary row its
        // loaded text.
        String m = "13811000001", token = payUser(m);
        alipay(token);
        realName(m, token, 1);
        addCard(m, token, "6228481234567890");
        View fin = finance();
        assertEquals("1000.00元", text(fin, R.id.tv_balance));
        assertEquals("120.50元", text(fin, R.id.tv_yushou_order_money));
        assertEquals("3单", text(fin, R.id.tv_day_order_num));
        assertEquals("86.00元", text(fin, R.id.tv_day_order_money));
        assertEquals("已绑定1张", text(fin, R.id.tv_bank_count));
        assertEquals("已绑定", text(fin, R.id.tv_alipay));
        assertEquals("未绑定", text(fin, R.id.tv_wechat));
        assertEquals("修改支付密码", text(fin, R.id.tv_password_title));
        // Event 99 makes the tab clear its figures; the pre-sale amount is checked as its sign.
        EventBusUtil.sendEvent(new EventBusUtil.MessageEvent(99)); // logged out, as the settings screen posts it
        assertEquals("0.00元", text(fin, R.id.tv_yushou_order_money));
    }

    @Test
    public void rowsTappedBeforeTheAnswersCameDoNothing() throws Exception {
        login("13811000011");
        synchronized (server) {
            // Building and tapping happen inside a block synchronized on server, and the test
            // expects no tab answer to arrive there. Each tap therefore finds its data unloaded
            // and starts nothing.
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            for (int id : new int[]{R.id.rl_pay_password, R.id.rl_bank_card, R.id.ll_charge, R.id.ll_cash, R.id.rl_alipay}) {
                click(StartTest.tab(main, 2), id);
            }
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }

    @Test
    public void rechargeEndsUnpaidAndPaidShowsTheBill() throws Exception {
        login("13811000002");
        click(finance(), R.id.ll_charge);
        ChargeActivity charge = follow(main, ChargeActivity.class);
        assertEquals("当前余额1000.00元", text(charge, R.id.tv_balance));
        // 88.5 passes CashierInputFilter, and the bill below shows it as 88.50.
        type(charge.findViewById(R.id.et_money), "88.5");
        click(root(charge), R.id.tv_commit);
        // With PayTask.paid false, the payment returns unpaid: a failure toast and no result
        // screen.
        until(() -> "支付宝充值失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(charge).getNextStartedActivity());

        // A static switch shared by every test; the finally block resets it, so later tests start
        // unpaid.
        PayTask.paid = true;
        try {
            click(root(charge), R.id.tv_commit);
            ChargeCashFinishActivity done = next(charge, ChargeCashFinishActivity.class);
            // The recharge result hides the withdraw-count row that the withdraw result fills.
            assertEquals(View.GONE, done.findViewById(R.id.ll_cash_num).getVisibility());
            click(root(done), R.id.tv_bill);
            // Opening the bill also finishes the recharge screen still under the result screen.
            assertTrue(charge.isFinishing());
            String page = shadowOf(done).getNextStartedActivity().getStringExtra("uri");
            assertTrue(page, page.startsWith(Contacts.bill_details));
            // The bill page is fetched straight from the server and must name the recharge and its
            // amount with two decimals.
            String bill = get(page);
            assertTrue(bill, bill.contains("充值") && bill.contains("88.50"));
        } finally {
            PayTask.paid = false;
        }
    }

    @Test
    public void withdrawAtTheRemindLineWithSmsCodeAndPayPassword() throws Exception {
        String m = "13811000003";
        alipay(payUser(m));
        CashActivity cash = cash();
        // 500 is the remind line: at this amount an SMS popup comes before the keypad, while
        // 499.99 goes straight to the keypad.
        type(cash.findViewById(R.id.et_money), "500");
        click(root(cash), R.id.tv_commit);
        View sms = popup();
        // The popup is prefilled with the user's mobile.
        assertEquals(m, text(sms, R.id.et_phonenumber));
        click(sms, R.id.tv_send_vercode);
        // The withdraw popup sends its code under the action api/v10/user_real/create, so that is
        // where it is read back.
        until(() -> server.smsCode(m, "api/v10/user_real/create") != null);
        type(sms.findViewById(R.id.et_sms_code), server.smsCode(m, "api/v10/user_real/create"));
        click(sms, R.id.tv_confirm_realname);
        pay(PASS);
        ChargeCashFinishActivity done = next(cash, ChargeCashFinishActivity.class);
        assertEquals("您今天还有 2 次提现机会", text(done, R.id.tv_cash_num));
        // 1000 minus 500 leaves 500 on the server's record.
        assertEquals(0, new BigDecimal("500").compareTo(server.user(m).balance));
        click(root(done), R.id.tv_bill);
        String bill = get(shadowOf(done).getNextStartedActivity().getStringExtra("uri"));
        assertTrue(bill, bill.contains("提现") && bill.contains("500.00"));
    }

    @Test
    public void addCardThroughItsScreensBackToTheList() throws Exception {
        String m = "13811000004";
        realName(m, login(m), 1);
        View fin = finance();
        click(fin, R.id.rl_bank_card);
        BankCardActivity list = follow(main, BankCardActivity.class);
        click(root(list), R.id.ll_add_bank_card);
        AddBankCardActivity add = follow(list, AddBankCardActivity.class);
        assertEquals("张三", text(add, R.id.tv_name));
        // The bank name on the next screen is derived from this card number.
        type(add.findViewById(R.id.et_card_no), "6222021234567890123");
        click(root(add), R.id.tv_next);
        BankCardInformationActivity info = next(add, BankCardInformationActivity.class);
        assertEquals("中国工商银行", text(info, R.id.tv_bankName));
        type(info.findViewById(R.id.et_mobile), m);
        click(root(info), R.id.tv_next);
        BankPhoneNumberActivity phone = follow(info, BankPhoneNumberActivity.class);
        click(root(phone), R.id.tv_send_vercode);
        until(() -> server.smsCode(m, "api/v10/bank/sms") != null);
        type(phone.findViewById(R.id.et_send_vercode), server.smsCode(m, "api/v10/bank/sms"));
        click(root(phone), R.id.tv_next);
        BankCardFinishActivity done = next(phone, BankCardFinishActivity.class);
        assertEquals("您已成功添加中国工商银行借记卡", text(done, R.id.tv_content));
        click(root(done), R.id.tv_finish);
        // tv_finish closes all four screens of the add flow. The list stays open and reloads, and
        // the tab's count below follows.
        assertTrue(add.isFinishing() && info.isFinishing() && phone.isFinishing() && done.isFinishing());
        RecyclerView rv = cards(list);
        until(() -> rv.getChildCount() == 1);
        // Only the last four digits of 6222021234567890123 stay readable.
        assertEquals("**** **** **** 0123", text(rv.getChildAt(0), R.id.tv_bank_no));
        until(() -> text(fin, R.id.tv_bank_count).equals("已绑定1张"));
    }

    @Test
    public void unbindCardWithThePayPasswordAfterAWrongOne() throws Exception {
        String m = "13811000005", token = payUser(m);
        realName(m, token, 1);
        addCard(m, token, "6217001234567890");
        click(finance(), R.id.rl_bank_card);
        BankCardActivity list = follow(main, BankCardActivity.class);
        RecyclerView rv = cards(list);
        until(() -> rv.getChildCount() == 1);
        rv.getChildAt(0).performClick();
        BankCardDetailsActivity details = follow(list, BankCardDetailsActivity.class);
        assertEquals("中国建设银行", text(details, R.id.tv_bank_name));
        click(root(details), R.id.rl_unbind);
        // A wrong entry first, so the keypad stays open with its count of attempts left before the
        // right one.
        pay("000000");
        PayPassView keypad = payView();
        until(() -> shown(keypad).contains("支付密码错误，还可输入4次"));
        pay(PASS);
        until(() -> shown(popup()).contains("银行卡解除绑定成功"));
        // The server record itself must hold no card after the unbind.
        assertTrue(server.user(m).banks.isEmpty());
        click(popup(), R.id.tv_confirm);
        // Confirming the success popup closes the details screen, and the list reloads empty.
        assertTrue(details.isFinishing());
        until(() -> rv.getChildCount() == 0);
    }

    @Test
    public void alipayAsksForAPayPasswordFirstThenBindsAndUnbinds() throws Exception {
        String m = "13811000006";
        login(m);
        View fin = finance();
        click(fin, R.id.rl_alipay);
        // With no pay password, the Alipay row opens a popup instead of the keypad; its confirm
        // leads to SetPayPassWordActivity.
        assertTrue(shown(popup()).contains("您还没设置支付密码"));
        click(popup(), R.id.tv_confirm);
        SetPayPassWordActivity set = follow(main, SetPayPassWordActivity.class);
        click(root(set), R.id.tv_send_vercode);
        until(() -> server.smsCode(m, "api/v10/user/reset_pay_password") != null);
        type(set.findViewById(R.id.et_sms_code), server.smsCode(m, "api/v10/user/reset_pay_password"));
        type(set.findViewById(R.id.et_password), PASS);
        type(set.findViewById(R.id.et_confirm_password), PASS);
        click(root(set), R.id.tv_confirm);
        // The tab reloads after the password is set, so the same row now opens the keypad.
        until(() -> text(fin, R.id.tv_password_title).equals("修改支付密码"));

        click(fin, R.id.rl_alipay);
        pay(PASS);
        until(() -> text(fin, R.id.tv_alipay).equals("已绑定"));
        assertTrue(shown(popup()).contains("支付宝绑定成功"));
        assertNotNull(server.user(m).alipayUserId);

        // The same row unbinds when Alipay is bound, again through the keypad.
        click(fin, R.id.rl_alipay);
        pay(PASS);
        until(() -> text(fin, R.id.tv_alipay).equals("未绑定"));
        assertTrue(shown(popup()).contains("支付宝解除绑定成功"));
        assertNull(server.user(m).alipayUserId);
    }

    // Rules and error paths.

    @Test
    public void withdrawRefusesOverTheBalanceAndAsksTheSmsCodeFromTheRemindLine() throws Exception {
        String m = "13811000007";
        alipay(payUser(m));
        CashActivity cash = cash();
        EditText money = cash.findViewById(R.id.et_money);
        // 1000.01 is one cent over the 1000.00 balance.
        type(money, "1000.01");
        click(root(cash), R.id.tv_commit);
        assertTrue(shown(popup()).contains("提现已超出提示"));
        click(popup(), R.id.tv_confirm);
        // Confirming the over-limit popup empties the field.
        assertEquals("", money.getText().toString());

        // at the line: the SMS popup; a code never sent is refused by the server
        click(root(cash), R.id.tv_all_cash);
        // The all-cash button fills in the whole balance.
        assertEquals("1000.00", money.getText().toString());
        money.setText("");
        type(money, "500");
        click(root(cash), R.id.tv_commit);
        View sms = popup();
        // No code was requested for this mobile, so the server refuses the withdraw after the
        // password.
        type(sms.findViewById(R.id.et_sms_code), "123456");
        click(sms, R.id.tv_confirm_realname);
        pay(PASS);
        until(() -> "提现失败，短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Balance unchanged after the refusal.
        assertEquals(0, new BigDecimal("1000").compareTo(server.user(m).balance));

        // below the line: the pay password alone
        money.setText("");
        type(money, "499.99");
        click(root(cash), R.id.tv_commit);
        // The SMS popup is not shown again: popup() still returns the window from before.
        assertSame(sms, popup());
        pay(PASS);
        next(cash, ChargeCashFinishActivity.class);
        // 1000 minus 499.99 leaves 500.01.
        assertEquals(0, new BigDecimal("500.01").compareTo(server.user(m).balance));

        // another refusal closes the keypad and says why
        server.user(m).withdrawLeft = 0;
        // withdrawLeft was set to 0 on the server's record just above, so this withdraw is refused
        // after the password.
        money.setText("");
        type(money, "100");
        click(root(cash), R.id.tv_commit);
        pay(PASS);
        until(() -> "今日提现次数已用完".equals(ShadowToast.getTextOfLatestToast()));
        // This refusal closes the keypad, unlike a wrong password, which keeps it open.
        assertNull(payView());
    }

    @Test
    public void wrongPayPasswordCountsDownToTheLock() throws Exception {
        String m = "13811000008";
        alipay(payUser(m));
        CashActivity cash = cash();
        type(cash.findViewById(R.id.et_money), "100");
        click(root(cash), R.id.tv_commit);
        PayPassView keypad = payView();
        // Attempts left count 4, 3, 2, 1 on the same keypad; the fifth wrong entry closes it,
        // though its view still holds the lock message.
        for (int left = 4; left > 0; left--) {
            pay("000000");
            String err = "支付密码错误，还可输入" + left + "次";
            until(() -> shown(keypad).contains(err));
        }
        pay("000000");
        until(() -> payView() == null);
        assertTrue(shown(keypad).contains("支付密码错误次数已用完"));

        // Once locked, even the right password is refused with a popup; nothing starts and the
        // balance stays 1000.
        click(root(cash), R.id.tv_commit);
        pay(PASS);
        until(() -> payView() == null);
        assertTrue(shown(popup()).contains("支付密码今日次数已用完"));
        assertNull(shadowOf(cash).getNextStartedActivity());
        assertEquals(0, new BigDecimal("1000").compareTo(server.user(m).balance));
    }

    @Test
    public void financeTabGatesWithdrawOnAlipayAndCardsOnRealName() throws Exception {
        String m = "13811000009", token = login(m);
        View fin = finance();
        // Without Alipay, the withdraw row only shows a popup.
        click(fin, R.id.ll_cash);
        assertTrue(shown(popup()).contains("您还没设置绑定提现方式"));
        assertNull(shadowOf(main).getNextStartedActivity());
        click(fin, R.id.rl_bank_card);
        BankCardActivity list = follow(main, BankCardActivity.class);
        click(root(list), R.id.ll_add_bank_card);
        assertTrue(shown(popup()).contains("您还没有实名认证"));
        click(popup(), R.id.tv_confirm);
        // Confirming the no-real-name popup closes the card list, and the real-name screen opens
        // in create mode.
        assertTrue(list.isFinishing());
        assertEquals("create", follow(main, RealNameAuthenticationActivity.class).getIntent().getStringExtra("type"));

        realName(m, token, 0);
        // A fresh finance() builds a new MainActivity, so the list sees the pending real name.
        click(finance(), R.id.rl_bank_card);
        list = follow(main, BankCardActivity.class);
        click(root(list), R.id.ll_add_bank_card);
        assertTrue(shown(popup()).contains("实名认证审核中"));
        assertNull(shadowOf(list).getNextStartedActivity());

        // The review now fails with a reason, and the popup's confirm leads to the status screen.
        server.review(m, 2, "照片模糊");
        click(finance(), R.id.rl_bank_card);
        list = follow(main, BankCardActivity.class);
        click(root(list), R.id.ll_add_bank_card);
        assertTrue(shown(popup()).contains("实名认证审核失败，无法添加"));
        click(popup(), R.id.tv_confirm);
        follow(main, AuthenticationStatusActivity.class);
    }

    @Test
    public void cardNumberAndMobileAreSpacedAndCheckedOnTheWay() throws Exception {
        String m = "13811000010";
        realName(m, login(m), 1);
        click(finance(), R.id.rl_bank_card);
        BankCardActivity list = follow(main, BankCardActivity.class);
        click(root(list), R.id.ll_add_bank_card);
        AddBankCardActivity add = follow(list, AddBankCardActivity.class);
        EditText no = add.findViewById(R.id.et_card_no);
        type(no, "62220212345678901234567");
        // 23 digits typed, but only 20 are kept, grouped in fours with spaces between them.
        assertEquals("6222 0212 3456 7890 1234", no.getText().toString());
        // Deleting the space at index 19 also drops the digit before it, the 0 of 7890. The rest
        // regroups: 622202123456789 and 1234 become 6222 0212 3456 7891 234.
        no.getText().delete(19, 20);
        assertEquals("6222 0212 3456 7891 234", no.getText().toString());
        click(root(add), R.id.rl_delete);
        // 13 digits that the server cannot match to a bank give a popup, and no screen starts.
        type(no, "1234567890123");
        click(root(add), R.id.tv_next);
        until(() -> shown(popup()).contains("无法识别该银行卡"));
        click(root(add), R.id.rl_delete);
        // This number is recognized as a credit card, and its type name is shown on the next
        // screen.
        type(no, "4380881234567890");
        click(root(add), R.id.tv_next);
        BankCardInformationActivity info = next(add, BankCardInformationActivity.class);
        assertEquals("信用卡", text(info, R.id.tv_cardTypeName));
        EditText mobile = info.findViewById(R.id.et_mobile);
        // Ten digits are refused with a toast before any request is sent.
        type(mobile, "1381100001");
        click(root(info), R.id.tv_next);
        assertEquals("请输入正确格式的手机号", ShadowToast.getTextOfLatestToast());
        type(mobile, "0");
        // The eleventh digit completes the number, and it is spaced 3-4-4.
        assertEquals("138 1100 0010", mobile.getText().toString());
        // The agreement box starts ticked: one tap unticks it so next is refused, and the second
        // tap ticks it again.
        click(root(info), R.id.rl_select_reading);
        click(root(info), R.id.tv_next);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请先勾选"));
        click(root(info), R.id.rl_select_reading);
        click(root(info), R.id.tv_next);
        BankPhoneNumberActivity phone = follow(info, BankPhoneNumberActivity.class);
        // Five digits are refused on the screen itself; the sixth makes 123456, which the server
        // refuses as a code it never sent, so no card is added.
        type(phone.findViewById(R.id.et_send_vercode), "12345");
        click(root(phone), R.id.tv_next);
        assertEquals("请输入6位有效验证码", ShadowToast.getTextOfLatestToast());
        type(phone.findViewById(R.id.et_send_vercode), "6");
        click(root(phone), R.id.tv_next);
        until(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(phone).getNextStartedActivity());
        assertTrue(server.user(m).banks.isEmpty());
    }
}
