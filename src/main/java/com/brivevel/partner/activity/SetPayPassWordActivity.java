/*
 * Screen that resets the pay password after SMS verification. initView sets the title passed by
 * the caller and pre-fills the phone field with the stored mobile. The send-code tap requests an
 * SMS, and the confirm tap validates all four fields and posts them. On success it broadcasts an
 * event that lets the settings screen mark the pay password as set, then waits for the user to
 * close a dialog before finishing.
 */
package com.brivevel.partner.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivevel.partner.BaseUtilsActivity;
import com.brivevel.partner.R;
import com.brivevel.partner.event.EventBusUtil;
import com.brivevel.partner.net.DialogCallBack;
import com.brivevel.partner.util.Contacts;
import com.brivevel.partner.util.DialogHelper;
import com.brivevel.partner.util.OkgoCallback;
import com.brivevel.partner.util.OkgoRequest;
import com.brivevel.partner.util.PreferencesUtil;
import com.brivevel.partner.util.SendSmsCode;
import com.brivevel.partner.util.ToastUtils;
import com.brivevel.partner.event.EventNumber;

import java.util.HashMap;
import java.util.Map;

public class SetPayPassWordActivity extends BaseUtilsActivity implements View.OnClickListener {
    private EditText et_phonenumber;
    private EditText et_sms_code;
    private EditText et_password;
    private EditText et_confirm_password;
    private TextView tv_send_vercode;
    private TextView tv_confirm;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_pay_pass_word;
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The caller passes either the create or the change wording as the title.
        setTitle(getIntent().getStringExtra("title"));

        tv_send_vercode = (TextView) findViewById(R.id.tv_send_vercode);
        tv_send_vercode.setOnClickListener(this);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);
        et_phonenumber = (EditText) findViewById(R.id.et_phonenumber);
        et_sms_code = (EditText) findViewById(R.id.et_sms_code);
        et_password = (EditText) findViewById(R.id.et_password);
        et_confirm_password = (EditText) findViewById(R.id.et_confirm_password);

        // Pre-filled from stored login data. The number sent is whatever the field holds at tap
        // time.
        et_phonenumber.setText(PreferencesUtil.getMobile(SetPayPassWordActivity.this));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_vercode:
                if (TextUtils.isEmpty(et_phonenumber.getText().toString())) {
                    ToastUtils.showShortToast(SetPayPassWordActivity.this, "请输入您的手机号");
                } else if (et_phonenumber.getText().toString().length() != 11) {
                    ToastUtils.showShortToast(SetPayPassWordActivity.this, "请输入正确格式的手机号");
                } else {
                    SendSmsCode.getSmsCode(SetPayPassWordActivity.this, et_phonenumber.getText().toString().replaceAll(" ", ""), "api/v10/user/reset_pay_password", tv_send_vercode, 1);
                }
                break;
            case R.id.tv_confirm:
                // Checks run in order and stop at the first failure with a toast. Here the phone
                // number is checked only for emptiness, not length.
                if (TextUtils.isEmpty(et_phonenumber.getText().toString())) {
                    ToastUtils.showShortToast(SetPayPassWordActivity.this, "请输入您的手机号");
                } else if (TextUtils.isEmpty(et_sms_code.getText().toString())) {
                    ToastUtils.showShortToast(SetPayPassWordActivity.this, "请输入您的验证码");
                } else if (TextUtils.isEmpty(et_password.getText().toString())) {
                    ToastUtils.showShortToast(SetPayPassWordActivity.this, "请输入您的新密码");
                } else if (TextUtils.isEmpty(et_confirm_password.getText().toString())) {
                    ToastUtils.showShortToast(SetPayPassWordActivity.this, "请输入您确认的新密码");
                } else if (!et_password.getText().toString().equals(et_confirm_password.getText().toString())) {
                    ToastUtils.showShortToast(SetPayPassWordActivity.this, "两次的输入密码不相同，请重新输入");
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("mobile", et_phonenumber.getText().toString());
                    map.put("sms_code", et_sms_code.getText().toString());
                    // The confirmation value is sent; by this point it equals the new password.
                    map.put("pay_password", et_confirm_password.getText().toString());
                    OkgoRequest.OkgoPostWay(SetPayPassWordActivity.this, Contacts.url_user_reset_pay_password, map, new OkgoCallback() {
                        @Override
                        public void onSuccess(String data, String message) {
                            // SetActivity stores data 1 as the new pay-password state, which
                            // switches its label to set.
                            EventBusUtil.sendEvent(new EventBusUtil.MessageEvent(EventNumber.event_number53, 1));
                            DialogHelper.showConfirmCustomDialog(SetPayPassWordActivity.this,
                                    "密码设置成功",
                                    "您的支付密码修改成功！",
                                    new DialogCallBack() {
                                        @Override
                                        public void Confirm() {
                                            // The screen closes only when the dialog is confirmed,
                                            // not right after the request succeeds.
                                            finish();
                                        }
                                    });
                        }
                    });
                }
                break;
            default:
                break;

        }

    }
}
