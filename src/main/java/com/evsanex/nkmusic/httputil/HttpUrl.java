/*
 * Builds the server endpoint addresses once, when the class loads. Most of them append a script
 * name to a base address, which comes from the nkmusic.api.url system property or a built-in
 * default. The two service-agreement pages and SYNALBUM1 are fixed absolute addresses that do not
 * depend on that base.
 */
package com.evsanex.nkmusic.httputil;

//http 请求的url
public class HttpUrl {
    /**
     * This is read once during class initialisation, so setting the property later changes
     * nothing. The default ends in a slash, so the constants below only concatenate the script
     * name. A property value without a trailing slash would join the name onto its last path
     * segment.
     */
    public final static String url = System.getProperty("nkmusic.api.url", "https://api.music-service.example/");

    public final static String GETCODE= url+"getCode.php"; //得到验证码【注册】

    public final static String REGISTER=url+"register.php";//注册

    public final static String LOGIN=url+"login.php";//登录

    public final static String FORGETPW=url+"forgetPw.php";//忘记密码

    public final static String GETUSERINFO=url+"getUserinfo.php";//获取当前用户资料

    public final static String EDITPW=url+"editPw.php";//修改密码

    public  final static String EDITUSERINFO=url+"editUserinfo.php";//编辑用户资料

    public final static String APPS_PRIVACY_CN="http://www.app-vendor.example/apps_privacy.php";//中文版服务协议

    public final static String APPS_PRIVACY_EN="http://global.app-vendor.example/apps_privacy.php";//英文版服务协议

    public static final String GETAUTOLRC=url+"getAutoLrc.php";//下载歌词

    public static final String GETVERSION=url+"getVersion.php";//获取最新版本

    /*  [app内]站内信接口*/
    public static final String GETMESSAGELIST=url+"getMessageList.php";//得到该用户的站内信列表

    public static final String GETMESSAGE=url+"getMessage.php";    //得到某条站内信详情

    public static final String UNREADMESSAGE=url+"unReadMessage.php";//未读信息数目

    public static final String EDITMESSAGESTATUS=url+"editMessagestatus.php";//修改信息状态

    public static final String DELMESSAGE=url+"delMessage.php";//删除信息


    /*上传本地电台*/
    public static final String SYNALBUM1="http://203.0.113.10:6081/synAlbum.php";

    public static final String SYNALBUM=url+"synAlbum.php";

}
