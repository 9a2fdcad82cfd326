package com.evsanex.nkmusic.bean;

/**
 * Server answer to a password change.
 */
public class ChangePsBean {
    /**
     * errCode is text here, while GetCodeBean, LyricBean and UserInfoBean hold it as an int;
     * compare it as a string.
     */
    private String errCode;
    private String msg;

    public String getErrCode() {
        return errCode;
    }

    public String getMsg() {
        return msg;
    }
}
