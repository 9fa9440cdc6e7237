/*
 * Binds the replies of a work order, showing each reply's formatted creation time, problem text, a
 * role-based avatar, and a marker that appears only when the reply has files. Tapping a reply
 * opens ReplyDetailsActivity with the item as "commentDetail" and "title" set to "child". setDatas
 * must be called before rows are bound, because the Context is used for Glide, the preference read
 * and the intent.
 */
package com.brivevel.partner.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivevel.partner.R;
import com.brivevel.partner.activity.ReplyDetailsActivity;
import com.brivevel.partner.bean.WorkOrderBean;
import com.brivevel.partner.util.Contacts;
import com.brivevel.partner.util.PreferencesUtil;
import com.brivevel.partner.util.utils;

import java.util.List;

public class WorkOrderDetailCommentAdapter extends BaseQuickAdapter<WorkOrderBean.DataBean.ChildBean, BaseViewHolder> {
    private Context context;

    public WorkOrderDetailCommentAdapter(int layoutResId, List<WorkOrderBean.DataBean.ChildBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkOrderBean.DataBean.ChildBean item) {
        helper.setText(R.id.tv_time, utils.transForDate2(item.getCreated_at()));
        helper.setText(R.id.tv_content, item.getProblem());
        TextView tv_service = helper.getView(R.id.tv_service);
        TextView tv_is_img = helper.getView(R.id.tv_is_img);
        ImageView img_header = helper.getView(R.id.img_header);
        // Role 1 shows tv_service and the fixed avatar; a recycled row's pending avatar load is
        // cleared first, so it cannot replace that avatar. All other roles hide tv_service.
        if (item.getRole() == 1) {
            tv_service.setVisibility(View.VISIBLE);
            Glide.with(context).clear(img_header);
            img_header.setImageResource(R.mipmap.ic_default_avatarimg);
        } else {
            tv_service.setVisibility(View.GONE);
            // circleCropTransform() is a shared locked copy: each setter returns a new one.
            RequestOptions options = RequestOptions.circleCropTransform();
            options = options.placeholder(R.mipmap.ic_default_avatar)
                    .fallback(R.mipmap.ic_default_avatar)
                    .error(R.mipmap.ic_default_avatar);
            // Every non-role-1 row shows this same avatar from preferences, not a value taken from
            // the reply.
            String avatar = PreferencesUtil.getAvatar(context);
            // The URL is always a non-null concatenated string, even when the stored avatar is
            // null, so a failed load shows the error image rather than the fallback, which Glide
            // uses only for a null model.
            Glide.with(context).applyDefaultRequestOptions(options).load(Contacts.imgUrlPrefix + avatar).into(img_header);
        }
        // Visibility is set in both branches on each bind, so a recycled row does not keep the
        // marker from an earlier reply. An empty files list hides it.
        if (item.getFiles().size() > 0) {
            tv_is_img.setVisibility(View.VISIBLE);
        } else {
            tv_is_img.setVisibility(View.GONE);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ReplyDetailsActivity.class);
                // putExtra accepts the bean only because it is Serializable or Parcelable, and the
                // receiving activity reads it under this key.
                intent.putExtra("commentDetail", item);
                intent.putExtra("title", "child");
                context.startActivity(intent);
            }
        });
    }

    public void setDatas(Context context) {
        this.context = context;
    }
}
