/*
 * Binds work orders with a status label and icon, a serial number, problem text and creation time.
 * Taps on the delete icon go to OnClickListener with the position and the tapped view. Row taps
 * look the item up by position in the constructor's list and open work-order details with that
 * item and its position. setContext must be called before a row is tapped.
 */
package com.brivevel.partner.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivevel.partner.R;
import com.brivevel.partner.bean.WorkOrderBean;
import com.brivevel.partner.util.UIHelperUtils;
import com.brivevel.partner.util.utils;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderListAdapter extends BaseQuickAdapter<WorkOrderBean.DataBean, BaseViewHolder> {
    private Context context;
    /**
     * The constructor replaces this empty list with the data reference, so taps read the same list
     * the adapter displays.
     */
    private List<WorkOrderBean.DataBean> list = new ArrayList<>();

    public interface OnClickListener {
        /**
         * 点击图片
         *
         * @param position
         * @param imageView
         */
        void onClickItem(int position, View imageView);
    }

    OnClickListener onClickListener;

    public WorkOrderListAdapter(int layoutResId, List<WorkOrderBean.DataBean> data) {
        super(layoutResId, data);
        this.list = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkOrderBean.DataBean item) {
        // Only status 0 (red, 待解决) and status 1 (green, 已完成) set the label and icon. Any other
        // status leaves whatever the recycled row last showed.
        if (item.getStatus() == 0) {
            helper.setText(R.id.tv_status, "待解决");
            helper.setImageResource(R.id.img_status, R.mipmap.ic_red_status);
        } else if (item.getStatus() == 1) {
            helper.setText(R.id.tv_status, "已完成");
            helper.setImageResource(R.id.img_status, R.mipmap.ic_green_status);
        }
        helper.setText(R.id.tv_sn, "编号："+item.getSn());
        helper.setText(R.id.tv_problem, item.getProblem());
        helper.setText(R.id.tv_create_time, utils.transForDate2(item.getCreated_at()));
        helper.getView(R.id.img_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view passed is the delete icon itself, so the listener can anchor UI to it.
                // The listener must be set before the first tap.
                onClickListener.onClickItem(helper.getPosition(), v);
            }
        });
        helper.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time and used both to fetch the item and as the
                // extra index for the details screen, so both stay in step with the current list.
                WorkOrderBean.DataBean dataBean = list.get(helper.getPosition());
                UIHelperUtils.showWorkOrderDetailsActivity(context, dataBean, helper.getPosition());
            }
        });
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
