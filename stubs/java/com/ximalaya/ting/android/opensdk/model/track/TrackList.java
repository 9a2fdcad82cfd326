// Stands in for the Ximalaya open SDK class of this name: own code written from the app's calls.
package com.ximalaya.ting.android.opensdk.model.track;

import java.util.List;

/**
 * One page of an album's tracks.
 */
public class TrackList {

    private final List<Track> tracks;
    private final int totalPage;
    private final int currentPage;

    public TrackList(List<Track> tracks, int totalPage, int currentPage) {
        this.tracks = tracks;
        this.totalPage = totalPage;
        this.currentPage = currentPage;
    }

    public List<Track> getTracks() {
        return tracks;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }
}
