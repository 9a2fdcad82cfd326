package com.evsanex.nkmusic.bean;

/**
 * Server answer to register and login; key is the session key kept as LOGIN_COOKIE.
 */
public class LoginBean {
    /**
     * A text code, unlike the int codes of GetCodeBean and LyricBean; compare it as a string.
     */
    private String errCode;
    private String msg;
    private String key;

    public String getErrCode() {
        return errCode;
    }

    public String getMsg() {
        return msg;
    }

    public String getKey() {
        return key;
    }
}
