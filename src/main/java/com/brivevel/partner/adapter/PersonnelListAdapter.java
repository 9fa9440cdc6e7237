/*
 * Binds rows for one of three kinds of person (agent, merchant or craftsman), chosen by matching
 * the personnel_type string from setDatas against the Chinese labels. Each kind fills a different
 * set of view ids, so the row layout passed in must contain the ids for the kind in use. Images
 * come from resource ids held in each PersonnelListBean, and the last row gets an extra bottom
 * margin.
 */
package com.brivevel.partner.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivevel.partner.R;
import com.brivevel.partner.bean.PersonnelListBean;

import java.util.ArrayList;
import java.util.List;

public class PersonnelListAdapter extends BaseQuickAdapter<PersonnelListBean, BaseViewHolder> {

    private List<PersonnelListBean> list;
    private String personnel_type;
    private Context context;

    public PersonnelListAdapter(int layoutResId, List<PersonnelListBean> data) {
        super(layoutResId, data);
        this.list = data;
    }


    //区分：商家 工匠 代理商
    @Override
    protected void convert(BaseViewHolder helper, PersonnelListBean item) {
        // equals is called on the constant, so a null type, as before setDatas runs, matches no
        // branch; only the margin and click code then run.
        if ("代理商".equals(personnel_type)) {
            helper.setImageResource(R.id.img_avatar_agent, item.getImg());
            helper.setText(R.id.tv_city_agent, item.getCity());
            helper.setText(R.id.tv_name_agent, item.getName());
            helper.setText(R.id.tv_status_agent, item.getBusiness_status());
            helper.setText(R.id.tv_phone_agent, item.getTel_phone());
            // These three counts show the fixed text "300", not values taken from the item.
            helper.setText(R.id.tv_shop_num, "300");
            helper.setText(R.id.tv_order_num, "300");
            helper.setText(R.id.tv_result_num, "300");
        } else if ("商家".equals(personnel_type)) {
            helper.setText(R.id.tv_city_shop, item.getCity());
            helper.setText(R.id.tv_name_shop, item.getName());
            helper.setText(R.id.tv_status_shop, item.getBusiness_status());
            helper.setText(R.id.tv_phone_shop, item.getTel_phone());
            helper.setImageResource(R.id.img_avatar_shop, item.getImg());
        } else if ("工匠".equals(personnel_type)) {
            helper.setText(R.id.tv_city_craftsman, item.getCity());
            helper.setText(R.id.tv_name_craftsman, item.getName());
            helper.setText(R.id.tv_phone_craftsman, item.getTel_phone());
            helper.setImageResource(R.id.img_avatar_craftsman, item.getImg());
            RecyclerView rlv_skill = helper.getView(R.id.rlv_skill_craftsman);
            // A horizontal manager whose canScrollHorizontally returns false, so the skill entries
            // cannot be dragged sideways.
            LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            rlv_skill.setLayoutManager(manager);

            // CraftsmanSkillAdapter shows only the first three of these four entries.
            List<String> skills = new ArrayList<>();
            skills.add("上门安装");
            skills.add("家电维修");
            skills.add("健康");
            skills.add("家电维修");
            // Each bind of a craftsman row sets a new skill adapter, replacing whatever adapter
            // the recycled row had before.
            CraftsmanSkillAdapter skillAdapter = new CraftsmanSkillAdapter(R.layout.layout_craftsmanskill_item, skills);
            skillAdapter.setData(context);
            rlv_skill.setAdapter(skillAdapter);
        }

        // The row's own params keep the layout's size and top margin. The 30 is in pixels.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();

        // Only the row at position list.size() - 1 gets the extra bottom margin; a recycled row
        // gets it taken away again.
        params.bottomMargin = list.size() - 1 == helper.getPosition() ? 30 : 0;
        // Setting the params again makes the changed margin take effect; with five items, position
        // 4 gets 30 and positions 0 to 3 get 0.
        helper.itemView.setLayoutParams(params);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });
    }

    public void setDatas(String personnel_type, Context context) {
        this.personnel_type = personnel_type;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Counts only the constructor's list, the same list used for the last-row check.
        return list.size();
    }
}
