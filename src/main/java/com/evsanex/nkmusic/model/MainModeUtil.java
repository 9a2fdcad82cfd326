/*
 * Reapplies the saved playback mode to the application's shared player. resetMode reads RADIOMODE
 * from preferences, defaulting to 3, and maps 3 to list loop, 4 to random and 1 to single loop.
 */
package com.evsanex.nkmusic.model;

import com.evsanex.nkmusic.base.MyApplication;
import com.evsanex.nkmusic.utils.SharedPreUtils;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;

public class MainModeUtil {
    private static String TAG="MainFragmentMode";
    private MyApplication myApplication;

    public MainModeUtil() {
        myApplication=MyApplication.getInstance();
    }


    /*
    * 重新设置模式
    * */
    public void resetMode(){

        XmPlayerManager mPlayerManager=myApplication.mPlayerManager;
        int playMode=SharedPreUtils.getIntData(myApplication,"RADIOMODE",3);
        // Any other stored value matches no case and leaves the player's current mode unchanged.
        switch (playMode){
            case 3:
                mPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_LIST_LOOP);//列表循环
                break;
            case 4:
                mPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_RANDOM);//随机播放
                break;
            case 1:
                mPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE_LOOP);//单曲循环
                break;
        }
    }
}
