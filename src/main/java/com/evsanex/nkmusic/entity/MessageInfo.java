/*
 * Carries one message summary: sender and receiver names, uids and avatars, the text, toppic, link
 * and dateline, plus an unread count and a time string. Compared with DetailMessageInfo it has no
 * id, read status or type, and it adds unread and time. It is Serializable and holds only String
 * and int fields, with no logic beyond getters, setters and a toString that prints every field.
 */
package com.evsanex.nkmusic.entity;

import java.io.Serializable;

public class MessageInfo implements Serializable {
    private String sendName;
    private int senduid;
    private String recname;
    private int recuid;
    private String message;
    private String toppic;
    private String link;
    private String dateline;
    private String sendavatar;
    private String recavatar;
    /**
     * The unread count defaults to 0, and setUnread stores any value, including negative ones,
     * without checking it.
     */
    private int unread;
    /**
     * The time is kept apart from dateline; neither is parsed or compared here.
     */
    private String time;

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public int getSenduid() {
        return senduid;
    }

    public void setSenduid(int senduid) {
        this.senduid = senduid;
    }

    public String getRecname() {
        return recname;
    }

    public void setRecname(String recname) {
        this.recname = recname;
    }

    public int getRecuid() {
        return recuid;
    }

    public void setRecuid(int recuid) {
        this.recuid = recuid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getToppic() {
        return toppic;
    }

    public void setToppic(String toppic) {
        this.toppic = toppic;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getSendavatar() {
        return sendavatar;
    }

    public void setSendavatar(String sendavatar) {
        this.sendavatar = sendavatar;
    }

    public String getRecavatar() {
        return recavatar;
    }

    public void setRecavatar(String recavatar) {
        this.recavatar = recavatar;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "MessageInfo{" +
                "sendName='" + sendName + '\'' +
                ", senduid=" + senduid +
                ", recname='" + recname + '\'' +
                ", recuid=" + recuid +
                ", message='" + message + '\'' +
                ", toppic='" + toppic + '\'' +
                ", link='" + link + '\'' +
                ", dateline='" + dateline + '\'' +
                ", sendavatar='" + sendavatar + '\'' +
                ", recavatar='" + recavatar + '\'' +
                ", unread=" + unread +
                ", time='" + time + '\'' +
                '}';
    }
}
