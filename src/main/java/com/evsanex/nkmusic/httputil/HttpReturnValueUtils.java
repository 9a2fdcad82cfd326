/*
 * Holds the integer result codes the server sends back, which callers compare with the error code
 * parsed from a response.
 */
package com.evsanex.nkmusic.httputil;

/*用户登录返回值*/
public class HttpReturnValueUtils {
    public static final int ERRCODE_SUCCESS=1001;//成功
    public static final int ERRCODE_UPVERSION=1002;//版本更新

    public static final int NULL_OLD_PS_ERROR=40022;//旧密码为空
    public static final int OLD_PS_ERROR=40024;//旧密码错误
}
