/*
 * Builds and posts the ongoing player notification under id 899, using custom RemoteViews.
 * sendMyNotification reads the current playback from PlayMusicService and the MyApplication
 * singleton. For local playback ("1") it picks the track list, fills in title, artist and the
 * play/pause icon, and links the body to the activity named by className. It also links four
 * control buttons to broadcasts, then loads album art into the icon slot through a Glide
 * NotificationTarget. sendInitNotification posts a placeholder with the same id, so either call
 * replaces the other's notification. Context, Gson and className are static, so each new instance
 * overwrites them for all instances.
 */
package com.evsanex.nkmusic.model.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.NotificationTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evsanex.nkmusic.R;
import com.evsanex.nkmusic.activity.MainActivity;
import com.evsanex.nkmusic.base.MyApplication;
import com.evsanex.nkmusic.entity.Mp3Info;
import com.evsanex.nkmusic.service.PlayMusicService;
import com.evsanex.nkmusic.utils.SharedPreUtils;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyNotification {
    private static Context mContext;
    private static int code = 0;
    /**
     * The class is resolved by reflection each time a notification is built, so any activity name
     * set through setClassName applies to every later send.
     */
    private static String className = "com.evsanex.nkmusic.activity.MainActivity";
    /**
     * Each send replaces this with a new target bound to that send's views and notification.
     */
    private NotificationTarget notificationTarget;
    private PlayMusicService playMusicService = null;
    private List<Mp3Info> mp3InfoList = null;
    private static Gson gson;
    private MyApplication myApplication;
    public XmPlayerManager mPlayerManager;
    public Album album = null;
    public List<Track> tracks = new ArrayList<>();
    public MyNotification(Context context) {
        mContext = context;
        gson = new Gson();
        myApplication = MyApplication.getInstance();

    }

    /**
     * The name is stored statically before reposting. The repost happens only on API 16 and above,
     * the level sendMyNotification requires.
     */
    public void setClassName(String Name) {
        className = Name;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            sendMyNotification();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void sendMyNotification() {
        // If the service is not available yet, nothing is posted.
        playMusicService = PlayMusicService.getPlayMusicSerivce();
        if (playMusicService != null) {
            // When "LOCALPLAYLIST" is "2", the list is parsed from the JSON saved under
            // "CURRENTLOCALPLAYLIST". Otherwise the application's music list is used.
            if (SharedPreUtils.getStringData(mContext, "LOCALPLAYLIST", "").equals("2")) {
                mp3InfoList = gson.fromJson(SharedPreUtils.getStringData(mContext, "CURRENTLOCALPLAYLIST", ""), new TypeToken<List<Mp3Info>>() {
                }.getType());

            } else {
                mp3InfoList = myApplication.getMusicPlayListInfo();
            }
            // Copies the application's player manager, album and tracks into the public fields;
            // these are references, not copies of the list.
            mPlayerManager = myApplication.mPlayerManager;
            album = myApplication.album;
            tracks = myApplication.tracks;
            NotificationManager notificationManager = MyApplication.getInstance().notificationManager;
            // The big layout serves as both the collapsed view and the expanded view.
            RemoteViews views = new RemoteViews(mContext.getPackageName(), R.layout.view_notify_dark_play_big);
            if (myApplication.localOrxmlyPlay.equals("1")) {
                // The button shows pause while playing and play while paused, matching what a tap
                // on it does.
                if (playMusicService.isPlay()) {
                    views.setImageViewResource(R.id.img_notifyPlayOrPause, R.drawable.notify_btn_pause2_pressed);
                } else {
                    views.setImageViewResource(R.id.img_notifyPlayOrPause, R.drawable.notify_btn_play2_pressed);
                }
                // The service's current index is used to index the chosen list, so it must be
                // within that list's range.
                views.setTextViewText(R.id.txt_notifyMusicName, mp3InfoList.get(playMusicService.getCurrentMusicIndex()).getTitle().trim());
                views.setTextViewText(R.id.txt_notifyNickName, mp3InfoList.get(playMusicService.getCurrentMusicIndex()).getArtist().trim());
                Mp3Info mp3Info = mp3InfoList.get(playMusicService.getCurrentMusicIndex());
                PendingIntent contentIntent = null;
                try {
                    // If the class name cannot be resolved, contentIntent stays null and tapping the
                    // notification body does nothing.
                    contentIntent = PendingIntent.getActivity(mContext, 0, new Intent(mContext, Class.forName(className)), PendingIntent.FLAG_UPDATE_CURRENT);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                views.setOnClickPendingIntent(R.id.ll_notification, contentIntent);
                //通知栏控制器播放暂停按钮广播操作
                PendingIntent intent_pause = PendingIntent.getBroadcast(mContext, 1, new Intent("NOTI_PAUSE"), PendingIntent.FLAG_UPDATE_CURRENT);
                views.setOnClickPendingIntent(R.id.img_notifyPlayOrPause, intent_pause);
                //通知栏控制器上一首按钮广播操作
                PendingIntent intent_prev = PendingIntent.getBroadcast(mContext, 2, new Intent("NOTI_LAST"), PendingIntent.FLAG_UPDATE_CURRENT);
                views.setOnClickPendingIntent(R.id.img_notifyPre, intent_prev);

                //通知栏控制器下一首按钮广播操作
                PendingIntent intent_next = PendingIntent.getBroadcast(mContext, 3, new Intent("NOTI_NEXT"), PendingIntent.FLAG_UPDATE_CURRENT);
                views.setOnClickPendingIntent(R.id.img_notifyNext, intent_next);

                //通知栏控制器关闭按钮广播操作
                PendingIntent intent_close = PendingIntent.getBroadcast(mContext, 4, new Intent("NOTI_CLOSE"), PendingIntent.FLAG_UPDATE_CURRENT);
                views.setOnClickPendingIntent(R.id.img_notifyClose, intent_close);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "com.ximalaya.android.sdk");
                builder.setSmallIcon(R.mipmap.notification_icon);
                builder.setOngoing(true);
                //设置优先级 (before build, so the notification carries it)
                builder.setPriority(NotificationCompat.PRIORITY_MAX);
                Notification notification = builder.build();
                // The custom views are set on the built Notification directly rather than through
                // the builder.
                notification.bigContentView = views;
                notification.contentView = views;
                // The target uses id 899, the same as the notify call below, so when Glide
                // finishes loading it updates this same notification.
                notificationTarget = new NotificationTarget(mContext, views, R.id.img_notifyIcon, notification, 899);
                // The art path is external storage + "NKMusic/MusicAlbum/" + albumId_title. For
                // example, album 12 with the title "Song" maps to .../NKMusic/MusicAlbum/12_Song.
                // The default drawable shows while the image loads and when the file is absent.
                File file = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "NKMusic/MusicAlbum/", mp3Info.getAlbumId() + "_" + mp3Info.getTitle());
                Glide.with(mContext).load(file)
                        .asBitmap()
                        .error(R.drawable.notification_default)
                        .placeholder(R.drawable.notification_default)
                        .dontAnimate()
                        .dontTransform()
                        .into(notificationTarget);
                // The notification is posted at once; the album art arrives later through the
                // target.
                notificationManager.notify(899, notification);
            } else if (myApplication.localOrxmlyPlay.equals("2")) {
                if (album != null & tracks != null) {
                    if (!tracks.isEmpty()) {
                        if (mPlayerManager.getCurrentIndex() >= 0) {
                        }
                    }
                }
            }
        }
    }

    /**
     * This method is static, so it can be called before any MyNotification instance exists. It
     * uses a simpler layout with no control buttons, and its body always opens MainActivity.
     */
    public static void sendInitNotification(Context context) {
        NotificationManager notificationManager = MyApplication.getInstance().notificationManager;
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.view_notify_play);
        views.setTextViewText(R.id.txt_notifyMusicName, context.getString(R.string.app_name));
        views.setTextViewText(R.id.txt_notifyNickName, context.getString(R.string.listener_control_show));
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.ll_notification, contentIntent);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.ximalaya.android.sdk");
        builder.setSmallIcon(R.mipmap.notification_icon);
        builder.setOngoing(true);
        Notification notification = builder.build();
        notification.bigContentView = views;
        notification.contentView = views;
        //设置优先级
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        // Using id 899 means a later sendMyNotification replaces this placeholder.
        notificationManager.notify(899, notification);
    }
}
