/*
 * Unlike the library's manager, this stub lays out every item on each layout pass and keeps them
 * all attached instead of recycling those that scroll off screen; scrolling only shifts them.
 */
package com.arasthel.spannedgridlayoutmanager;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Stand-in for the spanned grid library, which no registry here serves: a vertical grid of square
 * cells, spans wide, where each item takes the spans across and down that its SpanSize gives, in
 * the first free place from the top left, and the grid scrolls vertically.
 */
public class SpannedGridLayoutManager extends RecyclerView.LayoutManager {

    public enum Orientation {
        VERTICAL
    }

    public static class SpanSizeLookup {
        public final Function1 lookupFunction;

        public SpanSizeLookup(Function1 lookupFunction) {
            this.lookupFunction = lookupFunction;
        }

        public SpanSize getSpanSize(int position) {
            return (SpanSize) lookupFunction.invoke(position);
        }
    }

    public final int spans;
    public SpanSizeLookup spanSizeLookup;
    private int scrolled;
    private int contentHeight;

    public SpannedGridLayoutManager(Orientation orientation, int spans) {
        // The orientation argument is ignored, so the grid is always vertical, whereas the library
        // can also lay out horizontally.
        this.spans = spans;
    }

    /**
     * Items are always laid out in adapter order, so the order is stable either way.
     */
    public void setItemOrderIsStable(boolean itemOrderIsStable) {
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / spans;
        List<boolean[]> rows = new ArrayList<>();
        for (int position = 0; position < state.getItemCount(); position++) {
            SpanSize size = spanSizeLookup.getSpanSize(position);
            int across = Math.min(size.width, spans);
            int row = 0;
            int column = 0;
            search:
            for (; ; row++) {
                for (column = 0; column + across <= spans; column++) {
                    if (isFree(rows, row, column, across, size.height)) {
                        break search;
                    }
                }
            }
            for (int r = row; r < row + size.height; r++) {
                for (int c = column; c < column + across; c++) {
                    rows.get(r)[c] = true;
                }
            }
            View view = recycler.getViewForPosition(position);
            addView(view);
            view.measure(View.MeasureSpec.makeMeasureSpec(across * cell, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(size.height * cell, View.MeasureSpec.EXACTLY));
            int left = getPaddingLeft() + column * cell;
            int top = getPaddingTop() + row * cell - scrolled;
            layoutDecorated(view, left, top, left + across * cell, top + size.height * cell);
        }
        contentHeight = rows.size() * cell + getPaddingTop() + getPaddingBottom();
        scrolled = Math.max(0, Math.min(scrolled, contentHeight - getHeight()));
    }

    private boolean isFree(List<boolean[]> rows, int row, int column, int across, int down) {
        for (int r = row; r < row + down; r++) {
            while (rows.size() <= r) {
                rows.add(new boolean[spans]);
            }
            for (int c = column; c < column + across; c++) {
                if (rows.get(r)[c]) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int delta = Math.max(-scrolled, Math.min(dy, contentHeight - getHeight() - scrolled));
        if (delta != 0) {
            scrolled += delta;
            offsetChildrenVertical(-delta);
        }
        return delta;
    }
}
