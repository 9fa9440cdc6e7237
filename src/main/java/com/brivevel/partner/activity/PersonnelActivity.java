/*
 * Hub screen with three tappable rows. The shop and craftsman rows open their list screens with a
 * "personnel_type" label extra. The agent row closes this screen and posts event_number11, so a
 * subscriber can switch back to the agent view.
 */
package com.brivevel.partner.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.brivevel.partner.BaseUtilsActivity;
import com.brivevel.partner.R;
import com.brivevel.partner.event.EventBusUtil;
import com.brivevel.partner.event.EventNumber;

public class PersonnelActivity extends BaseUtilsActivity implements View.OnClickListener {
    @BindView(R.id.img_shop)
    ImageView imgShop;
    @BindView(R.id.tv_shop)
    TextView tvShop;
    @BindView(R.id.rlyt_shop)
    RelativeLayout rlytShop;
    @BindView(R.id.img_craftsman)
    ImageView imgCraftsman;
    @BindView(R.id.tv_craftsman)
    TextView tvCraftsman;
    @BindView(R.id.rlyt_craftsman)
    RelativeLayout rlytCraftsman;
    @BindView(R.id.img_agent)
    ImageView imgAgent;
    @BindView(R.id.tv_agent)
    TextView tvAgent;
    @BindView(R.id.rlyt_agent)
    RelativeLayout rlytAgent;
    private Unbinder bind;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personnel;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Binding must come before the listeners below, since the row fields stay null until
        // PersonnelActivity_ViewBinding fills them.
        bind = ButterKnife.bind(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(true,0.2f)
                .init();
        setTitle("人员");
        rlytShop.setOnClickListener(this);
        rlytCraftsman.setOnClickListener(this);
        rlytAgent.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the nine bound fields; the binding throws if it is unbound a second time.
        bind.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rlyt_shop: //商家
                 Intent shopIntent = new Intent(this, PersonnelListShopActivity.class);
                 // The label passed here is the only thing telling the list screen which kind of
                 // personnel it shows.
                 shopIntent.putExtra("personnel_type","商家");
                 startActivity(shopIntent);
                break;
            case R.id.rlyt_craftsman: //工匠
                Intent craftsmanIntent = new Intent(this, PersonnelListCraftsmanActivity.class);
                craftsmanIntent.putExtra("personnel_type","工匠");
                startActivity(craftsmanIntent);
                break;
            case R.id.rlyt_agent: //代理商
                //关闭当前页面并通知回到代理商页面
                finish();
                // finish only schedules the close, so the event is still sent from this instance
                // right after it.
                EventBusUtil.sendEvent(
                        new EventBusUtil.MessageEvent<String>(EventNumber.event_number11));
                break;
        }
    }

}
