package com.evsanex.nkmusic.bean;

/**
 * Server answer to getAutoLrc; lrc holds the lyric text in LRC format.
 */
public class LyricBean {
    /**
     * An int, so a code left unset stays 0.
     */
    private int errCode;
    private String msg;
    private String lrc;

    public int getErrCode() {
        return errCode;
    }

    public String getMsg() {
        return msg;
    }

    public String getLrc() {
        return lrc;
    }

    /**
     * Prints the whole lyric text, so one call can produce a long string.
     */
    @Override
    public String toString() {
        return "LyricBean{errCode=" + errCode + ", msg='" + msg + "', lrc='" + lrc + "'}";
    }
}
