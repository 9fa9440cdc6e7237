/*
 * Screen that inflates the comment-detail layout and binds six views to fields, but sets no data
 * on them; initView binds and onDestroy unbinds.
 */
package com.brivevel.partner.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brivevel.partner.BaseUtilsActivity;
import com.brivevel.partner.R;

public class WorkOrderCommentDetailActivity extends BaseUtilsActivity {

    private Unbinder bind;
    @BindView(R.id.img_header)
    ImageView imgHeader;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rlv_img)
    RecyclerView rlvImg;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rep_item)
    LinearLayout repItem;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_order_comment_detail;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The Unbinder is kept so onDestroy can release the view fields.
        bind = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bind.unbind();
    }
}
