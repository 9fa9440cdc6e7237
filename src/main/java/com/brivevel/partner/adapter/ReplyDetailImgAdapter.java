/*
 * Loads each image URL string into the row's R.id.fiv view through Glide, using a zero-radius
 * GlideRoundTransform and the default avatar as placeholder, fallback and error image, and passes
 * row taps to an OnClickListener by position. setDatas must supply a Context before rows are
 * bound, because convert hands that field to Glide.with. setClickListener must be called before
 * the first tap, because the tap handler calls the listener directly.
 */
package com.brivevel.partner.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivevel.partner.R;
import com.brivevel.partner.util.GlideRoundTransform;

import java.util.List;

public class ReplyDetailImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;
    private List<String> list;
    public interface OnClickListener{
        void onItemClick(int position);
    }
    OnClickListener clickListener;
    public ReplyDetailImgAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
        this.list=data;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.fiv);
        // A radius of 0 passes through GlideRoundTransform, so the corners are left to what that
        // transform does with 0.
        RequestOptions options = RequestOptions.bitmapTransform(new GlideRoundTransform(imageView.getContext(), 0));
        options.placeholder(R.mipmap.ic_default_avatar)
                .fallback(R.mipmap.ic_default_avatar)
                .error(R.mipmap.ic_default_avatar);
        Log.i("测试图片显示i",item+"===========");
        Glide.with(context).applyDefaultRequestOptions(options).load(item).into(imageView);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not when the row is bound, so it
                // follows later inserts or removals.
                clickListener.onItemClick(helper.getPosition());
            }
        });
    }
    public void setDatas(Context context) {
        this.context=context;
    }
    public OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
