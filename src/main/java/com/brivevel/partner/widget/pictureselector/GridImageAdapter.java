/*
 * Shows the selected images in a RecyclerView, each with a delete badge, plus a trailing add cell
 * while fewer than selectMax are chosen. The add cell is always at the position equal to
 * list.size(). getItemCount, getItemViewType, onItemMove and ItemTouchHelperCallback all depend on
 * the pictures filling positions 0 to size-1. A badge tap or a swipe removes an item, and a drag
 * swaps items. Each change edits the list and then reports to the close or move listener, which
 * must be set before these actions.
 */
package com.brivevel.partner.widget.pictureselector;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 已选图片九宫格：图片格带删除角标，未满 selectMax 时末尾多一个"添加"格。
 * setList keeps the caller's list itself, so removing or moving here changes it too.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    /**
     * View types. ItemTouchHelperCallback also checks TYPE_ADD to keep the add cell fixed.
     */
    public static final int TYPE_ADD = 1;
    public static final int TYPE_PICTURE = 2;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemCloseListener {
        void onItemClose(int position);
    }

    public interface OnItemMoveListener {
        void onMove(int fromPosition, int toPosition);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    private final Context context;
    private final onAddPicClickListener mOnAddPicClickListener;
    /**
     * Starts empty, so only the add cell shows before setList. setList replaces it with the
     * caller's list object.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Changing it sends no notification, so the number of add cells changes on the next refresh.
     */
    private int selectMax = 9;
    private OnItemCloseListener onItemCloseListener;
    private OnItemMoveListener onItemMoveListener;
    private OnItemClickListener onItemClickListener;

    /**
     * @param type 1 图片（本应用只展示图片）
     */
    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener, int type) {
        this.context = context;
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setOnItemCloseListener(OnItemCloseListener onItemCloseListener) {
        this.onItemCloseListener = onItemCloseListener;
    }

    public void setOnItemMoveListener(OnItemMoveListener onItemMoveListener) {
        this.onItemMoveListener = onItemMoveListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // Example: selectMax 9 with 3 images gives 4 cells, and 9 images give 9 cells with no add
        // cell. A list longer than selectMax is shown in full.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // When the list is full, no position equals size, so no cell is TYPE_ADD.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    /**
     * 删除一张图片并通知 OnItemCloseListener
     */
    public void remove(int position) {
        // Ignores out-of-range positions, including -1 from a holder no longer bound and the add
        // cell's own index.
        if (position < 0 || position >= list.size()) {
            return;
        }
        list.remove(position);
        notifyItemRemoved(position);
        // Rebinds the cells after the gap, so their positions and the add cell are current.
        // Example: 5 images with max 9, remove position 2, leaves 4 images and 5 cells, so cells 2
        // to 4 are rebound.
        notifyItemRangeChanged(position, getItemCount() - position);
        // Receives the removed index; the listener is called directly, so it must be set first.
        onItemCloseListener.onItemClose(position);
    }

    /**
     * 拖动换位，"添加"格不参与；换位后通知 OnItemMoveListener
     */
    public boolean onItemMove(int fromPosition, int toPosition) {
        // An index at or beyond size means the add cell is involved. The move is refused, and
        // false tells ItemTouchHelper nothing moved.
        if (fromPosition >= list.size() || toPosition >= list.size()) {
            return false;
        }
        // Each call swaps the two positions, so the list order follows the drag one step at a
        // time.
        Collections.swap(list, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        onItemMoveListener.onMove(fromPosition, toPosition);
        return true;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Density is truncated to int. Each cell is 100 density units tall and fills the width it
        // is given.
        int dp = (int) context.getResources().getDisplayMetrics().density;
        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100 * dp));
        root.setPadding(4 * dp, 4 * dp, 4 * dp, 4 * dp);
        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setBackgroundColor(Color.parseColor("#E1E1E1"));
        root.addView(iv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView tvAdd = new TextView(context);
        tvAdd.setText("+");
        tvAdd.setTextSize(36);
        tvAdd.setTextColor(Color.parseColor("#999999"));
        tvAdd.setGravity(Gravity.CENTER);
        root.addView(tvAdd, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView tvClose = new TextView(context);
        tvClose.setText("×");
        tvClose.setTextColor(Color.WHITE);
        // The delete badge is black with 0x99 alpha over the image corner.
        tvClose.setBackgroundColor(Color.parseColor("#99000000"));
        tvClose.setGravity(Gravity.CENTER);
        root.addView(tvClose, new FrameLayout.LayoutParams(20 * dp, 20 * dp, Gravity.TOP | Gravity.END));
        return new ViewHolder(root, iv, tvAdd, tvClose);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The add cell clears any image left from a recycled picture holder and shows only the
        // plus.
        if (getItemViewType(position) == TYPE_ADD) {
            holder.iv.setImageDrawable(null);
            holder.tvAdd.setVisibility(View.VISIBLE);
            holder.tvClose.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            return;
        }
        // Glide loads the LocalMedia path into this holder's ImageView and replaces the image a
        // recycled holder showed before.
        Glide.with(context).load(list.get(position).getPath()).into(holder.iv);
        holder.tvAdd.setVisibility(View.GONE);
        holder.tvClose.setVisibility(View.VISIBLE);
        holder.tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not bind time, so the click stays correct
                // after earlier removals have moved this cell.
                remove(holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onItemClickListener must be set before a picture is tapped, because it is called
                // directly.
                onItemClickListener.onItemClick(holder.getAdapterPosition(), v);
            }
        });
    }

    /**
     * Holds the three child views, so binding needs no view lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView iv;
        final TextView tvAdd;
        final TextView tvClose;

        ViewHolder(View itemView, ImageView iv, TextView tvAdd, TextView tvClose) {
            super(itemView);
            this.iv = iv;
            this.tvAdd = tvAdd;
            this.tvClose = tvClose;
        }
    }
}
