/*
 * Shows the outcome of a recharge or withdrawal, choosing what to display by comparing the
 * intent's title string. A withdrawal shows the remaining withdrawal count and builds the bill URL
 * from the bill_no of a serialized CashBean.DataBean; a recharge builds it from a plain "bill"
 * extra. Both buttons call finishAllActivity on the shared manager, and the bill button then opens
 * the bill in a web view.
 */
package com.brivevel.partner.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivevel.partner.BaseUtilsActivity;
import com.brivevel.partner.MyActivityManager;
import com.brivevel.partner.R;
import com.brivevel.partner.bean.CashBean;
import com.brivevel.partner.util.Contacts;
import com.brivevel.partner.util.UIHelperUtils;

/**
 * 充值/提现成功页面
 */
public class ChargeCashFinishActivity extends BaseUtilsActivity implements View.OnClickListener {

    private TextView tv_finish, tv_bill, tv_cash_num;
    private LinearLayout ll_cash_num;
    private String url;

    private MyActivityManager mam;

    @Override
    protected int getLayoutId() {
        // The manager is kept in a field because both buttons use it later.
        mam = MyActivityManager.getInstance();
        mam.pushOneActivity(this);
        return R.layout.activity_charge_cash_finish;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        setTitle(title);
        tv_finish = findViewById(R.id.tv_finish);
        tv_finish.setOnClickListener(this);
        tv_bill = findViewById(R.id.tv_bill);
        tv_bill.setOnClickListener(this);
        ll_cash_num = findViewById(R.id.ll_cash_num);
        tv_cash_num = findViewById(R.id.tv_cash_num);
        // The title must match one of the two strings exactly; with any other title nothing is
        // shown and url stays null.
        if (title.equals("余额提现")) {
            CashBean.DataBean dataBeans = (CashBean.DataBean) getIntent().getSerializableExtra("dataBeans");
            // Example: bill_no "W123" gives Contacts.bill_details followed directly by "W123",
            // with no separator added.
            url = Contacts.bill_details + dataBeans.getBill_no();
            ll_cash_num.setVisibility(View.VISIBLE);
            tv_cash_num.setText("您今天还有 " + dataBeans.getWithdraw_num() + " 次提现机会");
        } else if (title.equals("余额充值")) {
            ll_cash_num.setVisibility(View.GONE);
            url = Contacts.bill_details + getIntent().getStringExtra("bill");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_finish:
                // Closes every registered page, which includes this one and the page that opened
                // it.
                mam.finishAllActivity();
                break;
            case R.id.tv_bill:
                // Registered pages are finished first, then the bill page is opened with the saved
                // URL and "full".
                mam.finishAllActivity();
                UIHelperUtils.showWebViewActivity(this, url, "full");
                break;
            default:
                break;
        }

    }
}
