// Stands in for the Ximalaya open SDK class of this name: own code written from the app's calls.
package com.ximalaya.ting.android.opensdk.model.album;

import java.util.List;

/**
 * One page of the albums of a category and tag.
 */
public class AlbumList {

    private final List<Album> albums;
    private final int totalPage;
    private final int currentPage;

    public AlbumList(List<Album> albums, int totalPage, int currentPage) {
        this.albums = albums;
        this.totalPage = totalPage;
        this.currentPage = currentPage;
    }

    public List<Album> getAlbums() {
        return albums;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }
}
