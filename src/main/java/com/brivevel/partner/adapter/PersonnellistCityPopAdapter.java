/*
 * Lists city names in a popup, drawing the row at the stored index with the red background and
 * every other row gray, and reports a tapped row's position to a listener. A tap only calls the
 * listener; the highlight moves only when setIndex is called and the rows are bound again.
 */
package com.brivevel.partner.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivevel.partner.R;
import com.brivevel.partner.bean.CityBean;

import java.util.List;

public class PersonnellistCityPopAdapter extends BaseQuickAdapter<CityBean.DataBean, BaseViewHolder> {

    private List<CityBean.DataBean> listCity;
    private Context context;
    private int mPosition = -1; //-1：未选中任何城市
    onClickListenerItem onClickListenerItem;

    public PersonnellistCityPopAdapter(int layoutResId, List<CityBean.DataBean> data) {
        super(layoutResId,data);
        this.listCity = data;
    }

    public void setDatas(Context context) {
        this.context = context;
    }

    /**
     * Only stores the index, so rows already drawn keep their background until they are rebound,
     * for example after notifyDataSetChanged.
     */
    public void setIndex(int position) {
        mPosition = position;
    }


    @Override
    protected void convert(final BaseViewHolder helper, CityBean.DataBean item) {
        helper.setText(R.id.tv_city,item.getCity_name());
        if (mPosition==helper.getPosition()){
            helper.setBackgroundRes(R.id.tv_city,R.drawable.personnellist_city_pop_red_bg);
        }else {
            helper.setBackgroundRes(R.id.tv_city,R.drawable.personnellist_city_pop_gray_bg);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the row is tapped, not when it is bound, and a
                // listener must already be set or the tap throws.
                onClickListenerItem.onClickItem(helper.getPosition());
            }
        });
    }

    @Override
    public int getItemCount(){
        return listCity.size();
    }

    public onClickListenerItem getOnClickListenerItem() {
        return onClickListenerItem;
    }

    public void setOnClickListenerItem(PersonnellistCityPopAdapter.onClickListenerItem onClickListenerItem) {
        this.onClickListenerItem = onClickListenerItem;
    }

    public interface onClickListenerItem {
        void onClickItem(int position);
    }
}
