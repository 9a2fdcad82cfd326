/*
 * Holds one album as plain string fields, each with a getter and setter and no checks, so an album
 * is built by setting fields one at a time and read back the same way.
 */
package com.evsanex.nkmusic.bean;

/**
 * One favourite radio album, with the keys synAlbum takes and returns; also kept as JSON under
 * RADIO_COLLECT_LIST.
 */
public class CollectRadioInfo {
    private String albumId;
    /**
     * A category id as decimal text.
     */
    private String categoryId;
    private String tagName;
    private String albumTitle;
    private String albumTags;
    /**
     * The count is text like every other field, so nothing here parses or checks it; a caller that
     * needs a number must convert it itself.
     */
    private String albumCount;
    /**
     * The small, middle and large covers are three separate fields, and any one left unset stays
     * null.
     */
    private String albumCover_small;
    private String albumCover_middle;
    private String albumCover_large;

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public String getAlbumTags() {
        return albumTags;
    }

    public void setAlbumTags(String albumTags) {
        this.albumTags = albumTags;
    }

    public String getAlbumCount() {
        return albumCount;
    }

    public void setAlbumCount(String albumCount) {
        this.albumCount = albumCount;
    }

    public String getAlbumCover_small() {
        return albumCover_small;
    }

    public void setAlbumCover_small(String albumCover_small) {
        this.albumCover_small = albumCover_small;
    }

    public String getAlbumCover_middle() {
        return albumCover_middle;
    }

    public void setAlbumCover_middle(String albumCover_middle) {
        this.albumCover_middle = albumCover_middle;
    }

    public String getAlbumCover_large() {
        return albumCover_large;
    }

    /**
     * Each cover is set on its own, so an album with only some covers filled is possible.
     */
    public void setAlbumCover_large(String albumCover_large) {
        this.albumCover_large = albumCover_large;
    }
}
