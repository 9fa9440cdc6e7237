/*
 * Lists the user's bank cards in a vertical RecyclerView, loaded from the bank list endpoint. The
 * add row acts on the "is_real" intent extra. "1" opens the add card screen, and "0", "2" and "3"
 * show dialogs, where "2" and "3" also close this screen and post event 55 with that value. The
 * activity registers with EventBus and reloads the list when event 54 arrives.
 */
package com.brivevel.partner.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.brivevel.partner.BaseUtilsActivity;
import com.brivevel.partner.R;
import com.brivevel.partner.adapter.BankCardAdapter;
import com.brivevel.partner.bean.BankCardBean;
import com.brivevel.partner.event.EventBusUtil;
import com.brivevel.partner.net.DialogCallBack;
import com.brivevel.partner.util.Contacts;
import com.brivevel.partner.util.DialogHelper;
import com.brivevel.partner.util.OkgoCallback;
import com.brivevel.partner.util.OkgoRequest;
import com.brivevel.partner.util.UIHelperUtils;
import com.brivevel.partner.event.EventNumber;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 银行卡列表
 */
public class BankCardActivity extends BaseUtilsActivity implements View.OnClickListener {
    private LinearLayout ll_add_bank_card;
    private RecyclerView recyclerView;
    private BankCardAdapter adapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_card;
    }

    @Override
    protected void initView() {
        // Registering here lets onEventBusCome receive events once the view is set up.
        EventBusUtil.register(this);
        setTitle("银行卡");

        ll_add_bank_card = findViewById(R.id.ll_add_bank_card);
        ll_add_bank_card.setOnClickListener(this);

        recyclerView = findViewById(R.id.recyclerView);
        adapter = new BankCardAdapter(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        OkgoRequest.OkgoGetWay(this, Contacts.url_bank_list, new HashMap<String, String>(), new OkgoCallback() {
            @Override
            public void onSuccess(String response, String message) {
                Gson gson = new Gson();
                BankCardBean bankCardBean = gson.fromJson(response,BankCardBean.class);
                // setNewData fills the adapter with the card list, and the reload on event 54
                // calls it again.
                adapter.setNewData(bankCardBean.getData());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_add_bank_card:
                // The launcher must supply is_real, because switching on a null string throws
                // NullPointerException, and values outside "0" to "3" do nothing.
                switch (getIntent().getStringExtra("is_real")) {
                    case "0":
                        DialogHelper.showConfirmImageCustomDialog(this, ll_add_bank_card, R.mipmap.ic_occupy_id, "实名认证审核中",
                                "认证正在审核中，审核通过即可绑定银行卡",
                                "知道了", true, new DialogCallBack() {
                                    @Override
                                    public void Confirm() {
                                        // Confirming the under-review dialog closes the list
                                        // without posting any event.
                                        finish();
                                    }
                                });
                        break;
                    case "1":
                        UIHelperUtils.showAddBankCardActivity(this);
                        break;
                    case "2":
                        DialogHelper.showConfirmImageCustomDialog(this, ll_add_bank_card, R.mipmap.ic_occupy_id, "实名认证审核失败，无法添加",
                                "你认证审核失败，请前往审核页面进行修改认证",
                                "去认证", true, new DialogCallBack() {
                                    @Override
                                    public void Confirm() {
                                        finish();
                                        // The event carries the is_real value, here "2", so the
                                        // receiver can tell a failed review from no verification,
                                        // and getIntent still works after finish.
                                        EventBusUtil.sendEvent(new EventBusUtil.MessageEvent<String>(EventNumber.event_number55,getIntent().getStringExtra("is_real")));
                                    }
                                });
                        break;
                    case "3":
                        DialogHelper.showConfirmImageCustomDialog(this, ll_add_bank_card, R.mipmap.ic_occupy_id, "您还没有实名认证",
                                 "您还没有实名认证，快认证去啊",
                                "去认证", true, new DialogCallBack() {
                                    @Override
                                    public void Confirm() {
                                        finish();
                                        // This posts the same event code as the failed-review
                                        // case, but with "3".
                                        EventBusUtil.sendEvent(new EventBusUtil.MessageEvent<String>(EventNumber.event_number55,getIntent().getStringExtra("is_real")));
                                    }
                                });
                        break;
                }

                break;
        }
    }
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(EventBusUtil.MessageEvent messageEvent)
    {
        // Null events are ignored, and each non-null event goes to receiveEvent.
        if (messageEvent != null) {
            receiveEvent(messageEvent);
        }
    }

    @Override
    protected void receiveEvent(EventBusUtil.MessageEvent event) {
        // Only event 54 is handled, and it fetches the list again through initData, while other
        // codes are ignored.
        switch (event.getCode()){
            case EventNumber.event_number54:
                initData();
                break;
        }
    }
}
