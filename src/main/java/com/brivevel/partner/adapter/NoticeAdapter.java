/*
 * Fills each notice row with its title, description, read count and the date part of its creation
 * time, and opens the notice's detail page in a web view screen when the row is tapped. setDatas
 * must run before a row is tapped, since the click uses the stored context.
 */
package com.brivevel.partner.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivevel.partner.R;
import com.brivevel.partner.activity.NoticeActivity;
import com.brivevel.partner.bean.NoticeBean;
import com.brivevel.partner.util.Contacts;
import com.brivevel.partner.util.UIHelperUtils;

import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter<NoticeBean.DataBean, BaseViewHolder> {

    private List<NoticeBean.DataBean> list;
    private Context context;

    public NoticeAdapter(int layoutResId, List<NoticeBean.DataBean> data) {
        super(layoutResId, data);
        this.list = data;
    }

    public void setDatas(NoticeActivity context) {
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final NoticeBean.DataBean item) {
        Html.fromHtml(item.getContent()).toString();
        helper.setText(R.id.tv_content, item.getDescription());
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_read, "阅读量：" + item.getBrowse());
        // Keeps only the text before the first space, so a value of "A B" shows "A"; a time with
        // no space shows whole, and a null time throws.
        helper.setText(R.id.tv_time, item.getCreate_time().split(" ")[0]);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The notice id is appended as the noticeId query parameter of the page address.
                UIHelperUtils.showWebViewActivity(context, Contacts.url_official+"notice_details.html?noticeId=" + item.getId(),"true");
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
