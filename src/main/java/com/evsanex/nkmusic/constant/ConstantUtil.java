/*
 * Holds string key constants whose values match their own names, covering user name, avatar,
 * signature, count, login cookie and update identifiers. The class has no behavior.
 */
package com.evsanex.nkmusic.constant;

public class ConstantUtil {

    public static final String UPDATA_USERINFO = "UPDATA_USERINFO";
    public static final String USER_NAME = "USER_NAME";
    public static final String USER_AVATAR = "USER_AVATAR";
    public static final String USER_SIGNATURE = "USER_SIGNATURE";
    public static final String USER_COUNT = "USER_COUNT";
    public static final String LOGIN_COOKIE = "LOGIN_COOKIE";
    public static final String YAO_YAO = "YAO_YAO";

}
