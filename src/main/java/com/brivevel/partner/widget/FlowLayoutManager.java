/*
 * Lays out RecyclerView items left to right, wraps to a new row when the next item would pass the
 * right padding edge, and scrolls vertically. onLayoutChildren places every item in one pass, not
 * only the visible ones, and records totalHeight. scrollVerticallyBy clamps the shared scrollY
 * against totalHeight and shifts the attached children by the difference.
 */
package com.brivevel.partner.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 流式布局：子项从左到右排列，放不下时换行，可上下滚动
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Current vertical scroll offset in pixels. It is subtracted from each child's top during
     * layout, so a new layout pass keeps the scroll position.
     */
    private int scrollY;
    private int totalHeight;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scraps all attached views first, so each pass adds every item again starting from
        // position 0.
        detachAndScrapAttachedViews(recycler);
        int right = getWidth() - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + params.leftMargin + params.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + params.topMargin + params.bottomMargin;
            // Wraps only when the row already holds an item, so an item wider than the row sits
            // alone on its row without an empty row before it. Example: right=300, x=200, w=150
            // gives 350>300, so the item moves to the next row.
            if (x + w > right && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            layoutDecoratedWithMargins(child, x, y - scrollY, x + w, y + h - scrollY);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        // Includes the last row's height and the bottom padding; this total is the scroll limit.
        totalHeight = y + rowHeight + getPaddingBottom();
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Clamps to the range 0 to totalHeight-height. When the content is shorter than the view,
        // that upper bound is negative and max forces 0, so nothing scrolls. Example: scrollY=100,
        // dy=50, totalHeight=1000 and height=800 give min(150,200)=150, so the view scrolls 50.
        int target = Math.max(0, Math.min(scrollY + dy, totalHeight - getHeight()));
        int scrolled = target - scrollY;
        scrollY = target;
        offsetChildrenVertical(-scrolled);
        return scrolled;
    }
}
