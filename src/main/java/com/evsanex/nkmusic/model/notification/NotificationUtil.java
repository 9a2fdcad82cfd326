package com.evsanex.nkmusic.model.notification;

import com.evsanex.nkmusic.base.MyApplication;
import com.evsanex.nkmusic.service.PlayMusicService;

public class NotificationUtil {
    /**
     * Refreshes the notification to open the activity named by className, but only while
     * something is playing.
     */
    public static void goToActivity(String className) {
        MyApplication myApplication = MyApplication.getInstance();
        // Java's && binds before ||. The notification refreshes when the local service is playing,
        // or when Ximalaya is playing with a valid index.
        if (PlayMusicService.getPlayMusicSerivce() != null && PlayMusicService.getPlayMusicSerivce().isPlay()
                || myApplication.mPlayerManager.isPlaying() && myApplication.mPlayerManager.getCurrentIndex() > -1) {
            myApplication.myNotification.setClassName(className);
        }
    }
}
