/*
 * Binds one agent per row: a circular avatar loaded from the image prefix plus the agent's avatar
 * path, the city, nickname, id, phone, shop count, order count, amount and a sex icon. Tapping a
 * row opens that agent's detail page in a web view screen. setDatas must be called before rows are
 * bound, because both the Glide load and the click use the stored context.
 */
package com.brivevel.partner.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivevel.partner.R;
import com.brivevel.partner.bean.PersonnelAgentListBean;
import com.brivevel.partner.util.Contacts;
import com.brivevel.partner.util.DensityUtils;
import com.brivevel.partner.util.GlideRoundTransform;
import com.brivevel.partner.util.UIHelperUtils;

import java.util.List;

public class PersonnelAgentListAdapter extends BaseQuickAdapter<PersonnelAgentListBean.DataBean, BaseViewHolder> {

    private List<PersonnelAgentListBean.DataBean> list;
    private String personnel_type;
    private Context context;

    public PersonnelAgentListAdapter(int layoutResId, List<PersonnelAgentListBean.DataBean> data) {
        super(layoutResId, data);
        this.list = data;
    }


    @Override
    protected void convert(BaseViewHolder helper, final PersonnelAgentListBean.DataBean item) {
        ImageView iv_agentAvatar = helper.getView(R.id.img_avatar_agent);
        // Builds the image options for each row: a rounded-corner transform of 1 dp converted to
        // pixels, with one default image shown while the image loads or when loading fails.
        RequestOptions options = RequestOptions.bitmapTransform(new GlideRoundTransform(context, DensityUtils.dp2px(1)));
        options.placeholder(R.mipmap.default_img_failed)
                .fallback(R.mipmap.default_img_failed)
                .error(R.mipmap.default_img_failed);

        // Loads the prefix joined with the avatar path, and the circleCrop applied to the options
        // makes the shown avatar circular.
        Glide.with(context)
                .load(Contacts.imgUrlPrefix+item.getAvatar())
                .apply(options.circleCrop())
                .into(iv_agentAvatar);

        helper.setText(R.id.tv_city_agent, item.getCity_name());
        helper.setText(R.id.tv_name_agent, item.getNickname());
        helper.setText(R.id.tv_status_agent, "编号：" + item.getId());
        helper.setText(R.id.tv_phone_agent, item.getMobile());
        // Each number is joined to an empty string so the String overload of setText is used; an
        // int passed alone would be taken as a string resource id.
        helper.setText(R.id.tv_shop_num, item.getShop_num()+"");
        helper.setText(R.id.tv_order_num, item.getNum()+"");
        helper.setText(R.id.tv_result_num, item.getMoney());
        ImageView img_sex = helper.getView(R.id.img_sex);
        // 1 and 2 pick an icon and show the view (a recycled row may have hidden it), 0 hides the
        // view. Any other value leaves the view as it was last bound.
        if (item.getSex() == 1) {
            img_sex.setImageResource(R.mipmap.img_sex_man);
            img_sex.setVisibility(View.VISIBLE);
        } else if (item.getSex() == 2) {
            img_sex.setImageResource(R.mipmap.img_sex_woman);
            img_sex.setVisibility(View.VISIBLE);
        } else if(item.getSex() == 0){
            img_sex.setVisibility(View.GONE);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The agent id goes in as the agentId query parameter of the detail page.
                UIHelperUtils.showWebViewActivity(context, Contacts.url_official+"agent_details.html?agentId="+item.getId(),"true");

            }
        });
    }

    public void setDatas(String personnel_type, Context context) {
        this.personnel_type = personnel_type;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
