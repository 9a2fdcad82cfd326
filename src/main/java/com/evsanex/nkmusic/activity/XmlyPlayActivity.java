/*
 * Plays the tracks of one Ximalaya album and shows the album on a three-page pager: cover, current
 * track details and album details. It also offers seeking, previous and next, play and pause,
 * play-mode cycling, a track-list popup and a collect toggle. The album is either taken from
 * MyApplication.album or, when the intent carries an album id, found by fetching every page of the
 * category's album list and matching that id. showUI then either reuses the shared track list or
 * fetches every track page and hands the list to the shared XmPlayerManager, mirroring it into
 * MyApplication.tracks. updateThread polls the player every 500 ms, and an EventBus message
 * UNDATERADIODATA resyncs the display with the player's current index, while play mode and
 * collected albums persist in shared preferences under RADIOMODE and RADIO_COLLECT_LIST.
 */
package com.evsanex.nkmusic.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.belnolor.okdroid.OkDroid;
import com.belnolor.okdroid.response.JsonResHandler;
import com.evsanex.nkmusic.R;
import com.evsanex.nkmusic.adapter.MypapagerPlayAdapter;
import com.evsanex.nkmusic.adapter.commonadapter.ConstonGridLayoutManager;
import com.evsanex.nkmusic.adapter.commonadapter.MultiItemCommonAdapter;
import com.evsanex.nkmusic.adapter.commonadapter.MultiItemTypeSupport;
import com.evsanex.nkmusic.adapter.commonadapter.ViewHolder;
import com.evsanex.nkmusic.adapter.commonadapter.recycledivider.SpacesItemDecoration;
import com.evsanex.nkmusic.base.BaseActivity;
import com.evsanex.nkmusic.base.MyApplication;
import com.evsanex.nkmusic.bean.CollectRadioInfo;
import com.evsanex.nkmusic.databinding.ActivityXmlyPlayBinding;
import com.evsanex.nkmusic.databinding.AlbumInfoDetailBinding;
import com.evsanex.nkmusic.databinding.PlayLayoutAlbumBinding;
import com.evsanex.nkmusic.entity.MessageEvent;
import com.evsanex.nkmusic.httputil.HttpReturnValueUtils;
import com.evsanex.nkmusic.httputil.HttpUrl;
import com.evsanex.nkmusic.model.SimpleModeUtil;
import com.evsanex.nkmusic.model.XmPlayerStatusListener;
import com.evsanex.nkmusic.utils.DateUtils;
import com.evsanex.nkmusic.utils.DensityUtil;
import com.evsanex.nkmusic.utils.SharedPreUtils;
import com.zennevo.popwindow.PopItemAction;
import com.zennevo.popwindow.PopWindow;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerConfig;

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

/**
 * Every control frame registered in setListener shares this class's onClick, which dispatches on
 * the clicked view id.
 */
public class XmlyPlayActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Root binding for activity_xmly_play; it is set first in onCreate, before any other method
     * touches the views.
     */
    private ActivityXmlyPlayBinding xmlyPlayBinding;
    /**
     * categoryId and tagName are copied from MyApplication in initView; they are the album-list
     * query and are also sent when an album is collected.
     */
    private long categoryId;
    private String tagName;
    /**
     * Value of the "albumid" intent extra; null means the album is already held in
     * MyApplication.album and no album-list lookup is needed.
     */
    private String albumId;
    /**
     * Stays null until the album is known; showUI, ChangeAlbumInfo and CollectRadio all read it,
     * and CollectRadio shows a loading toast while it is null.
     */
    private Album currentAlbum = null;
    private long old;
    /**
     * Full track list of the album across all pages; it is handed to the player, shared as
     * MyApplication.tracks, and popup rows index into it by adapter position.
     */
    private List<Track> mTrackList = new ArrayList<>();
    /**
     * Seek position written by the seek bar listener; it feeds seekTo and the start-time label.
     */
    private int currentPausePosition = 0;
    /**
     * Track index currently displayed, -1 until known; onStart only redraws from it when it is 0
     * or more.
     */
    private int mCurrentIndex = -1;
    /**
     * Play-mode code as kept in RADIOMODE: 1 single loop, 3 list loop, 4 random; -1 means not
     * chosen yet and is never written back.
     */
    private int playMode = -1;
    private List<Album> mAlbumLists = new ArrayList<>();
    /**
     * albumpage is the next album page to request and albumtotalPage stays -1 until the first
     * answer; together the pair (1, -1) is how onSuccess tells the first answer from later pages.
     */
    private int albumpage = 1;
    private int albumtotalPage = -1;
    private int albumPagesIn = 0; // album pages answered so far
    /**
     * Track page to request next; getTracks reads it when building the query, so it must hold the
     * wanted page at call time.
     */
    private int mPageId = 1;
    private int totalPage = -1;
    /**
     * One-shot guard so that only the first track-page answer schedules requests for the remaining
     * pages.
     */
    private boolean isEqual = true;
    /**
     * True while a single-page answer should replace the list; set false once a multi-page fetch
     * starts so every page appends instead.
     */
    private boolean isClearTracksList = true;
    /**
     * The popup and its content view are created once in showPopListView and reused on later
     * opens.
     */
    private PopWindow popWindow;
    private MultiItemCommonAdapter xmlyMusicListAdapter;
    private View popListView; // the view the play list popup shows
    private RecyclerView recyclerView;
    private LinearLayout.LayoutParams recyclerLayout;
    private OkDroid okDroid;
    private MyApplication myApplication;
    private Gson gson;
    private List<CollectRadioInfo> collectRadioList;
    private Handler mHandler = new Handler();
    /**
     * Progress poller: while playing it copies duration and position into the seek bar and time
     * labels, then schedules itself again.
     */
    private Runnable updateThread = new Runnable() {
        @Override
        public void run() {

            if (mPlayerManager.isPlaying()) {
                xmlyPlayBinding.playseekbar.setMax(mPlayerManager.getDuration());
                xmlyPlayBinding.playseekbar.setProgress(mPlayerManager.getPlayCurrPositon());
                // setProgress on the line above fires onProgressChanged when the value changes,
                // which writes the new position into currentPausePosition, so this label shows the
                // player's position.
                xmlyPlayBinding.tvPlayStartTime.setText(DateUtils.stringToTime(String.valueOf(currentPausePosition)));
                xmlyPlayBinding.tvPlayEndTime.setText(DateUtils.stringToTime(String.valueOf(mPlayerManager.getDuration())));
            }
            // Reposts even when not playing, so the poller keeps running while paused; it stops
            // only when removed during a seek drag or in onDestroy.
            mHandler.postDelayed(updateThread, 500);
        }
    };
    /**
     * Mirrors whether the server holds this album as collected; it changes only after a successful
     * collect reply, never on a failed one.
     */
    private boolean isCollectRadio = false;
    private MessageEvent messageEvent;
    /**
     * The three pager pages, in pager order: album cover (position 0), current track info (1) and
     * album info (2).
     */
    private PlayLayoutAlbumBinding albumBinding;
    private AlbumInfoDetailBinding soneInfo;
    private AlbumInfoDetailBinding radioInfo;
    private List<View> views = new ArrayList<>();
    private XmPlayerStatusListener xmPlayerStatusListener;
    private XmPlayerManager mPlayerManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView and setListener run, since both reach views
        // through it.
        xmlyPlayBinding = DataBindingUtil.setContentView(XmlyPlayActivity.this, R.layout.activity_xmly_play);
        // Registration comes before onStart, which may post the UNDATERADIODATA message to this
        // same subscriber.
        EventBus.getDefault().register(XmlyPlayActivity.this);
        initView();
        initData();
        // setListener must follow initView because the pager adapter it creates reads the views
        // list that initView fills.
        setListener();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Redraws straight from the local list only when the shown album is the one last saved as
        // ALBUM_TITLE and a valid index and tracks exist; otherwise asks MessageDeal to resync
        // with the player.
        if (currentAlbum != null && currentAlbum.getAlbumTitle().equals(SharedPreStringGet("ALBUM_TITLE", ""))
                && mTrackList != null && mCurrentIndex >= 0 && mTrackList.size() > 0) {
            ChangeAlbumInfo(mCurrentIndex);
        } else {
            messageEvent.setMessage("UNDATERADIODATA");
            EventBus.getDefault().post(messageEvent);
        }
        // Called without a toast so it only restores or reflects the play mode and sets the icon.
        selectPlayMode(false);
        adapterChang();
    }

    /**
     * With isToast false it restores the saved mode when the player has none of the three known
     * modes and draws the icon; with isToast true it also advances the mode one step in the cycle
     * single loop, random, list loop, single loop, and shows a toast.
     */
    private void selectPlayMode(boolean isToast) {

        // Only a player in some other mode gets its mode from preferences; a player already in one
        // of the three keeps it.
        if (!mPlayerManager.getPlayMode().equals(XmPlayListControl.PlayMode.PLAY_MODEL_LIST_LOOP) &&
                !mPlayerManager.getPlayMode().equals(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE_LOOP) &&
                !mPlayerManager.getPlayMode().equals(XmPlayListControl.PlayMode.PLAY_MODEL_RANDOM)) {

            /*  1.单曲循环，3.列表循环，4.随机播放*/
            playMode = SharedPreUtils.getIntData(this, "RADIOMODE", 3);
            Log.i(TAG, playMode + "  selectPlayMode: " + isToast);
            // A stored -1 falls back to list loop with code 3; the default when nothing is stored
            // is already 3.
            if (playMode != -1) {
                Log.i(TAG, "selectPlayMode: 重设。。。" + playMode);
                switch (playMode) {
                    case 1:
                        mPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE_LOOP);
                        break;
                    case 4:
                        mPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_RANDOM);
                        break;
                    case 3:
                        mPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_LIST_LOOP);
                        break;
                }
            } else {
                Log.i(TAG, "selectPlayMode:再来一次");
                mPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_LIST_LOOP);
                playMode = 3;
            }
        }
        Log.i(TAG, "selectPlayMode: " + mPlayerManager.getPlayMode());
        // Example: mode single loop and a button press gives random, code 4; the next press gives
        // list loop, code 3; the next returns to single loop, code 1.
        if (mPlayerManager.getPlayMode().equals(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE_LOOP)) {
            if (isToast) {
                xmlyPlayBinding.ivPlayMode.setImageResource(R.mipmap.suiji);
                mPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_RANDOM);
                showToast((String) getText(R.string.random_play));
                playMode = 4;
            } else {
                xmlyPlayBinding.ivPlayMode.setImageResource(R.mipmap.singlecycle);
                Log.i(TAG, "selectPlayMode:单曲");
            }

        } else if (mPlayerManager.getPlayMode().equals(XmPlayListControl.PlayMode.PLAY_MODEL_RANDOM)) {
            if (isToast) {
                mPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_LIST_LOOP);
                xmlyPlayBinding.ivPlayMode.setImageResource(R.mipmap.listplay);
                showToast((String) getText(R.string.loop_play));
                playMode = 3;
            } else {
                xmlyPlayBinding.ivPlayMode.setImageResource(R.mipmap.suiji);
                Log.i(TAG, "selectPlayMode:随机");
            }
        } else if (mPlayerManager.getPlayMode().equals(XmPlayListControl.PlayMode.PLAY_MODEL_LIST_LOOP)) {
            if (isToast) {
                mPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE_LOOP);
                xmlyPlayBinding.ivPlayMode.setImageResource(R.mipmap.singlecycle);
                showToast((String) getText(R.string.single_play));
                playMode = 1;
            } else {
                xmlyPlayBinding.ivPlayMode.setImageResource(R.mipmap.listplay);
                Log.i(TAG, "selectPlayMode: 循环");
            }
        }
        // Each known code is saved, so the cycle position survives restarts and is restored by the
        // first branch.
        if (playMode != -1) {
            Log.i(TAG, "selectPlayMode: 改动： " + playMode);
            SharedPreUtils.saveIntData(this, "RADIOMODE", playMode);
        }
    }

    private void setListener() {

        xmlyPlayBinding.flPlayBack.setOnClickListener(this);
        xmlyPlayBinding.flPlayShoucang.setOnClickListener(this);
        xmlyPlayBinding.flPlayMode.setOnClickListener(this);
        xmlyPlayBinding.flPlayLast.setOnClickListener(this);
        xmlyPlayBinding.flPlayNext.setOnClickListener(this);
        xmlyPlayBinding.flPlayOrPause.setOnClickListener(this);
        xmlyPlayBinding.flPlayList.setOnClickListener(this);

        // Dragging pauses the poller so it cannot move the thumb back under the finger; releasing
        // seeks and restarts it.
        xmlyPlayBinding.playseekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Also runs for programmatic setProgress calls from the poller; removing the
                // callback there is harmless because the poller reposts itself right after.
                mHandler.removeCallbacks(updateThread);
                currentPausePosition = progress;
                xmlyPlayBinding.tvPlayStartTime.setText(DateUtils.stringToTime(String.valueOf(currentPausePosition)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only while playing; when paused the chosen position is only shown in the
                // label and not applied.
                if (mPlayerManager.isPlaying()) {
                    mPlayerManager.seekTo(currentPausePosition);
                }
                // post runs the poller immediately instead of waiting 500 ms, so the labels catch
                // up at once.
                mHandler.post(updateThread);
            }
        });

        // The adapter wraps the three page roots that initView added to views.
        MypapagerPlayAdapter mypapagerPlayAdapter = new MypapagerPlayAdapter(this, views);
        xmlyPlayBinding.localViewpager.setAdapter(mypapagerPlayAdapter);
        xmlyPlayBinding.localViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the radio buttons in step with the page; the singer line shows only on the
                // cover page.
                switch (position) {
                    case 0:
                        xmlyPlayBinding.tvPlaySinger.setVisibility(View.VISIBLE);
                        xmlyPlayBinding.playRbLeft.setChecked(true);
                        break;
                    case 1:
                        xmlyPlayBinding.playRbCenter.setChecked(true);
                        xmlyPlayBinding.tvPlaySinger.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        xmlyPlayBinding.playRbRight.setChecked(true);
                        xmlyPlayBinding.tvPlaySinger.setVisibility(View.INVISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        xmlyPlayBinding.localViewpager.setCurrentItem(0);
    }

    /**
     * Only the path without an intent album id has the album here; the other path calls showUI
     * from the album-list callback.
     */
    private void initData() {
        if (currentAlbum != null) {
            showUI();
        }
    }

    /**
     * Precondition: currentAlbum is not null. Loads or reuses the track list, sets the collect
     * icon from the saved collected list and fills the album-info page.
     */
    private void showUI() {

        Log.i(TAG, "showUI: " + (currentAlbum.getAlbumTitle().equals(SharedPreStringGet("ALBUM_TITLE", "")) && !MyApplication.isFristPlaying));
        // Fetches fresh tracks when the album title differs from the saved ALBUM_TITLE or when the
        // first-play flag is set; otherwise reuses the track list and index already held by the
        // player.
        if (!(currentAlbum.getAlbumTitle().equals(SharedPreStringGet("ALBUM_TITLE", "")) && !MyApplication.isFristPlaying)) {

            // totalPage is reset before a new fetch; mPageId and the isEqual and isClearTracksList
            // guards are not reset here, so the paging state is only fresh in a newly created
            // activity.
            totalPage = 0;
            getTracks((int) currentAlbum.getId());
            // Saving the title before the tracks arrive means a later visit to the same album
            // takes the reuse branch.
            SharedPreStringSave("ALBUM_TITLE", currentAlbum.getAlbumTitle());
            MyApplication.isFristPlaying = false;
            Log.i(TAG, "showUI: 从这里走");
        } else {
            // Shares the MyApplication.tracks list object rather than copying it, so later changes
            // to mTrackList also show in the shared list.
            mTrackList = MyApplication.tracks;
            mCurrentIndex = mPlayerManager.getCurrentIndex();
        }

        // The saved collected list is JSON of CollectRadioInfo; when nothing parses to a list, the
        // else branch starts an empty one.
        collectRadioList = gson.fromJson(SharedPreStringGet("RADIO_COLLECT_LIST", ""), new TypeToken<List<CollectRadioInfo>>() {
        }.getType());
        if (collectRadioList != null) {

            // Entries that do not match reset the icon and flag, and a match sets them and breaks,
            // so after the loop they reflect whether any entry has this album id.
            for (int i = 0; i < collectRadioList.size(); i++) {

                if (collectRadioList.get(i).getAlbumId().equals(String.valueOf(currentAlbum.getId()))) {

                    xmlyPlayBinding.ivShoucangPlay.setImageResource(R.mipmap.xin_press_play);
                    isCollectRadio = true;
                    break;
                } else {

                    xmlyPlayBinding.ivShoucangPlay.setImageResource(R.mipmap.xin_default_play);
                    isCollectRadio = false;
                }

            }
        } else {
            collectRadioList = new ArrayList<>();
            xmlyPlayBinding.ivShoucangPlay.setImageResource(R.mipmap.xin_default_play);
            isCollectRadio = false;
        }

        // Album-info page: title with track count, play count, creation date as yyyy.MM.dd, and
        // the intro.
        radioInfo.currentXmlySongName.setText(currentAlbum.getAlbumTitle() + " - " + currentAlbum.getIncludeTrackCount() + getString(R.string.xmly_set));
        radioInfo.currentXmlyPlayCount.setText(currentAlbum.getPlayCount() + getString(R.string.xmly_times));
        radioInfo.currentXmlyPlayDate.setText(DateUtils.getDateToString(currentAlbum.getCreatedAt(), "yyyy.MM.dd"));
        radioInfo.xmlySongNameDetail.setText(currentAlbum.getAlbumIntro());

    }

    /**
     * Builds non-view state, hooks the player listener, starts the poller, resolves the album and
     * inflates the three pager pages.
     */
    private void initView() {

        ImmersionBar.setTitleBar(this, xmlyPlayBinding.clPlayLayoutTitle);
        messageEvent = new MessageEvent();

        myApplication = MyApplication.getInstance();
        gson = new Gson();
        okDroid = myApplication.okDroid;
        // Code "2" marks Ximalaya playback as the active source; adapterChang refills from
        // MyApplication.tracks only when this code is "2".
        MyApplication.localOrxmlyPlay = "2";

        mPlayerManager = XmPlayerManager.getInstance(this);
        xmPlayerStatusListener = new XmPlayerStatusListener(this);
        mPlayerManager.addPlayerStatusListener(xmPlayerStatusListener);
        // The first poll runs after onCreate returns, so all fields used by updateThread are
        // already assigned by then.
        mHandler.post(updateThread);

        albumId = getIntent().getStringExtra("albumid");
        categoryId = MyApplication.CATEGORY_ID;
        tagName = MyApplication.TAG_NAME;

        // No intent id: the album comes from MyApplication.album. With an id: the category's album
        // list is paged to find it, and showUI runs when it is found.
        if (albumId == null) {

            currentAlbum = MyApplication.album;
            Log.i(TAG, "initData:正常进入或者是退出后再进入或者点击控件台进入 " + currentAlbum);
        } else {

            Log.i(TAG, "initData: 从收藏列表进入 " + categoryId + "     " + tagName);
            getAlbumList(tagName, categoryId, albumId);
        }

        // soneInfo and radioInfo inflate the same layout; one shows the current track and the
        // other the album.
        albumBinding = DataBindingUtil.inflate(LayoutInflater.from(XmlyPlayActivity.this), R.layout.play_layout_album, null, false);
        soneInfo = DataBindingUtil.inflate(LayoutInflater.from(XmlyPlayActivity.this), R.layout.album_info_detail, null, false);
        radioInfo = DataBindingUtil.inflate(LayoutInflater.from(XmlyPlayActivity.this), R.layout.album_info_detail, null, false);
        views.add(albumBinding.getRoot());
        views.add(soneInfo.getRoot());
        views.add(radioInfo.getRoot());
    }

    /**
     * Requests one page of the category's albums with calc_dimension 1. The first answer stores
     * the total page count and fans out requests for the rest; when all pages are in, the list is
     * searched for albumId. Example: total 3, the first answer raises albumpage to 2 and 3 and
     * requests each, and the third answer counted starts the search.
     */
    private void getAlbumList(final String tagName, final long categoryId, final String albumId) {

        Map<String, String> map = new HashMap<String, String>();
        map.put("category_id", categoryId + "");
        map.put("tag_name", tagName);
        map.put("calc_dimension", "1");
        map.put("page", albumpage + "");

        Log.i(TAG, "getAlbumList: " + albumpage + "   " + albumtotalPage);

        CommonRequest.getAlbumList(map, new IDataCallBack<AlbumList>() {
            @Override
            public void onSuccess(AlbumList albumList) {

                // Null or empty answers are neither stored nor counted, so the search does not run
                // if any page comes back empty.
                if (albumList != null && !albumList.getAlbums().isEmpty()) {

                    if (albumpage == 1 && albumtotalPage == -1) {
                        albumtotalPage = albumList.getTotalPage();
                        // Clears entries from an earlier run before the first page is stored.
                        mAlbumLists.clear();
                        mAlbumLists.addAll(albumList.getAlbums());

                        // Each recursive call reads albumpage when it builds its query, so the
                        // loop requests pages 2 to the total in turn.
                        for (int i = 1; i < albumtotalPage; i++) {
                            albumpage++;
                            getAlbumList(tagName, categoryId, albumId);
                        }

                    } else {
                        // Later pages append in the order their answers arrive.
                        mAlbumLists.addAll(albumList.getAlbums());
                    }

                    Log.e(TAG, "getAlbumList: " + albumpage + "   " + albumtotalPage + "   " + (albumpage == albumtotalPage && albumList.getCurrentPage() == albumpage));

                    // The search runs once every page has come back, in whatever order.
                    if (++albumPagesIn == albumtotalPage) {
                        // Compares ids as strings; each matching entry becomes the current album
                        // and the shared MyApplication.album, and triggers showUI.
                        for (int i = 0; i < mAlbumLists.size(); i++) {

                            String id = String.valueOf(mAlbumLists.get(i).getId());

                            if (albumId.equals(id)) {

                                MyApplication.album = mAlbumLists.get(i);
                                currentAlbum = mAlbumLists.get(i);
                                if (currentAlbum != null) {
                                    showUI();
                                }
                                Log.i(TAG, "onSuccess: 收藏跳的时间： " + (System.currentTimeMillis() - old));
                            }
                        }
                    }
                }
            }

            // No retry: the page count then never completes and the album is not shown.
            @Override
            public void onError(int code, String errMsg) {
                showToast(errMsg);
                Log.i(TAG, code + " onError: " + errMsg);
            }

        });
    }

    /**
     * Fetches one page of the album's tracks in ascending order. On the first answer of a
     * multi-page album it schedules the remaining pages, and when the last page's answer arrives
     * it publishes the list and, if needed, starts playback from track 0.
     */
    public void getTracks(final int mAlbumId) {

        Log.i(TAG, "getTracks: " + mPlayerManager.getPlayerStatus() + "  " + totalPage);

        Map<String, String> map = new HashMap<String, String>();

        map.put("album_id", mAlbumId + "");
        map.put("sort", "asc");
        map.put("page", mPageId + "");

        CommonRequest.getTracks(map, new IDataCallBack<TrackList>() {

            @Override
            public void onSuccess(TrackList trackList) {

                // Null or empty answers are ignored entirely, with no state change.
                if (trackList != null && trackList.getTracks() != null && trackList.getTracks().size() != 0) {
                    totalPage = trackList.getTotalPage();


                    // Example: page 1 answers with totalPage 4; pages 2, 3 and 4 are scheduled and
                    // mPageId ends at 4. A one-page album skips this and keeps replace mode.
                    if (trackList.getTotalPage() != mPageId && isEqual) {
                        isEqual = false;
                        isClearTracksList = false;
                        // Empties the list before the first page's tracks are added below, since
                        // append mode no longer clears.
                        mTrackList.clear();
                        for (int i = mPageId + 1; i <= totalPage; i++) {
                            mPageId++;
                            // each request asks for its own page, then the last page is current again
                            final int page = mPageId;
                            // All requests share the same 50 ms delay and run on the main thread
                            // in posting order.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Restores the page number captured for this request, because
                                    // getTracks reads mPageId when building its query.
                                    mPageId = page;
                                    getTracks(mAlbumId);
                                }
                            }, 50);
                        }
                    }


                    if (isClearTracksList)
                        mTrackList.clear();

                    mTrackList.addAll(trackList.getTracks());
                    Log.i(TAG, "onSuccess: " + (mPageId == trackList.getCurrentPage() && mPageId == totalPage));
                    // Completion test: the answer's page equals mPageId and equals totalPage,
                    // which holds only for the last page's answer (page 1 of 1 for a single page);
                    // a multi-page first answer has page 1 while mPageId is already the total.
                    if (mPageId == trackList.getCurrentPage() && mPageId == totalPage) {

                        MyApplication.tracks = mTrackList;
                        MyApplication.localOrxmlyPlay = "2";
                        Log.i(TAG, "getTracks:=== " + mPlayerManager.getPlayerStatus() + "   " + mPlayerManager.getCurrentIndex());
                        // Restarts playback when the player has no current track, holds a
                        // different list (first track ids differ), or is not playing; the id
                        // comparison is only reached when an index exists.
                        if (mPlayerManager.getCurrentIndex() == -1 || mPlayerManager.getPlayList().get(0).getDataId() != mTrackList.get(0).getDataId()
                                || !mPlayerManager.isPlaying()) {
                            mPlayerManager.playList(mTrackList, 0);
                            mCurrentIndex = 0;
                            currentPausePosition = 0;
                            // Redraws track 0 and reapplies the play-mode icon for the new list.
                            ChangeAlbumInfo(0);
                            selectPlayMode(false);
                            Log.i(TAG, "onSuccess: 收到数据");
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                Log.e(TAG, "222222222获取标签后的数据失败" + msg + "-----------" + code);
            }
        });
    }

    /**
     * Runs on the main thread whatever thread posted it; only UNDATERADIODATA is handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageDeal(MessageEvent messageEvent) {

        Log.i(TAG, "ggg main: " + messageEvent.getMessage());
        switch (messageEvent.getMessage()) {

            case "UNDATERADIODATA":
                Log.i(TAG, "onReceive:回到起点播放 " + mPlayerManager.getCurrentIndex());
                // Turns off breakpoint resume in the player config each time this resync arrives.
                XmPlayerConfig.getInstance(XmlyPlayActivity.this).setBreakpointResume(false);

                // A negative index means the player has no current track, so the display and
                // mCurrentIndex are left as they are.
                if (mPlayerManager.getCurrentIndex() >= 0) {
                    ChangeAlbumInfo(mPlayerManager.getCurrentIndex());
                    mCurrentIndex = mPlayerManager.getCurrentIndex();
                }
                adapterChang();
                break;

        }
    }

    /**
     * Precondition: postion is a valid index into mTrackList when the list is not empty. Sets the
     * play icon, then fills the title lines, the track-info page, the cover and the background for
     * that track.
     */
    private void ChangeAlbumInfo(int postion) {

        // The icon is chosen from the player's state at this moment.
        if (!mPlayerManager.isPlaying()) {
            xmlyPlayBinding.ivPlayOrPause.setImageResource(R.mipmap.stop_yinyuebofang);
        } else {
            xmlyPlayBinding.ivPlayOrPause.setImageResource(R.mipmap.play_yinyuebofang);
        }

        if (mTrackList != null && !mTrackList.isEmpty()) {

            xmlyPlayBinding.tvPlaySinger.setText(currentAlbum.getAlbumTitle().trim());
            xmlyPlayBinding.tvPlaySongName.setText(mTrackList.get(postion).getTrackTitle().trim());
            soneInfo.currentXmlySongName.setText(mTrackList.get(postion).getTrackTitle().trim());
            soneInfo.currentXmlyPlayDate.setText(DateUtils.getDateToString(mTrackList.get(postion).getCreatedAt(), "yyyy.MM.dd"));
            soneInfo.currentXmlyPlayCount.setText(mTrackList.get(postion).getPlayCount() + getString(R.string.xmly_times));
            String str = mTrackList.get(postion).getTrackIntro();
            StringBuffer stringBuffer = new StringBuffer();
            // Cleans the intro for display: removes spaces, drops carriage returns and keeps at
            // most two newlines in a row. Example: "a \n\n\n\nb" becomes "a\n\nb".
            str = str.replace(" ", "");
            // 去掉空格和回车，连续换行最多保留两个
            int num = 0;
            for (int j = 0; j < str.length(); j++) {
                int cha = str.charAt(j);
                // num counts newlines since the last other character; a carriage return is skipped
                // without resetting it, so "\n\r\n\r\n" keeps only two newlines.
                if (cha == '\n') {
                    num++;
                    if (num > 2) {
                        continue;
                    } else {
                        stringBuffer.append(str.charAt(j));
                    }
                } else if (cha == '\r') {
                    continue;
                } else {
                    num = 0;
                    stringBuffer.append(str.charAt(j));
                }
            }

            soneInfo.xmlySongNameDetail.setText(stringBuffer);
            String theme = SkinPreference.getInstance().getSkinName();
            // A track with an empty middle cover URL gets the default cover and background instead
            // of loaded images.
            if (!mTrackList.get(postion).getCoverUrlMiddle().equals("")) {
                Glide.with(XmlyPlayActivity.this)
                        .load(mTrackList.get(postion).getCoverUrlMiddle())
                        .error(R.mipmap.fengman_default)
                        .placeholder(R.mipmap.fengman_default)
                        .dontAnimate()
                        .dontTransform()
                        .into(albumBinding.ivPlayAlbum);

                // The "newyear" skin keeps a fixed background; any other skin uses the cover
                // blurred with radius 25.
                switch (theme) {
                    case "newyear":
                        xmlyPlayBinding.ivPlayBg.setImageResource(R.mipmap.musicplaybg);
                        break;
                    default:
                        Glide.with(XmlyPlayActivity.this)
                                .load(mTrackList.get(postion).getCoverUrlMiddle())
                                .error(R.mipmap.musicplaybg)
                                .placeholder(R.mipmap.musicplaybg)
                                .dontAnimate()
                                .bitmapTransform(new BlurTransformation(this, 25))
                                .into(xmlyPlayBinding.ivPlayBg);
                        break;
                }

            } else {
                Glide.with(XmlyPlayActivity.this)
                        .load(R.mipmap.fengman_default)
                        .placeholder(R.mipmap.fengman_default)
                        .dontAnimate()
                        .into(albumBinding.ivPlayAlbum);
                xmlyPlayBinding.ivPlayBg.setImageResource(R.mipmap.musicplaybg);
            }
        }

    }


    @Override
    public void onClick(View v) {

        // Previous and next are only sent when the list has tracks, and pass its size to
        // SimpleModeUtil.
        switch (v.getId()) {

            case R.id.fl_play_back:
                // Same exit as the hardware back key handled in onKeyDown.
                finish();
                pushLeft();
                break;

            case R.id.fl_play_last:
                if (mTrackList != null && mTrackList.size() > 0) {
                    SimpleModeUtil.lastPlay(XmlyPlayActivity.this, mPlayerManager, mTrackList.size());
                }
                break;

            case R.id.fl_play_list:
                showPopListView();
                break;

            case R.id.fl_play_mode:
                selectPlayMode(true);
                break;

            case R.id.fl_play_next:
                if (mTrackList != null && mTrackList.size() > 0) {
                    SimpleModeUtil.nextPlay(XmlyPlayActivity.this, mPlayerManager, mTrackList.size());
                }
                break;

            case R.id.fl_play_or_pause:

                // A player with no current track gets this list loaded at index 0 before toggling.
                if (mPlayerManager.getCurrentIndex() < 0) {
                    mPlayerManager.playList(mTrackList, 0);
                }
                // Toggles against the player's state, not the icon, so the icon follows the real
                // state.
                if (mPlayerManager.isPlaying()) {
                    mPlayerManager.pause();
                    xmlyPlayBinding.ivPlayOrPause.setImageResource(R.mipmap.stop_yinyuebofang);
                } else {
                    mPlayerManager.play();
                    xmlyPlayBinding.ivPlayOrPause.setImageResource(R.mipmap.play_yinyuebofang);
                }
                break;

            case R.id.fl_play_shoucang:
                CollectRadio();
                break;
            default:
                break;

        }
    }

    /**
     * Adds or removes the album in the server-side collection, then on success updates and saves
     * the local collected list. Requires a loaded album and a non-empty LOGIN_COOKIE, which is
     * sent as key.
     */
    private void CollectRadio() {

        if (currentAlbum == null) {

            showToast(getString(R.string.loading));
        } else {

            String key = SharedPreStringGet("LOGIN_COOKIE", "");
            if (key == null || key.equals("")) {
                showToast(getString(R.string.hey_you_havent_logged_in_yet));
            } else {

                Map<String, String> map = new HashMap<>();
                map.put("key", key);
                Log.i(TAG, "CollectRadio");
                map.put("albumId", String.valueOf(currentAlbum.getId()));

                // The icon flips before the request is sent; isCollectRadio keeps the old state
                // until the reply, so failure paths can restore the icon from it.
                if (isCollectRadio) {
                    map.put("type", "2");// type =1 添加，2 删除
                    xmlyPlayBinding.ivShoucangPlay.setImageResource(R.mipmap.xin_default_play);
                } else {
                    Log.i(TAG, "CollectRadio:收藏 " + tagName + "  categoryId= " + categoryId);
                    xmlyPlayBinding.ivShoucangPlay.setImageResource(R.mipmap.xin_press_play);
                    map.put("type", "1");// type =1 添加，2 删除
                    map.put("categoryId", String.valueOf(categoryId));
                    map.put("tagName", tagName);
                    map.put("albumTitle", currentAlbum.getAlbumTitle());
                    map.put("albumTags", currentAlbum.getAlbumTags());
                    map.put("albumCount", String.valueOf(currentAlbum.getIncludeTrackCount()));
                    map.put("albumCover_small", currentAlbum.getCoverUrlSmall());
                    map.put("albumCover_middle", currentAlbum.getCoverUrlMiddle());
                    map.put("albumCover_large", currentAlbum.getCoverUrlLarge());
                    Log.i(TAG, String.valueOf(currentAlbum.getIncludeTrackCount()) + "  CollectRadio: " + currentAlbum);
                }
                okDroid.post()
                        .url(HttpUrl.SYNALBUM)
                        .tag(this)
                        .params(map)
                        .enqueue(new JsonResHandler() {
                            @Override
                            public void onSuccess(final int statusCode, final JSONObject response) {

                                try {

                                    Log.i(TAG, statusCode + "  onSuccess: " + response.toString());
                                    showToast(response.get("msg").toString());
                                    // errCode is compared as an integer after parsing its string
                                    // form.
                                    int errCode = Integer.parseInt(response.get("errCode").toString());

                                    // ERRCODE_SUCCESS is the only errCode that updates local state. Other
                                    // codes just show the server message.
                                    if (errCode == HttpReturnValueUtils.ERRCODE_SUCCESS) {

                                        if (isCollectRadio) {

                                            xmlyPlayBinding.ivShoucangPlay.setImageResource(R.mipmap.xin_default_play);
                                            // Removes only the first entry with this album id;
                                            // isCollectRadio stays true if no entry matches.
                                            for (int i = 0; i < collectRadioList.size(); i++) {
                                                if (String.valueOf(currentAlbum.getId()).equals(collectRadioList.get(i).getAlbumId())) {
                                                    collectRadioList.remove(i);
                                                    isCollectRadio = false;
                                                    break;
                                                }
                                            }
                                        } else {
                                            xmlyPlayBinding.ivShoucangPlay.setImageResource(R.mipmap.xin_press_play);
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

                                            // New entries go to the head, so the newest collected
                                            // album comes first.
                                            collectRadioList.add(0, collectRadioInfo);
                                            isCollectRadio = true;
                                        }
                                        // Saves the whole list back as JSON, the same form showUI
                                        // parses.
                                        SharedPreStringSave("RADIO_COLLECT_LIST", gson.toJson(collectRadioList));

                                    } else {
                                        // Not done: the icon goes back to match isCollectRadio.
                                        xmlyPlayBinding.ivShoucangPlay.setImageResource(isCollectRadio ? R.mipmap.xin_press_play : R.mipmap.xin_default_play);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onFailed(int statusCode, String info) {

                                Log.i(TAG, statusCode + "  onFailed: " + info);

                                showToast(info);

                                // Network or server failure: puts the icon back to the state held
                                // before the click.
                                if (!isCollectRadio) {

                                    xmlyPlayBinding.ivShoucangPlay.setImageResource(R.mipmap.xin_default_play);
                                } else {

                                    xmlyPlayBinding.ivShoucangPlay.setImageResource(R.mipmap.xin_press_play);
                                }
                            }
                        });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register in onCreate, and the poller is stopped so it no
        // longer posts after the activity ends.
        EventBus.getDefault().unregister(XmlyPlayActivity.this);
        mHandler.removeCallbacks(updateThread);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, using the same exit as the back button in onClick.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            pushLeft();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showPopListView() {

        // The first call inflates the content view and builds the popup; later calls reuse both
        // and refill the list.
        View contentView = popListView != null ? popListView : LayoutInflater.from(XmlyPlayActivity.this).inflate(R.layout.play_list_popwindow, null);
        // The popup is built once, on its first view. Later calls show it again and refill that view.
        if (popWindow == null) {
            popListView = contentView;
            popWindow = new PopWindow.Builder(this)
                    .setStyle(PopWindow.PopWindowStyle.PopUp)
                    .addItemAction(new PopItemAction(""))
                    .setView(contentView)
                    .show();
        } else {
            popWindow.show();
        }

        // The list is refilled on every open, so it reflects the current tracks and player index.
        if (mTrackList != null) {
            handleListView(contentView);
        }
    }

    /**
     * Sets the recycler height and background, wires the close button and count label, and
     * attaches a fresh adapter over mTrackList scrolled to the player's current track.
     */
    private void handleListView(View contentView) {
        recyclerView = contentView.findViewById(R.id.xmly_list_recyclerview);

        recyclerLayout = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        // Height is ten times the value DensityUtil.dip2px returns for 50; for example a return of
        // 100 gives 1000.
        recyclerLayout.height = DensityUtil.dip2px(this, 50) * 10;
        recyclerView.setLayoutParams(recyclerLayout);

        contentView.setBackgroundResource(R.drawable.play_list_layout_bg);

        TextView listSize = contentView.findViewById(R.id.list_size);
        TextView colsePop = contentView.findViewById(R.id.colse_list);

        colsePop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });

        listSize.setText("( " + mTrackList.size() + " )");

        // The index is read before the adapter is attached so the list can scroll to it once the
        // adapter is set.
        final int location = mPlayerManager.getCurrentIndex();

        // A single item type; each row shows the track title and its formatted duration.
        xmlyMusicListAdapter = new MultiItemCommonAdapter(XmlyPlayActivity.this, mTrackList,
                new MultiItemTypeSupport() {
                    @Override
                    public int getLayoutId(int itemType) {
                        return R.layout.xmly_list_popwindow_item_to_xmly;
                    }

                    @Override
                    public int getItemViewType(int position, Object o) {
                        return 0;
                    }
                }
        ) {
            @Override
            public void convert(ViewHolder holder, Object o, final int position) {

                final LinearLayout layout = holder.getView(R.id.xmly_list_popwindow_item);
                layout.setLayoutParams(layout.getLayoutParams());

                holder.setText(R.id.xmly_list_popwindow_item_name, mTrackList.get(position).getTrackTitle());
                // The duration is multiplied by 1000 before formatting with the same formatter the
                // poller feeds with player durations.
                holder.setText(R.id.xmly_list_popwindow_item_image, DateUtils.stringToTime(String.valueOf(mTrackList.get(position).getDuration() * 1000)));
                String theme = SkinPreference.getInstance().getSkinName();
                // The row for the player's current index gets the skin's highlight colours and a
                // visible bar; every other row is reset, because recycled rows keep the last
                // colours.
                switch (theme) {
                    case "green":
                        if (position == mPlayerManager.getCurrentIndex()) {
                            holder.setTextColor(R.id.xmly_list_popwindow_item_image, getResources().getColor(R.color.bottom_local_list_play_green));
                            holder.setTextColor(R.id.xmly_list_popwindow_item_name, getResources().getColor(R.color.bottom_local_list_play_green));
                            holder.getView(R.id.my_bar_af).setVisibility(View.VISIBLE);
                        } else {
                            holder.setTextColor(R.id.xmly_list_popwindow_item_image, getResources().getColor(R.color.bottom_local_list_999999));
                            holder.setTextColor(R.id.xmly_list_popwindow_item_name, getResources().getColor(R.color.bottom_local_list_333333));
                            holder.getView(R.id.my_bar_af).setVisibility(View.INVISIBLE);
                        }
                        break;
                    case "newyear":
                        if (position == mPlayerManager.getCurrentIndex()) {
                            holder.setTextColor(R.id.xmly_list_popwindow_item_name, getResources().getColor(R.color.bottom_local_list_play_newyear));
                            holder.setTextColor(R.id.xmly_list_popwindow_item_image, getResources().getColor(R.color.bottom_local_list_play_newyear));
                            holder.getView(R.id.my_bar_af).setVisibility(View.VISIBLE);
                        } else {
                            holder.setTextColor(R.id.xmly_list_popwindow_item_name, getResources().getColor(R.color.bottom_local_list_333333_newyear));
                            holder.setTextColor(R.id.xmly_list_popwindow_item_image, getResources().getColor(R.color.bottom_local_list_999999_newyear));
                            holder.getView(R.id.my_bar_af).setVisibility(View.INVISIBLE);
                        }
                        break;
                    default:
                        if (position == mPlayerManager.getCurrentIndex()) {
                            holder.setTextColor(R.id.xmly_list_popwindow_item_image, getResources().getColor(R.color.bottom_local_list_play));
                            holder.setTextColor(R.id.xmly_list_popwindow_item_name, getResources().getColor(R.color.bottom_local_list_play));
                            holder.getView(R.id.my_bar_af).setVisibility(View.VISIBLE);
                        } else {
                            holder.setTextColor(R.id.xmly_list_popwindow_item_image, getResources().getColor(R.color.bottom_local_list_999999));
                            holder.setTextColor(R.id.xmly_list_popwindow_item_name, getResources().getColor(R.color.bottom_local_list_333333));
                            holder.getView(R.id.my_bar_af).setVisibility(View.INVISIBLE);
                        }
                        break;
                }


                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts the whole list at the tapped row, then redraws so the highlight
                        // follows the player.
                        mPlayerManager.playList(mTrackList, position);
                        adapterChang();
                    }
                });
            }
        };

        // One column, vertical, not reversed, so it lays out as a plain list.
        ConstonGridLayoutManager manager = new ConstonGridLayoutManager(XmlyPlayActivity.this, 1, ConstonGridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(xmlyMusicListAdapter);


        recyclerView.scrollToPosition(location);

        // Refreshes and, if the local list was empty, refills it from the shared tracks.
        adapterChang();
        recyclerView.addItemDecoration(new SpacesItemDecoration(0, 0, getResources().getColor(R.color._F5F5F5)));

    }

    /**
     * Does nothing until the popup adapter exists. Otherwise refreshes the rows, and when
     * mTrackList is empty but shared Ximalaya tracks exist, copies them in and moves the player's
     * current track to the top of the list.
     */
    private void adapterChang() {

        if (xmlyMusicListAdapter != null) {

            int pos = -1;
            // recyclerView is set in handleListView before the adapter exists, so it is present
            // whenever this branch runs.
            ConstonGridLayoutManager mLayoutManager = (ConstonGridLayoutManager) recyclerView.getLayoutManager();

            xmlyMusicListAdapter.notifyDataSetChanged();

            // Refills only when the active source code is "2", so tracks from another source are
            // not shown here.
            if (mTrackList != null && mTrackList.size() == 0 && MyApplication.tracks != null && MyApplication.localOrxmlyPlay.equals("2")) {

                mTrackList.addAll(MyApplication.tracks);

                if (mTrackList.size() != 0) {

                    pos = mPlayerManager.getCurrentIndex();
                    recyclerView.scrollToPosition(pos);
                    xmlyMusicListAdapter.notifyDataSetChanged();
                }
            }

            // pos stays -1 unless a refill happened, so a plain refresh keeps the scroll position.
            if (pos != -1) {
                mLayoutManager.scrollToPositionWithOffset(pos, 0);
            }
        }
    }

}
