/*
 * Shows a filter panel over the previous screen. On start it requests the agent list and fills a
 * three-column grid, where the user picks one agent and types order-count and order-money ranges.
 * The grid adapter and the click handler share the list field, so a tapped position indexes the
 * same entries the grid shows and yields the chosen agent id. Confirm packs the ranges, the
 * selectDatas list and the agent id into a ScreenEditTextBean with type 1, and reset sends one
 * with type 2 and no ranges. Both post the bean under event_number20 and close the activity, as a
 * tap on the shadow area does.
 */
package com.brivevel.partner.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.brivevel.partner.R;
import com.brivevel.partner.adapter.RlvScreenAgentAdapter;
import com.brivevel.partner.bean.ScreenEditTextBean;
import com.brivevel.partner.bean.ScreenPopAgentListBean;
import com.brivevel.partner.event.EventBusUtil;
import com.brivevel.partner.util.Contacts;
import com.brivevel.partner.util.OkgoCallback;
import com.brivevel.partner.util.OkgoRequest;
import com.brivevel.partner.util.SystemUtils;
import com.brivevel.partner.event.EventNumber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScreenPopActivity extends Activity implements View.OnClickListener {

    String urlAgentList = "https://app.example/api/v10/user/agent";
    @BindView(R.id.pop_layout)
    RelativeLayout popLayout;
    @BindView(R.id.llyt_shadow)
    LinearLayout llyt_shadow;
    @BindView(R.id.llyt_edit_order_num_left)
    LinearLayout llytEditOrderNumLeft;
    @BindView(R.id.llyt_edit_order_num_right)
    LinearLayout llytEditOrderNumRight;
    @BindView(R.id.llyt_edit_order_money_left)
    LinearLayout llytEditOrderMoneyLeft;
    @BindView(R.id.llyt_edit_order_money_right)
    LinearLayout llytEditOrderMoneyRight;
    @BindView(R.id.rlv_agent)
    RecyclerView rlvAgent;
    @BindView(R.id.llyt_confirm)
    LinearLayout llyt_confirm;
    @BindView(R.id.llyt_reset)
    LinearLayout llyt_reset;
    @BindView(R.id.tv_test)
    TextView tvTest;
    @BindView(R.id.line_order_num)
    View lineOrderNum;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.line_order_money)
    View lineOrderMoney;
    @BindView(R.id.tv_agent)
    TextView tvAgent;
    @BindView(R.id.edit_max_order_num)
    EditText edit_max_order_num;
    @BindView(R.id.edit_min_order_num)
    EditText edit_min_order_num;
    @BindView(R.id.edit_max_order_money)
    EditText edit_max_order_money;
    @BindView(R.id.edit_min_order_money)
    EditText edit_min_order_money;
    /**
     * Query parameters for the agent-list request; nothing is put into it here, so the request
     * goes out with an empty map.
     */
    HashMap<String, String> mapListAgent = new HashMap<>();
    private RlvScreenAgentAdapter rlvScreenAgentAdapter;
    /**
     * Backing data for the agent grid; the adapter is built over this same object and getData
     * appends into it, so positions from the click listener index it directly.
     */
    private ArrayList<ScreenPopAgentListBean.DataBean> list = new ArrayList<>();
    private ArrayList<String> selectDatas = new ArrayList<>();
    /**
     * Id of the agent last tapped in the grid; it stays 0 when none was tapped and is sent as it
     * is on confirm.
     */
    private int agnetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemUtils.SystemVerticalScreen(this);
        setContentView(R.layout.activity_screen_pop);
        // Binding must follow setContentView, because views are looked up in the window content;
        // initView uses rlvAgent and the click targets, which are null before this call.
        ButterKnife.bind(this);
        // The adapter is set up before the request starts, so rlvScreenAgentAdapter is not null
        // when onSuccess hands data to it.
        initView();
        initData();
    }

    private void initView() {
        setAdapter();
    }

    private void initData() {
        getData();
    }

    private void setAdapter() {
        // Three agent cells per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rlvAgent.setLayoutManager(gridLayoutManager);
        rlvScreenAgentAdapter = new RlvScreenAgentAdapter(R.layout.layout_screen_agent, list);
        rlvScreenAgentAdapter.setDatas(this);
        rlvAgent.setAdapter(rlvScreenAgentAdapter);
        rlvScreenAgentAdapter.setOnClickItem(new RlvScreenAgentAdapter.OnClickItem() {
            @Override
            public void onClickListenerItem(int position) {
                /**单选**/
                rlvScreenAgentAdapter.setIndex(position);
                // A full refresh redraws every cell, so any change setIndex makes to the
                // previously chosen cell shows as well as the new one.
                rlvScreenAgentAdapter.notifyDataSetChanged();
                // Example: tapping the third cell gives position 2, so agnetId becomes the id of
                // list.get(2); a later tap replaces it.
                agnetId = list.get(position).getId();
            }
        });
        // These three views route to onClick below, which switches on their ids.
        llyt_shadow.setOnClickListener(this);
        llyt_confirm.setOnClickListener(this);
        llyt_reset.setOnClickListener(this);

    }

    private void getData() {
        // Fetches the agents with the empty mapListAgent; the reply reaches onSuccess as a JSON
        // string in s.
        OkgoRequest.OkgoGetWay(this, Contacts.url_personnellist_screenagent, mapListAgent, new OkgoCallback() {
            @Override
            public void onSuccess(String s, String s2) {
                // A null or empty body is ignored, which leaves the grid as it was.
                if (s != null) {
                    if (!TextUtils.isEmpty(s)) {
                        Log.i("所属代理商列表json", s);
                        Gson gson = new Gson();
                        ScreenPopAgentListBean screenPopAgentListBean = gson.fromJson(s, ScreenPopAgentListBean.class);
                        if (screenPopAgentListBean != null) {
                            List<ScreenPopAgentListBean.DataBean> listAgent = screenPopAgentListBean.getData();
                            // Entries are appended, not replaced, so each successful reply adds to
                            // what is already shown; setNewData then receives the same list the
                            // adapter was built over.
                            list.addAll(listAgent);
                            rlvScreenAgentAdapter.setNewData(list);
                        }
                    }
                }
            }

            @Override
            public void onFaild(String msg) {
                super.onFaild(msg);
            }

            @Override
            public void after() {
                super.after();
            }
        }, 0);
    }
    /**
     * Claims every touch that no view consumed, skipping Activity's base handling, which can
     * finish the activity on a touch outside a dialog-style window.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llyt_shadow://空白点击关闭
                finish();
                break;
            case R.id.llyt_confirm://确定
                /**进行数据填写并传值*/
                String order_num_max = edit_max_order_num.getText().toString();
                String order_num_min = edit_min_order_num.getText().toString();
                String order_money_max = edit_max_order_money.getText().toString();
                String order_money_min = edit_min_order_money.getText().toString();

                ScreenEditTextBean screenEditTextBean = new ScreenEditTextBean();

                // A money range is sent only when both ends are filled in and max is strictly
                // greater than min; e.g. 100 and 50 are kept, while 50 and 50, a blank end, or an
                // end that is no number (a lone "."), leave both unset.
                if (order_money_max!=null && order_money_max.length()>0){
                    if (!TextUtils.isEmpty(order_money_min)){
                        try {
                            if (Double.parseDouble(order_money_max)>Double.parseDouble(order_money_min)){
                                screenEditTextBean.setMax_order_money(order_money_max);
                                screenEditTextBean.setMin_order_money(order_money_min);
                            }
                        } catch (NumberFormatException e) {
                        }
                    }
                }
                if (order_num_max !=null && order_num_max.length()>0 ){
                    if (!TextUtils.isEmpty(order_num_min)){
                        // Same rule for order counts, compared as ints but stored as the original
                        // text; a count too long for an int leaves both unset.
                        try {
                            if (Integer.parseInt(order_num_max)>Integer.parseInt(order_num_min)){
                                screenEditTextBean.setMax_order_num(order_num_max);
                                screenEditTextBean.setMin_order_num(order_num_min);
                            }
                        } catch (NumberFormatException e) {
                        }
                    }
                }
                // The list, type 1 and the agent id are set even when both ranges were dropped, so
                // a confirm with empty fields still sends the agent choice.
                screenEditTextBean.setList(selectDatas);
                screenEditTextBean.setScreenType(1);
                screenEditTextBean.setAgnetId(agnetId);
                EventBusUtil.sendEvent(new EventBusUtil.MessageEvent<ScreenEditTextBean>(EventNumber.event_number20, screenEditTextBean));
                finish();
                break;
            case R.id.llyt_reset://重置
                /**将数据清空**/
                ScreenEditTextBean editTextBean = new ScreenEditTextBean();
                // Reset sets only type 2 and the list; the ranges and agent id are never set on
                // this bean.
                editTextBean.setScreenType(2);
                editTextBean.setList(selectDatas);
                // Confirm and reset post under the same event_number20, so screenType is what
                // tells the two apart.
                EventBusUtil.sendEvent(new EventBusUtil.MessageEvent<ScreenEditTextBean>(EventNumber.event_number20, editTextBean));
                finish();
                break;
            default:
                break;
        }
    }
}
