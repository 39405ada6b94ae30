package com.cyvavo.Utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Processes spaces between items in an RecyclerView grid layout
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    /**
     *
     * @param spanCount grids horizontal count
     * @param spacing space between recyclerView items in pixels
     * @param includeEdge whether to include the side edges of grid
     */
    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect,View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        // Assumes every item takes one span. A spanCount of 0 throws ArithmeticException.
        int column = position % spanCount; // item column

        if (includeEdge) {
            // Multiplying before dividing keeps each inner gap equal to spacing despite integer
            // division. With spacing 10 and spanCount 4, left/right per column are 10/2, 8/5, 5/7,
            // 3/10, so 2+8, 5+5 and 7+3 all give 10.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // Same split without outer edges. With 10 and 4, the columns get 0/8, 2/5, 5/3, 7/0.
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /	 spanCount) * spacing)
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}
