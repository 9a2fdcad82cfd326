/*
 * Shows now-playing information and a clock over the lock screen, with previous, play/pause and
 * next controls. Which player it reads and drives depends on MyApplication.localOrxmlyPlay: "1"
 * uses the local PlayMusicService with a song list chosen in initView, while "2" uses the
 * XmPlayerManager with the track list and album held in MyApplication. setInfo fills in the title,
 * artist and artwork, and it runs again on the UNDATELOCALDATA and UNDATERADIODATA EventBus
 * messages; FINISHLOCK closes the screen. A Handler reposts a runnable each second to refresh the
 * time, date and weekday until onDestroy removes it.
 */
package com.evsanex.nkmusic.activity;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evsanex.nkmusic.R;
import com.evsanex.nkmusic.base.BaseActivity;
import com.evsanex.nkmusic.constant.MusicConstant;
import com.evsanex.nkmusic.base.MyApplication;
import com.evsanex.nkmusic.databinding.ActivityLockScreenBinding;
import com.evsanex.nkmusic.entity.MessageEvent;
import com.evsanex.nkmusic.entity.Mp3Info;
import com.evsanex.nkmusic.model.SimpleModeUtil;
import com.evsanex.nkmusic.service.PlayMusicService;
import com.evsanex.nkmusic.utils.DateUtils;
import com.evsanex.nkmusic.utils.SharedPreUtils;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import java.io.File;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.utils.SkinPreference;

public class LockScreenActivity extends BaseActivity implements View.OnClickListener {

    private List<Mp3Info> musicPlayListInfo;
    private MyApplication myApplication;
    private Gson gson;
    private PlayMusicService mLocalPlayMusicService;

    private ActivityLockScreenBinding lockBing;
    /**
     * Read from the LOCALPLAYMODE preference (CYCLE_MODE if unset) and applied to the local
     * service on each play/pause tap.
     */
    private int localPlayMode = 0;
    int albumId;
    private XmPlayerManager mPlayerManager;
    private List<Track> mTrackList;
    private Album album;
    private MessageEvent messageEvent;
    private String goPlay;
    /**
     * Skin name read once in onCreate; the value "newyear" makes setInfo use a fixed background
     * instead of blurred artwork.
     */
    private String theme = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Together these flags let the window show above the keyguard and dismiss it, so the
        // controls are reachable without unlocking.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        lockBing = DataBindingUtil.setContentView(this, R.layout.activity_lock_screen);
        theme = SkinPreference.getInstance().getSkinName();
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {

        messageEvent = new MessageEvent();
        myApplication = MyApplication.getInstance();
        gson = new Gson();

        mLocalPlayMusicService = PlayMusicService.getPlayMusicSerivce();
        setRightSlide();
        // Local play list selection: a stored LOCALPLAYLIST of "2" means the JSON in
        // CURRENTLOCALPLAYLIST is used; otherwise the application's play list is used.
        localPlayMode = SharedPreUtils.getIntData(this, "LOCALPLAYMODE", MusicConstant.CYCLE_MODE);
        mPlayerManager = myApplication.mPlayerManager;
        mTrackList = MyApplication.tracks;
        album = MyApplication.album;

        // The list is chosen only here, so a play list change made while this screen is open is
        // not picked up by setInfo.
        if (SharedPreStringGet("LOCALPLAYLIST", "0").equals("2")) {
            musicPlayListInfo = gson.fromJson(SharedPreStringGet("CURRENTLOCALPLAYLIST", ""),
                    new TypeToken<List<Mp3Info>>() {
                    }.getType());
        } else {
            musicPlayListInfo = myApplication.getMusicPlayListInfo();
        }
        // Starts the once-a-second clock loop at once; onDestroy removes it.
        mHandler.post(upCurrentTime);
        lockBing.lockLast.setOnClickListener(this);                          //上一首
        lockBing.lockPlayOrPause.setOnClickListener(this);                  //播放或暂停
        lockBing.lockNext.setOnClickListener(this);                          //下一首
        setInfo();
    }

    //接受EventBus消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageDeal(MessageEvent messageEvent) {
        Log.i(TAG, "ggg main: " + messageEvent.getMessage());
        switch (messageEvent.getMessage()) {
            case "UNDATELOCALDATA":
                setInfo();
                break;
            case "UNDATERADIODATA":
                setInfo();
                break;
            case "FINISHLOCK":
                finish();
                break;
            default:
                break;
        }
    }

    private void setInfo() {
        String picName;
        File file;
        // The mode is reread each time so a change made elsewhere reaches the next play/pause tap.
        localPlayMode = SharedPreUtils.getIntData(this, "LOCALPLAYMODE", MusicConstant.CYCLE_MODE);
        goPlay = myApplication.localOrxmlyPlay;
        if (goPlay.equals("1")) {
            // Without a list or a service the local branch leaves the views as they are.
            if (musicPlayListInfo == null || mLocalPlayMusicService == null) return;
            if (mLocalPlayMusicService.isPlay()) {
                // The image shown depends on whether the local service reports it is playing; the
                // same choice is made for the XmPlayerManager below.
                lockBing.lockPlayOrPause.setImageResource(R.mipmap.suoping_play);
            } else {
                lockBing.lockPlayOrPause.setImageResource(R.mipmap.suoping_stop);
            }
            Log.i("ggg", "setInfo: " + localPlayMode + "   " + mLocalPlayMusicService.getPlayMode());
            // The service's current index is used directly as a position in the list chosen in
            // initView.
            Mp3Info mp3Info = musicPlayListInfo.get(mLocalPlayMusicService.getCurrentMusicIndex());
            lockBing.lockSongName.setText(mp3Info.getTitle().trim());
            lockBing.lockSinger.setText(mp3Info.getArtist().trim());
            albumId = mp3Info.getAlbumId();
            // Artwork is looked up as a file named albumId_title under NKMusic/MusicAlbum on
            // external storage; if it is missing, the default images are used.
            picName = mp3Info.getAlbumId() + "_" + mp3Info.getTitle();
            file = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "NKMusic/MusicAlbum/", picName);
            if (file.exists()) {
                Glide.with(this)
                        .load(file)
                        .error(R.mipmap.suopingfengmian)
                        .placeholder(R.mipmap.suopingfengmian)
                        .dontAnimate()
                        .into(lockBing.lockAlbumBg);
                // With the newyear skin the background stays a fixed image; any other skin gets
                // the same artwork blurred with radius 25.
                switch (theme) {
                    case "newyear":
                        lockBing.ivLockPlayBg.setImageResource(R.mipmap.musicplaybg);
                        break;
                    default:
                        Glide.with(this)
                                .load(file)
                                .error(R.mipmap.musicplaybg)
                                .placeholder(R.mipmap.musicplaybg)
                                .dontAnimate()
                                .bitmapTransform(new BlurTransformation(this, 25))
                                .into(lockBing.ivLockPlayBg);

                }
                //切换皮肤
            } else {
                Glide.with(this)
                        .load(R.mipmap.suopingfengmian)
                        .placeholder(R.mipmap.suopingfengmian)
                        .dontAnimate()
                        .into(lockBing.lockAlbumBg);
                lockBing.ivLockPlayBg.setImageResource(R.mipmap.musicplaybg);
            }
        } else if (goPlay.equals("2")) {
            // With no track list in MyApplication, nothing is updated for branch "2".
            if (mTrackList != null) {
                if (mPlayerManager.isPlaying()) {
                    lockBing.lockPlayOrPause.setImageResource(R.mipmap.suoping_play);
                } else {
                    lockBing.lockPlayOrPause.setImageResource(R.mipmap.suoping_stop);
                }
                lockBing.lockSongName.setText(mTrackList.get(mPlayerManager.getCurrentIndex()).getTrackTitle().trim());
                // The second text line shows the album title here, not an artist.
                lockBing.lockSinger.setText(album.getAlbumTitle().trim());
                //当前播放的索引
                int postion = mPlayerManager.getCurrentIndex();

                // An empty cover URL falls back to the default artwork instead of a network load.
                if (!mTrackList.get(postion).getCoverUrlMiddle().equals("")) {

                    Glide.with(this)
                            .load(mTrackList.get(postion).getCoverUrlMiddle())
                            .error(R.mipmap.suopingfengmian)
                            .placeholder(R.mipmap.suopingfengmian)
                            .dontAnimate()
                            .dontTransform()
                            .into(lockBing.lockAlbumBg);
                    switch (theme) {
                        case "newyear":
                            lockBing.ivLockPlayBg.setImageResource(R.mipmap.musicplaybg);
                            break;
                        default:
                            Glide.with(this)
                                    .load(mTrackList.get(postion).getCoverUrlMiddle())
                                    .error(R.mipmap.musicplaybg)
                                    .placeholder(R.mipmap.musicplaybg)
                                    .dontAnimate()
                                    .bitmapTransform(new BlurTransformation(this, 25))
                                    .into(lockBing.ivLockPlayBg);

                    }
                    //切换皮肤
                } else {
                    Glide.with(this)
                            .load(R.mipmap.suopingfengmian)
                            .placeholder(R.mipmap.suopingfengmian)
                            .dontAnimate()
                            .into(lockBing.lockAlbumBg);
                    lockBing.ivLockPlayBg.setImageResource(R.mipmap.musicplaybg);
                }
            }
        }
    }

    Handler mHandler = new Handler();

    /**
     * Each run reschedules itself 1000 ms later on the same Handler, so the loop continues until
     * removeCallbacks in onDestroy.
     */
    Runnable upCurrentTime = new Runnable() {
        @Override
        public void run() {
            //获取当前时间
            lockBing.tvLockTime.setText(DateUtils.getCurrentDate("HH:mm"));
            //获取当前日期
            lockBing.tvLockDate.setText(DateUtils.getCurrentDate("MM月dd日"));
            //获取当前是周几
            lockBing.tvLockWeekday.setText(DateUtils.weekDay());
            //通过Handler 的postDelayed()方法，使这个 runnable对象在一秒钟之后继续执行自己。
            mHandler.postDelayed(upCurrentTime, 1000);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops the clock loop; without this the runnable would keep reposting and touching the
        // binding after the activity is gone.
        mHandler.removeCallbacks(upCurrentTime);
    }

    private void setRightSlide() {
        // The screen closes when the user drags from the left past half its width
        // (distanceThreshold 0.5) or flings faster than 2400.
        SlidrConfig config = new SlidrConfig.Builder()
                .position(SlidrPosition.LEFT)
                .sensitivity(1f)
                .scrimColor(Color.BLACK)
                .scrimStartAlpha(0.8f)
                .scrimEndAlpha(0f)
                .velocityThreshold(2400)
                .distanceThreshold(.5f)
                .build();
        Slidr.attach(this, config);
    }

    /**
     * Back is swallowed, so the screen closes only by the swipe, by leaving the app, or by
     * FINISHLOCK.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onUserLeaveHint() {

        // Closes the screen when the user leaves it, for example with the home key, so it does not
        // stay in the back stack.
        finish();

        super.onUserLeaveHint();
    }

    @Override
    public void onClick(View v) {
        // A value of "0" is treated like "1", so taps before any playback drive the local service.
        goPlay = myApplication.localOrxmlyPlay;
        if (goPlay.equals("0"))
            goPlay = "1";
        // The play service may be created after this screen; until then local taps do nothing.
        if (mLocalPlayMusicService == null) {
            mLocalPlayMusicService = PlayMusicService.getPlayMusicSerivce();
        }
        // Branch "2" still continues when the local service is null, because it only uses the
        // XmPlayerManager.
        if (goPlay.equals("1") && mLocalPlayMusicService == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.lock_last://上一首
                if (goPlay.equals("1")) {
                    mLocalPlayMusicService.lastPlay();
                } else if (goPlay.equals("2")) {
                    // Previous and next for branch "2" go through SimpleModeUtil with the track
                    // count, which it needs to wrap or bound the index.
                    SimpleModeUtil.lastPlay(this, mPlayerManager, mTrackList.size());
                }
                break;
            case R.id.lock_play_or_pause://播放与暂停
                if (goPlay.equals("1")) {
                    // onClick has returned above when there is no player.
                    mLocalPlayMusicService.setPlayMode(localPlayMode);
                    if (mLocalPlayMusicService != null && mLocalPlayMusicService.getCurrentMusicIndex() < 0) {
                        // A negative index has no current song, so the index saved as
                        // LOCALPLAYENDINDEX (default 0) is restored before play/pause.
                        mLocalPlayMusicService.setCurrentMusicIndex(SharedPreUtils.getIntData(this, "LOCALPLAYENDINDEX", 0));
                    }
                    // Local play/pause is requested through the reused messageEvent on EventBus
                    // instead of a direct call to the service.
                    messageEvent.setMessage("PAUSEORPLAY");
                    EventBus.getDefault().post(messageEvent);
                } else if (goPlay.equals("2")) {
                    if (mPlayerManager.isPlaying()) {
                        mPlayerManager.pause();
                    } else {
                        // With no current index, play starts from the first track of the list;
                        // otherwise play resumes the current track.
                        if (mPlayerManager.getCurrentIndex() < 0 && mTrackList != null) {
                            mPlayerManager.playList(mTrackList, 0);
                        } else {
                            mPlayerManager.play();
                        }
                    }
                }
                break;
            case R.id.lock_next://下一首
                if (goPlay.equals("1")) {
                    mLocalPlayMusicService.nextPlay();
                } else if (goPlay.equals("2")) {
                    SimpleModeUtil.nextPlay(this, mPlayerManager, mTrackList.size());
                }
                break;
        }
    }
}
