/*
 * Shows work orders, each row with its problem text, its serial number and a formatted creation
 * time, and opens the work-order details screen when a row is tapped. The data list is supplied
 * later rather than through the constructor.
 */
package com.brivevel.partner.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivevel.partner.R;
import com.brivevel.partner.bean.WorkOrderBean;
import com.brivevel.partner.util.UIHelperUtils;
import com.brivevel.partner.util.utils;

public class ProcessWorkOrderAdapter extends BaseQuickAdapter<WorkOrderBean.DataBean, BaseViewHolder> {

    public ProcessWorkOrderAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final WorkOrderBean.DataBean item) {
        //相应的View可以直接find出来设置数据了
        helper.setText(R.id.tv_title, item.getProblem());
        String createTime = utils.transForDate2(item.getCreated_at());
        helper.setText(R.id.tv_content, "编号："+item.getSn());
        helper.setText(R.id.tv_time, createTime);

        // The click passes the item and its current position, using the context of the row's own
        // content view.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到工单详情
                UIHelperUtils.showWorkOrderDetailsActivity(helper.getView(R.id.tv_content).getContext(),item,helper.getPosition());
            }
        });
    }
}
