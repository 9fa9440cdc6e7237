/*
 * Lists shops with their agent name, number and shop name. Tapping a row opens the
 * merchant_details web page under Contacts.url_official, with the shop's id as the shopId query
 * parameter.
 */
package com.brivevel.partner.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivevel.partner.R;
import com.brivevel.partner.bean.HomeDataBean;
import com.brivevel.partner.util.Contacts;
import com.brivevel.partner.util.UIHelperUtils;

public class RlvSettlementProgressAdapter extends BaseQuickAdapter<HomeDataBean.DataBean.ShopBean, BaseViewHolder> {

    public RlvSettlementProgressAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDataBean.DataBean.ShopBean item) {

        // The cast fails at bind time if the agent name is not a String. A null value passes the
        // cast and is shown as "代理商：null".
        helper.setText(R.id.tv_name, "代理商：" + (String) item.getAgent_name());
        helper.setText(R.id.tv_number, "编号：" + item.getNo());
        helper.setText(R.id.tv_title, item.getShop_name());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Context is taken from the row's own view, so this adapter needs no setDatas.
                // For example, id 42 opens url_official followed by
                // merchant_details.html?shopId=42.
                UIHelperUtils.showWebViewActivity(helper.getView(R.id.tv_name).getContext(), Contacts.url_official + "merchant_details.html?shopId=" + item.getId(), "true");
            }
        });
    }
}
