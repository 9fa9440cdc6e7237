/*
 * Drives real-name authentication end to end against the in-process PartnerServer, checking both
 * the screens and the record the server ends up holding. Each test logs in with a different mobile
 * number and reaches either the form or the status screen from the mine tab. Helpers imported from
 * ProfileTest find views, type text, grant permissions and seed a record. photo(), fill() and
 * create() stage the form on top of them. Permissions must be granted before photo() is called:
 * create() grants them, and the refused-review test grants them itself after reaching the form.
 */
package com.brivevel.partner;

import static com.brivevel.partner.ProfileTest.grantCameraAndStorage;
import static com.brivevel.partner.ProfileTest.host;
import static com.brivevel.partner.ProfileTest.mine;
import static com.brivevel.partner.ProfileTest.popup;
import static com.brivevel.partner.ProfileTest.realRecord;
import static com.brivevel.partner.ProfileTest.root;
import static com.brivevel.partner.ProfileTest.showsPicture;
import static com.brivevel.partner.ProfileTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.brivevel.partner.activity.AuthenticationStatusActivity;
import com.brivevel.partner.activity.RealNameAuthenticationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.PartnerServer;

/** Real-name authentication: create with both ID photos and an SMS code, the review status, modify. */
public class ProfileRealNameTest extends AppTestBase {

    /** Taps an ID side, then camera or album in the chooser, and waits for the uploaded picture in its place. */
    private static void photo(Activity a, int side, int source) {
        // popup() returns the most recently shown popup, so settle() must let the chooser appear
        // before its content is read; otherwise an earlier popup would be tapped.
        click(root(a), side);
        settle();
        click(popup().getContentView(), source);
        // Returns only once the ImageView holds a BitmapDrawable exactly 400 pixels wide, so the
        // caller can commit right after.
        showsPicture(a.findViewById(side), 400);
    }

    /**
     * Sets the three fields in order. An empty string clears a field, which the validation test
     * uses to step through the missing-field toasts.
     */
    private static void fill(View form, String mobile, String name, String idCard) {
        type(form, R.id.et_mobile, mobile);
        type(form, R.id.et_realname, name);
        type(form, R.id.et_cardnumber, idCard);
    }

    /** The real-name row of the mine tab for a user without a record: the form in "create" mode. */
    private static RealNameAuthenticationActivity create(View mine) {
        click(mine, R.id.rl_authentication);
        RealNameAuthenticationActivity real = follow(host(mine), RealNameAuthenticationActivity.class);
        // The form's mode comes from the intent extra "type". The refused-review test instead
        // reaches the form through the status screen's edit button.
        assertEquals("create", real.getIntent().getStringExtra("type"));
        // Granted after the form is open and before any photo is chosen, so the camera and album
        // choices can proceed.
        grantCameraAndStorage();
        return real;
    }

    @Test
    public void createSendsBothPhotosWithAnSmsCodeAndShowsTheReview() throws Exception {
        String m = "13900001211";
        login(m);
        View mine = mine();
        RealNameAuthenticationActivity real = create(mine);
        fill(root(real), m, "韩梅梅", "410101199202022345");
        photo(real, R.id.iv_id_left, R.id.tv_album);
        photo(real, R.id.iv_id_right, R.id.tv_camera);
        // With every field and both photos set, commit opens the SMS popup instead of submitting;
        // its phone field is pre-filled with the form's mobile.
        click(root(real), R.id.tv_commit);
        View sms = popup().getContentView();
        assertEquals(m, text(sms, R.id.et_phonenumber));
        click(sms, R.id.tv_send_vercode);
        settle();
        // The code is read from the server for this mobile and the create endpoint, so it matches
        // the one issued by the send tap above.
        type(sms, R.id.et_sms_code, server.smsCode(m, "api/v10/user_real/create"));
        click(sms, R.id.tv_confirm_realname);
        settle();

        // Both photo names must refer to stored files and must differ, showing that each ID side
        // was uploaded separately.
        PartnerServer.Real r = server.user(m).real;
        assertEquals("韩梅梅", r.realname);
        assertEquals("410101199202022345", r.id_card);
        assertNotNull(server.files.get(r.id_card_a));
        assertNotNull(server.files.get(r.id_card_b));
        assertNotEquals(r.id_card_a, r.id_card_b);
        // A successful submit finishes the form and starts the status screen.
        assertTrue(real.isFinishing());
        AuthenticationStatusActivity status = follow(real, AuthenticationStatusActivity.class);
        settle();
        assertEquals("韩梅梅", text(root(status), R.id.tv_realname));
        // The third step's label is dimmed to alpha 0.5 while a freshly created record waits for
        // review.
        assertEquals(0.5f, status.findViewById(R.id.tv_03).getAlpha(), 0);
        // Once a record exists, the same mine row opens the status screen instead of the form.
        click(mine, R.id.rl_authentication);
        follow(host(mine), AuthenticationStatusActivity.class);
    }

    @Test
    public void refusedReviewShowsItsNoteAndTheModifiedRecordGoesBackToReview() throws Exception {
        String m = "13900001212";
        login(m);
        // Seeds a record with check status 2 and a refusal note; realRecord fixes the name, ID
        // card and photo names a.png and b.png.
        realRecord(m, 2, "身份证照片不清晰");
        View mine = mine();
        click(mine, R.id.rl_authentication);
        AuthenticationStatusActivity status = follow(host(mine), AuthenticationStatusActivity.class);
        settle();
        // Status 2 shows the failure label, the note and the edit button, all of which are hidden
        // in the under-review and passed cases.
        assertEquals("审核失败", text(root(status), R.id.tv_03));
        assertEquals("身份证照片不清晰", text(root(status), R.id.tv_err_text));
        assertEquals(View.VISIBLE, status.findViewById(R.id.tv_err_text).getVisibility());
        assertEquals(View.VISIBLE, status.findViewById(R.id.tv_edit).getVisibility());
        // Edit finishes the status screen and opens the form pre-filled from the seeded record.
        click(root(status), R.id.tv_edit);
        assertTrue(status.isFinishing());

        RealNameAuthenticationActivity real = follow(status, RealNameAuthenticationActivity.class);
        settle();
        assertEquals(m, text(root(real), R.id.et_mobile));
        assertEquals("李雷", text(root(real), R.id.et_realname));
        assertEquals("410101199001011234", text(root(real), R.id.et_cardnumber));
        grantCameraAndStorage();
        // Only the front photo is replaced and the name changed. Commit here is not followed by
        // any SMS popup steps.
        photo(real, R.id.iv_id_left, R.id.tv_camera);
        type(root(real), R.id.et_realname, "李蕾");
        click(root(real), R.id.tv_commit);
        settle();

        PartnerServer.Real r = server.user(m).real;
        assertEquals("李蕾", r.realname);
        // The modified record is back at check status 0. The new front photo is a stored file, and
        // the untouched back photo keeps its seeded name b.png.
        assertEquals(0, r.check_status);
        assertNotNull(server.files.get(r.id_card_a));
        assertEquals("b.png", r.id_card_b);
        status = follow(real, AuthenticationStatusActivity.class);
        settle();
        // Under review again, the status screen no longer offers edit.
        assertEquals(View.GONE, status.findViewById(R.id.tv_edit).getVisibility());
    }

    @Test
    public void createRefusesMissingFieldsPhotosAndCodes() throws Exception {
        String m = "13900001213";
        login(m);
        RealNameAuthenticationActivity real = create(mine());
        View form = root(real);
        // Each row holds mobile, name, ID card and the toast expected on commit. Fields are
        // checked in order, so each row fills one more field, and the last row has all text but no
        // photos.
        String[][] steps = {
                {"", "", "", "请输入您的联系方式"},
                {m, "", "", "请输入您的姓名"},
                {m, "韩梅梅", "", "请输入您的身份证号"},
                {m, "韩梅梅", "410101199202022345", "请上传身份证人物头像面"}};
        for (String[] s : steps) {
            fill(form, s[0], s[1], s[2]);
            click(form, R.id.tv_commit);
            assertEquals(s[3], ShadowToast.getTextOfLatestToast());
        }
        // With only the front photo, commit asks for the back one. The latest popup is then the
        // closed chooser, which shows that no SMS popup opened.
        photo(real, R.id.iv_id_left, R.id.tv_album);
        click(form, R.id.tv_commit);
        assertEquals("请上传身份证国徽面", ShadowToast.getTextOfLatestToast());
        assertFalse(popup().isShowing());

        photo(real, R.id.iv_id_right, R.id.tv_album);
        click(form, R.id.tv_commit);
        PopupWindow code = popup();
        View sms = code.getContentView();
        // Each row holds phone, code and expected toast: empty phone, a ten-digit phone, empty
        // code, then a five-digit code.
        String[][] popupSteps = {
                {"", "", "请输入发送送验证码的手机号"},
                {"1390000121", "", "请输入正确格式的手机号"},
                {m, "", "请输入验证码"},
                {m, "12345", "请输入6位数字验证码"}};
        for (String[] s : popupSteps) {
            type(sms, R.id.et_phonenumber, s[0]);
            type(sms, R.id.et_sms_code, s[1]);
            click(sms, R.id.tv_confirm_realname);
            assertEquals(s[2], ShadowToast.getTextOfLatestToast());
        }
        // No code was sent in this test, so a well-formed six-digit code passes the local checks
        // but is refused. The error appears inside the popup, the popup stays open, and nothing is
        // stored.
        type(sms, R.id.et_sms_code, "000000");
        click(sms, R.id.tv_confirm_realname);
        settle();
        assertEquals("短信验证码错误", text(sms, R.id.tv_err_text));
        assertEquals(View.VISIBLE, sms.findViewById(R.id.tv_err_text).getVisibility());
        assertTrue(code.isShowing());
        assertNull(server.user(m).real);
        assertFalse(real.isFinishing());
    }

    @Test
    public void recordUnderReviewOrPassedShowsNoEditAndPendingIsDimmed() throws Exception {
        String m = "13900001214";
        login(m);
        // Starts from a record under review (status 0).
        realRecord(m, 0, "");
        View mine = mine();
        // The verified badge on the mine tab stays hidden while the record is only under review.
        assertEquals(View.GONE, mine.findViewById(R.id.iv_real).getVisibility());
        // Outcome 0 keeps the record under review and 1 passes it. Both show the success label
        // with no edit button or note; only the third icon's alpha differs: 0.5 for 0, 1 for 1.
        for (int outcome = 0; outcome <= 1; outcome++) {
            // The status screen is reopened on each pass so that it reads the outcome just set on
            // the server.
            server.review(m, outcome, "");
            click(mine, R.id.rl_authentication);
            AuthenticationStatusActivity status = follow(host(mine), AuthenticationStatusActivity.class);
            settle();
            assertEquals("认证成功", text(root(status), R.id.tv_03));
            assertEquals(outcome == 0 ? 0.5f : 1f, status.findViewById(R.id.ic_03).getAlpha(), 0);
            assertEquals(View.GONE, status.findViewById(R.id.tv_edit).getVisibility());
            assertEquals(View.GONE, status.findViewById(R.id.tv_err_text).getVisibility());
        }
    }
}
