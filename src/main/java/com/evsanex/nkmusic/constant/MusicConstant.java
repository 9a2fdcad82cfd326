/*
 * Gathers shared constants: one int code, string keys whose values match their constant names, and
 * three int play-mode values numbered 1 to 3.
 */
package com.evsanex.nkmusic.constant;

public class MusicConstant {

    /**
     * This is the only int among the keys near it, so it is compared by value rather than by
     * string equality.
     */
    public static final  int CLOSEDRAWERCODE = 801;
    public static final  String PAUSEORPLAY = "PAUSEORPLAY";

    public static final  String LOCALPLAYMODE = "LOCALPLAYMODE";
    public static final  String LOCALLOVELIST = "LOCALLOVELIST";
    public static final  String LOCALPLAYLIST = "LOCALPLAYLIST";
    public static final  String FINISHLOCK = "FINISHLOCK";
    public static final  String CURRENTLOCALPLAYLIST = "CURRENTLOCALPLAYLIST";
    public static final  String LOCALPLAYENDINDEX = "LOCALPLAYENDINDEX";

    public static final String SAVEDIMAGEID = "SAVEDIMAGEID";
    public static final String UNDATELOCALDATA = "UNDATELOCALDATA";
    public static final String RADIOMODE = "RADIOMODE";
    /**
     * The name and the value both contain a lowercase c. Since string matching is case-sensitive,
     * refer to the constant instead of retyping the text.
     */
    public static final String NOTIFYDATASETcHANGED = "NOTIFYDATASETcHANGED";
    public static final String REFRESHRADIOADAPTER = "REFRESHRADIOADAPTER";
    public static final String UNDATERADIODATA = "UNDATERADIODATA";
    public static final  String ALBUM_TITLE = "ALBUM_TITLE";
    public static final  String RADIO_COLLECT_LIST = "RADIO_COLLECT_LIST";
    /**
     * The two keys are distinct strings, so each must be matched separately.
     */
    public static final String NOTI_NEXT = "NOTI_NEXT";
    public static final String NOTI_PAUSE = "NOTI_PAUSE";

    //循环模式
    public static final int CYCLE_MODE = 1;
    //随机模式
    public static final int RANDOM_MODE = 2;
    //单曲模式
    public static final int SINGLE_MODE = 3;

}
