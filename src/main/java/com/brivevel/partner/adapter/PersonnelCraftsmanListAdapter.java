/*
 * Binds one craftsman per row: city, real name, phone, a circular avatar, a sex icon and a nested
 * horizontal list of skills taken from the comma-separated cname field. Each bind builds a new
 * skill list and a new CraftsmanSkillAdapter for the row's inner RecyclerView, so a recycled row
 * shows only the skills of the craftsman now bound to it. setDatas must run first, because Glide,
 * the inner layout manager and the click all use the stored context.
 */
package com.brivevel.partner.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivevel.partner.R;
import com.brivevel.partner.bean.PersonnelCraftsmanListBean;
import com.brivevel.partner.util.Contacts;
import com.brivevel.partner.util.DensityUtils;
import com.brivevel.partner.util.GlideRoundTransform;
import com.brivevel.partner.util.UIHelperUtils;

import java.util.ArrayList;
import java.util.List;

public class PersonnelCraftsmanListAdapter extends BaseQuickAdapter<PersonnelCraftsmanListBean.DataBean, BaseViewHolder> {


    private Context context;
    /**
     * Replaced on every bind, so it holds the skills of whichever row was bound last.
     */
    ArrayList<String> skills = new ArrayList<>();

    public PersonnelCraftsmanListAdapter(int layoutResId, List<PersonnelCraftsmanListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PersonnelCraftsmanListBean.DataBean item) {
        helper.setText(R.id.tv_city_craftsman, item.getCity_name());
        helper.setText(R.id.tv_name_craftsman, item.getRealname());
        helper.setText(R.id.tv_phone_craftsman, item.getMobile());
        ImageView iv_craftsmanAvatar = helper.getView(R.id.img_avatar_craftsman);
        RequestOptions options = RequestOptions.bitmapTransform(new GlideRoundTransform(context, DensityUtils.dp2px(1)));
        options.placeholder(R.mipmap.default_img_failed)
                .fallback(R.mipmap.default_img_failed)
                .error(R.mipmap.default_img_failed);

        Glide.with(context)
                .load(Contacts.imgUrlPrefix+item.getAvatar_url())
                .apply(options.circleCrop())
                .into(iv_craftsmanAvatar);

        // 每个工匠单独的技能列表
        skills = new ArrayList<>();
        // Splitting on commas keeps empty pieces between commas, so "a,,b" gives three names with
        // an empty one in the middle; trailing empty pieces are dropped, and a null cname throws.
        String[] skillNames = item.getCname().split(",");
        for (int i= 0;i<skillNames.length;i++){
            skills.add(skillNames[i]);
        }
        ImageView img_sex = helper.getView(R.id.img_sex_craftsman);
        // 1 and 2 pick an icon and show the view (a recycled row may have hidden it), 0 hides the
        // view. Other values leave the view unchanged.
        if (item.getSex() == 1) {
            img_sex.setImageResource(R.mipmap.img_sex_man);
            img_sex.setVisibility(View.VISIBLE);
        } else if (item.getSex() == 2) {
            img_sex.setImageResource(R.mipmap.img_sex_woman);
            img_sex.setVisibility(View.VISIBLE);
        } else if(item.getSex() == 0){
            img_sex.setVisibility(View.GONE);
        }
        RecyclerView rlv_skill = helper.getView(R.id.rlv_skill_craftsman);
        // Horizontal scrolling is turned off so the skill row stays fixed, and the skill adapter
        // shows at most three names in any case.
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        rlv_skill.setLayoutManager(manager);
        // The skill adapter counts this same list object, and this adapter does not change the
        // list after this bind.
        CraftsmanSkillAdapter skillAdapter = new CraftsmanSkillAdapter(R.layout.layout_craftsmanskill_item, skills);
        skillAdapter.setData(context);
        rlv_skill.setAdapter(skillAdapter);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the craftsman's detail page with the id as the artisanId parameter.
                UIHelperUtils.showWebViewActivity(context, Contacts.url_official+"artisan_details.html?artisanId="+item.getId(),"true");

            }
        });
    }

    public void setDatas(Context context) {
        this.context = context;
    }
}
