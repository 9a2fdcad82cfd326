/*
 * Runs a full-screen, minimal player screen that drives either local songs through
 * PlayMusicService or radio tracks through XmPlayerManager, chosen by the shared mode string
 * myApplication.localOrxmlyPlay ("1" local, "2" radio, "0" not yet decided). Everything on screen
 * is set by upData. It rereads the song list, album and track list from MyApplication on each call
 * and is triggered from onCreate, onResume and EventBus messages. onClick acts on the active
 * source, and switching source posts a MessageEvent that leads back into upData. CollectRadio
 * keeps the radio favourites list in shared preferences in step with a server request.
 */
package com.evsanex.nkmusic.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belnolor.okdroid.OkDroid;
import com.belnolor.okdroid.response.JsonResHandler;
import com.evsanex.nkmusic.R;
import com.evsanex.nkmusic.base.BaseActivity;
import com.evsanex.nkmusic.base.MyApplication;
import com.evsanex.nkmusic.bean.CollectRadioInfo;
import com.evsanex.nkmusic.entity.MessageEvent;
import com.evsanex.nkmusic.entity.Mp3Info;
import com.evsanex.nkmusic.httputil.HttpReturnValueUtils;
import com.evsanex.nkmusic.httputil.HttpUrl;
import com.evsanex.nkmusic.model.SimpleModeUtil;
import com.evsanex.nkmusic.model.XmPlayerStatusListener;
import com.evsanex.nkmusic.service.PlayMusicService;
import com.evsanex.nkmusic.utils.SharedPreUtils;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import skin.support.utils.SkinPreference;

//极简风格

public class SimpleModeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Process-wide holder of the play mode, the current lists and the first-entry flag
     * isFristSimple; this screen reads and writes those values there instead of keeping its own
     * copies.
     */
    private MyApplication myApplication;
    private OkDroid okDroid;
    /**
     * Radio player taken from MyApplication in initData; onResume and upData dereference it, so
     * initData must run before either.
     */
    private XmPlayerManager mPlayerManager;
    /**
     * Added to mPlayerManager in initData and again when switching to radio; removed when
     * switching to local and in onDestroy.
     */
    private XmPlayerStatusListener xmPlayerStatusListener;

    private Intent mIntentBroad = new Intent();
    /**
     * One event object reused for every post from this screen; its message is overwritten before
     * each post.
     */
    private MessageEvent messageEvent;

    //本地歌曲的数据
    private PlayMusicService playMusicService = null;
    /**
     * Refreshed from MyApplication at the start of each upData; click handlers test it for null
     * and size before acting on local songs.
     */
    private List<Mp3Info> mp3InfoList = null;

    //电台的数据
    private List<Track> trackList = new ArrayList<>();//每页单曲列表
    /**
     * Read from myApplication.album in upData; CollectRadio needs it non-null and sends its id and
     * metadata.
     */
    private Album currentAlbum;//当前专辑列表

    /**
     * True when the current album is in collectRadioList; set by the lookup in upData and flipped
     * in CollectRadio only after a successful server reply.
     */
    private boolean isCollectRadio;
    /**
     * Favourite albums parsed from the RADIO_COLLECT_LIST preference in upData; CollectRadio edits
     * this list and writes it back as JSON.
     */
    private List<CollectRadioInfo> collectRadioList = null;

    private Gson gson;
    private FrameLayout IMback;//关闭按钮
    private ImageView IMlast;//上一首
    private ImageView IMnext;//下一首
    private ImageView IMplayOrPause;//播放/暂停
    private ImageView IMcollected;//收藏
    private ImageView IMswitch;//切换电台与本地音乐的播放
    private ImageView albumBg;//专辑的背景图片

    private TextView TVsong;
    /**
     * In radio mode this shows the album title; in local mode it shows the artist.
     */
    private TextView TVsinger;

    private String TAG = getClass().getName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        //在进入应用时就显示全屏、隐藏标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //根据横竖加载不同的布局
        if (getResources().getConfiguration().orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setContentView(R.layout.activity_simple_mode_screen);
        } else {
            setContentView(R.layout.activity_simple_mode_land);
        }


        // Registered here and unregistered in onDestroy, so MessageDeal receives events for the
        // whole life of this instance.
        EventBus.getDefault().register(this);

        // Order matters: initData fetches the service and the player, initView binds the views,
        // and setListenter ends with upData, which needs both.
        initData();
        initView();
        setListenter();

    }

    @Override
    protected void onResume() {
        super.onResume();

        //无论是播放列表还是播放的时候都更新
        //播放器已创建并 开始播放时 获取信息
        if (mPlayerManager.getCurrentIndex() >= 0) {
            // A negative current index means the radio player has nothing selected, so the refresh
            // is skipped; onCreate has already run upData once through setListenter.
            upData();
        }

    }


    private void initData() {

        messageEvent = new MessageEvent();
        myApplication = MyApplication.getInstance();
        gson = new Gson();
        okDroid = myApplication.okDroid;

        // Every local-music branch below still tests playMusicService for null before using it.
        if (playMusicService == null) {
            playMusicService = PlayMusicService.getPlayMusicSerivce();
        }

        mPlayerManager = myApplication.mPlayerManager;
        xmPlayerStatusListener = new XmPlayerStatusListener(this);
        // The status listener lets the radio player report changes back to this screen.
        mPlayerManager.addPlayerStatusListener(xmPlayerStatusListener);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        //移除监听
        if (mPlayerManager != null) {
            mPlayerManager.removePlayerStatusListener(xmPlayerStatusListener);
        }

    }

    //接收音乐服务发送过来的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageDeal(MessageEvent messageEvent) {

        Log.i(TAG, "ggg main: " + messageEvent.getMessage());

        // Both update messages lead to the same full refresh, because upData itself decides
        // between local and radio from the current mode; any other message is ignored.
        switch (messageEvent.getMessage()) {

            case "UNDATELOCALDATA": //更新本地UI信息
                upData();
                break;

            case "UNDATERADIODATA": //更新电台UI信息
                upData();
                break;
        }

    }

    private void initView() {
        //初始化控件
        IMback = findViewById(R.id.simple_mode_close);
        IMlast = findViewById(R.id.simple_mode_last);
        IMnext = findViewById(R.id.simple_mode_next);
        IMplayOrPause = findViewById(R.id.simple_mode_play_or_pause);
        IMcollected = findViewById(R.id.simple_mode_no_collected);
        IMswitch = findViewById(R.id.simple_mode_radio);
        albumBg=findViewById(R.id.simple_mode_bg);

        TVsong = findViewById(R.id.simple_mode_song);
        TVsinger = findViewById(R.id.simple_mode_singer);

    }

    /**
     * Every button routes to onClick, which dispatches on the view id.
     */
    private void setListenter() {

        IMback.setOnClickListener(this);
        IMlast.setOnClickListener(this);
        IMnext.setOnClickListener(this);
        IMplayOrPause.setOnClickListener(this);
        IMcollected.setOnClickListener(this);
        IMswitch.setOnClickListener(this);

        // Sets the stock background for the current orientation before upData, which may replace
        // it with a blurred cover.
        if (getResources().getConfiguration().orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            albumBg.setImageResource(R.mipmap.musicplaybg);
        }else {
            albumBg.setImageResource(R.mipmap.simple_jian_hengping_default);
        }

        //更新音乐信息
        upData();

    }


    @Override
    public void onClick(View v) {

        // Read once per click, so a branch that changes the mode does not affect how the rest of
        // this same click is handled.
        String isLocalOrXmlyPlay = myApplication.localOrxmlyPlay;

        switch (v.getId()) {

            //关闭
            case R.id.simple_mode_close:

                //重新启动的时候再初始化角标
                myApplication.trList = null;
                // Clearing the cached track and album lists and setting isFristSimple to true
                // makes the next opening of this screen take the first-entry path in upData and
                // fetch them again.
                myApplication.albumList = null;
                myApplication.isFristSimple = true;

                //结束极简风格
                finish();
                pushDown();

                break;

            //上一首
            case R.id.simple_mode_last:

                // The local skip runs only with a service and a non-empty song list, and the radio
                // skip only with loaded tracks; any other mode value does nothing.
                if (isLocalOrXmlyPlay.equals("1") && playMusicService != null && mp3InfoList != null && mp3InfoList.size() > 0) {
                    playMusicService.lastPlay();

                } else if (isLocalOrXmlyPlay.equals("2")) {
                    // SimpleModeUtil gets the player and the size of the loaded track list and
                    // performs the step itself.
                    if (trackList != null && trackList.size() > 0)
                        SimpleModeUtil.lastPlay(this, mPlayerManager, trackList.size());
                }

                break;

            //下一首
            case R.id.simple_mode_next:

                if (isLocalOrXmlyPlay.equals("1") && playMusicService != null && mp3InfoList != null && mp3InfoList.size() > 0) {
                    playMusicService.nextPlay();

                } else if (isLocalOrXmlyPlay.equals("2")) {
                    Log.i("ggg", "onClick: 下一首");
                    if (trackList != null && trackList.size() > 0)
                        SimpleModeUtil.nextPlay(this, mPlayerManager, trackList.size());
                }
                break;

            //播放/暂停
            case R.id.simple_mode_play_or_pause:

                //本地音乐 播放或者暂停
                if (isLocalOrXmlyPlay.equals("1") && playMusicService != null && mp3InfoList != null && mp3InfoList.size() > 0) {

                    // A negative index means no local song is selected yet, so the index saved
                    // under LOCALPLAYENDINDEX (0 if absent) is restored before the toggle is
                    // requested.
                    if (playMusicService.getCurrentMusicIndex() < 0) {
                        playMusicService.setCurrentMusicIndex(SharedPreUtils.getIntData(this, "LOCALPLAYENDINDEX", 0));
                    }
                    // The local toggle is requested by posting PAUSEORPLAY on EventBus rather than
                    // by calling the service directly.
                    messageEvent.setMessage("PAUSEORPLAY");
                    EventBus.getDefault().post(messageEvent);
                } else if (isLocalOrXmlyPlay.equals("2")) { //电台播放或者暂停
                    //判断是否在播放
                    if (mPlayerManager.isPlaying()) {
                        mPlayerManager.pause();
                    } else {
                        mPlayerManager.play();
                    }

                }
                break;

            //收藏
            case R.id.simple_mode_no_collected:

                Log.i(TAG, "onClick:收藏 ");
                if (isLocalOrXmlyPlay.equals("1") && playMusicService != null && mp3InfoList != null && mp3InfoList.size() > 0) {
                    // After SimpleModeUtil.CollectMusic runs, the current song's isfavorite flag
                    // is read, and the toast appears only when it equals 1.
                    SimpleModeUtil.CollectMusic(this, playMusicService, myApplication, gson);
                    if (mp3InfoList.get(playMusicService.getCurrentMusicIndex()).getIsfavorite() == 1) {
                        showToast("收藏");
                    }

                } else if (isLocalOrXmlyPlay.equals("2")) {
                    CollectRadio();
                }
                break;

            case R.id.simple_mode_radio:
                Log.i(TAG, "onClick:切换电台与本地音乐的播放 ");

                //切换成电台
                if (isLocalOrXmlyPlay.equals("1") && mPlayerManager != null) {
                    IMswitch.setImageResource(R.mipmap.simple_music);

                    myApplication.localOrxmlyPlay = "2";

                    //本地->电台
                    mPlayerManager.addPlayerStatusListener(xmPlayerStatusListener);

                    XmPlayerConfig.getInstance(this).setBreakpointResume(false);
                    SimpleModeUtil.page = 1;
                    SimpleModeUtil.totalPage = -1;
                    //重置列表
                    mPlayerManager.resetPlayList();
                    // Clearing isFristSimple keeps upData from taking the first-entry path, which
                    // would only fetch the album list.
                    myApplication.isFristSimple = false;
                    SimpleModeUtil.getData(this);

                    //通知更新UI信息
                    messageEvent.setMessage("UNDATELOCALDATA");
                    EventBus.getDefault().post(messageEvent);

                }
                //切换成本地音乐 播放
                else if (isLocalOrXmlyPlay.equals("2") && playMusicService != null && mp3InfoList.size() > 0) {

                    // Radio to local: LOCALPLAYLIST is recorded as "1" so that upData does not
                    // restart the list from song 0. The current list is saved as JSON, and
                    // playback begins from position 0 of the saved song.
                    IMswitch.setImageResource(R.mipmap.simple_fm);
                    myApplication.localOrxmlyPlay = "1";

                    //电台->本地播放
                    playMusicService.setPausePosition(0);
                    SharedPreStringSave("LOCALPLAYLIST", "1");
                    SharedPreStringSave("CURRENTLOCALPLAYLIST", gson.toJson(mp3InfoList));

                    // Resumes at the index saved under LOCALPLAYENDINDEX, defaulting to 0; for
                    // example, a stored 3 plays mp3InfoList.get(3).
                    int currpos = SharedPreUtils.getIntData(this, "LOCALPLAYENDINDEX", 0);
                    playMusicService.setCurrentMusicIndex(currpos);

                    playMusicService.play(mp3InfoList.get(currpos).getUrl());

                    //切换成本地列表
                    if (mPlayerManager != null) {
                        // The radio playlist is cleared and its listener detached, so radio status
                        // changes no longer reach this screen.
                        mPlayerManager.resetPlayList();
                        mPlayerManager.removePlayerStatusListener(xmPlayerStatusListener);
                    }
                }

                break;

        }
    }

    //收藏电台
    private void CollectRadio() {

        // Category id and tag name come from MyApplication and are sent only when adding a
        // favourite.
        String tagName = myApplication.TAG_NAME;
        long categoryId = myApplication.CATEGORY_ID;

        // Without a current album there is no id to send, so only a loading toast is shown.
        if (currentAlbum == null) {
            showToast(getString(R.string.loading));
        } else {
            //判断用户是否登录
            String COOKIE = SharedPreStringGet("LOGIN_COOKIE", "");
            if (COOKIE == null || COOKIE.equals("")) {
                showToast(getString(R.string.hey_you_havent_logged_in_yet));
            } else {

                Map<String, String> data = new HashMap<>();
                data.put("key", COOKIE);
                data.put("albumId", String.valueOf(currentAlbum.getId()));

                // Type 2 removes and type 1 adds. The icon is switched at once, before any reply
                // arrives, and the reply handlers set it again. Adding also sends the category,
                // tag and album details.
                if (isCollectRadio) {
                    data.put("type", "2");
                    IMcollected.setImageResource(R.mipmap.simple_xin_default);
                } else {

                    Log.i(TAG, "CollectRadio:收藏 " + (tagName == null));
                    IMcollected.setImageResource(R.mipmap.simple_xin_press);
                    data.put("type", "1");
                    data.put("categoryId", String.valueOf(categoryId));
                    data.put("tagName", tagName);
                    data.put("albumTitle", currentAlbum.getAlbumTitle());
                    data.put("albumTags", currentAlbum.getAlbumTags());
                    data.put("albumCount", String.valueOf(currentAlbum.getIncludeTrackCount()));
                    data.put("albumCover_small", currentAlbum.getCoverUrlSmall());
                    data.put("albumCover_middle", currentAlbum.getCoverUrlMiddle());
                    data.put("albumCover_large", currentAlbum.getCoverUrlLarge());
                    Log.i(TAG, currentAlbum.getAlbumTags() + "  CollectRadio: " + tagName);
                }


                // Posted to HttpUrl.SYNALBUM and tagged with this activity; the handlers run later
                // and read the fields as they are at that time.
                okDroid.post()
                        .url(HttpUrl.SYNALBUM)
                        .tag(this)
                        .params(data)
                        .enqueue(new JsonResHandler() {
                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {

                        try {
                            Log.i(TAG, statusCode + "  onSuccess: " + response.toString());

                            showToast(response.get("msg").toString());
                            // errCode is parsed from the string form of its JSON value. A missing
                            // msg or errCode key makes JSONObject.get throw JSONException, which
                            // is caught below and leaves the icon and the list unchanged.
                            int errCode = Integer.parseInt(response.get("errCode").toString());

                            //1001:操作成功
                            if (errCode == HttpReturnValueUtils.ERRCODE_SUCCESS) {

                                // On success the local list follows the server. A removal deletes
                                // the first entry with the same album id and clears the flag. An
                                // add builds a new entry from the same values that were sent and
                                // sets the flag. The whole list is then saved as JSON.
                                if (isCollectRadio) {
                                    IMcollected.setImageResource(R.mipmap.simple_xin_default);
                                    for (int x = 0; x < collectRadioList.size(); x++) {
                                        if (String.valueOf(currentAlbum.getId()).equals(collectRadioList.get(x).getAlbumId())) {
                                            collectRadioList.remove(x);
                                            isCollectRadio = false;
                                            break;
                                        }
                                    }
                                } else {

                                    IMcollected.setImageResource(R.mipmap.simple_xin_press);
                                    CollectRadioInfo collectRadioInfo = new CollectRadioInfo();

                                    collectRadioInfo.setCategoryId(String.valueOf(categoryId));
                                    collectRadioInfo.setTagName(tagName);

                                    collectRadioInfo.setAlbumId(String.valueOf(currentAlbum.getId()));
                                    collectRadioInfo.setAlbumTitle(currentAlbum.getAlbumTitle());
                                    collectRadioInfo.setAlbumTags(currentAlbum.getAlbumTags());

                                    collectRadioInfo.setAlbumCount(String.valueOf(currentAlbum.getIncludeTrackCount()));

                                    collectRadioInfo.setAlbumCover_small(currentAlbum.getCoverUrlSmall());
                                    collectRadioInfo.setAlbumCover_middle(currentAlbum.getCoverUrlMiddle());
                                    collectRadioInfo.setAlbumCover_large(currentAlbum.getCoverUrlLarge());

                                    // Index 0 puts the newest favourite first.
                                    collectRadioList.add(0, collectRadioInfo);
                                    isCollectRadio = true;
                                }
                                SharedPreStringSave("RADIO_COLLECT_LIST", gson.toJson(collectRadioList));
                            } else {
                                // Not done: the icon goes back to match isCollectRadio.
                                IMcollected.setImageResource(isCollectRadio ? R.mipmap.simple_xin_press : R.mipmap.simple_xin_default);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(int statusCode, String errMsg) {

                        Log.i(TAG, statusCode + "  onFailed: " + errMsg);
                        showToast(errMsg);

                        // On a failed request the icon goes back to match isCollectRadio, which
                        // was never changed.
                        if (!isCollectRadio) {
                            IMcollected.setImageResource(R.mipmap.simple_xin_default);
                        } else {
                            IMcollected.setImageResource(R.mipmap.simple_xin_press);
                        }

                    }

                });
            }
        }
    }

    //更新UI信息
    private void upData() {

        // The skin name picks the background: the newyear skin always keeps the stock image, and
        // any other skin shows a blurred cover when one is available.
        String skinName = SkinPreference.getInstance().getSkinName();

        //本地播放
        String isLocalOrXmlyPlay = myApplication.localOrxmlyPlay;

        // A stored LOCALPLAYLIST of "2" makes the local branch below save the list and start
        // playback from song 0.
        String flag = SharedPreStringGet("LOCALPLAYLIST", "");
        // Lists and album are reread from MyApplication on every call, so the screen reflects
        // whatever the services last stored there.
        mp3InfoList = myApplication.getMusicPlayListInfo();
        currentAlbum = myApplication.album;
        trackList = myApplication.tracks;

        // First entry with no local songs: the switch shows the no-music icon, and the flag is
        // cleared so this runs once. If the radio player already has a playlist, only the album
        // list is fetched and the method returns early. Otherwise the mode becomes radio, a fresh
        // track load starts, and the branches below run with mode "2".
        if (mp3InfoList.size() <= 0 && myApplication.isFristSimple) {
            IMswitch.setImageResource(R.mipmap.simple_no_music);
            myApplication.isFristSimple = false;
            Log.i(TAG, "upData:列表  " + mPlayerManager.getPlayList().size());
            if (mPlayerManager.getPlayList() != null && mPlayerManager.getPlayList().size() > 0) {
                Log.i(TAG, "upData: 播放中。。。。。");
                SimpleModeUtil.getAlbumList(this, myApplication.CATEGORY_ID, myApplication.TAG_NAME, false);
                return;
            } else {
                myApplication.localOrxmlyPlay = "2";
                isLocalOrXmlyPlay = "2";

                XmPlayerConfig.getInstance(this).setBreakpointResume(false);
                SimpleModeUtil.page = 1;
                SimpleModeUtil.totalPage = -1;
                //重置列表
                mPlayerManager.resetPlayList();
                SimpleModeUtil.getData(this);
            }


        }


        // The local branch needs both the song list and the service.
        if (isLocalOrXmlyPlay.equals("1") && mp3InfoList != null && playMusicService != null) {

            //本地音乐播放

            //切换到本地音乐时的各种操作
            if (flag.equals("2")) {
                SharedPreStringSave("CURRENTLOCALPLAYLIST", gson.toJson(mp3InfoList));
                SharedPreStringSave("LOCALPLAYLIST", "1");
                playMusicService.setCurrentMusicIndex(0);
                playMusicService.setPausePosition(0);
                playMusicService.play(mp3InfoList.get(0).getUrl());
            }

            //更新音乐信息
            int position = playMusicService.getCurrentMusicIndex();

            // A negative index (nothing chosen) falls back to LOCALPLAYENDINDEX, default 0, and is
            // written back to the service so later clicks use the same song.
            if (position < 0) {
                position = SharedPreUtils.getIntData(this, "LOCALPLAYENDINDEX", 0);
                playMusicService.setCurrentMusicIndex(position);
            }
            Mp3Info mMp3Info = mp3InfoList.get(position);
            TVsong.setText(mMp3Info.getTitle());
            TVsinger.setText(mMp3Info.getArtist());

            //根据是否存在头像显示
            String albumPicUriStr = mMp3Info.getAlbumId() + "_" + mMp3Info.getTitle();

            // Cover art is looked up as a file named albumId_title under NKMusic/MusicAlbum on
            // external storage; for example, album 12 with title Rain gives 12_Rain.
            File albumPicFile = new File(Environment.getExternalStorageDirectory().toString()
                    + File.separator + "NKMusic/MusicAlbum/", albumPicUriStr);


            switch (skinName) {

                //使用默认背景图
                case "newyear":
                    if (getResources().getConfiguration().orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        albumBg.setImageResource(R.mipmap.musicplaybg);
                    }else {
                        albumBg.setImageResource(R.mipmap.simple_jian_hengping_default);
                    }

                    break;

                //有专辑图时模糊显示专辑图
                default:

                    if (albumPicFile.exists()) {

                        if (getResources().getConfiguration().orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                            // The cover is blurred with radius 25 and a placeholder that matches
                            // the orientation; dontAnimate stops Glide's fade-in when the image
                            // changes.
                            Glide.with(this).load(albumPicFile).placeholder(R.mipmap.simple_bg_default)
                                    .dontAnimate()
                                    .bitmapTransform(new BlurTransformation(this, 25))
                                    .into(albumBg);
                        } else {
                            Glide.with(this).load(albumPicFile).placeholder(R.mipmap.simple_jian_hengping_default)
                                    .dontAnimate()
                                    .bitmapTransform(new BlurTransformation(this, 25))
                                    .into(albumBg);
                        }
                    } else {

                        if (getResources().getConfiguration().orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                            albumBg.setImageResource(R.mipmap.musicplaybg);
                        }else {
                            albumBg.setImageResource(R.mipmap.simple_jian_hengping_default);
                        }
                    }
                    break;
            }

            //将电台切换的按钮设置成fm
            IMswitch.setImageResource(R.mipmap.simple_fm);

            //暂停播放的按钮加载
            boolean isPlaying = playMusicService.isPlay();

            //播放/暂停 按钮图片
            if (isPlaying) {
                // The button icon follows the playing state: simple_play while playing,
                // simple_stop otherwise.
                IMplayOrPause.setImageResource(R.mipmap.simple_play);
            } else {
                IMplayOrPause.setImageResource(R.mipmap.simple_stop);
            }

            //本地音乐收藏情况
            if (mMp3Info.getIsfavorite() == 1) {
                IMcollected.setImageResource(R.mipmap.simple_xin_press);
            } else {
                IMcollected.setImageResource(R.mipmap.simple_xin_default);
            }

            // Cleared so that a later upData in radio mode does not take the first-entry path.
            myApplication.isFristSimple = false;

        } else if (isLocalOrXmlyPlay.equals("2") && mPlayerManager != null && currentAlbum != null && trackList != null && trackList.size() > 0) {
            // The radio branch runs only with a player, an album and at least one loaded track.
            Log.i(TAG, "upData: " + myApplication.isFristSimple);
            //电台
            if (myApplication.isFristSimple) {
                // On first entry in radio mode only the album list is requested, and the UI is
                // left for a later refresh.
                myApplication.isFristSimple = false;
                SimpleModeUtil.getAlbumList(this, myApplication.CATEGORY_ID, myApplication.TAG_NAME, false);
            } else {
                IMswitch.setImageResource(R.mipmap.simple_music);

                // With no local songs, the switch shows the no-music icon instead of the music
                // icon.
                if (mp3InfoList.size() <= 0) {
                    IMswitch.setImageResource(R.mipmap.simple_no_music);
                }

                // The player's current index is used directly as an index into trackList, so both
                // describe the same list; -1 skips the whole update.
                int position = mPlayerManager.getCurrentIndex();
                Log.i(TAG, trackList.size() + "   upData: " + position);
                if (position >= 0) {

                    Track mTrack = trackList.get(position);

                    TVsong.setText(mTrack.getTrackTitle());
                    TVsinger.setText(currentAlbum.getAlbumTitle());


                    //暂停播放的按钮加载
                    boolean isPlaying = mPlayerManager.isPlaying();

                    Log.i(TAG, "upData:暂停/播放  " + (!mPlayerManager.isPlaying()));

                    if (isPlaying) {
                        IMplayOrPause.setImageResource(R.mipmap.simple_play);
                    } else {
                        IMplayOrPause.setImageResource(R.mipmap.simple_stop);
                    }

                    //电台是否收藏
                    String radiolist = SharedPreStringGet("RADIO_COLLECT_LIST", "");
                    // Favourites are stored as a JSON array. With nothing stored, Gson returns
                    // null and the else branch starts an empty list.
                    collectRadioList = gson.fromJson(radiolist, new TypeToken<List<CollectRadioInfo>>() {
                    }.getType());


                    if (collectRadioList != null) {
                        // The loop stops at the first album id match, leaving the icon pressed and
                        // the flag true. Entries checked before a match set the default state, so
                        // a non-empty list with no match ends with false.
                        for (int x = 0; x < collectRadioList.size(); x++) {

                            if (collectRadioList.get(x).getAlbumId().equals(String.valueOf(currentAlbum.getId()))) {
                                IMcollected.setImageResource(R.mipmap.simple_xin_press);
                                isCollectRadio = true;
                                break;
                            } else {
                                IMcollected.setImageResource(R.mipmap.simple_xin_default);
                                isCollectRadio = false;
                            }
                        }
                    } else {
                        collectRadioList = new ArrayList<>();
                        IMcollected.setImageResource(R.mipmap.simple_xin_default);
                        isCollectRadio = false;
                    }




                    //根据是否存在头像显示
                    switch (skinName) {

                        case "newyear":
                            if (getResources().getConfiguration().orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                                albumBg.setImageResource(R.mipmap.musicplaybg);
                            }else {
                                albumBg.setImageResource(R.mipmap.simple_jian_hengping_default);
                            }
                            break;

                        default:

                            // An empty middle cover URL falls back to the stock background for the
                            // orientation.
                            if (!mTrack.getCoverUrlMiddle().equals("")) {
                                if (getResources().getConfiguration().orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                                    Glide.with(this).load(mTrack.getCoverUrlMiddle()).placeholder(R.mipmap.simple_bg_default)
                                            .dontAnimate()
                                            .bitmapTransform(new BlurTransformation(this, 25))
                                            .into(albumBg);
                                } else {
                                    Glide.with(this).load(mTrack.getCoverUrlMiddle()).placeholder(R.mipmap.simple_jian_hengping_default)
                                            .dontAnimate()
                                            .bitmapTransform(new BlurTransformation(this, 25))
                                            .into(albumBg);
                                }
                            } else {
                                if (getResources().getConfiguration().orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                                    albumBg.setImageResource(R.mipmap.musicplaybg);
                                }else {
                                    albumBg.setImageResource(R.mipmap.simple_jian_hengping_default);
                                }
                            }
                            break;
                    }
                }
            }

        } else if (isLocalOrXmlyPlay.equals("0")) {
            // Mode "0" is resolved to local when songs exist, otherwise to radio, and upData runs
            // again; the recursion stops because the mode is no longer "0".
            if (mp3InfoList.size() > 0) {
                myApplication.localOrxmlyPlay = "1";
            } else {
                myApplication.localOrxmlyPlay = "2";
            }
            upData();
        }

    }


    //返回键被按时，finish
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back does the same cleanup as the close button, so the next visit reloads the lists and
        // takes the first-entry path; returning true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            //重新启动的时候再初始化角标
            myApplication.trList = null;
            myApplication.albumList = null;
            myApplication.isFristSimple = true;

            //finish
            finish();

            //动画效果
            pushDown();
            return true;
        }
        // Other keys keep their default handling.
        return super.onKeyDown(keyCode, event);

    }


}
