/*
 * A PopAlertView subclass whose only addition is a constructor that passes its arguments on.
 */
package com.zennevo.popwindow.view;

import android.content.Context;
import android.util.AttributeSet;

public class PopDownView extends PopAlertView {
    public PopDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
