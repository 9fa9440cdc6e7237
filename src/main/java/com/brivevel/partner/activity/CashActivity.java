/*
 * Lets the user withdraw part or all of a balance that arrives through the intent, checking the
 * typed amount against that balance and a reminder threshold before asking for a pay password.
 * Amounts below the threshold go straight to the password dialog. Amounts at or above it first
 * open a popup for a phone number and a six-digit SMS code, and that popup's confirm button opens
 * the same dialog carrying the code. Finishing the password posts the withdrawal, and the response
 * code chooses between the finish screen, clearing the keypad for another try, or an error
 * message. The popup's views are stored in fields only when the popup is built, so the click
 * branches for its buttons rely on submit having shown it first.
 */
package com.brivevel.partner.activity;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brivevel.partner.BaseUtilsActivity;
import com.brivevel.partner.MyActivityManager;
import com.brivevel.partner.R;
import com.brivevel.partner.bean.CashBean;
import com.brivevel.partner.event.EventBusUtil;
import com.brivevel.partner.net.DialogCallBack;
import com.brivevel.partner.util.CashierInputFilter;
import com.brivevel.partner.util.Contacts;
import com.brivevel.partner.util.DialogHelper;
import com.brivevel.partner.util.PreferencesUtil;
import com.brivevel.partner.util.SendSmsCode;
import com.brivevel.partner.util.ToastUtils;
import com.brivevel.partner.util.UIHelperUtils;
import com.brivevel.partner.widget.CustomPopupWindow;
import com.brivevel.partner.widget.PayPassDialog;
import com.brivevel.partner.widget.PayPassView;
import com.brivevel.partner.event.EventNumber;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 余额提现
 */
public class CashActivity extends BaseUtilsActivity implements View.OnClickListener {

    private LinearLayout ll_select_bank;
    private TextView tv_commit, tv_all_cash, tv_balance;
    private EditText et_money, et_phonenumber, et_sms_code;
    /**
     * Balance text as received from the intent: shown in the header, copied verbatim by the "all"
     * button, and parsed on submit as the upper limit for the amount.
     */
    private String balance;
    /**
     * Rebuilt on each submit that reaches the SMS path; dismissed by the cancel button and by some
     * withdrawal failures.
     */
    private CustomPopupWindow customPopupWindow_sendcode;//验证码弹窗
    /**
     * Views inside the SMS popup; they stay null until the commit branch first builds it, and this
     * activity is set as their click listener so their taps come back through onClick.
     */
    private TextView tv_confirm_realname, tv_cancel_realname, tv_send_vercode, tv_err_text;
    /**
     * Threshold text from the intent; amounts strictly below it skip SMS verification.
     */
    private String withdraw_remind_line_money;

    @Override
    protected int getLayoutId() {
        // Registers with the shared activity manager, whose finishAllActivity the finish screen
        // calls to close the pages it holds.
        MyActivityManager.getInstance().pushOneActivity(this);
        return R.layout.activity_cash;
    }

    /**
     * Nothing to load here; everything this page needs comes from the intent and is read in
     * initView.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setTitle("余额提现");
        balance = getIntent().getStringExtra("balance");
        ll_select_bank = findViewById(R.id.ll_select_bank);
        ll_select_bank.setOnClickListener(this);
        tv_commit = findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(this);
        tv_all_cash = findViewById(R.id.tv_all_cash);
        tv_all_cash.setOnClickListener(this);
        et_money = findViewById(R.id.et_money);
        tv_balance = findViewById(R.id.tv_balance);
        tv_balance.setText("当前余额" + balance + "元");
        withdraw_remind_line_money = getIntent().getStringExtra("withdraw_remind_line_money");
        // Every edit of the amount field, including the setText from the "all" button, passes
        // through CashierInputFilter.
        InputFilter[] filters = {new CashierInputFilter()};
        et_money.setFilters(filters);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_select_bank:
                showBankCardPopup(view);

                break;
            case R.id.tv_all_cash:
                et_money.setText(balance);
                break;
            case R.id.tv_send_vercode://发送验证码
                if (TextUtils.isEmpty(et_phonenumber.getText().toString())) {
                    ToastUtils.showShortToast(this, "请输入您的手机号");
                    return;
                }
                // The length check counts the text as typed, while the number sent below has its
                // spaces removed.
                if (et_phonenumber.getText().toString().length() != 11) {
                    ToastUtils.showShortToast(this, "请输入正确格式的手机号");
                    return;
                }
                SendSmsCode.getSmsCode(this, et_phonenumber.getText().toString().replaceAll(" ", ""),
                        "api/v10/user_real/create", tv_send_vercode, 2);
                break;
            // Repeats the phone checks and adds the code checks, then opens the password dialog
            // with the code; the popup stays open behind it.
            case R.id.tv_confirm_realname://短信弹窗确认按钮
                if (TextUtils.isEmpty(et_phonenumber.getText().toString())) {
                    ToastUtils.showShortToast(this, "请输入发送送验证码的手机号");
                    return;
                }
                if (et_phonenumber.getText().toString().length() != 11) {
                    ToastUtils.showShortToast(this, "请输入正确格式的手机号");
                    return;
                }
                if (TextUtils.isEmpty(et_sms_code.getText().toString())) {
                    ToastUtils.showShortToast(this, "请输入验证码");
                    return;
                }
                if (et_sms_code.getText().toString().length() != 6) {
                    ToastUtils.showShortToast(this, "请输入6位数字验证码");
                    return;
                }
                PayDialog(et_sms_code.getText().toString());
                break;
            case R.id.tv_cancel_realname://短信弹窗取消按钮
                customPopupWindow_sendcode.dismiss();
                break;
            case R.id.tv_commit:
                if (TextUtils.isEmpty(et_money.getText().toString())) {
                    ToastUtils.showShortToast(this, "输入提现金额不能为空");
                    return;
                }
                // Both intent strings are parsed again on every submit. Example: balance "100",
                // threshold "50": input 30 goes straight to the password dialog, input 50 or 80
                // opens the SMS popup, and input 120 shows the overspend dialog.
                Double remind_line = Double.valueOf(withdraw_remind_line_money);
                Double input_money = Double.valueOf(et_money.getText().toString());
                Double balance_money = Double.valueOf(balance);
                // The balance check comes first, so an amount over the balance never reaches the
                // threshold test.
                if (input_money > balance_money) {
                    DialogHelper.showConfirmImageCustomDialog(this, tv_commit, R.mipmap.ic_occupy_overspend, "提现已超出提示", "你输入的金额超出了现有的金额，请重新输入", "确定", true, new DialogCallBack() {
                        @Override
                        public void Confirm() {
                            // Confirming the overspend dialog clears the field so the user must
                            // type a new amount.
                            et_money.setText("");
                        }
                    });
                    return;
                }
                // Strict comparison: an amount equal to the threshold still needs SMS
                // verification.
                if (input_money < remind_line) {
                    PayDialog("");
                    return;
                }
                // A new popup is built on each qualifying submit, replacing the one held in the
                // field, and its views are looked up again below.
                customPopupWindow_sendcode = new CustomPopupWindow.Builder()
                        .setContext(this)
                        .setContentView(R.layout.popupwindow_send_code)
                        .setwidth(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setheight(ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setFouse(true)
                        .setOutSideCancel(true)
                        .setAnimationStyle(R.style.bottom_anim)
                        .builder()
                        .showAtLocation(view, Gravity.CENTER, 0, 0);
                tv_confirm_realname = ((TextView) customPopupWindow_sendcode.getItemView(R.id.tv_confirm_realname));
                tv_confirm_realname.setOnClickListener(this);
                tv_cancel_realname = ((TextView) customPopupWindow_sendcode.getItemView(R.id.tv_cancel_realname));
                tv_cancel_realname.setOnClickListener(this);
                tv_send_vercode = ((TextView) customPopupWindow_sendcode.getItemView(R.id.tv_send_vercode));
                tv_send_vercode.setOnClickListener(this);
                et_phonenumber = (EditText) customPopupWindow_sendcode.getItemView(R.id.et_phonenumber);
                et_sms_code = (EditText) customPopupWindow_sendcode.getItemView(R.id.et_sms_code);
                tv_err_text = (TextView) customPopupWindow_sendcode.getItemView(R.id.tv_err_text);
                // Pre-fills the phone field with the saved mobile number when one exists, so the
                // user can request a code directly.
                if (!TextUtils.isEmpty(PreferencesUtil.getMobile(this))) {
                    et_phonenumber.setText(PreferencesUtil.getMobile(this));
                }
                break;
            default:
                break;
        }

    }

    /**
     * Opens the pay password dialog; the request is built only once the password is finished. An
     * empty smsCode means the withdrawal goes without pay_code. The amount is read from the
     * field at that moment, not when the dialog opened.
     */
    private void PayDialog(String smsCode) {
        final PayPassDialog dialog = new PayPassDialog(this, tv_commit, "0");
        dialog.setOutColse(false);
        dialog.getPayViewPass().setPayClickListener(new PayPassView.OnPayClickListener() {
            @Override
            public void onPassFinish(String passContent) {

                // Channel "1", the finished password and the current amount make up every request;
                // pay_code is added only on the SMS path.
                Map<String, String> params = new HashMap<>();
                params.put("channel", "1");
                params.put("pay_pass", passContent);
                params.put("money", et_money.getText().toString());
                if (!TextUtils.isEmpty(smsCode)) {
                    params.put("pay_code", smsCode);
                }
                // The saved token is sent as a Bearer Authorization header.
                OkGo.<String>post(Contacts.url_balance_withdraw)
                        .headers("Authorization", "Bearer " + PreferencesUtil.getToken(CashActivity.this))
                        .params(params)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String response, Call call, Response httpResponse) {
                                // The body is parsed to a generic JSON value and its text parsed
                                // again into CashBean.
                                Object data = JSON.parse(response);
                                CashBean cashBean = JSON.parseObject(data.toString(), CashBean.class);
                                // Code "1000": closes the keypad, posts event_number1 on the event
                                // bus, then opens the finish screen with the returned data object.
                                if (cashBean.getCode().equals("1000")) {
                                    dialog.dismiss();
                                    EventBusUtil.sendEvent(new EventBusUtil.MessageEvent<Integer>(EventNumber.event_number1));
                                    UIHelperUtils.showCashFinishActivity(CashActivity.this, "余额提现", cashBean.getData());
                                } else if (cashBean.getCode().equals("1001")) {
                                    // Code "1001" with data: num is parsed as an int for setErrNum
                                    // and the keypad is cleared for another entry; when num is "0"
                                    // the dialog is dismissed first.
                                    if (cashBean.getData() != null) {//支付密码问题
                                        if (cashBean.getData().getNum().equals("0")) {
                                            dialog.dismiss();
                                        }
                                        dialog.setErrNum(dialog.getPayViewPass(), Integer.valueOf(cashBean.getData().getNum()));
                                        dialog.getPayViewPass().cleanAllTv();
                                    } else {
                                        // Code "1001" without data always closes the keypad; only
                                        // the exact SMS-code-error message leaves the popup open
                                        // so the user can correct the code.
                                        dialog.dismiss();
                                        if (cashBean.getMsg().equals("提现失败，短信验证码错误")) {
                                            ToastUtils.showShortToast(CashActivity.this, cashBean.getMsg());
                                        } else {
                                            // On the path without SMS the popup field may never
                                            // have been set, so it is dismissed only when a code
                                            // was sent.
                                            if (!TextUtils.isEmpty(smsCode)) {
                                                customPopupWindow_sendcode.dismiss();
                                            }
                                            // Any other message of this kind shows the
                                            // locked-account dialog, whose confirm button does
                                            // nothing further.
                                            DialogHelper.showConfirmImageCustomDialog(CashActivity.this, tv_commit, R.mipmap.workorder_commit_faild, "支付密码今日次数已用完", "账户已被锁定12小时，如需立即解锁，请前往修改支付密码", "知道了", false, new DialogCallBack() {
                                                @Override
                                                public void Confirm() {

                                                }
                                            });

                                        }
                                    }
                                } else {
                                    // Any other refusal closes the keypad and shows the server's reason.
                                    dialog.dismiss();
                                    ToastUtils.showShortToast(CashActivity.this, cashBean.getMsg());
                                }
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                // Transport failures close the keypad and show a generic network
                                // toast; the typed password is not kept.
                                dialog.dismiss();
                                ToastUtils.showShortToast(CashActivity.this, "提现失败，请检查网络");
                            }
                        });
            }

            @Override
            public void onPayClose() {
                // Closing the keypad sends nothing; the amount field keeps its value for another
                // submit.
                dialog.dismiss();
            }

            @Override
            public void onPayForget() {
            }
        }, "0");
    }

    /*
    选择银行卡弹窗
     */
    private void showBankCardPopup(View v) {
        // Built fresh on each tap and not kept in a field; no listeners are attached to its
        // contents here.
        new CustomPopupWindow.Builder()
                .setContext(this)
                .setContentView(R.layout.popupwindow_bankcard)
                .setwidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setheight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFouse(true)
                .setOutSideCancel(true)
                .setAnimationStyle(R.style.bottom_anim)
                .builder()
                .showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }
}
