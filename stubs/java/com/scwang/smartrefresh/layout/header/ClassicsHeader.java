// Stand-in for SmartRefreshLayout 1.x's ClassicsHeader: a text line above the content.
package com.scwang.smartrefresh.layout.header;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.constant.RefreshState;

@SuppressLint("AppCompatCustomView")
public class ClassicsHeader extends TextView {
    public static String REFRESH_HEADER_PULLING = "Pull down to refresh";
    public static String REFRESH_HEADER_REFRESHING = "Refreshing...";
    public static String REFRESH_HEADER_LOADING = "Loading...";
    public static String REFRESH_HEADER_RELEASE = "Release to refresh";
    public static String REFRESH_HEADER_FINISH = "Refresh finished";
    public static String REFRESH_HEADER_FAILED = "Refresh failed";
    public static String REFRESH_HEADER_UPDATE = "Last update";
    public static String REFRESH_HEADER_SECONDARY = "Release to second floor";

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setMinHeight((int) (60 * getResources().getDisplayMetrics().density));
        showState(RefreshState.None);
    }

    public void setAccentColor(int color) {
        setTextColor(color);
    }

    /** Called by SmartRefreshLayout on each state change. */
    public void showState(RefreshState state) {
        // The finished, failed and last-update texts are never shown here, while the library's
        // header shows them around a refresh.
        switch (state) {
            case ReleaseToRefresh:
                setText(REFRESH_HEADER_RELEASE);
                break;
            case Refreshing:
                setText(REFRESH_HEADER_REFRESHING);
                break;
            default:
                setText(REFRESH_HEADER_PULLING);
                break;
        }
    }
}
