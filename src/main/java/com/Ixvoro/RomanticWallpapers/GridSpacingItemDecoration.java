/*
 * Adds an equal margin around every RecyclerView item, computed once from the display density.
 */
package com.Ixvoro.RomanticWallpapers;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

// Gives each grid cell half the gap on every side, so that neighbouring cells stand a whole gap apart.
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private static final int SPACING_DP = 2;

    private final int halfSpacing;

    public GridSpacingItemDecoration(Context context) {
       // Takes 2 dp, halves it and rounds it. Density 3 gives round(3.0) = 3 px per side, so cells
       // stand 6 px apart. Density 1.5 gives round(1.5) = 2 px. The outer edges get only the half
       // gap.
       halfSpacing = Math.round(SPACING_DP * context.getResources().getDisplayMetrics().density / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
       outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
