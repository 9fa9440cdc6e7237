/*
 * Shows one bound bank card and lets the user unbind it after entering a payment password. The
 * card arrives as a serialized "dataBeans" intent extra, which initView stores and initData then
 * uses to fill the logo and text views. Tapping the unbind row opens a PayPassDialog. Once the
 * password is complete, the dialog's listener posts bank_id and pay_pass with a bearer token to
 * the delete endpoint. The reply code picks the outcome: broadcast and finish on success, a retry
 * count update, or a lockout notice.
 */
package com.brivevel.partner.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brivevel.partner.BaseUtilsActivity;
import com.brivevel.partner.R;
import com.brivevel.partner.bean.BankCardBean;
import com.brivevel.partner.bean.OauthBindBean;
import com.brivevel.partner.event.EventBusUtil;
import com.brivevel.partner.net.DialogCallBack;
import com.brivevel.partner.util.Contacts;
import com.brivevel.partner.util.DialogHelper;
import com.brivevel.partner.util.GlideUtils;
import com.brivevel.partner.util.PreferencesUtil;
import com.brivevel.partner.widget.PayPassDialog;
import com.brivevel.partner.widget.PayPassView;
import com.brivevel.partner.event.EventNumber;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class BankCardDetailsActivity extends BaseUtilsActivity implements View.OnClickListener {
    private RelativeLayout rl_unbind;
    private ImageView iv_bank_logo;
    private TextView tv_bank_name,tv_card_type,tv_bank_no;
    /**
     * Card being displayed; initData and the unbind request dereference it without a null check,
     * so the "dataBeans" extra must be present.
     */
    private BankCardBean.DataBean dataBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_card_details;
    }

    @Override
    protected void initView() {
        setTitle("银行卡详情");
        // The caller must put a BankCardBean.DataBean under "dataBeans"; any other Serializable
        // makes this cast throw ClassCastException.
        dataBean = (BankCardBean.DataBean) getIntent().getSerializableExtra("dataBeans");
        iv_bank_logo=findViewById(R.id.iv_bank_logo);
        tv_bank_name=findViewById(R.id.tv_bank_name);
        tv_card_type=findViewById(R.id.tv_card_type);
        tv_bank_no=findViewById(R.id.tv_bank_no);
        rl_unbind=findViewById(R.id.rl_unbind);
        rl_unbind.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Logo URL and the value 2 are passed straight to GlideUtils.roundTrans, which does the
        // loading into iv_bank_logo.
        GlideUtils.roundTrans(dataBean.getBank_logo(), iv_bank_logo, 2);
        tv_bank_name.setText(dataBean.getBank_name());
        tv_card_type.setText(dataBean.getCard_type());
        tv_bank_no.setText(dataBean.getBank_no());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_unbind:
                // Declared final so the anonymous password and network callbacks below can dismiss
                // this same dialog instance.
                final PayPassDialog dialog = new PayPassDialog(this, rl_unbind,"0");
                dialog.setOutColse(false);
                dialog.getPayViewPass().setPayClickListener(new PayPassView.OnPayClickListener() {
                    @Override
                    public void onPassFinish(String passContent) {
                        // Request body: the card id as a string and the password digits exactly as
                        // the pay view reported them.
                        Map<String, String> params = new HashMap<>();
                        params.put("bank_id", String.valueOf(dataBean.getBank_id()));
                        params.put("pay_pass", passContent);
                        // The Authorization header is built fresh on each attempt from the token
                        // stored in preferences, in the form "Bearer <token>".
                        OkGo.<String>post(Contacts.url_bank_del)
                                .headers("Authorization", "Bearer " + PreferencesUtil.getToken(BankCardDetailsActivity.this))
                                .params(params)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(String s, Call call, Response response) {
                                        // The body is parsed to a generic JSON value,
                                        // re-serialized, then mapped onto OauthBindBean. Only
                                        // codes "1000" and "1001" are handled; any other code
                                        // leaves the dialog open with no message.
                                        OauthBindBean oauthBindBean = JSON.parseObject(JSON.parse(s).toString(), OauthBindBean.class);
                                        if (oauthBindBean.getCode().equals("1000")) {
                                            // The event is sent before the success dialog appears,
                                            // so event_number54 subscribers are notified even if
                                            // the user never taps the confirm button.
                                            EventBusUtil.sendEvent(new EventBusUtil.MessageEvent(EventNumber.event_number54));
                                            dialog.dismiss();
                                            DialogHelper.showConfirmImageCustomDialog(BankCardDetailsActivity.this, rl_unbind, R.mipmap.workorder_commit_sucess, "银行卡解除绑定成功", "江湖合伙人提示您，银行卡解绑成功！", "完成", false, new DialogCallBack() {
                                                @Override
                                                public void Confirm() {
                                                    // The activity closes only when the user confirms
                                                    // the success dialog, not as soon as the request
                                                    // succeeds.
                                                    finish();
                                                }
                                            });
                                        } else if (oauthBindBean.getCode().equals("1001")) {
                                            // When data is present, num feeds the dialog's error
                                            // display. For num "2" the dialog stays open,
                                            // setErrNum gets 2 and the digits are cleared. For "0"
                                            // the dialog is dismissed first, then still gets 0. A
                                            // non-numeric num makes Integer.valueOf throw.
                                            if (oauthBindBean.getData() != null) {
                                                if (oauthBindBean.getData().getNum().equals("0")) {
                                                    dialog.dismiss();
                                                }
                                                dialog.setErrNum(dialog.getPayViewPass(), Integer.valueOf(oauthBindBean.getData().getNum()));
                                                dialog.getPayViewPass().cleanAllTv();
                                            } else {
                                                // Code "1001" without data closes the password
                                                // dialog and shows the lock notice, whose confirm
                                                // callback does nothing.
                                                dialog.dismiss();
                                                DialogHelper.showConfirmImageCustomDialog(BankCardDetailsActivity.this, rl_unbind, R.mipmap.workorder_commit_faild, "支付密码今日次数已用完", "账户已被锁定12小时，如需立即解锁，请前往修改支付密码", "知道了", false, new DialogCallBack() {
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
                        // Closing the pad only dismisses the dialog; no request is sent.
                        dialog.dismiss();
                    }

                    @Override
                    public void onPayForget() {

                    }
                }, "0");
                break;
        }
    }
}
