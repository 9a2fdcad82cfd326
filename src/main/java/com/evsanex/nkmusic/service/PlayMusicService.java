/*
 * Plays local songs from a list of Mp3Info entries through one shared MediaPlayer, and pauses,
 * resumes or moves through the list in response to UI events, notification buttons, system
 * broadcasts, phone calls and audio focus changes. Commands arrive three ways: an EventBus
 * subscriber, a BroadcastReceiver registered in onCreate, and the binder, which hands bound
 * clients this service so they can call play, nextPlay, lastPlay and seekTo directly. Every
 * playback path ends in play, which resets the player, seeks to the saved pausePosition, starts
 * it, posts an update event and refreshes the notification. The player, the current index and the
 * TelephonyManager are static, so they outlive any single service instance. musicList and a valid
 * currentMusicIndex must be set before any path that calls musicList.get(currentMusicIndex).
 */
package com.evsanex.nkmusic.service;

import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.evsanex.nkmusic.activity.LockScreenActivity;
import com.evsanex.nkmusic.base.MyApplication;
import com.evsanex.nkmusic.constant.MusicConstant;
import com.evsanex.nkmusic.entity.MessageEvent;
import com.evsanex.nkmusic.entity.Mp3Info;
import com.evsanex.nkmusic.model.notification.MyNotification;
import com.evsanex.nkmusic.utils.SharedPreUtils;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import java.io.IOException;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayMusicService extends Service {
    private String TAG = getClass().getName();
    /**
     * Set in onCreate and used again in onDestroy to stop the call-state listener.
     */
    private static TelephonyManager telephonyManager;
    public AudioManager mAudioManager;
    private List<Mp3Info> musicList;
    private MyApplication myApplication;
    XmPlayerManager mPlayerManager;
    /**
     * Millisecond offset that play always seeks to, so it must be set to 0 before a different song
     * starts, as nextPlay, lastPlay and the single-mode repeat do.
     */
    private int pausePosition;
    private Context context;
    private final IBinder mBinder = new CommBinder();
    /**
     * Static, so a new service instance reuses the existing player instead of creating another
     * one.
     */
    private static MediaPlayer musicPlayer = null;
    /**
     * Starts at -2, so a caller has to set a real index through setCurrentMusicIndex before the
     * play, toggle or resume paths read the list with it.
     */
    private static int currentMusicIndex = -2;
    private int oldCurrentMusicIndex = -1;
    private Random random = new Random();
    /**
     * This class never assigns it itself; only setPlayMusicSerivce does, and the time-tick branch
     * of musicReceiver treats null as meaning no live service.
     */
    private static PlayMusicService playMusicSerivce;
    /**
     * One shared event object; each post overwrites its message before sending it.
     */
    private MessageEvent messageEvent = new MessageEvent();
    /**
     * The service always starts in CYCLE_MODE, and only setPlayMode changes the value, saving it
     * under LOCALPLAYMODE as well.
     */
    private int playMode = MusicConstant.CYCLE_MODE;//1顺序播放 2随机播放 3单曲循环
    /**
     * Set when a call interrupts playback and cleared once playback resumes after the call ends.
     */
    private boolean mResumeAfterCall = false;
    /**
     * True when a regained audio focus should restart playback: the user pressed play, or a
     * transient focus loss paused the song. A user pause or a permanent focus loss sets it false.
     */
    private boolean controlPlay = false;

    private static Handler mHandler = new Handler();
    /**
     * Milliseconds counted by timeRunnable since the last transient focus loss; a regained focus
     * only resumes playback while this stays below MaxTime (60 000 ms).
     */
    private static Long time = 0L;
    private static Long MaxTime = 60 * 1000L;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        myApplication = MyApplication.getInstance();
        // The player is static, so it may already exist from an earlier instance.
        if (musicPlayer == null) {
            musicPlayer = new MediaPlayer();
        }
        EventBus.getDefault().register(this);//注册EventBus
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);  //来电
        // Registers the listener for ringing, off-hook and idle states; onDestroy removes it with
        // LISTEN_NONE.
        telephonyManager.listen(mPhoneStateListener,
                PhoneStateListener.LISTEN_CALL_STATE);
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);     //获取焦点
        // Screen-off and time-tick broadcasts are only delivered to receivers registered at
        // runtime, which is why this happens here and not in the manifest.
        initReceiver();
    }

    /**
     * 注册广播接收器
     */
    private void initReceiver() {
        // The four NOTI_ actions are plain strings that musicReceiver matches by name.
        IntentFilter commandFilter = new IntentFilter();
        commandFilter.addAction(Intent.ACTION_SCREEN_OFF);                                  //锁屏广播
        commandFilter.addAction(Intent.ACTION_USER_PRESENT);                                //解锁
        commandFilter.addAction(Intent.ACTION_SCREEN_ON);                                   //开屏
        commandFilter.addAction(Intent.ACTION_USER_PRESENT);
        commandFilter.addAction("com.android.music.musicservicecommand.pause");
        commandFilter.addAction(Intent.ACTION_HEADSET_PLUG);                                //监听耳机的拨出插入状态
        commandFilter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");       //监听蓝牙断开连接状态
        commandFilter.addAction("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED");               //监听蓝牙断开连接状态
        commandFilter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");        //监听蓝牙断开连接状态
        commandFilter.addAction(Intent.ACTION_TIME_TICK);                                   //监听每分钟的变化
        commandFilter.addAction("NOTI_NEXT");//下一首
        commandFilter.addAction("NOTI_PAUSE");//播放或暂停
        commandFilter.addAction("NOTI_LAST");//上一首
        commandFilter.addAction("NOTI_CLOSE");//关闭
        // Tied to this service's lifetime; onDestroy unregisters it.
        registerReceiver(musicReceiver, commandFilter);
    }

    /**
     * 播放或暂停
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageDeal(MessageEvent messageEvent) {
        // Only PAUSEORPLAY is handled and any other message is ignored. When the player is not
        // playing, play restarts the current song at pausePosition, so a song paused at 42 000 ms
        // resumes from 42 000 ms.
        switch (messageEvent.getMessage()) {
            case "PAUSEORPLAY":
                if (musicPlayer != null && musicPlayer.isPlaying()) {
                    pause();
                    controlPlay = false;
                } else {
                    play(musicList.get(currentMusicIndex).getUrl());
                    controlPlay = true;
                }
                // Saves the current index under LOCALPLAYENDINDEX after either branch.
                SharedPreUtils.saveIntData(this, "LOCALPLAYENDINDEX", currentMusicIndex);
                break;
        }
    }

    /**
     * 播放歌曲
     *
     * @param path
     */
    public void play(String path) {
        if (musicPlayer == null) {
            musicPlayer = new MediaPlayer();
        }
        // Clears the XmPlayerManager play list before local playback starts.
        mPlayerManager = myApplication.mPlayerManager;
        if (mPlayerManager != null) {
            mPlayerManager.resetPlayList();//服务释放
        }
        myApplication.isFristPlaying = true;
        // Requested on every play; mAudioFocusListener then receives the later focus changes.
        mAudioManager.requestAudioFocus(mAudioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        try {
            // MediaPlayer only accepts a new data source in the Idle state, so reset must come
            // before setDataSource.
            musicPlayer.reset();
            Log.i(TAG, "play: " + path);
            musicPlayer.setDataSource(path);
            // prepare is synchronous and blocks the calling thread, which is the main thread for
            // EventBus and receiver callers, until the source is ready.
            musicPlayer.prepare();
            // Applies the saved offset; 0 starts the song from the beginning.
            musicPlayer.seekTo(pausePosition);
            musicPlayer.start();
            sendBroadcastToPlayUI();//更新UI
            // Replaced on every call. At the natural end of a song, single mode replays the same
            // song from 0, while any other mode advances through nextPlay.
            musicPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (getPlayMode() == MusicConstant.SINGLE_MODE) {
                        pausePosition = 0;
                        play(musicList.get(currentMusicIndex).getUrl());
                    } else {
                        nextPlay();//播放下一首
                    }
                }
            });
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 下一首
     */
    public void nextPlay() {
        // A null or empty list makes this a no-op.
        if (musicList != null && musicList.size() > 0) {
            oldCurrentMusicIndex = currentMusicIndex;
            pausePosition = 0;
            switch (getPlayMode()) {
                case MusicConstant.CYCLE_MODE:
                    // Example: with 5 songs at index 4, the index becomes 5 and wraps to 0.
                    ++currentMusicIndex;
                    if (currentMusicIndex >= musicList.size()) {
                        currentMusicIndex = 0;
                    }
                    break;
                case MusicConstant.RANDOM_MODE:
                    // Redraws once when the draw matches the current song and the list has more
                    // than one entry; the second draw may still match. With one song both draws
                    // give 0.
                    int temp = random.nextInt(musicList.size());
                    if (musicList.size() > 1 && temp == currentMusicIndex) {
                        temp = random.nextInt(musicList.size());
                    }
                    currentMusicIndex = temp;
                    break;
                // A manual skip in single mode advances like cycle mode; only the completion
                // listener repeats the song.
                case MusicConstant.SINGLE_MODE:
                    ++currentMusicIndex;
                    if (currentMusicIndex >= musicList.size()) {
                        currentMusicIndex = 0;
                    }
                    break;
            }
            // play already posts an update on success; this second call runs even if play failed.
            play(musicList.get(currentMusicIndex).getUrl());
            sendBroadcastToPlayUI();
        }
    }

    /**
     * 上一首
     */
    public void lastPlay() {
        // There is no SINGLE_MODE case, so in single mode the index stays put and the current song
        // restarts from 0. In cycle mode, index 0 of 5 wraps to 4.
        if (musicList != null && musicList.size() > 0) {
            oldCurrentMusicIndex = currentMusicIndex;
            pausePosition = 0;
            switch (getPlayMode()) {
                case MusicConstant.CYCLE_MODE:
                    --currentMusicIndex;
                    if (currentMusicIndex < 0) {
                        currentMusicIndex = musicList.size() - 1;
                    }
                    break;
                case MusicConstant.RANDOM_MODE:
                    int temp = random.nextInt(musicList.size());
                    if (musicList.size() > 1 && temp == currentMusicIndex) {
                        temp = random.nextInt(musicList.size());
                    }
                    currentMusicIndex = temp;
                    break;
            }
            play(musicList.get(currentMusicIndex).getUrl());
            sendBroadcastToPlayUI();
        }
    }

    /**
     * 通知界面更新并刷新通知栏
     */
    private void sendBroadcastToPlayUI() {
        // Sends UNDATELOCALDATA to subscribers, then rebuilds the notification only on API 16 or
        // later.
        messageEvent.setMessage("UNDATELOCALDATA");
        EventBus.getDefault().post(messageEvent);
        MyNotification myNotification = myApplication.myNotification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {//开启通知的版本限制
            myNotification.sendMyNotification();
        }
    }

    /**
     * 暂停播放
     */
    private void pause() {
        // Pausing before reading the position makes the saved offset match where sound stopped.
        // musicPlayer must be non-null; most callers also check isPlaying first.
        musicPlayer.pause();
        pausePosition = musicPlayer.getCurrentPosition();
        Log.i(TAG, "pause: 暂停歌曲");
        sendBroadcastToPlayUI();
    }

    /**
     * Returns the running instance, so clients in the same process call its methods directly
     * rather than through IPC.
     */
    public class CommBinder extends Binder {
        public PlayMusicService getService() {
            return PlayMusicService.this;
        }
    }

    /**
     * Keeps pausePosition in step so a later play resumes from the new progress.
     */
    public void seekTo(int progress) {
        musicPlayer.seekTo(progress);
        pausePosition = progress;
    }


    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        // Also replaces musicList with the application's play list; the size log needs that list
        // to be non-null.
        this.context = context;
        this.musicList = myApplication.getMusicPlayListInfo();
        Log.i(TAG, "setContext: " + musicList.size());
    }

    public List<Mp3Info> getMusicList() {
        return musicList;
    }

    public void setMusicList(List<Mp3Info> musicList) {
        this.musicList = musicList;
    }

    public int getCurrentMusicIndex() {
        return currentMusicIndex;
    }

    /**
     * Stored without a range check; play paths index musicList with it as given.
     */
    public void setCurrentMusicIndex(int position) {
        currentMusicIndex = position;
    }

    /**
     * Returns the live position while playing, otherwise the saved offset.
     */
    public int getPausePosition() {
        if (musicPlayer != null && musicPlayer.isPlaying()) {
            return musicPlayer.getCurrentPosition();
        }
        return pausePosition;
    }

    public void setPausePosition(int position) {
        pausePosition = position;
    }

    public boolean isPlay() {
        if (musicPlayer != null) {
            return musicPlayer.isPlaying();
        } else {
            return false;
        }
    }

    /**
     * Reads the static player directly, so it must already exist.
     */
    public int getDuration() {
        return musicPlayer.getDuration();
    }

    public static PlayMusicService getPlayMusicSerivce() {
        return playMusicSerivce;
    }

    public static void setPlayMusicSerivce(PlayMusicService playMusicSerivce) {
        PlayMusicService.playMusicSerivce = playMusicSerivce;
    }

    public int getPlayMode() {
        return playMode;
    }

    /**
     * Persists the mode before applying it, so the saved value and the field agree.
     */
    public void setPlayMode(int playMode) {
        SharedPreUtils.saveIntData(this, "LOCALPLAYMODE", playMode);
        this.playMode = playMode;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand:删除清空 ");
        // START_STICKY asks the system to recreate the service after it is killed; the intent is
        // not used here.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mAudioManager.abandonAudioFocus(mAudioFocusListener);//移除音频焦点
        telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        unregisterReceiver(musicReceiver);
        // The handler is static, so the pending runnable is removed to stop it running after the
        // service is gone.
        mHandler.removeCallbacks(timeRunnable);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Only logs; removing the task does not stop playback here.
        Log.i(TAG, "onTaskRemoved: 删除清空");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i(TAG, "onUnbind: ");
        NotificationManager notificationManager = MyApplication.getInstance().notificationManager;//从全局获取通知服务
        // Cancels every notification of the app when a client unbinds.
        notificationManager.cancelAll();
        return super.onUnbind(intent);
    }

    /**
     * Lets other classes read the player without binding to the service.
     */
    public static MediaPlayer getMusicPlayer() {
        return musicPlayer;
    }

    /**
     * Dispatches on the action string. goPlay comes from the application and gates next/previous
     * from the notification.
     */
    BroadcastReceiver musicReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String goPlay = myApplication.localOrxmlyPlay;
            switch (action) {
                // Pauses local playback; for the XmPlayerManager player it only refreshes the UI.
                case BluetoothDevice.ACTION_ACL_DISCONNECTED://蓝牙断开连接
                    if (musicPlayer != null && musicPlayer.isPlaying()) {//本地
                        pause();
                        controlPlay = false;
                    }
                    if (myApplication.mPlayerManager.isPlaying()) {//喜马拉雅
                        sendBroadcastToPlayUI();
                    }
                    break;
                // Runs once a minute. When no instance is registered through setPlayMusicSerivce,
                // it cancels all notifications and releases XmPlayerManager.
                case Intent.ACTION_TIME_TICK://监听service状态
                    if (getPlayMusicSerivce() == null) {
                        NotificationManager notificationManager;
                        if (MyApplication.getInstance().notificationManager != null) {
                            notificationManager = MyApplication.getInstance().notificationManager;
                        } else {
                            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        }
                        notificationManager.cancelAll();
                        XmPlayerManager.release();//释放
                    }
                    break;
                // Posts FINISHLOCK when the user unlocks the device.
                case Intent.ACTION_USER_PRESENT:                                    //接受用户解锁的广播  Manifest中不要进行注册
                    Log.i("lockee", "onReceive: 解锁 ");
                    messageEvent.setMessage("FINISHLOCK");
                    EventBus.getDefault().post(messageEvent);
                    break;
                case Intent.ACTION_SCREEN_OFF:                                      //收到锁屏广播
                    KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                    // True while the keyguard is showing, so the lock screen activity only opens
                    // when the screen actually locks.
                    boolean keyguardLocked = mKeyguardManager.inKeyguardRestrictedInputMode();
                    Log.i("lockee", "1onReceive: 收到锁屏广播  " + keyguardLocked);
                    if (keyguardLocked) {
                        if (musicPlayer != null && musicPlayer.isPlaying()) {//本地歌曲
                            Log.i("lockee", "onReceive:收到锁屏广播===0 ");
                            Intent lockscreen = new Intent(PlayMusicService.this, LockScreenActivity.class);
                            // Starting an activity from a non-activity context requires
                            // FLAG_ACTIVITY_NEW_TASK.
                            lockscreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);     //必须
                            startActivity(lockscreen);
                        } else if (myApplication.mPlayerManager.isPlaying()) {//云端歌曲
                            Log.i("lockee", "onReceive:收到锁屏广播===1 ");
                            Intent lockscreen = new Intent(PlayMusicService.this, LockScreenActivity.class);
                            lockscreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(lockscreen);

                        }
                    }
                    break;
                // State 0 is STATE_DISCONNECTED; this case only logs it.
                case BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED:
                    int headsetState = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, 0);
                    if (action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED) && headsetState == 0) {
                        Log.i(TAG, "onReceive: 断开蓝牙连接 ");
                    }
                    break;
                case BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED:
                    // Same as the headset case: state 0 (disconnected) is only logged.
                    int adapterState = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, 0);
                    if (action.equals(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED) && adapterState == 0) {
                        Log.i(TAG, "onReceive:BluetoothAdapter 断开蓝牙连接 ");
                    }
                    break;
                case Intent.ACTION_HEADSET_PLUG://监听耳机的拨出插入状态
                    mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                    // The extras are ignored and the current wired state is read from
                    // AudioManager; connecting does nothing, while unplugging pauses local
                    // playback.
                    boolean isWiredHeadsetOn = mAudioManager.isWiredHeadsetOn();
                    Log.i(TAG, "onReceive:监听耳机的拨出插入 " + isWiredHeadsetOn);
                    if (isWiredHeadsetOn) {//接入
                    } else {//拔出
                        if (musicPlayer != null && musicPlayer.isPlaying()) {//本地
                            pause();
                            controlPlay = false;
                        }
                        if (myApplication.mPlayerManager != null && myApplication.mPlayerManager.getPlayerStatus() == 5) {//喜马拉雅
                            sendBroadcastToPlayUI();
                        }
                    }
                    break;
                // Same toggle as MessageDeal; the context used for saving is the receiver's
                // parameter, not the field.
                case "NOTI_PAUSE"://订阅通知广播
                    if (musicPlayer != null && musicPlayer.isPlaying()) {
                        pause();
                        controlPlay = false;
                    } else {
                        play(musicList.get(currentMusicIndex).getUrl());
                        controlPlay = true;
                    }
                    SharedPreUtils.saveIntData(context, "LOCALPLAYENDINDEX", currentMusicIndex);
                    break;
                case "NOTI_NEXT"://订阅通知广播
                    // Only acts when goPlay equals "1"; otherwise the button is ignored.
                    if (goPlay.equals("1")) {
                        nextPlay();
                    }
                    break;
                case "NOTI_LAST"://订阅通知广播
                    if (goPlay.equals("1")) {
                        lastPlay();
                    }
                    break;
                // Falls through, so both actions pause local playback; only NOTI_CLOSE also
                // cancels notification 899.
                case "NOTI_CLOSE"://订阅通知广播：暂停并移除通知
                case "com.android.music.musicservicecommand.pause"://其他应用要求暂停
                    if (musicPlayer != null && musicPlayer.isPlaying()) {
                        pause();
                        controlPlay = false;
                    }
                    if (action.equals("NOTI_CLOSE")) {
                        MyApplication.getInstance().notificationManager.cancel(899);
                    }
                    break;
            }
        }
    };

    //来电时暂停播放，挂断后恢复
    private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // A silent ringer (ring volume 0) leaves playback running.
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                int ringvolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
                if (ringvolume > 0) {
                    if (musicPlayer != null) {
                        // OR-ing keeps the flag across states: if a song plays, ringing sets it
                        // true and pauses; off-hook finds the player paused but keeps it true;
                        // idle then resumes at pausePosition and clears it.
                        mResumeAfterCall = (musicPlayer.isPlaying() || mResumeAfterCall);
                        pause();
                    }
                    if (myApplication.mPlayerManager.isPlaying()) {
                        sendBroadcastToPlayUI();
                    }
                }
            } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                if (musicPlayer != null) {
                    mResumeAfterCall = (musicPlayer.isPlaying() || mResumeAfterCall);

                    pause();
                }
            } else if (state == TelephonyManager.CALL_STATE_IDLE) {     //电话挂断状态
                if (mResumeAfterCall) {
                    // Resumes the song at the offset pause saved, then refreshes the UI only if
                    // XmPlayerManager is not playing.
                    play(musicList.get(currentMusicIndex).getUrl());
                    mResumeAfterCall = false;
                    if (!myApplication.mPlayerManager.isPlaying()) {
                        sendBroadcastToPlayUI();
                    }
                }
            }
        }
    };

    private boolean xmlyIsFocusOrPause = true;
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            // Adds 1000 per tick and reposts every second until time equals MaxTime, which is
            // after 60 ticks (60 000 ms), then stops.
            time += 1000;
            Log.e(TAG, "run: " + time);
            if (time.longValue() == MaxTime.longValue()) {
                mHandler.removeCallbacks(timeRunnable);
            } else {
                mHandler.postDelayed(timeRunnable, 1000);
            }
        }
    };

    /**
     * 注册音频焦点事件的监听器
     */
    public AudioManager.OnAudioFocusChangeListener mAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Every focus change refreshes the UI before it is handled.
            sendBroadcastToPlayUI();
            Log.i(TAG, "onAudioFocusChange:音频焦点改变  " + focusChange);
            // A permanent loss pauses and clears controlPlay, so a later gain does not resume.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                if (musicPlayer != null && musicPlayer.isPlaying()) {
                    pause();
                    controlPlay = false;
                }
                if (myApplication.mPlayerManager.isPlaying()) {//喜马拉雅
                    sendBroadcastToPlayUI();
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {

                Log.i(TAG, "onAudioFocusChange:重新得到焦点成功没有 " + (time >= MaxTime ? false : true));
                // Resumes only while the counter is below 60 000 ms and controlPlay is set; after
                // 70 seconds of transient loss, for example, the song stays paused.
                if (time < MaxTime) {
                    if (controlPlay) {
                        Log.i(TAG, "onAudioFocusChange: " + musicPlayer.isPlaying());
                        if (musicPlayer != null && !musicPlayer.isPlaying()) {//本地
                            play(musicList.get(currentMusicIndex).getUrl());
                            // Cleared so the next focus gain does not start playback again.
                            controlPlay = false;
                        }
                    }

                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {//暂停了
                // Restarts the counter from 0 and starts the one-second ticks.
                time = 0L;
                mHandler.post(timeRunnable);
                if (musicPlayer != null && musicPlayer.isPlaying()) {//本地
                    pause();
                    // Marks playback for resumption when focus comes back within the window.
                    controlPlay = true;
                }
            }
        }
    };
}
