/*
 * Last input step of adding a card: verifies the reserved mobile number by SMS code and submits
 * the card. Name, card number, mobile and the card bean all come from extras set by the
 * information screen. Spaces are stripped from the card number and mobile before they go to the
 * SMS and add endpoints. On success it opens the finish screen, passing the bank name followed by
 * the card type name.
 */
package com.brivevel.partner.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivevel.partner.BaseUtilsActivity;
import com.brivevel.partner.Interface.IEditTextChangeListener;
import com.brivevel.partner.MyActivityManager;
import com.brivevel.partner.R;
import com.brivevel.partner.bean.BankCardQueryBean;
import com.brivevel.partner.util.Contacts;
import com.brivevel.partner.util.DialogHelper;
import com.brivevel.partner.util.OkgoCallback;
import com.brivevel.partner.util.OkgoRequest;
import com.brivevel.partner.util.SendSmsCode;
import com.brivevel.partner.util.ToastUtils;
import com.brivevel.partner.util.UIHelperUtils;
import com.brivevel.partner.util.WorksSizeCheckUtil;

import java.util.HashMap;
import java.util.Map;

public class BankPhoneNumberActivity extends BaseUtilsActivity implements View.OnClickListener {

    private TextView tv_next;
    private TextView tv_mobile, tv_send_vercode;
    private EditText et_send_vercode;
    private TextView tv_noreceive_code;
    /**
     * Raw extras; mobile keeps its display spaces and is stripped only when sent, and card_no is
     * stripped only at submit time.
     */
    private String name, card_no, mobile;
    private BankCardQueryBean.DataBean dataBean;

    @Override
    protected int getLayoutId() {
        MyActivityManager.getInstance().pushOneActivity(this);
        return R.layout.activity_bank_phone_number;
    }

    @Override
    protected void initView() {
        setTitle("验证手机号");
        tv_next = findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);
        tv_mobile = findViewById(R.id.tv_mobile);
        tv_send_vercode = findViewById(R.id.tv_send_vercode);
        tv_send_vercode.setOnClickListener(this);
        et_send_vercode = findViewById(R.id.et_send_vercode);
        tv_noreceive_code = findViewById(R.id.tv_noreceive_code);
        tv_noreceive_code.setOnClickListener(this);
        name = getIntent().getStringExtra("name");
        card_no = getIntent().getStringExtra("card_no");
        mobile = getIntent().getStringExtra("mobile");
        dataBean = (BankCardQueryBean.DataBean) getIntent().getSerializableExtra("dataBeans");
        tv_mobile.setText(mobile);
    }

    @Override
    protected void initData() {
        // Ties the next button's colour to whether the code field has text, the same way the
        // information screen does for the mobile field.
        new WorksSizeCheckUtil.textChangeListener(tv_next).addAllEditText(et_send_vercode);
        WorksSizeCheckUtil.setChangeListener(new IEditTextChangeListener() {
            @Override
            public void textChange(boolean isHasContent) {
                if (isHasContent) {
                    tv_next.setBackgroundResource(R.drawable.new_2_ff3e1e_full);
                    tv_next.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                } else {
                    tv_next.setBackgroundResource(R.drawable.new_2_e1e1e1_full);
                    tv_next.setTextColor(getResources().getColor(R.color.color_333333));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_vercode:
                // The SMS request gets the digits-only mobile; the button view and 1 are handed to
                // SendSmsCode unchanged.
                SendSmsCode.getSmsBankCode(BankPhoneNumberActivity.this, mobile.replaceAll(" ", ""), Contacts.url_bank_sms, tv_send_vercode, 1);
                break;
            case R.id.tv_noreceive_code:
                DialogHelper.showSelectTextCustomDialog(BankPhoneNumberActivity.this, tv_noreceive_code);
                break;
            case R.id.tv_next:
                // Only the length is checked: any six characters pass here, and the server judges
                // whether the code is valid.
                if (TextUtils.isEmpty(et_send_vercode.getText().toString()) || et_send_vercode.getText().toString().length() != 6) {
                    ToastUtils.showShortToast(BankPhoneNumberActivity.this, "请输入6位有效验证码");
                } else {
                    Map<String, String> params = new HashMap<>();
                    params.put("bank_no", card_no.replaceAll(" ", ""));
                    params.put("real_name", name);
                    params.put("mobile", mobile.replaceAll(" ", ""));
                    params.put("sms_code", et_send_vercode.getText().toString());
                    OkgoRequest.OkgoPostWay(BankPhoneNumberActivity.this, Contacts.url_bank_add, params, new OkgoCallback() {
                        @Override
                        public void onSuccess(String data, String msg) {
                            // The bank name and card type name are concatenated with no separator.
                            // The result becomes the finish screen's "bankNameType" extra, shown
                            // after its success prefix.
                            UIHelperUtils.showBankCardFinishActivity(BankPhoneNumberActivity.this, dataBean.getBankName() + dataBean.getCardTypeName());
                        }

                        @Override
                        public void onFaild(String error) {
                            // On failure the user stays on this screen; the error text from
                            // OkgoRequest is shown as a toast after the superclass handling.
                            super.onFaild(error);
                            ToastUtils.showShortToast(BankPhoneNumberActivity.this, error);
                        }
                    });
                }
                break;
        }
    }
}
