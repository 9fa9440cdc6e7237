/*
 * Tops up the balance: the typed amount is posted to the recharge endpoint, the returned order
 * string goes to the Alipay PayTask on a background thread, and the payment result returns to the
 * main thread through mHandler. Status "9000" posts an event and opens the finish screen with the
 * bill from the recharge response; any other status shows a failure toast. The chargeBean field
 * links the network callback to the handler, which reads the response stored before the pay thread
 * started.
 */
package com.brivevel.partner.activity;

import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.brivevel.partner.BaseUtilsActivity;
import com.brivevel.partner.MyActivityManager;
import com.brivevel.partner.R;
import com.brivevel.partner.bean.ChargeBean;
import com.brivevel.partner.event.EventBusUtil;
import com.brivevel.partner.util.CashierInputFilter;
import com.brivevel.partner.util.Contacts;
import com.brivevel.partner.util.OkgoCallback;
import com.brivevel.partner.util.OkgoRequest;
import com.brivevel.partner.util.PayResult;
import com.brivevel.partner.util.ToastUtils;
import com.brivevel.partner.util.UIHelperUtils;
import com.brivevel.partner.widget.CustomPopupWindow;
import com.brivevel.partner.event.EventNumber;

import java.util.HashMap;
import java.util.Map;

/**
 * 余额充值
 */
public class ChargeActivity extends BaseUtilsActivity implements View.OnClickListener {

    private LinearLayout ll_select_bank;
    private TextView tv_balance, tv_commit;
    private EditText et_money;
    /**
     * Tags the pay-result message so handleMessage can tell it apart; the value only has to match
     * between sender and handler.
     */
    private static final int SDK_PAY_FLAG = 1001;
    /**
     * Written in the recharge callback before the pay thread starts, and read again by the handler
     * for the bill number.
     */
    private ChargeBean chargeBean;

    @Override
    protected int getLayoutId() {
        // Registered so the finish screen's finishAllActivity call can close this page.
        MyActivityManager.getInstance().pushOneActivity(this);
        return R.layout.activity_charge;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setTitle("余额充值");
        ll_select_bank = findViewById(R.id.ll_select_bank);
        ll_select_bank.setOnClickListener(this);
        tv_commit = findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(this);
        et_money = findViewById(R.id.et_money);
        tv_balance = findViewById(R.id.tv_balance);
        // The balance is only displayed here; it sets no upper bound on the recharge amount.
        tv_balance.setText("当前余额" + getIntent().getStringExtra("balance") + "元");
        InputFilter[] filters = {new CashierInputFilter()};
        et_money.setFilters(filters);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_select_bank:
                showBankCardPopup(view);
                break;
            case R.id.tv_commit:
                // Only emptiness is checked; the format of the amount is left to
                // CashierInputFilter.
                if (TextUtils.isEmpty(et_money.getText().toString())) {
                    ToastUtils.showShortToast(this, "充值金额不能为空");
                } else {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("money", et_money.getText().toString());
                    // Channel "1" is the same value the withdrawal request sends.
                    params.put("channel", "1");
                    OkgoRequest.OkgoPostWay(this, Contacts.url_balance_recharge, params, new OkgoCallback() {
                        @Override
                        public void onSuccess(String data, String messsage) {
                            chargeBean = new Gson().fromJson(data, ChargeBean.class);
                            // payV2 waits until the payment flow ends, so it runs on a new thread
                            // rather than blocking the UI.
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(ChargeActivity.this);
                                    Map<String, String> result = alipay.payV2(chargeBean.getData().getResult(), true);
                                    // The result map travels as the Message's obj, because the
                                    // page may only be updated from the main thread.
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                    });
                }
                break;
            default:
                break;
        }

    }

    /**
     * Created during construction on the main thread, so it processes messages there; the
     * unchecked cast below relies on the pay thread always putting the payV2 map in obj.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        // Posts the same event_number1 that a successful withdrawal sends.
                        EventBusUtil.sendEvent(new EventBusUtil.MessageEvent<Integer>(EventNumber.event_number1));
                        // The bill comes from the recharge response, not from the payment result.
                        UIHelperUtils.showChargeFinishActivity(ChargeActivity.this, "余额充值", chargeBean.getData().getBill());

                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        ToastUtils.showShortToast(ChargeActivity.this, "支付宝充值失败");

                    }
                    break;
                }
                default:
                    break;
            }
        }


    };

    /*
    选择银行卡弹窗
     */
    private void showBankCardPopup(View v) {
        // Identical to the withdrawal page's popup: built per tap, anchored at the bottom, with
        // nothing wired to its contents.
        new CustomPopupWindow.Builder()
                .setContext(this)
                .setContentView(R.layout.popupwindow_bankcard)
                .setwidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setheight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFouse(true)
                .setOutSideCancel(true)
                .setAnimationStyle(R.style.bottom_anim)
                .builder()
                .showAtLocation(v, Gravity.BOTTOM,0,0);
    }
}
