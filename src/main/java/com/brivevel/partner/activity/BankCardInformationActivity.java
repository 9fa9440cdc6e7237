/*
 * Second step of adding a card. It shows the bank name and card type from the looked-up
 * "dataBeans" extra and collects the card's reserved mobile number. The user must keep the
 * agreement checkbox ticked to continue. The next button is recoloured by WorksSizeCheckUtil as
 * the mobile field gains or loses text. On tap it checks the agreement flag and the formatted
 * length, then forwards name, card_no, mobile and dataBean to the phone verification screen. It
 * registers with MyActivityManager so the finish screen can close it.
 */
package com.brivevel.partner.activity;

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
import com.brivevel.partner.Interface.IEditTextChangeListener;
import com.brivevel.partner.MyActivityManager;
import com.brivevel.partner.R;
import com.brivevel.partner.bean.BankCardQueryBean;
import com.brivevel.partner.util.AddSpaceTextWatcher;
import com.brivevel.partner.util.Contacts;
import com.brivevel.partner.util.ToastUtils;
import com.brivevel.partner.util.UIHelperUtils;
import com.brivevel.partner.util.WorksSizeCheckUtil;

public class BankCardInformationActivity extends BaseUtilsActivity implements View.OnClickListener {

    private TextView tv_next;
    private TextView tv_bankName, tv_cardTypeName;
    private EditText et_mobile;
    private LinearLayout ll_layout_check;
    private RelativeLayout rl_select_reading;
    private ImageView iv_select_reading;
    /**
     * The agreement starts accepted; rl_select_reading flips this flag and swaps the check icon to
     * match.
     */
    private boolean flag_reading = true;
    private BankCardQueryBean.DataBean dataBean;

    @Override
    protected int getLayoutId() {
        MyActivityManager.getInstance().pushOneActivity(this);
        return R.layout.activity_bank_card_information;
    }

    @Override
    protected void initView() {
        setTitle("填写银行卡信息");
        tv_next = findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);
        tv_bankName = findViewById(R.id.tv_bankName);
        tv_cardTypeName = findViewById(R.id.tv_cardTypeName);
        et_mobile = findViewById(R.id.et_mobile);
        // Must be a BankCardQueryBean.DataBean; it is dereferenced on the next line and again when
        // forwarded.
        dataBean = (BankCardQueryBean.DataBean) getIntent().getSerializableExtra("dataBeans");
        tv_bankName.setText(dataBean.getBankName());
        tv_cardTypeName.setText(dataBean.getCardTypeName());
        rl_select_reading = findViewById(R.id.rl_select_reading);
        rl_select_reading.setOnClickListener(this);
        iv_select_reading = findViewById(R.id.iv_select_reading);
        ll_layout_check = findViewById(R.id.ll_layout_check);
        ll_layout_check.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        AddSpaceTextWatcher mobileWatcher;
        // The watcher inserts spaces in mobile-number style and caps the field at 13 characters,
        // the exact length the next button requires, spaces included.
        mobileWatcher = new AddSpaceTextWatcher((EditText) findViewById(R.id.et_mobile), 13);
        mobileWatcher.setSpaceType(AddSpaceTextWatcher.SpaceType.mobilePhoneNumberType);
        new WorksSizeCheckUtil.textChangeListener(tv_next).addAllEditText(et_mobile);
        // Red background with white text while the field has content, grey with dark text when
        // empty. The colour is only a cue: onClick does its own checks regardless.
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
            case R.id.ll_layout_check:
                // The agreement row opens the service agreement in the in-app web view.
                UIHelperUtils.showLoadWebViewActivity(BankCardInformationActivity.this, Contacts.service_agreement, "服务协议页面");
                break;
            case R.id.rl_select_reading:
                if (flag_reading) {
                    iv_select_reading.setImageResource(R.mipmap.ic_uncheck);
                    flag_reading = false;
                } else {
                    iv_select_reading.setImageResource(R.mipmap.ic_check);
                    flag_reading = true;
                }
                break;
            case R.id.tv_next:
                if (flag_reading) {
                    // The length is measured on the spaced text, so anything other than exactly 13
                    // formatted characters is rejected with a toast.
                    if (et_mobile.getText().toString().length() != 13) {
                        ToastUtils.showShortToast(BankCardInformationActivity.this, "请输入正确格式的手机号");
                    } else {
                        // name and card_no are relayed unchanged from this activity's own intent
                        // extras, alongside the spaced mobile text and the card bean.
                        UIHelperUtils.showBankPhoneNumberActivity(BankCardInformationActivity.this, getIntent().getStringExtra("name"), getIntent().getStringExtra("card_no"), et_mobile.getText().toString(), dataBean);
                    }
                } else {
                    ToastUtils.showShortToast(BankCardInformationActivity.this, "请先勾选底部已阅读并同意相关协议再确认下一步哦");
                    // When the agreement is unticked, the agreement row is shaken as well as the
                    // toast being shown.
                    ll_layout_check.startAnimation(shakeAnimation(3));
                }

                break;
        }
    }

    /**
     * Builds a TranslateAnimation from x 10 to 0 and y 0 to 10, driven by a CycleInterpolator over
     * 500 ms. With counts 3, the row makes three back-and-forth swings within that half second.
     */
    public Animation shakeAnimation(int counts) {
        Animation translateAnimation = new TranslateAnimation(10, 0, 0, 10);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(500);
        return translateAnimation;
    }
}
