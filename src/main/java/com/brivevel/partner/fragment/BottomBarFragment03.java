/*
 * Shows the logged-in user's finance dashboard: amounts, order counts, bank-card count and Alipay
 * and WeChat binding state. Taps on its rows lead to other screens or to Alipay bind and unbind
 * flows. onCreateView binds the views, registers for bus events and calls initData, which sends
 * two independent GET requests; their callbacks fill the labels and cache userInfoBeanData and
 * financeIndexBean. Most onClick branches read those cached fields and do nothing until they are
 * set. Alipay binding runs from a signed-string request, to AuthTask on a worker thread, to
 * mHandlers, to a password prompt, and ends in a bind POST; unbinding goes from a password dialog
 * to the same endpoint with another channel.
 */
package com.brivevel.partner.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.AuthTask;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.brivevel.partner.R;
import com.brivevel.partner.bean.FinanceIndexBean;
import com.brivevel.partner.bean.OauthAlipayBean;
import com.brivevel.partner.bean.OauthBindBean;
import com.brivevel.partner.bean.UserInfoBean;
import com.brivevel.partner.event.EventBusUtil;
import com.brivevel.partner.net.DialogCallBack;
import com.brivevel.partner.util.Contacts;
import com.brivevel.partner.util.DialogHelper;
import com.brivevel.partner.util.OkgoCallback;
import com.brivevel.partner.util.OkgoRequest;
import com.brivevel.partner.util.PayResult;
import com.brivevel.partner.util.PreferencesUtil;
import com.brivevel.partner.util.SystemUtils;
import com.brivevel.partner.util.ToastUtils;
import com.brivevel.partner.util.UIHelperUtils;
import com.brivevel.partner.widget.PayPassDialog;
import com.brivevel.partner.widget.PayPassView;
import com.brivevel.partner.widget.PayPasswordTool;
import com.brivevel.partner.event.EventNumber;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BottomBarFragment03 extends Fragment implements View.OnClickListener {

    @BindView(R.id.rl_header_bar)
    RelativeLayout rlHeaderBar;
    private View inflate;
    private Unbinder bind;
    /**
     * Keys for the argument bundle that newInstance writes and onCreate reads back; the values end
     * up in mParam1 and mParam2, which nothing else in this class reads.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.tv_yushou_order_money)
    TextView tvYushouOrderMoney;
    @BindView(R.id.line_F87817s)
    View lineF87817s;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_day_order_num)
    TextView tvDayOrderNum;
    @BindView(R.id.tv_day_order_money)
    TextView tvDayOrderMoney;
    @BindView(R.id.tv_bank_count)
    TextView tvBankCount;
    @BindView(R.id.ll_charge)
    LinearLayout llCharge;
    @BindView(R.id.ll_cash)
    LinearLayout llCash;
    @BindView(R.id.rl_pay_password)
    RelativeLayout rlPayPassword;
    @BindView(R.id.rl_bank_card)
    RelativeLayout rlBankCard;
    @BindView(R.id.rl_bill)
    RelativeLayout rlBill;
    @BindView(R.id.tv_alipay)
    TextView tvAlipay;
    @BindView(R.id.rl_alipay)
    RelativeLayout rlAlipay;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.rl_wechat)
    RelativeLayout rlWechat;
    @BindView(R.id.rl_lsdd)
    RelativeLayout rlLsdd;

    @BindView(R.id.ic_01)
    ImageView ic01;
    @BindView(R.id.ic_02)
    ImageView ic02;
    @BindView(R.id.ic_03)
    ImageView ic03;
    @BindView(R.id.ic_04)
    ImageView ic04;
    @BindView(R.id.ic_05)
    ImageView ic05;
    @BindView(R.id.ic_06)
    ImageView ic06;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_password_title)
    TextView tvPasswordTitle;

    private String mParam1;
    private String mParam2;
    /**
     * Cached data from the user-info response, null until the first success arrives. The
     * pay-password, bank-card and Alipay taps return early while it is null.
     */
    private UserInfoBean.DataBean userInfoBeanData;
    /**
     * Cached finance-index response. The charge, cash and Alipay taps read it, and the bind and
     * unbind callbacks flip its is_alipay flag so the next tap takes the other branch without a
     * reload.
     */
    private FinanceIndexBean financeIndexBean;
    /**
     * The what-code the auth worker thread puts on its Message; mHandlers switches on it and
     * handles no other code.
     */
    private static final int SDK_PAY_FLAG = 0x03e9;

    public BottomBarFragment03() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BottomBarFragment03.
     */
    public static BottomBarFragment03 newInstance(String param1, String param2) {
        BottomBarFragment03 fragment = new BottomBarFragment03();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the plain constructor, which leaves
        // both params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        inflate = inflater.inflate(R.layout.fragment_bottom_bar03, container, false);
        // Binding must happen before initView and initData, because both touch the bound fields;
        // the Unbinder is kept so onDestroyView can release them.
        bind = ButterKnife.bind(this, inflate);
        // Registration happens on every onCreateView and is undone in onDestroyView, so events
        // are delivered only while the bound views exist.
        EventBusUtil.register(this);
        SystemUtils.SystemTopStatusBar(getActivity(), rlHeaderBar);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        initView(inflate);
        initData();
        return inflate;
    }

    private void initData() {
        // When logged out, no request is sent, so the labels keep their layout text and both
        // cached fields keep their current values (null on first creation).
        if (!PreferencesUtil.isLogin(getActivity()))
            return;
        /* 获取用户信息 */
        Map<String, String> map = new HashMap<String, String>();
        // The two requests are independent and may finish in either order; each callback writes
        // only its own cached field and labels, so neither depends on the other.
        OkgoRequest.OkgoGetWay(getActivity(), Contacts.url_user_info, map, new OkgoCallback() {
            @Override
            public void onSuccess(String s, String extra) {
                // The view (and its bound fields) is gone when the user left before the answer.
                if (getView() == null)
                    return;
                UserInfoBean userInfoBean = new Gson().fromJson(s, UserInfoBean.class);
                userInfoBeanData = userInfoBean.getData();
                // A pay_password of 2 gives the "set password" title and any other value gives
                // "change password"; onClick uses the same test to pick the title it passes to the
                // password screen.
                if (userInfoBeanData.getPay_password() == 2) {
                    tvPasswordTitle.setText("设置支付密码");
                } else {
                    tvPasswordTitle.setText("修改支付密码");
                }
                // Profile values are also saved to the private "preferences" file for use
                // elsewhere. realname is written only when a real record exists with check_status
                // 1, so otherwise a previously stored realname is left as it was. commit writes
                // synchronously.
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("preferences", Context.MODE_PRIVATE).edit();
                editor.putString("no", String.valueOf(userInfoBeanData.getId())); // 用户Id
                editor.putString("nick_name", userInfoBeanData.getNickname()); // 昵称
                editor.putString("mobile", userInfoBeanData.getMobile()); // 手机号
                editor.putString("avatar", userInfoBeanData.getAvatar()); // 头像
                if (userInfoBeanData.getReal() != null && userInfoBeanData.getReal().getCheck_status() == 1)
                    editor.putString("realname", userInfoBeanData.getReal().getRealname()); // 真实姓名
                editor.commit();
            }

            @Override
            public void onFaild(String s) {
                super.onFaild(s);

            }
        }, 0);


        /* 获取财务首页信息 */
        OkgoRequest.OkgoGetWay(getActivity(), Contacts.url_finance_index, new HashMap<String, String>(), new OkgoCallback() {
            @Override
            public void onSuccess(String s, String extra) {
                if (getView() == null)
                    return;
                financeIndexBean = new Gson().fromJson(s, FinanceIndexBean.class);
                FinanceIndexBean.DataBean dataBean = financeIndexBean.getData();
                // Values are concatenated exactly as the server returns them: a balance of "12.50"
                // shows as "12.50元", and a bank_count of 2 shows as "已绑定2张".
                tvYushouOrderMoney.setText(dataBean.getReady_money() + "元");
                tvBalance.setText(dataBean.getBalance() + "元");
                tvDayOrderNum.setText(dataBean.getDay_order_num() + "单");
                tvDayOrderMoney.setText(dataBean.getDay_order_money() + "元");
                tvBankCount.setText("已绑定" + dataBean.getBank_count() + "张");
                // A count of 0 greys the label; any other count uses the darker colour.
                if (dataBean.getBank_count() == 0) {
                    tvBankCount.setTextColor(getResources().getColor(R.color.color_999999));
                } else {
                    tvBankCount.setTextColor(getResources().getColor(R.color.color_333333));
                }
                // A flag of 0 shows "unbound" in grey; any other value shows "bound" in the darker
                // colour. The same rule applies to the WeChat flag below.
                if (dataBean.getIs_alipay() == 0) {
                    tvAlipay.setText("未绑定");
                    tvAlipay.setTextColor(getResources().getColor(R.color.color_999999));
                } else {
                    tvAlipay.setText("已绑定");
                    tvAlipay.setTextColor(getResources().getColor(R.color.color_333333));
                }
                if (dataBean.getIs_wechat() == 0) {
                    tvWechat.setText("未绑定");
                    tvWechat.setTextColor(getResources().getColor(R.color.color_999999));
                } else {
                    tvWechat.setText("已绑定");
                    tvWechat.setTextColor(getResources().getColor(R.color.color_333333));
                }
            }
        }, 0);
    }

    /**
     * All eight rows send their clicks to this fragment's onClick; the view argument is unused
     * because the fields are already bound.
     */
    private void initView(View view) {
        rlPayPassword.setOnClickListener(this);
        rlBankCard.setOnClickListener(this);
        llCharge.setOnClickListener(this);
        llCash.setOnClickListener(this);
        rlBill.setOnClickListener(this);
        rlAlipay.setOnClickListener(this);
        rlWechat.setOnClickListener(this);
        rlLsdd.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind and register in onCreateView. A view recreated after this is bound
        // and registered again there.
        bind.unbind();
        EventBusUtil.unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Every branch except rl_wechat checks login first and opens the login screen when the
        // user is logged out.
        switch (v.getId()) {
            case R.id.rl_pay_password: {
                if (PreferencesUtil.isLogin(getActivity())) {
                    // Reads userInfoBeanData, which is set only by a successful user-info response
                    // in initData. Until then the tap does nothing.
                    if (userInfoBeanData == null)
                        return;
                    if (userInfoBeanData.getPay_password() == 2) {
                        UIHelperUtils.showSetPayPassWordActivity(getActivity(), "设置支付密码");
                    } else {
                        UIHelperUtils.showSetPayPassWordActivity(getActivity(), "修改支付密码");
                    }
                } else
                    UIHelperUtils.showLoginActivity(getActivity());
            }
            break;
            case R.id.rl_bank_card: {
                if (PreferencesUtil.isLogin(getActivity())) {
                    if (userInfoBeanData == null)
                        return;
                    if (userInfoBeanData.getReal() != null) {
                        // Passes the real record's check_status as a string, or "3" when the user
                        // has no real record.
                        UIHelperUtils.showBankCardActivity(getActivity(), String.valueOf(userInfoBeanData.getReal().getCheck_status()));
                    } else {
                        UIHelperUtils.showBankCardActivity(getActivity(), "3");
                    }
                } else
                    UIHelperUtils.showLoginActivity(getActivity());
            }
            break;
            case R.id.ll_charge: {
                if (PreferencesUtil.isLogin(getActivity())) {
                    // Reads financeIndexBean, which is set only by a successful finance-index
                    // response. Until then the tap does nothing.
                    if (financeIndexBean == null)
                        return;
                    // The charge screen receives the cached balance, which may be stale if the
                    // server value changed after the last load.
                    UIHelperUtils.showChargeActivity(getActivity(), financeIndexBean.getData().getBalance());
                } else
                    UIHelperUtils.showLoginActivity(getActivity());
            }
            break;
            case R.id.ll_cash: {
                if (PreferencesUtil.isLogin(getActivity())) {
                    if (financeIndexBean == null)
                        return;
                    // When both flags are 0 the user gets only an information dialog with an empty
                    // confirm action. Otherwise the cash screen gets the balance and the withdraw
                    // remind line from the cached data.
                    if (financeIndexBean.getData().getIs_alipay() == 0 && financeIndexBean.getData().getIs_wechat() == 0) {
                        DialogHelper.showConfirmImageCustomDialog(getActivity(), llCash, R.mipmap.ic_occupy_reminder, "您还没设置绑定提现方式", "绑定支付宝或微信，便可立刻轻松提现", "知道了", false, new DialogCallBack() {
                            @Override
                            public void Confirm() {
                            }
                        });
                    } else {
                        UIHelperUtils.showCashActivity(getActivity(), financeIndexBean.getData().getBalance(), financeIndexBean.getData().getWithdraw_remind_line_money());
                    }
                } else
                    UIHelperUtils.showLoginActivity(getActivity());
            }
            break;
            case R.id.rl_bill: {
                if (PreferencesUtil.isLogin(getActivity())) {
                    UIHelperUtils.showWebViewActivity(getActivity(), Contacts.bill, "full");
                } else
                    UIHelperUtils.showLoginActivity(getActivity());
            }
            break;
            case R.id.rl_alipay: {
                if (PreferencesUtil.isLogin(getActivity())) {
                    // Both cached responses are needed here: the password state comes from user
                    // info and the binding state from the finance index.
                    if (userInfoBeanData == null || financeIndexBean == null)
                        return;
                    // Without a pay password (value 2), neither bind nor unbind starts; the
                    // dialog's confirm button leads to the set-password screen instead.
                    if (userInfoBeanData.getPay_password() == 2) {
                        DialogHelper.showConfirmImageCustomDialog(getActivity(), rlAlipay, R.mipmap.ic_occupy_password, "您还没设置支付密码", "设置支付密码，收款付款更轻松。", "去设置", true, new DialogCallBack() {
                            @Override
                            public void Confirm() {
                                UIHelperUtils.showSetPayPassWordActivity(getActivity(), "设置支付密码");
                            }
                        });
                    } else {
                        if (financeIndexBean.getData().getIs_alipay() == 0) {/* 发起请求拿支付宝授权登录 */
                            Map<String, String> mapAlipay = new HashMap<String, String>();
                            // The response's data field is the signed string that AuthTask.authV2
                            // takes as input.
                            OkgoRequest.OkgoGetWay(getActivity(), Contacts.url_oauth_alipay, mapAlipay, new OkgoCallback() {
                                @Override
                                public void onSuccess(String s, String extra) {
                                    OauthAlipayBean oauthAlipayBean = new Gson().fromJson(s, OauthAlipayBean.class);
                                    // 授权签名信息
                                    final String signData = oauthAlipayBean.getData();
                                    // authV2 returns its result map only after the auth flow
                                    // finishes, so it runs on a new thread. The map goes back
                                    // through mHandlers, and this runnable touches no views.
                                    final Runnable authRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            AuthTask authTask = new AuthTask(getActivity());
                                            Map<String, String> result = authTask.authV2(signData, true);
                                            Message msg = new Message();
                                            msg.what = SDK_PAY_FLAG;
                                            msg.obj = result;
                                            mHandlers.sendMessage(msg);
                                        }
                                    };
                                    // 在子线程中发起授权
                                    Thread authThread = new Thread(authRunnable);
                                    authThread.start();
                                }
                            }, 0);
                        } else {  /* 显示解绑弹窗 */
                            // The unbind path collects the pay password in a dialog that can't be
                            // closed by tapping outside it.
                            PayPassDialog dialog = new PayPassDialog(getActivity(),  rlAlipay, "0");
                            dialog.setOutColse(false);
                            dialog.getPayViewPass().setPayClickListener(new PayPassView.OnPayClickListener() {
                                @Override
                                public void onPassFinish(String passContent) {
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("channel", "-2");
                                    map.put("pay_pass", passContent);
                                    // Posts directly through OkGo with the stored token as a
                                    // Bearer header, not through OkgoRequest, and parses the reply
                                    // with fastjson. The channel here is "-2", while the bind call
                                    // sends "2".
                                    OkGo.post(Contacts.url_oauth_bind).headers("Authorization", "Bearer " + PreferencesUtil.getToken(getActivity())).params(map).execute(new StringCallback() {
                                        @Override
                                        public void onSuccess(String s, Call call, Response response) {
                                            String json = JSON.parse(s).toString();
                                            OauthBindBean oauthBindBean = JSON.parseObject(json, OauthBindBean.class);
                                            // On code 1000 the label is reset and the cached
                                            // is_alipay is set to 0, so the next tap starts the
                                            // bind flow.
                                            if (oauthBindBean.getCode().equals("1000")) {/* 解绑成功 */
                                                tvAlipay.setText("未绑定");
                                                tvAlipay.setTextColor(getResources().getColor(R.color.color_999999));
                                                financeIndexBean.getData().setIs_alipay(0);
                                                dialog.dismiss();
                                                DialogHelper.showConfirmImageCustomDialog(getActivity(), llCash, R.mipmap.workorder_commit_sucess, "支付宝解除绑定成功", "示例助手提示您，支付宝解绑成功！", "完成", false, new DialogCallBack() {
                                                    @Override
                                                    public void Confirm() {
                                                    }
                                                });
                                            } else if (oauthBindBean.getCode().equals("1001")) {
                                                if (oauthBindBean.getData() != null) {
                                                    if (oauthBindBean.getData().getNum().equals("0")) {
                                                        dialog.dismiss();
                                                    }
                                                    dialog.setErrNum(dialog.getPayViewPass(), Integer.valueOf(oauthBindBean.getData().getNum()));
                                                    dialog.getPayViewPass().cleanAllTv();
                                                } else {
                                                    dialog.dismiss();
                                                    DialogHelper.showConfirmImageCustomDialog(getActivity(), llCash, R.mipmap.workorder_commit_faild, "支付密码今日次数已用完", "账户已被锁定12小时，如需立即解锁，请前往修改支付密码", "知道了", false, new DialogCallBack() {
                                                        @Override
                                                        public void Confirm() {
                                                        }
                                                    });
                                                }
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onPayClose() {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onPayForget() {
                                }
                            }, "0");
                        }
                    }
                } else
                    UIHelperUtils.showLoginActivity(getActivity());
            }
            break;
            case R.id.rl_wechat: {
                ToastUtils.showShortToast(getActivity(), "微信");
            }
            break;
            case R.id.rl_lsdd: {
                if (PreferencesUtil.isLogin(getActivity())) {
                    UIHelperUtils.showWebViewActivity(getActivity(), Contacts.lishijilu, "full");
                } else
                    UIHelperUtils.showLoginActivity(getActivity());
            }
            break;
            default:
                break;
        }
    }

    /**
     * Created together with the fragment. The no-argument Handler constructor binds it to the
     * Looper of the constructing thread, so handleMessage and its view updates run there and not
     * on the auth thread.
     */
    public Handler mHandlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为9000代表授权成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Log.e("resultInfo", resultInfo);
                        // Takes the seventh &-separated pair and the text between its first and
                        // second "=". For "a=1&b=2&c=3&d=4&e=5&f=6&uid=77", user_id is "77".
                        String user_id = resultInfo.split("&")[6].split("=")[1];
                        // The pay password is collected before binding; the listener's onSuccess
                        // sends channel "2", the parsed user_id and the entered password.
                        PayPasswordTool payPasswordTool = new PayPasswordTool(getActivity(), rlAlipay);
                        payPasswordTool.setPayPasswordToolListener(new PayPasswordTool.PayPasswordToolListener() {
                            @Override
                            public void onSuccess(String pass) {/* 获取到支付密码的回调 */
                                /* 发起请求进行绑定 */
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("channel", "2");
                                map.put("user_id", user_id);
                                map.put("pay_pass", pass);
                                OkgoRequest.OkgoPostWay(getActivity(), Contacts.url_oauth_bind, map, new OkgoCallback() {
                                    @Override
                                    public void onSuccess(String s, String extra) {
                                        // After a successful bind the label shows "bound" and the
                                        // cached flag becomes 1, so the next tap opens the unbind
                                        // dialog.
                                        tvAlipay.setText("已绑定");
                                        tvAlipay.setTextColor(getResources().getColor(R.color.color_333333));
                                        financeIndexBean.getData().setIs_alipay(1);
                                        payPasswordTool.hideInputPayPassDialog();
                                        DialogHelper.showConfirmImageCustomDialog(getActivity(), llCash, R.mipmap.workorder_commit_sucess, "支付宝绑定成功", "恭喜您，支付宝绑定成功！", "完成", false, new DialogCallBack() {
                                            @Override
                                            public void Confirm() {
                                            }
                                        });
                                    }
                                });

                            }
                        });
                    } else {
                        ToastUtils.showShortToast(getActivity(), "支付宝授权失败");
                    }
                    break;

            }
        }
    };

    /**
     * 有消息收到的标志函数
     *
     * @param messageEvent 收到的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(EventBusUtil.MessageEvent messageEvent) {
        if (messageEvent != null) {
            receiveEvent(messageEvent);
        }
    }

    protected void receiveEvent(EventBusUtil.MessageEvent messageEvent) {
        // Codes 1 and 54 both rerun initData, which does nothing when logged out. Code 99 blanks
        // the labels but leaves both cached fields unchanged, so later taps still act on the old
        // data. Code 53 updates the password state.
        switch (messageEvent.getCode()) {
            case EventNumber.event_number1: {
                initData();
            }
            break;
            case EventNumber.event_number99: {
                /* 清空财务信息显示 */
                tvYushouOrderMoney.setText("0.00元");
                tvBalance.setText("0.00元");
                tvDayOrderNum.setText("0单");
                tvDayOrderMoney.setText("0.00元");
                tvBankCount.setText("");
                tvAlipay.setText("");
                tvWechat.setText("");
            }
            break;
            case EventNumber.event_number53: {
                /* 更新支付密码状态 */
                userInfoBeanData.setPay_password((Integer) messageEvent.getData());
                tvPasswordTitle.setText("修改支付密码");
            }
            break;
            case EventNumber.event_number54: {
                initData();
            }
            break;
        }
    }
}
