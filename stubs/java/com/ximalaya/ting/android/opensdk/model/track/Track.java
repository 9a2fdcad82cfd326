// Stands in for the Ximalaya open SDK class of this name: own code written from the app's calls.
package com.ximalaya.ting.android.opensdk.model.track;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;

/**
 * One track of an album, read from the catalogue. Texts absent there stay "".
 */
public class Track extends PlayableModel {

    private String trackTitle = "";
    private String trackIntro = "";
    private String coverUrlMiddle = "";
    private String playUrl = "";
    /** Length in seconds. */
    private int duration;
    private long createdAt;
    private long playCount;

    public String getTrackTitle() {
        return trackTitle;
    }

    public String getTrackIntro() {
        return trackIntro;
    }

    public String getCoverUrlMiddle() {
        return coverUrlMiddle;
    }

    /** The address the player streams. */
    public String getPlayUrl() {
        return playUrl;
    }

    public int getDuration() {
        return duration;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getPlayCount() {
        return playCount;
    }
}
