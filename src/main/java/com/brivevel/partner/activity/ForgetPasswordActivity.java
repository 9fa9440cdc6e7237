/*
 * Resets the login password by SMS code. The send button checks the phone number and asks
 * SendSmsCode for a code on the reset-password path. The confirm button checks each field in turn,
 * then posts the mobile number, code and new password to the reset endpoint. Success shows a
 * dialog whose confirm closes the screen, and failure toasts the server's message.
 */
package com.brivevel.partner.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivevel.partner.BaseUtilsActivity;
import com.brivevel.partner.R;
import com.brivevel.partner.net.DialogCallBack;
import com.brivevel.partner.util.Contacts;
import com.brivevel.partner.util.DialogHelper;
import com.brivevel.partner.util.OkgoCallback;
import com.brivevel.partner.util.OkgoRequest;
import com.brivevel.partner.util.PreferencesUtil;
import com.brivevel.partner.util.SendSmsCode;
import com.brivevel.partner.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ForgetPasswordActivity extends BaseUtilsActivity implements View.OnClickListener {

    /**
     * Looked up in initView. Every read trims nothing except the phone number, which is stripped
     * of spaces before use.
     */
    private EditText et_phonenumber, et_sms_code, et_password, et_confirm_password;
    private TextView tv_send_vercode, tv_confirm;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initView() {

        //页面标题
        String title = getIntent().getStringExtra("title");
        setTitle(title);

        tv_send_vercode = findViewById(R.id.tv_send_vercode); //发送验证码
        tv_confirm = findViewById(R.id.tv_confirm); //确认提交
        tv_send_vercode.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        et_phonenumber = findViewById(R.id.et_phonenumber); //填写手机号码
        et_sms_code = findViewById(R.id.et_sms_code); //填写验证码
        et_password = findViewById(R.id.et_password); //填写密码
        et_confirm_password = findViewById(R.id.et_confirm_password); //确认密码

        //显示已保存的手机号
        String phonenumber = PreferencesUtil.getMobile(this);
        et_phonenumber.setText(phonenumber);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_vercode://获取验证码
                // 如果手机号码为空,不能获取验证码
                if (TextUtils.isEmpty(et_phonenumber.getText().toString())) {
                    ToastUtils.showShortToast(this, "请输入您的手机号");
                    return;
                }
                // Length is checked with spaces removed, as the request sends it.
                if (et_phonenumber.getText().toString().replaceAll(" ", "").length() != 11) {
                    ToastUtils.showShortToast(this, "请输入正确格式的手机号");
                    return;
                }

                // The stripped number is what the code request receives, matching the length just
                // checked.
                SendSmsCode.getSmsCode(this, et_phonenumber.getText().toString().replaceAll(" ", ""), "api/v10/auth/reset_password", tv_send_vercode, 1);

                break;
            case R.id.tv_confirm: //点击确认
                // Checks run in order: phone, code, new password, confirmation, then equality. The
                // first failure toasts and nothing is sent. Only emptiness of the phone is checked
                // here, not its length.
                if (TextUtils.isEmpty(et_phonenumber.getText().toString())) {
                    ToastUtils.showShortToast(this, "请输入您的手机号");
                } else if (TextUtils.isEmpty(et_sms_code.getText().toString())) {
                    ToastUtils.showShortToast(this, "请输入您的验证码");
                } else if (TextUtils.isEmpty(et_password.getText().toString())) {
                    ToastUtils.showShortToast(this, "请输入您的新密码");
                } else if (TextUtils.isEmpty(et_confirm_password.getText().toString())) {
                    ToastUtils.showShortToast(this, "请输入您确认的新密码");

                } else if (!et_password.getText().toString().equals(et_confirm_password.getText().toString())) {
                    ToastUtils.showShortToast(this, "两次的输入密码不相同，请重新输入");

                } else {

                    Map<String, String> map = new HashMap<>();
                    // Spaces are stripped as when requesting the code.
                    map.put("mobile", et_phonenumber.getText().toString().replaceAll(" ", ""));
                    map.put("sms_code", et_sms_code.getText().toString());
                    // Taking the confirmation field is equivalent to et_password, since the two
                    // are equal by this point.
                    map.put("password", et_confirm_password.getText().toString());
                    OkgoRequest.OkgoPostWay(this, Contacts.url_auth_reset_password, map, new OkgoCallback() {

                        @Override
                        public void onSuccess(String s, String msg) {

                            // Confirming the dialog closes the screen.
                            DialogHelper.showConfirmCustomDialog(ForgetPasswordActivity.this,"密码修改成功","您的登录密码修改成功！",new DialogCallBack(){
                                @Override
                                public void Confirm() {
                                    finish();
                                }
                            });
                        }

                        @Override
                        public void onFaild(String message) {
                            super.onFaild(message);
                            // On failure the screen stays open with its fields intact so the user
                            // can retry.
                            ToastUtils.showShortToast(ForgetPasswordActivity.this, message);
                        }
                    });

                }

                break;
        }
    }


}
