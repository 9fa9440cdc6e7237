/*
 * Signs a user in with a mobile number and an SMS code, gated on an agreement checkbox. initView
 * wires the click handlers and onClick routes each tap. The send-code button checks the number and
 * hands it to SendSmsCode. The login button checks both fields and calls SaveLogin, which posts
 * mobile and sms_code and passes the response to SaveLoginData. The checkbox toggle and SaveLogin
 * share flag_reading: when it is false, login is refused and the checkbox row shakes instead.
 */
package com.brivevel.partner.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivevel.partner.BaseUtilsActivity;
import com.brivevel.partner.R;
import com.brivevel.partner.util.Contacts;
import com.brivevel.partner.util.OkgoCallback;
import com.brivevel.partner.util.OkgoRequest;
import com.brivevel.partner.util.SaveLoginData;
import com.brivevel.partner.util.SendSmsCode;
import com.brivevel.partner.util.ToastUtils;
import com.brivevel.partner.util.UIHelperUtils;
import com.brivevel.partner.util.utils;

import java.util.HashMap;
import java.util.Map;

//用户登录页面
public class LoginActivity extends BaseUtilsActivity implements View.OnClickListener {
    private EditText et_mobile,et_password,et_sms_code;
    private TextView tv_err_text,tv_forget_password,tv_login,tv_reading_agreement,tv_send_vercode;
    private LinearLayout ll_layout_check;
    private RelativeLayout rl_select_reading;
    private ImageView iv_select_reading;
    /**
     * Starts true, so login is allowed until the user taps the agreement row; each tap flips it
     * and swaps the check icon to match.
     */
    private boolean flag_reading = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        et_mobile = findViewById(R.id.et_mobile);
        et_password = findViewById(R.id.et_password);

        // Shared error line for both login field checks; it is hidden again once both checks pass.
        tv_err_text = findViewById(R.id.tv_err_text);

        tv_forget_password = findViewById(R.id.tv_forget_password);
        tv_forget_password.setOnClickListener(this);

        tv_login = findViewById(R.id.tv_login);
        tv_login.setOnClickListener(this);

//        同意协议
        rl_select_reading = findViewById(R.id.rl_select_reading);
        rl_select_reading.setOnClickListener(this);
        iv_select_reading = findViewById(R.id.iv_select_reading);
        ll_layout_check = findViewById(R.id.ll_layout_check);
        tv_reading_agreement = findViewById(R.id.tv_reading_agreement);
        tv_reading_agreement.setOnClickListener(this);

        et_sms_code = findViewById(R.id.et_sms_code);
        tv_send_vercode = findViewById(R.id.tv_send_vercode);
        tv_send_vercode.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_select_reading:
                if (flag_reading){
                    iv_select_reading.setImageResource(R.mipmap.ic_uncheck);
                    flag_reading = false;
                }else {
                    iv_select_reading.setImageResource(R.mipmap.ic_check);
                    flag_reading = true;
                }
                break;
            case R.id.tv_forget_password:
                UIHelperUtils.showForgetPasswordActivity(this,"忘记密码");
                break;
            case R.id.tv_login://用户登录操作
                // Only emptiness is checked here; the 11-character length check exists only on the
                // send-code branch.
                if (TextUtils.isEmpty(et_mobile.getText().toString())){
                    tv_err_text.setText("登录输入有误，请重新输入");
                    tv_err_text.setVisibility(View.VISIBLE);
                    return;
                }
                // This is the field sent as sms_code by SaveLogin, so it must be non-empty before
                // the request is built.
                if (TextUtils.isEmpty(et_sms_code.getText().toString())){
                    tv_err_text.setText("登录密码输入有误，请重新输入");
                    tv_err_text.setVisibility(View.VISIBLE);
                    return;
                }

                tv_err_text.setVisibility(View.GONE);
                utils.closeKeybord(this);
                // SaveLogin can still refuse on the agreement flag, so passing these checks does
                // not guarantee a request is sent.
                SaveLogin();
                break;

            case R.id.tv_reading_agreement:
                UIHelperUtils.showLoadWebViewActivity(this, Contacts.service_agreement,"服务协议页面");
                break;
            case R.id.tv_send_vercode:
                if (TextUtils.isEmpty(et_mobile.getText().toString())){
                    ToastUtils.showShortToast(this,"请输入您的手机号");
                    return;
                }
                // Length is taken on the raw text before spaces are stripped below, so "138 0013
                // 8000" (13 characters) is refused even though it holds 11 digits.
                if (et_mobile.getText().toString().length()!=11){
                    ToastUtils.showShortToast(this,"请输入正确格式的手机号");
                    return;
                }
                utils.closeKeybord(this);
                // Spaces are removed before sending, and the button view itself is handed to the
                // helper together with the login2 path.
                SendSmsCode.getSmsCode(this, et_mobile.getText().toString().replaceAll(" ",""),
                        "api/v10/auth/login2",tv_send_vercode,1);
                break;
        }
    }

    //    用户登录
    private void SaveLogin(){
        // The agreement gate sits here rather than in onClick, so empty fields are reported first
        // and only filled-in input reaches this check.
        if (flag_reading){
            Map<String,String> map = new HashMap<>();
            map.put("mobile",et_mobile.getText().toString().replaceAll(" ",""));
            map.put("sms_code",et_sms_code.getText().toString());
            // On success the raw response string goes to SaveLoginData; on failure the base
            // handling runs first, then the server message is toasted.
            OkgoRequest.OkgoPostWay(this, Contacts.url_yz_login, map, new OkgoCallback() {
                @Override
                public void onSuccess(String response, String msg) {
                    SaveLoginData.getInstance(LoginActivity.this).LoginData(LoginActivity.this,response);
                }
                @Override
                public void onFaild(String message) {
                    super.onFaild(message);
                    ToastUtils.showShortToast(LoginActivity.this,message);
                }
            },2);
        }else {
            ToastUtils.showShortToast(this,"请先勾选底部已阅读并同意相关协议再登录哦");
            // Shakes only the checkbox row, drawing attention to the unchecked agreement.
            ll_layout_check.startAnimation(shakeAnimation(3));//抖动三次
        }

    }

    //    抖动的动画
    public Animation shakeAnimation(int counts){
        //shake为抖动的动作的动画
        Animation translateAnimation=new TranslateAnimation(10,0,0,10);
        // TranslateAnimation moves between x offset 10 and 0 and y offset 0 and 10, and
        // CycleInterpolator(counts) repeats that swing counts times inside one 500 ms run; with 3,
        // each cycle takes about 167 ms.
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(500);
        return translateAnimation;
    }
}
