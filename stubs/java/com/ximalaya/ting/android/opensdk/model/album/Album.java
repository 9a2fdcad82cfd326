// Stands in for the Ximalaya open SDK class of this name: own code written from the app's calls.
package com.ximalaya.ting.android.opensdk.model.album;

/**
 * One album of the catalogue. Texts absent there stay "".
 */
public class Album {

    private long id;
    private String albumTitle = "";
    private String albumTags = "";
    private String albumIntro = "";
    private String coverUrlSmall = "";
    private String coverUrlMiddle = "";
    private String coverUrlLarge = "";
    private long includeTrackCount;
    private long playCount;
    private long createdAt;

    public long getId() {
        return id;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public String getAlbumTags() {
        return albumTags;
    }

    public String getAlbumIntro() {
        return albumIntro;
    }

    public String getCoverUrlSmall() {
        return coverUrlSmall;
    }

    public String getCoverUrlMiddle() {
        return coverUrlMiddle;
    }

    public String getCoverUrlLarge() {
        return coverUrlLarge;
    }

    public long getIncludeTrackCount() {
        return includeTrackCount;
    }

    public long getPlayCount() {
        return playCount;
    }

    /** Creation time in ms. */
    public long getCreatedAt() {
        return createdAt;
    }
}
