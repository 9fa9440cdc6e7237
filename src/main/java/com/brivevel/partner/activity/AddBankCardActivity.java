/*
 * A screen for adding a bank card under the stored real name. The card number field is spaced by a
 * watcher, and a size-check utility reports a flag that switches the next button between active
 * and inactive styles. Next posts the number with its spaces removed to the bank query endpoint.
 * On success it opens the card information screen, and on failure it shows a dialog with the
 * server message. The delete row clears the field.
 */
package com.brivevel.partner.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brivevel.partner.BaseUtilsActivity;
import com.brivevel.partner.Interface.IEditTextChangeListener;
import com.brivevel.partner.MyActivityManager;
import com.brivevel.partner.R;
import com.brivevel.partner.bean.BankCardQueryBean;
import com.brivevel.partner.net.DialogSelectCallBack;
import com.brivevel.partner.util.AddSpaceTextWatcher;
import com.brivevel.partner.util.Contacts;
import com.brivevel.partner.util.DialogHelper;
import com.brivevel.partner.util.OkgoCallback;
import com.brivevel.partner.util.OkgoRequest;
import com.brivevel.partner.util.PreferencesUtil;
import com.brivevel.partner.util.UIHelperUtils;
import com.brivevel.partner.util.WorksSizeCheckUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加银行卡
 */
public class AddBankCardActivity extends BaseUtilsActivity implements View.OnClickListener {

    private RelativeLayout rl_delete;
    private TextView tv_name, tv_next;
    private EditText et_card_no;

    @Override
    protected int getLayoutId() {
        // The activity registers with MyActivityManager here, as a side effect of the layout
        // lookup.
        MyActivityManager.getInstance().pushOneActivity(this);
        return R.layout.activity_add_bank_card;
    }

    @Override
    protected void initView() {
        setTitle("添加银行卡");
        tv_next = findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);

        tv_name = findViewById(R.id.tv_name);

        et_card_no = findViewById(R.id.et_card_no);

        rl_delete = findViewById(R.id.rl_delete);
        rl_delete.setOnClickListener(this);

        // The name shown comes from preferences, and it is passed on unchanged when the query
        // succeeds.
        tv_name.setText(PreferencesUtil.getReal_Name(this));
    }

    @Override
    protected void initData() {
        // The watcher is attached to the card field, and bankCardNumberType selects how spaces are
        // inserted.
        AddSpaceTextWatcher cardNoWatcher = new AddSpaceTextWatcher((EditText) findViewById(R.id.et_card_no), 24);
        cardNoWatcher.setSpaceType(AddSpaceTextWatcher.SpaceType.bankCardNumberType);
        // The listener is set through a static method of WorksSizeCheckUtil, not on the
        // textChangeListener instance built above.
        new WorksSizeCheckUtil.textChangeListener(tv_next).addAllEditText(et_card_no);
        WorksSizeCheckUtil.setChangeListener(new IEditTextChangeListener() {
            @Override
            public void textChange(boolean flag) {
                // True gives a red filled background with white text, and false gives grey with
                // dark text.
                if (flag) {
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
            case R.id.tv_next:
                Map<String, String> params = new HashMap<>();
                // The spaces the watcher adds are stripped, so "6222 0000 1111" is sent as
                // "622200001111".
                params.put("card_no", et_card_no.getText().toString().replaceAll(" ", ""));
                OkgoRequest.OkgoPostWay(this, Contacts.url_bank_query, params, new OkgoCallback() {
                    @Override
                    public void onSuccess(String response, String message) {
                        Gson gson = new Gson();
                        // The whole response is parsed, and only its nested data object is passed
                        // on.
                        BankCardQueryBean bankCardQueryBean = gson.fromJson(response, BankCardQueryBean.class);
                        BankCardQueryBean.DataBean data = bankCardQueryBean.getData();
                        // The number is forwarded as displayed, spaces included.
                        UIHelperUtils.showBankCardInformationActivity(AddBankCardActivity.this,tv_name.getText().toString(),et_card_no.getText().toString(),data);
                    }

                    @Override
                    public void onFaild(String message) {
                        super.onFaild(message);
                        // This is a single-button dialog with the server message as its body, and
                        // both callbacks are empty.
                        DialogHelper.showFixedFormatTextDialog(AddBankCardActivity.this, tv_next,
                                "信息不一致", message, "", "确定", new DialogSelectCallBack() {
                                    @Override
                                    public void Confirm() {

                                    }

                                    @Override
                                    public void Cancel() {

                                    }
                                });
                    }
                });
                break;
            case R.id.rl_delete:
                // The field is emptied, and the watchers react to this change like any other edit.
                et_card_no.setText("");
                break;

        }
    }
}
