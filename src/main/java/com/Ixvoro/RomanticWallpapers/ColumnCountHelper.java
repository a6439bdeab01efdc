/*
 * Turns the screen width into a grid column count.
 */
package com.Ixvoro.RomanticWallpapers;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ColumnCountHelper {

    private static final int COLUMN_WIDTH_DP = 120;

    // The grid columns of COLUMN_WIDTH_DP that fit the screen's width, at least 1.
    public static int getColumnCount(Context context) {
       final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
       // Converts 120 dp to pixels before dividing. For example, 1080 px at density 3 gives 1080 /
       // 360 = 3 columns, and the cast truncates 3.9 to 3.
       return Math.max(1, (int)(metrics.widthPixels / (COLUMN_WIDTH_DP * metrics.density)));
    }
}
