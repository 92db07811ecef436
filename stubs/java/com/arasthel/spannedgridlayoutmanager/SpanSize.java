package com.arasthel.spannedgridlayoutmanager;

/**
 * Stand-in for the spanned grid library, which no registry here serves: how many spans an item
 * takes across and down.
 */
public class SpanSize {
    public final int width;
    public final int height;

    public SpanSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
