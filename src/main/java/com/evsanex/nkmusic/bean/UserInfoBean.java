/*
 * Exposes a user info answer through getters only; with no setters or constructor, unset fields
 * keep Java defaults: null for text, 0 for numbers.
 */
package com.evsanex.nkmusic.bean;

/**
 * Server answer to getUserinfo; count is the number of unread messages.
 */
public class UserInfoBean {
    private int errCode;
    private String msg;
    private String name;
    private String signature;
    private String avatar;
    /**
     * A missing count reads as 0, the same as no unread messages.
     */
    private int count;

    public int getErrCode() {
        return errCode;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    public String getSignature() {
        return signature;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCount() {
        return count;
    }
}
