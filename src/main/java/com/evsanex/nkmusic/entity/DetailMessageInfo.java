/*
 * Carries one message record between a sender and a receiver: names, numeric uids and avatars for
 * both sides, the text, a toppic and a link, a dateline string, an int id, a read status and a
 * type. It has no logic beyond getters and setters, and toString prints every field for logging.
 * Implementing Serializable lets instances go through Java object serialization, which works here
 * because every field is a String or an int.
 */
package com.evsanex.nkmusic.entity;

import java.io.Serializable;

public class DetailMessageInfo implements Serializable {
    /**
     * Sender side: the display name, the numeric uid and the avatar string are separate fields,
     * each set on its own, so nothing keeps them consistent with one another.
     */
    private String sendName;
    private int senduid;
    /**
     * Receiver side, mirroring the sender fields with recname, recuid and recavatar.
     */
    private String recname;
    private int recuid;
    private String message;
    private String toppic;
    private String link;
    /**
     * The dateline stays a String, so no date parsing or format check happens in this class.
     */
    private String dateline;
    /**
     * A plain int that defaults to 0 until setId runs; nothing here checks whether it is unique.
     */
    private int id;
    /**
     * The read status is free text rather than a boolean, and no value is checked or converted.
     */
    private String readStatus;
    private String sendavatar;
    private String recavatar;
    private String type;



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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "DetailMessageInfo{" +
                "sendName='" + sendName + '\'' +
                ", senduid=" + senduid +
                ", recname='" + recname + '\'' +
                ", recuid=" + recuid +
                ", message='" + message + '\'' +
                ", toppic='" + toppic + '\'' +
                ", link='" + link + '\'' +
                ", dateline='" + dateline + '\'' +
                ", id=" + id +
                ", readStatus='" + readStatus + '\'' +
                ", sendavatar='" + sendavatar + '\'' +
                ", recavatar='" + recavatar + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
