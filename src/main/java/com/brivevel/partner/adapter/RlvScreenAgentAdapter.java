/*
 * Shows agent nicknames as tags in which the single position stored by setIndex gets the pink
 * background and the FF3E1E text colour, and every other position gets the gray style. Taps are
 * only forwarded by position to OnClickItem; the stored position is not changed here, so the
 * caller must call setIndex and refresh the adapter. init fills the static isSelected map with
 * false for each index of the list.
 */
package com.brivevel.partner.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivevel.partner.R;
import com.brivevel.partner.bean.ScreenPopAgentListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RlvScreenAgentAdapter extends BaseQuickAdapter<ScreenPopAgentListBean.DataBean, BaseViewHolder> {
    private Context context;
    private List<ScreenPopAgentListBean.DataBean> list;
    private ArrayList<Integer> lisIndexNotify = new ArrayList<>();
    /**
     * A value of -1 matches no row, so every tag is drawn gray until setIndex is called.
     */
    private int mPositionNotify = -1;
    /**
     * Because this map is static, all instances share it. init replaces it with a new map; for
     * example, 3 items give {0:false, 1:false, 2:false}.
     */
    public static  HashMap<Integer, Boolean> isSelected;
    public interface OnClickItem{
        void onClickListenerItem(int position);
    }
    OnClickItem onClickItem;
    public RlvScreenAgentAdapter(int layoutResId, List<ScreenPopAgentListBean.DataBean> data) {
        super(layoutResId, data);
        this.list=data;
    }
    public void init() {
        isSelected = new HashMap<Integer, Boolean>();
        for (int i = 0; i <list.size() ; i++) {
            isSelected.put(i,false);
        }

    }
    /**
     * Only stores the position. Rows redraw with the new highlight after the adapter is notified
     * of a change.
     */
    public void setIndex(int position){
        mPositionNotify = position;
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    protected void convert(BaseViewHolder helper, ScreenPopAgentListBean.DataBean item) {
        helper.setText(R.id.tv_agent,item.getNickname());

        if (mPositionNotify == helper.getPosition()){
            helper.setBackgroundRes(R.id.tv_agent,R.drawable.screen_pop_edit_pink_bg);
            // Context.getColor needs the Context from setDatas and requires API level 23 or
            // higher.
            helper.setTextColor(R.id.tv_agent,context.getColor(R.color.color_FF3E1E));
        }else {
            helper.setBackgroundRes(R.id.tv_agent,R.drawable.screen_pop_edit_gray_bg);
            helper.setTextColor(R.id.tv_agent,context.getColor(R.color.color_333333));
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onClickItem.onClickListenerItem(helper.getPosition());
            }
        });
    }

    public void setDatas(Context context) {
        this.context=context;
    }

    public OnClickItem getOnClickItem() {
        return onClickItem;
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }
}
