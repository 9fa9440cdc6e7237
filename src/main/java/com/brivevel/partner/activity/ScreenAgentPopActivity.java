/*
 * Shows a filter sheet for an agent list, where the user enters minimum and maximum values for
 * three figures and then confirms or resets. Confirm reads all six fields and keeps a range only
 * when both ends are filled, both parse as numbers and the maximum is strictly greater than the
 * minimum. It posts the resulting bean with screen type 1 on event_number20. Reset posts an empty
 * bean with screen type 2 on the same event. Both close the screen, and so does a tap on the
 * shadow area, which sends nothing.
 */
package com.brivevel.partner.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivevel.partner.R;
import com.brivevel.partner.bean.ScreenEditAgentBean;
import com.brivevel.partner.event.EventBusUtil;
import com.brivevel.partner.util.SystemUtils;
import com.brivevel.partner.event.EventNumber;

import java.util.ArrayList;

public class ScreenAgentPopActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.llyt_shadow)
    LinearLayout llytShadow;
    @BindView(R.id.tv_test)
    TextView tvTest;
    @BindView(R.id.llyt_edit_order_num_left)
    LinearLayout llytEditOrderNumLeft;
    @BindView(R.id.line_order_num)
    View lineOrderNum;
    @BindView(R.id.llyt_edit_order_num_right)
    LinearLayout llytEditOrderNumRight;
    @BindView(R.id.rlyt_edit_num)
    RelativeLayout rlytEditNum;
    @BindView(R.id.llyt_num)
    LinearLayout llytNum;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.llyt_edit_order_money_left)
    LinearLayout llytEditOrderMoneyLeft;
    @BindView(R.id.line_order_money)
    View lineOrderMoney;
    @BindView(R.id.llyt_edit_order_money_right)
    LinearLayout llytEditOrderMoneyRight;
    @BindView(R.id.llyt_money)
    LinearLayout llytMoney;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.llyt_edit_order_result_left)
    LinearLayout llytEditOrderResultLeft;
    @BindView(R.id.line_result)
    View lineResult;
    @BindView(R.id.llyt_edit_order_result_right)
    LinearLayout llytEditOrderResultRight;
    @BindView(R.id.llyt_result)
    LinearLayout llytResult;
    @BindView(R.id.tv_agent)
    TextView tvAgent;
    @BindView(R.id.rlv_agent)
    RecyclerView rlvAgent;
    @BindView(R.id.llyt_reset)
    LinearLayout llytReset;
    @BindView(R.id.llyt_confirm)
    LinearLayout llytConfirm;
    @BindView(R.id.pop_layout)
    RelativeLayout popLayout;
    private ArrayList<String> list = new ArrayList<>();
    @BindView(R.id.edit_min_entry_num)
    EditText edit_min_entry_num;
    @BindView(R.id.edit_max_entry_num)
    EditText edit_max_entry_num;
    @BindView(R.id.edit_min_deal_num)
    EditText edit_min_deal_num;
    @BindView(R.id.edit_max_deal_num)
    EditText edit_max_deal_num;
    @BindView(R.id.edit_min_achievement_num)
    EditText edit_min_achievement_num;
    @BindView(R.id.edit_max_achievement_num)
    EditText edit_max_achievement_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemUtils.SystemVerticalScreen(this);
        setContentView(R.layout.activity_screen_agent_pop);
        // Runs after setContentView, so the bound ids can be found in the window.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setOnClick();
    }

    /**
     * Marks any touch that no view handled as consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    private void setOnClick() {
        llytShadow.setOnClickListener(this);
        llytConfirm.setOnClickListener(this);
        llytReset.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llyt_shadow:
                // Closes without an event, so the previous filter stays in force.
                finish();
                break;
            case R.id.llyt_confirm:
                String max_achievement_num = edit_max_achievement_num.getText().toString();
                String min_achievement_num = edit_min_achievement_num.getText().toString();
                String max_deal_num = edit_max_deal_num.getText().toString();
                String min_deal_num = edit_min_deal_num.getText().toString();
                String max_entry_num = edit_max_entry_num.getText().toString();
                String min_entry_num = edit_min_entry_num.getText().toString();
                ScreenEditAgentBean screenEditAgentBean = new ScreenEditAgentBean();
                // 交易额
                // An end that is no number (a lone ".", a decimal or a count too long for an int)
                // leaves that range unset, as a blank end does.
                if (max_achievement_num != null && !TextUtils.isEmpty(max_achievement_num) && !TextUtils.isEmpty(min_achievement_num)) {
                    try {
                        // Compared as doubles. For example, min 100 and max 250.5 are kept, while
                        // min 300 and max 300 are dropped because equal ends fail the strict test.
                        if (Double.parseDouble(max_achievement_num) > Double.parseDouble(min_achievement_num)) {
                            screenEditAgentBean.setMax_achievement_num(max_achievement_num);
                            screenEditAgentBean.setMin_achievement_num(min_achievement_num);
                        }
                    } catch (NumberFormatException e) {
                    }
                }
                // 契约数量
                if (max_deal_num != null && !TextUtils.isEmpty(max_deal_num) && !TextUtils.isEmpty(min_deal_num)) {
                    // Parsed as int, so decimal input such as "2.5" is no count.
                    try {
                        // For example, min 10 and max 3 fail the test and leave both ends unset. A
                        // blank min leaves them unset before any parsing.
                        if (Integer.parseInt(max_deal_num) > Integer.parseInt(min_deal_num)) {
                            screenEditAgentBean.setMax_deal_num(max_deal_num);
                            screenEditAgentBean.setMin_deal_num(min_deal_num);
                        }
                    } catch (NumberFormatException e) {
                    }
                }
                // 委托数量
                if (max_entry_num != null && !TextUtils.isEmpty(max_entry_num) && !TextUtils.isEmpty(min_entry_num)) {
                    try {
                        if (Integer.parseInt(max_entry_num) > Integer.parseInt(min_entry_num)) {
                            // The bean stores the text as typed, not the parsed value, so "007" is
                            // sent as "007".
                            screenEditAgentBean.setMax_entry_num(max_entry_num);
                            screenEditAgentBean.setMin_entry_num(min_entry_num);
                        }
                    } catch (NumberFormatException e) {
                    }
                }
                // Ranges that were not set keep the bean's defaults; type 1 marks the event as an
                // applied filter.
                screenEditAgentBean.setScreenType(1);
                // The event is posted before the screen closes.
                EventBusUtil.sendEvent(new EventBusUtil.MessageEvent<>(EventNumber.event_number20, screenEditAgentBean));
                finish();
                break;
            case R.id.llyt_reset:
                // A fresh bean with no ranges set; type 2 marks the event as a reset.
                ScreenEditAgentBean resetBean = new ScreenEditAgentBean();
                resetBean.setScreenType(2);
                EventBusUtil.sendEvent(new EventBusUtil.MessageEvent<>(EventNumber.event_number20, resetBean));
                finish();
                break;
        }
    }

}
