// Stand-in for SmartRefreshLayout 1.x's ClassicsFooter: a text line below the content.
package com.scwang.smartrefresh.layout.footer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.constant.RefreshState;

@SuppressLint("AppCompatCustomView")
public class ClassicsFooter extends TextView {
    public static String REFRESH_FOOTER_PULLING = "Pull up to load more";
    public static String REFRESH_FOOTER_RELEASE = "Release to load more";
    public static String REFRESH_FOOTER_LOADING = "Loading...";
    public static String REFRESH_FOOTER_REFRESHING = "Refreshing...";
    public static String REFRESH_FOOTER_FINISH = "Load finished";
    public static String REFRESH_FOOTER_FAILED = "Load failed";
    public static String REFRESH_FOOTER_NOTHING = "No more data";

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setMinHeight((int) (60 * getResources().getDisplayMetrics().density));
        showState(RefreshState.None, false);
    }

    public void setAccentColor(int color) {
        setTextColor(color);
    }

    /** Called by SmartRefreshLayout on each state change. */
    public void showState(RefreshState state, boolean noMoreData) {
        // The finished and failed labels are never shown here, while the library's footer shows
        // one when a load ends.
        if (noMoreData) {
            setText(REFRESH_FOOTER_NOTHING);
            return;
        }
        switch (state) {
            case ReleaseToLoad:
                setText(REFRESH_FOOTER_RELEASE);
                break;
            case Loading:
                setText(REFRESH_FOOTER_LOADING);
                break;
            default:
                setText(REFRESH_FOOTER_PULLING);
                break;
        }
    }
}
