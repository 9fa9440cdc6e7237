/*
 * Settings screen that shows account state and sends each row tap to another screen, a popup or a
 * server call. initView binds the views, fills the pay-password label and phone number from the
 * user data in the intent only when logged in, and marks the version row. A single onClick handles
 * both the page rows and the buttons inside the logout popup, since those popup buttons get this
 * same listener. The screen registers with the event bus so a later pay-password success event can
 * update the label without reloading.
 */
package com.brivevel.partner.activity;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivevel.partner.BaseUtilsActivity;
import com.brivevel.partner.R;
import com.brivevel.partner.bean.UserInfoBean;
import com.brivevel.partner.event.EventBusUtil;
import com.brivevel.partner.util.ClearUtil;
import com.brivevel.partner.util.Contacts;
import com.brivevel.partner.util.DeviceUtils;
import com.brivevel.partner.util.OkgoCallback;
import com.brivevel.partner.util.OkgoRequest;
import com.brivevel.partner.util.PreferencesUtil;
import com.brivevel.partner.util.SharedPreUtil;
import com.brivevel.partner.util.ToastUtils;
import com.brivevel.partner.util.UIHelperUtils;
import com.brivevel.partner.util.UpdateAppUtil;
import com.brivevel.partner.widget.CustomPopupWindow;
import com.brivevel.partner.event.EventNumber;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetActivity extends BaseUtilsActivity implements View.OnClickListener {
    private RelativeLayout rl_wechat;
    private TextView tv_logout;
    private RelativeLayout rl_login_password;
    private RelativeLayout rl_pay_password;
    private TextView tv_mobile;
    private TextView tv_pay_password;
    private RelativeLayout rl_bind_phonenumber;
    /**
     * User data passed in by the caller under the "userInfoBeanData" extra. It is read without a
     * null check when logged in, so callers must supply it then. receiveEvent updates its
     * pay-password value in place, so later taps pick the right title.
     */
    private UserInfoBean.DataBean userInfoBeanData;
    private TextView tv_ver_number;
    private RelativeLayout rl_vername;
    private TextView tv_vername;
    private RelativeLayout rl_about_us;
    private RelativeLayout rl_user_services_protocol;
    private RelativeLayout rl_user_privacy_protocol;
    /**
     * Created anew on each logout tap. The cancel and confirm cases can only fire after it exists,
     * because their views live inside it.
     */
    private CustomPopupWindow customPopupWindow;
    private TextView tv_cancel;
    private TextView tv_confirm_logout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Registered first so that events posted while this screen is open reach onEventBusCome.
        EventBusUtil.register(this);
        setTitle("设置");
        userInfoBeanData = (UserInfoBean.DataBean) getIntent().getSerializableExtra("userInfoBeanData");
        rl_wechat = (RelativeLayout) findViewById(R.id.rl_wechat);
        rl_wechat.setOnClickListener(this);
        rl_login_password = (RelativeLayout) findViewById(R.id.rl_login_password);
        rl_login_password.setOnClickListener(this);
        rl_pay_password = (RelativeLayout) findViewById(R.id.rl_pay_password);
        rl_pay_password.setOnClickListener(this);
        rl_bind_phonenumber = (RelativeLayout) findViewById(R.id.rl_bind_phonenumber);
        rl_bind_phonenumber.setOnClickListener(this);
        tv_logout = (TextView) findViewById(R.id.tv_logout);
        tv_logout.setOnClickListener(this);
        tv_pay_password = (TextView) findViewById(R.id.tv_pay_password);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        tv_ver_number = (TextView) findViewById(R.id.tv_ver_number);
        tv_vername = (TextView) findViewById(R.id.tv_vername);
        rl_vername = (RelativeLayout) findViewById(R.id.rl_vername);
        rl_vername.setOnClickListener(this);
        rl_about_us = (RelativeLayout) findViewById(R.id.rl_about_us);
        rl_about_us.setOnClickListener(this);
        rl_user_services_protocol = (RelativeLayout) findViewById(R.id.rl_user_services_protocol);
        rl_user_services_protocol.setOnClickListener(this);
        rl_user_privacy_protocol = (RelativeLayout) findViewById(R.id.rl_user_privacy_protocol);
        rl_user_privacy_protocol.setOnClickListener(this);

        if (PreferencesUtil.isLogin(this)) {
            // A value of 2 means no pay password yet and gets the grey not-set label. Any other
            // value counts as set and gets the red label.
            if (userInfoBeanData.getPay_password() == 2) {
                tv_pay_password.setText("（未设置）");
                tv_pay_password.setTextColor(getResources().getColor(R.color.color_666666));
            } else {
                tv_pay_password.setText("（已设置）");
                tv_pay_password.setTextColor(getResources().getColor(R.color.color_FF3E1E));
            }
            tv_mobile.setText(userInfoBeanData.getMobile());
            tv_logout.setVisibility(View.VISIBLE);
        } else {
            tv_logout.setVisibility(View.GONE);
        }

        // Type 0 only toggles the update badge when the screen opens, with no dialog or toast.
        initVersionUpdate(0);
        // Contacts.status true shows the plain version, such as v1.2.0. When false, a bracketed
        // test-version suffix is appended.
        if (Contacts.status) {
            tv_ver_number.setText("v" + DeviceUtils.getVerName(this));
        } else if (!Contacts.status) {
            tv_ver_number.setText("v" + DeviceUtils.getVerName(this) + "（" + "测试版本" + "）");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_wechat://绑定微信
                if (PreferencesUtil.isLogin(SetActivity.this)) {
                    // Opens the binding page in a web view, with the stored number appended as the
                    // sCode query parameter.
                    UIHelperUtils.showWebViewActivity(SetActivity.this,
                            Contacts.bangwechat + "?sCode=" + PreferencesUtil.getNoNumber(SetActivity.this), "full");
                } else {
                    UIHelperUtils.showLoginActivity(SetActivity.this);
                }
                break;
            case R.id.rl_login_password://修改登陆密码
                if (PreferencesUtil.isLogin(SetActivity.this)) {
                    UIHelperUtils.showForgetPasswordActivity(SetActivity.this, "重置登录密码");
                } else {
                    // Unlike the WeChat row, the password rows close this screen before opening
                    // login. finish only schedules the close, so the next call still runs.
                    finish();
                    UIHelperUtils.showLoginActivity(SetActivity.this);
                }
                break;
            case R.id.rl_pay_password://修改/设置支付密码
                if (PreferencesUtil.isLogin(SetActivity.this)) {
                    // Uses the same 2-means-unset rule as initView to pick the create or change
                    // title passed to the pay-password screen.
                    if (userInfoBeanData.getPay_password() == 2) {
                        UIHelperUtils.showSetPayPassWordActivity(SetActivity.this, "设置支付密码");
                    } else {
                        UIHelperUtils.showSetPayPassWordActivity(SetActivity.this, "修改支付密码");
                    }
                } else {
                    finish();
                    UIHelperUtils.showLoginActivity(SetActivity.this);
                }
                break;
            case R.id.tv_logout://退出登录
                // Builds and shows a popup anchored to the bottom that closes on outside taps.
                customPopupWindow = new CustomPopupWindow.Builder()
                        .setContext(SetActivity.this)
                        .setContentView(R.layout.popupwindow_log_out)
                        .setwidth(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setheight(ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setFouse(true)
                        .setOutSideCancel(true)
                        .setAnimationStyle(R.style.bottom_anim)
                        .builder()
                        .showAtLocation(v, Gravity.BOTTOM, 0, 0);
                // The popup buttons reuse this listener, so their taps come back into this switch
                // under the tv_confirm_logout and tv_cancel cases.
                tv_confirm_logout = (TextView) customPopupWindow.getItemView(R.id.tv_confirm_logout);
                tv_confirm_logout.setOnClickListener(this);
                tv_cancel = (TextView) customPopupWindow.getItemView(R.id.tv_cancel);
                tv_cancel.setOnClickListener(this);
                break;
            case R.id.rl_about_us:
                UIHelperUtils.showLoadWebViewActivity(SetActivity.this, Contacts.about_us, "关于我们");
                break;
            case R.id.rl_user_services_protocol:
                UIHelperUtils.showLoadWebViewActivity(SetActivity.this, Contacts.service_agreement, "服务协议页面");
                break;
            case R.id.rl_user_privacy_protocol:
                UIHelperUtils.showLoadWebViewActivity(SetActivity.this, Contacts.privacy_agreement, "隐私协议页面");
                break;
            case R.id.rl_vername:
                initVersionUpdate(1);
                break;
            case R.id.tv_cancel:
                customPopupWindow.dismiss();
                break;
            case R.id.tv_confirm_logout:
                // The popup is closed first. Everything after that happens only in the success
                // callback of the logout request.
                customPopupWindow.dismiss();
                Map<String, String> map = new HashMap<>();
                OkgoRequest.OkgoGetWay(SetActivity.this, Contacts.url_auth_logout, map, new OkgoCallback() {
                    @Override
                    public void onSuccess(String data, String message) {
                        // The logout event is broadcast first, then local data is wiped, the
                        // server message is shown and the screen closes. This callback handles
                        // only success.
                        EventBusUtil.sendEvent(new EventBusUtil.MessageEvent(EventNumber.event_number99));
                        ClearUtil.clearLocalData(SetActivity.this);
                        ToastUtils.showShortToast(SetActivity.this, message);
                        finish();
                    }
                });

                break;

            default:
                break;
        }

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(EventBusUtil.MessageEvent event) {
        // Runs on the main thread so receiveEvent can touch views directly. Null events are
        // dropped.
        if (event != null) {
            receiveEvent(event);
        }
    }

    /**
     * 支付密码设置成功后更新显示状态
     */
    @Override
    protected void receiveEvent(EventBusUtil.MessageEvent event) {
        // SetPayPassWordActivity posts this code with data 1 after a successful reset. Storing the
        // value means the next tap on the pay-password row opens the change title instead of the
        // create title.
        if (event.getCode() == EventNumber.event_number53) {
            userInfoBeanData.setPay_password((Integer) event.getData());
            tv_pay_password.setText("（已设置）");
            tv_pay_password.setTextColor(getResources().getColor(R.color.color_FF3E1E));
        }
    }

    private void initVersionUpdate(int type) {
        // The newest known version is read from shared preferences under this key, not fetched
        // here.
        String newVersion = SharedPreUtil.getString(SetActivity.this, "jhpartnerclent_new_version");
        // Compares the installed version name with the stored one; true means an upgrade is
        // available.
        if (UpdateAppUtil.getInstance().getVersionCompare(DeviceUtils.getVerName(SetActivity.this), newVersion)) {//需要升级
            tv_vername.setVisibility(View.VISIBLE);
            // Only a tap on the version row (type 1) starts the update flow or shows the
            // already-latest toast.
            if (type == 1) {
                UpdateAppUtil.getInstance().isUpdate(SetActivity.this, true);
            }
        } else {
            tv_vername.setVisibility(View.GONE);
            if (type == 1) {
                ToastUtils.showShortToast(SetActivity.this, "当前已是最新版本");
            }
        }
    }
}
