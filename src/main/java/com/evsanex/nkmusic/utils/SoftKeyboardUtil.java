package com.evsanex.nkmusic.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Tells whether the soft keyboard covers part of the window.
 */
public class SoftKeyboardUtil {

    /**
     * The keyboard counts as shown when the visible frame ends above two thirds of the window.
     */
    public static boolean isSoftShowing(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // Zero before the first layout, so the check always gives false then.
        int screenHeight = decorView.getHeight();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        // E.g. in a window 1800 px high the keyboard counts as shown when the visible frame ends
        // above 1200.
        return screenHeight * 2 / 3 > rect.bottom;
    }
}
