/*
 * Sets up app-wide services at startup and holds global playback state in static and instance
 * fields. onCreate stores the instance in myApplication first. It then applies the saved language,
 * installs the exception handler, sets the refresh texts, configures the Ximalaya SDK and player,
 * binds PlayMusicService, resets notifications and loads skins. Last, it scans local MP3s on a
 * background thread. Other code reaches this state through getInstance(), and the play service
 * receives this object as its context once it is bound.
 */
package com.evsanex.nkmusic.base;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.belnolor.okdroid.OkDroid;
import com.evsanex.nkmusic.R;
import com.evsanex.nkmusic.entity.MessageEvent;
import com.evsanex.nkmusic.entity.Mp3Info;
import com.evsanex.nkmusic.model.notification.MyNotification;
import com.evsanex.nkmusic.receiverutil.MyPlayerReceiver;
import com.evsanex.nkmusic.service.PlayMusicService;
import com.evsanex.nkmusic.utils.AppException;
import com.evsanex.nkmusic.utils.CheckLanguage;
import com.evsanex.nkmusic.utils.SharedPreUtils;
import com.evsanex.nkmusic.utils.localmusic.GetLocalUtils;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.appnotification.XmNotificationCreater;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerConfig;
import com.ximalaya.ting.android.opensdk.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePalApplication;

import skin.support.SkinCompatManager;
import skin.support.app.SkinCardViewInflater;
import skin.support.constraint.app.SkinConstraintViewInflater;
import skin.support.design.app.SkinMaterialViewInflater;

public class MyApplication extends LitePalApplication{

    public CommonRequest mXimalaya;
    public static MyApplication myApplication;
    public XmPlayerManager mPlayerManager;
    private String TAG = getClass().getName();
    MessageEvent messageEvent= new MessageEvent();
    public OkDroid okDroid= new OkDroid();

    public static String localOrxmlyPlay = "1";//播放类型：本地或喜马拉雅
    public static MyNotification myNotification ;
    public static NotificationManager notificationManager = null;
    public static Album album = null;
    public static List<Album> albumList = null;
    public static List<Track> tracks = null;
    public List<Track> trList = null;
    public static int simpleNum = -1;
    public boolean isFristSimple = true;
    public static String TAG_NAME="";
    public static int LITEPAL_ID = -1 ;
    public static long CATEGORY_ID = -1 ;
    public static boolean isFristPlaying = true;

    /**
     * Starts empty and is replaced by the background scan in onCreate, so anything that reads it
     * before the scan finishes sees an empty list.
     */
    private List<Mp3Info> musicPlayListInfo = new ArrayList<>();
    //播放中的服务
    ServiceConnection connPlay = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Publishes the service through PlayMusicService's static holder, then hands it
            // myApplication as its context; onCreate sets that field before binding.
            PlayMusicService.setPlayMusicSerivce(  ((PlayMusicService.CommBinder)service).getService());
            if (PlayMusicService.getPlayMusicSerivce() != null){
                PlayMusicService.getPlayMusicSerivce().setContext(myApplication);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i(TAG, "onServiceDisconnected:清理服务 ");
        }
    };
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate: ");
        // Has to come first: connPlay, AppException and any getInstance() caller read this field.
        myApplication = this;
        // The language is applied before refreshLayout so that getString resolves in the chosen
        // locale.
        CheckLanguage.toLocalLanguage(this);
        AppException.getInstance().init(this);//异常处理类
        refreshLayout();//切换语言使得SmartRefreshLayout刷新
        initXMLY();
        initData();
        // Scanning device music and building its albums runs off the main thread; the result is
        // assigned to musicPlayListInfo when done, and callers get no signal that it has finished.
        new Thread(){
            @Override
            public void run() {
                super.run();
                musicPlayListInfo = GetLocalUtils.getMp3(myApplication);
                GetLocalUtils.LoadMusicAlbum(myApplication,musicPlayListInfo);
            }
        }.start();
    }

    public void initData(){

        //只在主进程中绑定播放服务
        if(BaseUtil.isMainProcess(this)) {
            // BIND_AUTO_CREATE creates the service if it is not already running.
            bindService(new Intent(this, PlayMusicService.class), connPlay, BIND_AUTO_CREATE);
            AppException.getInstance().init(myApplication);
        }

        String collectOrother = SharedPreUtils.getStringData(this, "LOCALPLAYLIST","");
        // A stored list mode of "2" is reset at startup to "1", with the end index set to 0, so
        // that mode does not survive a restart.
        if (collectOrother!=null && collectOrother.equals("2")){
            SharedPreUtils.saveStringData(this,"LOCALPLAYLIST","1");
            SharedPreUtils.saveIntData(this,"LOCALPLAYENDINDEX",0);
        }
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Clears notifications left over from a previous run before the new MyNotification is
        // created.
        notificationManager.cancelAll();
        Log.i(TAG, "initData: ");
        myNotification  = new  MyNotification(this);
        // Registers inflaters so Material, ConstraintLayout and CardView widgets can be reskinned,
        // then loads the saved skin without tying it to an activity.
        SkinCompatManager.withoutActivity(this)
                .addInflater(new SkinMaterialViewInflater())         // material design
                .addInflater(new SkinConstraintViewInflater())      // ConstraintLayout
                .addInflater(new SkinCardViewInflater())
                .setSkinStatusBarColorEnable(false)                 // 关闭状态栏换肤
                .setSkinWindowBackgroundEnable(false)               // 关闭窗口背景换肤
                .loadSkin();
    }

    public void initXMLY(){
        // Notification channels exist only on API 26 and up; this one is silent, with vibration
        // and sound turned off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(
                    "com.ximalaya.android.sdk", "播放通知栏",
                    NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.enableVibration(false);
            mChannel.setVibrationPattern(new long[]{0});
            mChannel.setSound(null, null);
            NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(mChannel);
        }
        mXimalaya = CommonRequest.getInstanse();

        String mAppSecret = "YOUR_APP_SECRET";
        mXimalaya.setAppkey("YOUR_APP_KEY");
        mXimalaya.setPackid("com.evsanex.nkmusic");
        mXimalaya.init(this, mAppSecret);

        //设置当前界面数据加载条目数
        mXimalaya.setDefaultPagesize(50);

        // The player manager is obtained in every process; the notification setup below runs only
        // in the player process.
        mPlayerManager = XmPlayerManager.getInstance(this);
        // Application.onCreate runs in each process of the app, and this branch configures only
        // the process whose name contains ":player".
        if (BaseUtil.getCurProcessName(this).contains(":player")) {
            XmNotificationCreater xmNotificationCreater = XmNotificationCreater.getInstanse(this);

            // The next, previous and play/pause buttons get no pending intent here; only close is
            // wired.
            xmNotificationCreater.setNextPendingIntent(null);
            xmNotificationCreater.setPrePendingIntent(null);
            xmNotificationCreater.setStartOrPausePendingIntent(null);

            String CLOSE_ACTION = "com.app.test.android.Action_Close";
            // Explicit broadcast to MyPlayerReceiver, with request code 0 and no flags.
            Intent closeIntent = new Intent(CLOSE_ACTION);
            closeIntent.setClass(this, MyPlayerReceiver.class);
            PendingIntent stopBtnPi = PendingIntent.getBroadcast(this, 0, closeIntent,0);
            xmNotificationCreater.setClosePendingIntent(stopBtnPi);

        }

        // Playback settings: the system lock screen is not used, and the high-bitrate stream is
        // preferred for tracks.
        XmPlayerConfig.getInstance(this).setUseSystemLockScreen(false);
        XmPlayerConfig.getInstance(this).setUseTrackHighBitrate(true);
    }

    /**
     * 单例模式得到MyApplication对象
     * */
    public static synchronized MyApplication getInstance(){
        // Returns the instance stored in onCreate, which is null until onCreate has run.
        return myApplication;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i(TAG, "onConfigurationChanged: ");
        // A configuration change can reset the locale, so the saved language and the refresh texts
        // are applied again.
        CheckLanguage.toLocalLanguage(this);
        refreshLayout();//切换语言使得SmartRefreshLayout刷新
    }

    /**
     * SmartRefreshLayout's classic header and footer read these static strings, so overwriting
     * them with the current resources localises refresh views created afterwards.
     */
    private void refreshLayout() {
        //下拉刷新
        ClassicsHeader.REFRESH_HEADER_PULLING = getString(R.string.str_header_pulling);
        ClassicsHeader.REFRESH_HEADER_REFRESHING = getString(R.string.str_header_refreshing);
        ClassicsHeader.REFRESH_HEADER_LOADING = getString(R.string.str_header_loading);
        ClassicsHeader.REFRESH_HEADER_RELEASE = getString(R.string.str_header_release);
        ClassicsHeader.REFRESH_HEADER_FINISH = getString(R.string.str_header_finish);
        ClassicsHeader.REFRESH_HEADER_FAILED = getString(R.string.str_header_failed);
        ClassicsHeader.REFRESH_HEADER_UPDATE = getString(R.string.str_header_update);
        ClassicsHeader.REFRESH_HEADER_SECONDARY = getString(R.string.str_header_secondary);
        //上拉刷新
        ClassicsFooter.REFRESH_FOOTER_PULLING = getString(R.string.str_footer_pulling);
        ClassicsFooter.REFRESH_FOOTER_RELEASE = getString(R.string.str_footer_release);
        ClassicsFooter.REFRESH_FOOTER_LOADING = getString(R.string.str_footer_loading);
        ClassicsFooter.REFRESH_FOOTER_REFRESHING = getString(R.string.str_footer_refreshing);
        ClassicsFooter.REFRESH_FOOTER_FINISH = getString(R.string.str_footer_finish);
        ClassicsFooter.REFRESH_FOOTER_FAILED = getString(R.string.str_footer_failed);
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getString(R.string.str_footer_nothing);

    }

    public List<Mp3Info> getMusicPlayListInfo() {
        return musicPlayListInfo;
    }

    public void setMusicPlayListInfo(List<Mp3Info> musicPlayListInfo) {
        // Replaces the same reference that the background scan writes, so whichever assignment
        // runs last wins.
        this.musicPlayListInfo = musicPlayListInfo;
    }
}
