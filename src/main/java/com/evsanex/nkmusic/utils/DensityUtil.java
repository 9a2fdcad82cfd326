package com.evsanex.nkmusic.utils;

import android.content.Context;

/**
 * Converts dp to pixels with the screen density.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest for positive values, e.g. 3 dp at density 1.5 gives 5 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
