package com.evsanex.nkmusic.entity;

/**
 * One local track from the media library; lists of it are kept as JSON in the preferences.
 */
public class Mp3Info {
    /**
     * The media library id; tracks are matched by it.
     */
    private long id;
    /**
     * Saved lists are JSON keyed by field name, so renaming a field drops its value from lists
     * stored before.
     */
    private String title;
    private String artist;
    /**
     * First letter of the title's pinyin, lowercase, used for sorting.
     */
    private String capital;
    /**
     * Path of the audio file.
     */
    private String url;
    /**
     * Length in milliseconds.
     */
    private long duration;
    private long size;
    /**
     * Together with the title it names the saved album-art file, albumId_title.
     */
    private int albumId;
    /**
     * 1 when the track is a favourite, else 0.
     */
    private int isfavorite;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getCapital() {
        return capital;
    }

    public void setCapital(String capital) {
        this.capital = capital;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public int getIsfavorite() {
        return isfavorite;
    }

    public void setIsfavorite(int isfavorite) {
        this.isfavorite = isfavorite;
    }
}
