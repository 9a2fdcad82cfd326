// Stands in for the Ximalaya open SDK class of this name: own code written from the app's calls.
package com.ximalaya.ting.android.opensdk.player.service;

import android.content.Context;

/**
 * Player options. The player has no lock screen of its own, streams the single address each
 * track has and starts every track at 0, which is what the app sets.
 */
public class XmPlayerConfig {

    private static XmPlayerConfig instance;
    private boolean useSystemLockScreen;
    private boolean useTrackHighBitrate;
    private boolean breakpointResume;

    public static synchronized XmPlayerConfig getInstance(Context context) {
        if (instance == null) {
            instance = new XmPlayerConfig();
        }
        return instance;
    }

    public void setUseSystemLockScreen(boolean useSystemLockScreen) {
        this.useSystemLockScreen = useSystemLockScreen;
    }

    public void setUseTrackHighBitrate(boolean useTrackHighBitrate) {
        this.useTrackHighBitrate = useTrackHighBitrate;
    }

    public void setBreakpointResume(boolean breakpointResume) {
        this.breakpointResume = breakpointResume;
    }
}
