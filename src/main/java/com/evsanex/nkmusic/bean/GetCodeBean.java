package com.evsanex.nkmusic.bean;

/**
 * Server answer with only a code and a message (getCode, forgetPw).
 */
public class GetCodeBean {
    /**
     * An int, so a code left unset by the answer stays at the Java default of 0.
     */
    private int errCode;
    private String msg;

    public int getErrCode() {
        return errCode;
    }

    public String getMsg() {
        return msg;
    }
}
