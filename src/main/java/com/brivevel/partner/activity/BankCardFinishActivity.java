/*
 * Final screen of the add-card flow. It shows which card type was added, taken from the
 * "bankNameType" extra. Its finish button broadcasts event_number54 and closes every activity
 * pushed onto MyActivityManager.
 */
package com.brivevel.partner.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brivevel.partner.BaseUtilsActivity;
import com.brivevel.partner.MyActivityManager;
import com.brivevel.partner.R;
import com.brivevel.partner.event.EventBusUtil;
import com.brivevel.partner.event.EventNumber;

public class BankCardFinishActivity extends BaseUtilsActivity implements View.OnClickListener {

    private MyActivityManager mam;
    private TextView tv_finish;
    private TextView tv_content;
    @Override
    protected int getLayoutId() {
        // Registers itself here, before the layout is inflated, so the finishAllActivity call in
        // onClick closes this screen together with the earlier flow steps.
        mam = MyActivityManager.getInstance();
        mam.pushOneActivity(this);
        return R.layout.activity_bank_card_finish;
    }

    @Override
    protected void initView() {
        setTitle("银行卡");
        tv_finish=findViewById(R.id.tv_finish);
        tv_finish.setOnClickListener(this);
        tv_content=findViewById(R.id.tv_content);
        // A missing or empty "bankNameType" extra falls back to the generic message instead of
        // showing a bare prefix.
        if(TextUtils.isEmpty(getIntent().getStringExtra("bankNameType"))){
            tv_content.setText("您已成功添加了一张新的银行卡");
        }else{
            tv_content.setText("您已成功添加"+getIntent().getStringExtra("bankNameType"));
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_finish:
                EventBusUtil.sendEvent(new EventBusUtil.MessageEvent(EventNumber.event_number54));
                mam.finishAllActivity();
                break;
        }
    }
}
