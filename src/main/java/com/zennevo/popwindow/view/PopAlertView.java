package com.zennevo.popwindow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The popup's panel: a vertical LinearLayout holding the content view. It is clickable, so a tap
 * on the panel does not reach the dimmed background behind it.
 */
public class PopAlertView extends LinearLayout {
    public PopAlertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Without this a tap on the panel would reach the dim view and dismiss the popup.
        setClickable(true);
    }
}
