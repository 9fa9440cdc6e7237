/*
 * Lets picture cells of a GridImageAdapter be dragged in all four directions and swiped in the
 * given directions, while the add cell can neither move nor swipe. A drag becomes
 * adapter.onItemMove, which may refuse a move that involves the add cell, and a swipe becomes
 * adapter.remove at the holder's current position.
 */
package com.brivevel.partner.widget.RecyclerTouch;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.brivevel.partner.widget.pictureselector.GridImageAdapter;

/**
 * 长按拖动图片换位置；"添加"格不动。swipeFlags 为滑动删除的方向，0 为不可滑动。
 */
public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final int swipeFlags;
    private final GridImageAdapter adapter;

    public ItemTouchHelperCallback(int swipeFlags, GridImageAdapter adapter) {
        this.swipeFlags = swipeFlags;
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (viewHolder.getItemViewType() == GridImageAdapter.TYPE_ADD) {
            // No drag and no swipe flags, so ItemTouchHelper never starts a gesture on the add
            // cell.
            return makeMovementFlags(0, 0);
        }
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // swipeFlags comes from the constructor; 0 turns swiping off while dragging still works.
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // The adapter's boolean result tells ItemTouchHelper whether the move happened.
        return adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // remove ignores a position outside the list, e.g. -1 from a holder no longer bound.
        adapter.remove(viewHolder.getAdapterPosition());
    }
}
