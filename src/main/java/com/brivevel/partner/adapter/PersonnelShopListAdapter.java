/*
 * Binds one merchant per row: shop name, phone, city, a circular logo and an open or closed status
 * shown in two colors. Tapping a row opens the merchant's detail page. setDatas must run before
 * binding, because the logo load, the status colors and the click all use the stored context.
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
import com.brivevel.partner.bean.PersonnelShopListBean;
import com.brivevel.partner.util.Contacts;
import com.brivevel.partner.util.DensityUtils;
import com.brivevel.partner.util.GlideRoundTransform;
import com.brivevel.partner.util.UIHelperUtils;

import java.util.List;

public class PersonnelShopListAdapter extends BaseQuickAdapter<PersonnelShopListBean.DataBean, BaseViewHolder> {

    private List<PersonnelShopListBean.DataBean> list;
    private Context context;

    public PersonnelShopListAdapter(int layoutResId, List<PersonnelShopListBean.DataBean> data) {
        super(layoutResId, data);
        this.list = data;
    }


    @Override
    protected void convert(BaseViewHolder helper, final PersonnelShopListBean.DataBean item) {
        ImageView iv_shopLogo = helper.getView(R.id.img_avatar_shop);
        helper.setText(R.id.tv_name_shop, item.getShop_name());
        // Appending "" turns the value into text whatever its type, and a null value shows as
        // "null".
        helper.setText(R.id.tv_phone_shop, item.getMobile() + "");
        helper.setText(R.id.tv_city_shop, item.getCity_name());
        RequestOptions options = RequestOptions.bitmapTransform(new GlideRoundTransform(context, DensityUtils.dp2px(1)));
        options.placeholder(R.mipmap.default_img_failed)
                .fallback(R.mipmap.default_img_failed)
                .error(R.mipmap.default_img_failed);

        Glide.with(context)
                .load(Contacts.imgUrlPrefix+item.getLogo())
                .apply(options.circleCrop())
                .into(iv_shopLogo);

        // Only opening_status 1 shows "正在营业中" (open) in color_FF9C00; 0 and every other value show
        // "打烊了" (closed) in color_C6C6C6. Context.getColor requires API level 23 or higher.
        if(item.getOpening_status()==1){
            helper.setTextColor(R.id.tv_status_shop,context.getColor(R.color.color_FF9C00));
            helper.setText(R.id.tv_status_shop,"正在营业中");
        }else {
            helper.setTextColor(R.id.tv_status_shop,context.getColor(R.color.color_C6C6C6));
            helper.setText(R.id.tv_status_shop,"打烊了");
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shop id goes in as the shopId query parameter of the detail page.
                UIHelperUtils.showWebViewActivity(context, Contacts.url_official+"merchant_details.html?shopId="+item.getId(),"true");        }
        });
    }

    public void setDatas(Context context) {
        this.context = context;
    }
}
