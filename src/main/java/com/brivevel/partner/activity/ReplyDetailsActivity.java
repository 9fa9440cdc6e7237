/*
 * Shows one reply of a work order: creation time, problem text, an avatar and a three-column grid
 * of attached images, where tapping an image opens PlayPictureActivity at that position. The
 * "title" extra picks the source: "child" reads a WorkOrderBean.DataBean.ChildBean from
 * "commentDetail" and picks the avatar by role, while "parent" reads a WorkOrderBean.DataBean and
 * always loads the stored avatar. Any other value leaves the views unfilled. ButterKnife binds the
 * views in initView before setData fills them, and onDestroy unbinds them.
 */
package com.brivevel.partner.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brivevel.partner.BaseUtilsActivity;
import com.brivevel.partner.R;
import com.brivevel.partner.adapter.ReplyDetailImgAdapter;
import com.brivevel.partner.bean.WorkOrderBean;
import com.brivevel.partner.util.Contacts;
import com.brivevel.partner.util.PreferencesUtil;
import com.brivevel.partner.util.utils;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 回复详情
 */
public class ReplyDetailsActivity extends BaseUtilsActivity {
    @BindView(R.id.rlv_img)
    RecyclerView rlv_img;
    @BindView(R.id.img_avatar)
    ImageView img_avatar;
    @BindView(R.id.tv_service)
    TextView tv_service;
    @BindView(R.id.tv_problem)
    TextView tv_problem;
    @BindView(R.id.tv_create_time)
    TextView tv_create_time;
    /**
     * list_img feeds the grid adapter, while selectList (child) and selectListParent (parent) hold
     * the same URLs wrapped as LocalMedia for the preview screen.
     */
    private ArrayList<String> list_img = new ArrayList<>();
    private List<LocalMedia> selectListParent = new ArrayList<>();
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Set in initView and released in onDestroy.
     */
    private Unbinder bind;
    private int id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reply_details;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Must run before setData, which writes into the bound views.
        bind = ButterKnife.bind(this);
        setData();
        setTitle("回复详情");
    }

    private void setData() {
        // The stored avatar path of the current user, which is prefixed with Contacts.imgUrlPrefix
        // when loaded.
        String avatarUrl = PreferencesUtil.getAvatar(ReplyDetailsActivity.this);
        Intent intent = getIntent();
        String title_data = intent.getStringExtra("title");
        if ("child".equals(title_data)) {//子工单
            WorkOrderBean.DataBean.ChildBean  commentDetail = (WorkOrderBean.DataBean.ChildBean) intent.getSerializableExtra("commentDetail");
            // Role 1 gets the fixed default avatar and keeps tv_service visible; any other role
            // loads the user avatar and hides tv_service.
            int role = commentDetail.getRole();
	    tv_create_time.setText(utils.transForDate2(commentDetail.getCreated_at()));
            tv_problem.setText(commentDetail.getProblem());
            if (role == 1) {
                //客服
                img_avatar.setImageResource(R.mipmap.ic_default_avatarimg);
            } else {
                //用户
                RequestOptions options = RequestOptions.circleCropTransform();
                options.placeholder(R.mipmap.ic_default_avatar)
                        .fallback(R.mipmap.ic_default_avatar)
                        .error(R.mipmap.ic_default_avatar);
                Glide.with(ReplyDetailsActivity.this).applyDefaultRequestOptions(options).load(Contacts.imgUrlPrefix + avatarUrl).into(img_avatar);
                tv_service.setVisibility(View.GONE);
            }

            // Each file value is added to both lists in the same order, so grid position pos
            // matches preview index pos; for example, the third image opens the preview at index
            // 2.
            for (int i = 0; i < commentDetail.getFiles().size(); i++) {
                String img_url = commentDetail.getFiles().get(i).getValue();
                list_img.add(img_url);
                LocalMedia media = new LocalMedia();
                media.setPath(img_url);
                selectList.add(media);
            }
            GridLayoutManager gridLayoutManager = new GridLayoutManager(ReplyDetailsActivity.this, 3);
            rlv_img.setLayoutManager(gridLayoutManager);
            ReplyDetailImgAdapter adapter = new ReplyDetailImgAdapter(R.layout.item_replycomment_image, list_img);
            adapter.setDatas(ReplyDetailsActivity.this);
            rlv_img.setAdapter(adapter);

            adapter.setClickListener(new ReplyDetailImgAdapter.OnClickListener() {
                @Override
                public void onItemClick(int pos) {
                    Log.i("放大图片",list_img.get(pos)+"=====");
                    Intent intent = new Intent(ReplyDetailsActivity.this, PlayPictureActivity.class);
                    // The list is cast to Serializable for the extra, along with the tapped
                    // position and the "default" scene.
                    intent.putExtra("previewSelectList", (Serializable) selectList);
                    intent.putExtra("position", pos);
                    intent.putExtra("scene", "default");
                    startActivity(intent);
                }
            });

        } else if ("parent".equals(title_data)) {//父工单

            WorkOrderBean.DataBean  commentDetail = (WorkOrderBean.DataBean) intent.getSerializableExtra("commentDetail");
            RequestOptions options = RequestOptions.circleCropTransform();
            options.placeholder(R.mipmap.ic_default_avatar)
                    .fallback(R.mipmap.ic_default_avatar)
                    .error(R.mipmap.ic_default_avatar);
            Glide.with(ReplyDetailsActivity.this).applyDefaultRequestOptions(options).load(Contacts.imgUrlPrefix + avatarUrl).into(img_avatar);
	    tv_create_time.setText(utils.transForDate2(commentDetail.getCreated_at()));
            tv_problem.setText(commentDetail.getProblem());

            // The parent branch fills selectListParent instead of selectList, so its click handler
            // must read that list.
            for (int i = 0; i < commentDetail.getFiles().size(); i++) {
                String img_url = commentDetail.getFiles().get(i).getValue();
                list_img.add(img_url);
                LocalMedia media = new LocalMedia();
                media.setPath(img_url);
                selectListParent.add(media);
            }
            GridLayoutManager gridLayoutManager = new GridLayoutManager(ReplyDetailsActivity.this, 3);
            rlv_img.setLayoutManager(gridLayoutManager);
            ReplyDetailImgAdapter adapter = new ReplyDetailImgAdapter(R.layout.item_replycomment_image, list_img);
            adapter.setDatas(ReplyDetailsActivity.this);
            rlv_img.setAdapter(adapter);
            adapter.setClickListener(new ReplyDetailImgAdapter.OnClickListener() {
                @Override
                public void onItemClick(int pos) {
                    Log.i("放大图片",list_img.get(pos)+"=====");
                    Intent intent = new Intent(ReplyDetailsActivity.this, PlayPictureActivity.class);
                    intent.putExtra("previewSelectList", (Serializable) selectListParent);
                    intent.putExtra("position", pos);
                    intent.putExtra("scene", "default");
                    startActivity(intent);
                }
            });

            // The parent branch always hides tv_service.
            tv_service.setVisibility(View.GONE);

        }




    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bind.unbind();
    }
}
