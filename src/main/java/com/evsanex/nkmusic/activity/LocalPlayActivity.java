/*
 * Shows the player screen for a local song list and drives the shared PlayMusicService from it.
 * initView loads the list, either from saved JSON or from the application's shared list, and the
 * current index. firstShowUi then fills in the title, artist, album art, background, lyrics and
 * favourite heart for the track at the service's current index. A Runnable on a Handler polls the
 * service to move the seek bar, time labels and lyric view. Buttons, the seek bar, the pager and a
 * pop-up play list send commands to the service, while an EventBus "UNDATELOCALDATA" message
 * redraws the screen.
 */
package com.evsanex.nkmusic.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.evsanex.nkmusic.R;
import com.evsanex.nkmusic.adapter.MypapagerPlayAdapter;
import com.evsanex.nkmusic.adapter.commonadapter.ConstonGridLayoutManager;
import com.evsanex.nkmusic.adapter.commonadapter.MultiItemCommonAdapter;
import com.evsanex.nkmusic.adapter.commonadapter.MultiItemTypeSupport;
import com.evsanex.nkmusic.adapter.commonadapter.ViewHolder;
import com.evsanex.nkmusic.base.BaseActivity;
import com.evsanex.nkmusic.constant.MusicConstant;
import com.evsanex.nkmusic.base.MyApplication;
import com.evsanex.nkmusic.databinding.ActivityLocalPlayBinding;
import com.evsanex.nkmusic.databinding.PlayLayoutAlbumBinding;
import com.evsanex.nkmusic.databinding.PlayLayoutLyricBinding;
import com.evsanex.nkmusic.databinding.PlayListPopwindowBinding;
import com.evsanex.nkmusic.entity.MessageEvent;
import com.evsanex.nkmusic.entity.Mp3Info;
import com.evsanex.nkmusic.model.DownLoadLyric;
import com.evsanex.nkmusic.service.PlayMusicService;
import com.evsanex.nkmusic.utils.DateUtils;
import com.evsanex.nkmusic.utils.DensityUtil;
import com.evsanex.nkmusic.utils.SharedPreUtils;
import com.zennevo.popwindow.PopItemAction;
import com.zennevo.popwindow.PopWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.utils.SkinPreference;

/*
 * 本地列表播放
 * */
public class LocalPlayActivity extends BaseActivity implements View.OnClickListener {

    private ActivityLocalPlayBinding localPlayBinding;
    private PlayLayoutAlbumBinding albumBinding;
    private PlayLayoutLyricBinding lyricBinding;
    private PlayListPopwindowBinding playListPopwindowBinding;
    private LinearLayout.LayoutParams recyclerLayout;
    private MultiItemCommonAdapter xmlyMusicListAdapter;
    /**
     * Stays null until initView fills it. Every lookup indexes it with the service's current
     * index, so that index must lie inside this list.
     */
    private List<Mp3Info> songList = null;
    private MyApplication myApplication;
    private Gson gson;
    private PopWindow popWindow;
    private PlayMusicService musicPlayer;
    /**
     * One event object is reused for every post; only its message text is changed before each
     * send.
     */
    private MessageEvent messageEvent = new MessageEvent();
    /**
     * Holds the last seek bar progress, which is sent to the service when the user lets go of the
     * thumb.
     */
    private int currentPausePosition = 0;
    /**
     * Holds the two pager pages, album first and lyric second; the page-change listener maps index
     * 0 and 1 to the left and right radio buttons.
     */
    private List<View> views;
    private Handler mHandler = new Handler();
    /**
     * Polling loop that copies the service's duration and position into the seek bar, the lyric
     * view and both time labels, then posts itself again.
     */
    private Runnable updateThread = new Runnable() {
        @Override
        public void run() {
            // 获得歌曲现在播放位置并设置成播放进度条的值
            localPlayBinding.playseekbar.setMax(musicPlayer.getDuration());
            // Progress and the start time both come from getPausePosition, so the bar shows the
            // service's stored position even while paused.
            localPlayBinding.playseekbar.setProgress(musicPlayer.getPausePosition());
            lyricBinding.lrcView.updateTime(musicPlayer.getPausePosition());
            localPlayBinding.tvPlayStartTime.setText(DateUtils.stringToTime(String.valueOf(musicPlayer.getPausePosition())));
            localPlayBinding.tvPlayEndTime.setText(DateUtils.stringToTime(String.valueOf(musicPlayer.getDuration())));
            if (musicPlayer.isPlay()) {
                // While playing, the loop refreshes every 500 ms; when stopped it slows to every
                // 3000 ms. It keeps running until its callbacks are removed by a drag or by
                // onDestroy.
                mHandler.postDelayed(updateThread, 500);
            } else {
                mHandler.postDelayed(updateThread, 3000);
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView and setListener touch its views. initView must
        // also run before setListener, because setListener ends in firstShowUi, which reads
        // songList.
        localPlayBinding = DataBindingUtil.setContentView(this, R.layout.activity_local_play);
        EventBus.getDefault().register(this);
        initView();
        setListener();
        listLayout();
    }

    //消息处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageDeal(MessageEvent messageEvent) {
        Log.i(TAG, "ggg main: " + messageEvent.getMessage());
        switch (messageEvent.getMessage()) {
            // Redraws the mode icon, the track details and the play list from the service's
            // current state. songList itself is not reloaded here.
            case "UNDATELOCALDATA":
                int musicPlayMode = musicPlayer.getPlayMode();
                switchPlayModeImage(musicPlayMode, false);//切换播放模式图标
                // Reuses the existing songList with whatever index the service now holds.
                firstShowUi();
                adapterChang();//更新列表

                break;

        }
    }

    /**
     * Builds the two pager pages, places the title bar under the status bar, and picks the song
     * source. It also restores the index and the mode icon.
     */
    private void initView() {
        views = new ArrayList<>();
        albumBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.play_layout_album, null, false);
        lyricBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.play_layout_lyric, null, false);

        views.add(albumBinding.getRoot());
        views.add(lyricBinding.getRoot());
        ImmersionBar.setTitleBar(this, localPlayBinding.clPlayLayoutTitle);
        myApplication = MyApplication.getInstance();
        gson = new Gson();
        // 获取服务
        musicPlayer = PlayMusicService.getPlayMusicSerivce();
        // A saved "LOCALPLAYLIST" value of "2" means the list is read from the JSON saved under
        // "CURRENTLOCALPLAYLIST"; any other value uses the application's in-memory list.
        if (SharedPreStringGet("LOCALPLAYLIST", "").equals("2")) {
            songList = gson.fromJson(SharedPreStringGet("CURRENTLOCALPLAYLIST", ""), new TypeToken<List<Mp3Info>>() {
            }.getType());
        } else {
            songList = myApplication.getMusicPlayListInfo();
        }
        // A negative index means the service has no track selected, so the index saved as
        // "LOCALPLAYENDINDEX" is restored, defaulting to 0.
        if (musicPlayer.getCurrentMusicIndex() < 0) {
            musicPlayer.setCurrentMusicIndex(SharedPreUtils.getIntData(this, "LOCALPLAYENDINDEX", 0));
        }
        // The icon follows the saved "LOCALPLAYMODE" (default CYCLE_MODE), with no toast because
        // the flag is false.
        int mode = SharedPreUtils.getIntData(this, "LOCALPLAYMODE", MusicConstant.CYCLE_MODE);
        switchPlayModeImage(mode, false);//切换播放模式图标
    }

    /**
     * Sets the mode icon and, only when flag is true, shows a toast naming the mode. A mode
     * matching none of the three constants leaves the icon unchanged.
     */
    private void switchPlayModeImage(int mode, boolean flag) {
        Log.i("ggg", "switchPlayModeImage: " + mode);
        switch (mode) {
            case MusicConstant.CYCLE_MODE:
                localPlayBinding.ivPlayMode.setImageResource(R.mipmap.listplay);
                if (flag) showToast(getString(R.string.loop_play));
                break;
            case MusicConstant.RANDOM_MODE:
                localPlayBinding.ivPlayMode.setImageResource(R.mipmap.suiji);
                if (flag) showToast(getString(R.string.random_play));
                break;
            case MusicConstant.SINGLE_MODE:
                localPlayBinding.ivPlayMode.setImageResource(R.mipmap.singlecycle);
                if (flag) showToast(getString(R.string.single_play));
                break;
        }
    }

    /**
     * Wires the buttons, the seek bar and the pager, starts the polling loop, and draws the first
     * track.
     */
    private void setListener() {
        localPlayBinding.flPlayBack.setOnClickListener(this);
        localPlayBinding.flPlayShoucang.setOnClickListener(this);
        localPlayBinding.flPlayMode.setOnClickListener(this);
        localPlayBinding.flPlayList.setOnClickListener(this);
        localPlayBinding.flPlayOrPause.setOnClickListener(this);
        localPlayBinding.flPlayLast.setOnClickListener(this);
        localPlayBinding.flPlayNext.setOnClickListener(this);

        //音乐播放滑块
        localPlayBinding.playseekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // This also fires when updateThread calls setProgress. The removal runs before
            // updateThread posts itself again, so the loop survives its own updates, while a user
            // drag stops it.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                //当进度条改变的时候，将实时刷新的进度条停止刷新
                mHandler.removeCallbacks(updateThread);
                // Every change is remembered, so the value sent on release is the last one the bar
                // reached.
                currentPausePosition = progress;
                //这个方法监听进度条的拖动进度，为用户选定的位置
                localPlayBinding.tvPlayStartTime.setText(DateUtils.stringToTime(String.valueOf(currentPausePosition)));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Moves the service to the dragged position, syncs the lyrics at once, and restarts
            // polling that was stopped during the drag.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 因为停止拖动时进度条继续自动播放所以这里再传递回来
                musicPlayer.seekTo(currentPausePosition);
                Log.i(TAG, "onStopTrackingTouch:getPausePosition " + currentPausePosition);
                lyricBinding.lrcView.updateTime(currentPausePosition);
                mHandler.post(updateThread);
            }
        });

        // Starts the polling loop for the first time.
        mHandler.post(updateThread);

        // The pager opens on the album page.
        MypapagerPlayAdapter mypapagerPlayAdapter = new MypapagerPlayAdapter(this, views);
        localPlayBinding.localViewpager.setAdapter(mypapagerPlayAdapter);
        localPlayBinding.localViewpager.setCurrentItem(0);
        localPlayBinding.localViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Keeps the radio buttons in step with swipes; any other page index is ignored.
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        localPlayBinding.playRbLeft.setChecked(true);
                        break;
                    case 1:
                        localPlayBinding.playRbRight.setChecked(true);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Draws the current track once the listeners are in place.
        firstShowUi();
    }

    /**
     * Needs a non-null songList and a current index within its range. Reads the track there and
     * shows its state, art, lyrics and favourite mark.
     */
    private void firstShowUi() {

        // The icon is chosen from the service's playing flag each time this runs.
        if (musicPlayer.isPlay()) {
            localPlayBinding.ivPlayOrPause.setImageResource(R.mipmap.play_yinyuebofang);
        } else
            localPlayBinding.ivPlayOrPause.setImageResource(R.mipmap.stop_yinyuebofang);
        Mp3Info mp3Info = songList.get(musicPlayer.getCurrentMusicIndex());
        localPlayBinding.tvPlaySongName.setText(mp3Info.getTitle().trim());
        localPlayBinding.tvPlaySinger.setText(mp3Info.getArtist().trim());
        // Cached art is looked up by "<albumId>_<title>" under NKMusic/MusicAlbum on external
        // storage. For example, album id 12 and title "Song" give the file "12_Song".
        final String picName = mp3Info.getAlbumId() + "_" + mp3Info.getTitle();
        File file = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "NKMusic/MusicAlbum/", picName);
        String theme = SkinPreference.getInstance().getSkinName();
        if (file.exists()) {
            Glide.with(this).load(file).error(R.mipmap.fengman_default).placeholder(R.mipmap.fengman_default)
                    .dontAnimate().into(albumBinding.ivPlayAlbum);

            // The "newyear" skin keeps its fixed background; every other skin uses the album art
            // blurred with radius 25. If loading fails it falls back to musicplaybg.
            switch (theme) {
                case "newyear":
                    localPlayBinding.ivPlayBg.setImageResource(R.mipmap.musicplaybg);
                    break;
                default:
                    Glide.with(this).load(file).error(R.mipmap.musicplaybg).placeholder(R.mipmap.musicplaybg)
                            .dontAnimate().bitmapTransform(new BlurTransformation(this, 25))
                            .into(localPlayBinding.ivPlayBg);
                    break;
            }

        } else {

            // Without cached art, both the cover and the background use bundled images.
            Glide.with(this).load(R.mipmap.fengman_default).placeholder(R.mipmap.fengman_default)
                    .dontAnimate().into(albumBinding.ivPlayAlbum);

            localPlayBinding.ivPlayBg.setImageResource(R.mipmap.musicplaybg);
        }

        // Lyrics are tried as "<title>.lrc" and then as "<artist>-<title>.lrc" in
        // NKMusic/MusicLyric. For example, title "Song" by "Singer" checks "Song.lrc" and then
        // "Singer-Song.lrc".
        String filename = mp3Info.getTitle() + ".lrc";
        File lryfile = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "NKMusic/MusicLyric/", filename);

        if (!lryfile.exists()) {
            filename = mp3Info.getArtist() + "-" + mp3Info.getTitle() + ".lrc";
            lryfile = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "NKMusic/MusicLyric/", filename);

        }
        if (lryfile.exists()) {
            Log.i(TAG, "firstShowUi: 9999999999999");
            lyricBinding.lrcView.loadLrc(lryfile);
            // Jumps the lyric view to the service's current position so the right line is shown
            // straight away.
            lyricBinding.lrcView.updateTime(musicPlayer.getPausePosition());
        } else {
            // When neither file exists, lyrics are downloaded. The callback repeats the same
            // two-name lookup, so the loaded file depends on which name the download wrote.
            DownLoadLyric.downLoadLrc(mp3Info.getTitle(), mp3Info.getArtist(), this, new DownLoadLyric.onDownLoadLyric() {
                @Override
                public void onDownLyric(boolean success) {
                    Log.i(TAG, "onDownLyric: " + success);
                    if (success) {
                        String filename = mp3Info.getTitle() + ".lrc";
                        File lryfile = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "NKMusic/MusicLyric/", filename);

                        if (!lryfile.exists()) {
                            filename = mp3Info.getArtist() + "-" + mp3Info.getTitle() + ".lrc";
                            lryfile = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "NKMusic/MusicLyric/", filename);
                        }
                        lyricBinding.lrcView.loadLrc(lryfile);
                        lyricBinding.lrcView.updateTime(musicPlayer.getPausePosition());
                    } else {
                        // On a failed download the lyric view shows the lrc_label text.
                        lyricBinding.lrcView.setLabel(getResources().getString(R.string.lrc_label));
                    }

                }
            });
        }
        // A filled heart means isfavorite is 1; any other value shows the empty heart.
        if (songList.get(musicPlayer.getCurrentMusicIndex()).getIsfavorite() == 1)
            localPlayBinding.ivShoucangPlay.setImageResource(R.mipmap.xin_press_play);
        else
            localPlayBinding.ivShoucangPlay.setImageResource(R.mipmap.xin_default_play);
    }


    @Override
    public void onClick(View v) {
        // Handles the buttons on this screen and the close button of the play list pop-up, which
        // listLayout registers against this same listener.
        switch (v.getId()) {
            case R.id.fl_play_back://返回
                finish();
                break;
            case R.id.colse_list:
                if (popWindow != null) popWindow.dismiss();
                break;
            case R.id.fl_play_shoucang://收藏
                CollectDeal();
                break;
            case R.id.fl_play_mode://播放模式
                // Adds one to the service's mode and wraps to CYCLE_MODE once the value passes
                // SINGLE_MODE, so the cycle order follows the constants' numeric values. The icon
                // and toast are updated before the new mode is stored in the service.
                int tempMode = musicPlayer.getPlayMode();
                tempMode += 1;
                if (tempMode > MusicConstant.SINGLE_MODE) tempMode = MusicConstant.CYCLE_MODE;
                switchPlayModeImage(tempMode, true);
                Log.i("ggg", "onClick: " + tempMode);
                musicPlayer.setPlayMode(tempMode);
                break;
            case R.id.fl_play_list://播放列表弹窗
                // The pop-up is built on demand if the earlier build left no adapter, as happens
                // when songList was null.
                if (xmlyMusicListAdapter == null) listLayout();
                if (popWindow != null) popWindow.show();
                break;
            case R.id.fl_play_or_pause://播放或暂停音乐
                // An unset index is restored first. Play or pause is then requested by posting
                // "PAUSEORPLAY" instead of calling the service directly.
                if (musicPlayer.getCurrentMusicIndex() < 0) {
                    musicPlayer.setCurrentMusicIndex(SharedPreUtils.getIntData(this, "LOCALPLAYENDINDEX", 0));
                }
                messageEvent.setMessage("PAUSEORPLAY");
                EventBus.getDefault().post(messageEvent);
                break;
            case R.id.fl_play_last://上一首
                // Previous and next call the service directly; this screen changes only when a
                // later "UNDATELOCALDATA" message or a poll arrives.
                musicPlayer.lastPlay();
                break;
            case R.id.fl_play_next://下一曲
                musicPlayer.nextPlay();
                break;
        }
    }

    /**
     * Toggles the favourite flag of the current track. It copies that flag onto every entry with
     * the same id in the application's list and updates the saved love list. It then saves
     * songList and puts the application list back.
     */
    private void CollectDeal() {
        int position = musicPlayer.getCurrentMusicIndex();
        List<Mp3Info> list = myApplication.getMusicPlayListInfo();
        // The saved love list is null when nothing is stored yet, which the branch below handles.
        List<Mp3Info> localLoveList = gson.fromJson(SharedPreStringGet("LOCALLOVELIST", ""), new TypeToken<List<Mp3Info>>() {
        }.getType());
        // The flag is changed on the object in songList, and that object is what gets added to or
        // removed from the love list.
        Mp3Info mp3Info = songList.get(position);
        if (mp3Info.getIsfavorite() == 1) {
            Glide.with(this).load(R.mipmap.xin_default_play).into(localPlayBinding.ivShoucangPlay);
            mp3Info.setIsfavorite(0);
        } else {
            localPlayBinding.ivShoucangPlay.setImageResource(R.mipmap.xin_press_play);
            mp3Info.setIsfavorite(1);
        }
        // Entries are matched by id, so copies of the same track in the shared list get the same
        // flag.
        for (Mp3Info allmp3 : list) {
            if (allmp3.getId() == mp3Info.getId()) {
                allmp3.setIsfavorite(mp3Info.getIsfavorite());
            }
        }
        // With no saved love list a new list is created, holding the track if it is now a favourite.
        if (localLoveList == null) {
            localLoveList = new ArrayList<>();
            if (mp3Info.getIsfavorite() == 1) localLoveList.add(mp3Info);
            Log.i(TAG, "onClick: 空");
        } else {
            if (mp3Info.getIsfavorite() == 1) {
                // Adding a track appends it to the end of the love list.
                localLoveList.add(mp3Info);
                Log.i(TAG, "onClick: 增加");
            } else {
                // After a removal j steps back, so the entry that moves into slot j is checked too.
                for (int j = 0; j < localLoveList.size(); j++) {
                    if (mp3Info.getId() == localLoveList.get(j).getId()) {
                        Log.i(TAG, "onClick: 删除");
                        localLoveList.remove(j--);
                    }
                }
            }
        }
        // Both the love list and songList, with its changed flag, are written back as JSON. This
        // lets the "CURRENTLOCALPLAYLIST" source keep the favourite state.
        SharedPreStringSave("LOCALLOVELIST", gson.toJson(localLoveList));
        SharedPreStringSave("CURRENTLOCALPLAYLIST", gson.toJson(songList));
        myApplication.setMusicPlayListInfo(list);
    }

    /**
     * Builds the play list pop-up and its adapter. When songList is null, only the pop-up shell
     * and its close button are set up and the adapter stays null.
     */
    private void listLayout() {
        playListPopwindowBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.play_list_popwindow, null, false);

        // A pop-up style window wraps the inflated list layout.
        popWindow = new PopWindow.Builder(this)
                .setStyle(PopWindow.PopWindowStyle.PopUp)
                .addItemAction(new PopItemAction(""))
                .setView(playListPopwindowBinding.getRoot())
                .create();
        playListPopwindowBinding.colseList.setOnClickListener(this);
        if (songList != null) {
            playListPopwindowBinding.listSize.setText("( " + songList.size() + " )");
            // The index is restored before any row compares against it for highlighting.
            if (musicPlayer.getCurrentMusicIndex() < 0)
                musicPlayer.setCurrentMusicIndex(SharedPreUtils.getIntData(this, "LOCALPLAYENDINDEX", 0));
            recyclerLayout = (LinearLayout.LayoutParams) playListPopwindowBinding.xmlyListRecyclerview.getLayoutParams();
            // The list height is fixed at ten rows of 50 dp. For example, at density 2.0 each row
            // is 100 px, making the list 1000 px high.
            recyclerLayout.height = DensityUtil.dip2px(this, 50) * 10;
            playListPopwindowBinding.xmlyListRecyclerview.setLayoutParams(recyclerLayout);
            playListPopwindowBinding.clPlayList.setBackgroundResource(R.drawable.play_list_layout_bg);
            // Uses a single row type, so every row uses the same local item layout.
            xmlyMusicListAdapter = new MultiItemCommonAdapter(this, songList,
                    new MultiItemTypeSupport() {

                        @Override
                        public int getLayoutId(int itemType) {
                            return R.layout.xmly_list_popwindow_item_to_local;
                        }

                        @Override
                        public int getItemViewType(int position, Object o) {
                            return 0;
                        }
                    }) {


                @Override
                public void convert(ViewHolder holder, Object o, final int position) {
                    LinearLayout layout = holder.getView(R.id.xmly_list_popwindow_item);
                    layout.setLayoutParams(layout.getLayoutParams());
                    // Row numbers start at 1, so position 0 shows "1".
                    holder.setText(R.id.xmly_list_popwindow_item_postion, "" + (position + 1));
                    final Mp3Info mp3Info = songList.get(position);
                    holder.setText(R.id.xmly_list_popwindow_item_name, mp3Info.getTitle());
                    holder.setText(R.id.local_list_singer, mp3Info.getArtist());
                    holder.setText(R.id.xmly_list_popwindow_item_image, DateUtils.stringToTime(String.valueOf(mp3Info.getDuration())));
                    String theme = SkinPreference.getInstance().getSkinName();
                    // Each skin sets every colour and both visibilities in both branches. A
                    // recycled row therefore never keeps the highlight or colours of the row it
                    // showed before.
                    switch (theme) {
                        case "green":
                            // The playing row shows the my_bar_af view in place of its number and
                            // uses the skin's play colour; other rows show their number in grey
                            // tones.
                            if (position == musicPlayer.getCurrentMusicIndex()) {
                                holder.getView(R.id.my_bar_af).setVisibility(View.VISIBLE);
                                holder.getView(R.id.xmly_list_popwindow_item_postion).setVisibility(View.GONE);
                                holder.setTextColor(R.id.xmly_list_popwindow_item_postion, getResources().getColor(R.color.bottom_local_list_play_green));
                                holder.setTextColor(R.id.xmly_list_popwindow_item_name, getResources().getColor(R.color.bottom_local_list_play_green));
                                holder.setTextColor(R.id.local_list_singer, getResources().getColor(R.color.bottom_local_list_play_green));
                                holder.setTextColor(R.id.textview, getResources().getColor(R.color.bottom_local_list_play_green));
                                holder.setTextColor(R.id.xmly_list_popwindow_item_image, getResources().getColor(R.color.bottom_local_list_play_green));
                            } else {
                                holder.getView(R.id.my_bar_af).setVisibility(View.GONE);
                                holder.getView(R.id.xmly_list_popwindow_item_postion).setVisibility(View.VISIBLE);
                                holder.setTextColor(R.id.xmly_list_popwindow_item_postion, getResources().getColor(R.color.bottom_local_list_999999));
                                holder.setTextColor(R.id.xmly_list_popwindow_item_name, getResources().getColor(R.color.bottom_local_list_333333));
                                holder.setTextColor(R.id.local_list_singer, getResources().getColor(R.color.bottom_local_list_999999));
                                holder.setTextColor(R.id.textview, getResources().getColor(R.color.bottom_local_list_999999));
                                holder.setTextColor(R.id.xmly_list_popwindow_item_image, getResources().getColor(R.color.bottom_local_list_999999));

                            }
                            break;
                        case "newyear":
                            if (position == musicPlayer.getCurrentMusicIndex()) {
                                holder.getView(R.id.my_bar_af).setVisibility(View.VISIBLE);
                                holder.getView(R.id.xmly_list_popwindow_item_postion).setVisibility(View.GONE);
                                holder.setTextColor(R.id.xmly_list_popwindow_item_postion, getResources().getColor(R.color.bottom_local_list_play_newyear));
                                holder.setTextColor(R.id.xmly_list_popwindow_item_name, getResources().getColor(R.color.bottom_local_list_play_newyear));
                                holder.setTextColor(R.id.local_list_singer, getResources().getColor(R.color.bottom_local_list_play_newyear));
                                holder.setTextColor(R.id.textview, getResources().getColor(R.color.bottom_local_list_play_newyear));
                                holder.setTextColor(R.id.xmly_list_popwindow_item_image, getResources().getColor(R.color.bottom_local_list_play_newyear));
                            } else {
                                holder.getView(R.id.my_bar_af).setVisibility(View.GONE);
                                holder.getView(R.id.xmly_list_popwindow_item_postion).setVisibility(View.VISIBLE);
                                holder.setTextColor(R.id.xmly_list_popwindow_item_postion, getResources().getColor(R.color.bottom_local_list_999999_newyear));
                                holder.setTextColor(R.id.xmly_list_popwindow_item_name, getResources().getColor(R.color.bottom_local_list_333333_newyear));
                                holder.setTextColor(R.id.local_list_singer, getResources().getColor(R.color.bottom_local_list_999999_newyear));
                                holder.setTextColor(R.id.textview, getResources().getColor(R.color.bottom_local_list_999999_newyear));
                                holder.setTextColor(R.id.xmly_list_popwindow_item_image, getResources().getColor(R.color.bottom_local_list_999999_newyear));
                            }
                            break;
                        default:
                            if (position == musicPlayer.getCurrentMusicIndex()) {
                                holder.getView(R.id.my_bar_af).setVisibility(View.VISIBLE);
                                holder.getView(R.id.xmly_list_popwindow_item_postion).setVisibility(View.GONE);
                                holder.setTextColor(R.id.xmly_list_popwindow_item_postion, getResources().getColor(R.color.bottom_local_list_play));
                                holder.setTextColor(R.id.xmly_list_popwindow_item_name, getResources().getColor(R.color.bottom_local_list_play));
                                holder.setTextColor(R.id.local_list_singer, getResources().getColor(R.color.bottom_local_list_play));
                                holder.setTextColor(R.id.textview, getResources().getColor(R.color.bottom_local_list_play));
                                holder.setTextColor(R.id.xmly_list_popwindow_item_image, getResources().getColor(R.color.bottom_local_list_play));
                            } else {
                                holder.getView(R.id.my_bar_af).setVisibility(View.GONE);
                                holder.getView(R.id.xmly_list_popwindow_item_postion).setVisibility(View.VISIBLE);
                                holder.setTextColor(R.id.xmly_list_popwindow_item_postion, getResources().getColor(R.color.bottom_local_list_999999));
                                holder.setTextColor(R.id.xmly_list_popwindow_item_name, getResources().getColor(R.color.bottom_local_list_333333));
                                holder.setTextColor(R.id.local_list_singer, getResources().getColor(R.color.bottom_local_list_999999));
                                holder.setTextColor(R.id.textview, getResources().getColor(R.color.bottom_local_list_999999));
                                holder.setTextColor(R.id.xmly_list_popwindow_item_image, getResources().getColor(R.color.bottom_local_list_999999));
                            }
                            break;
                    }

                    // Tapping a row selects that index and resets the position to 0 so the track
                    // starts from the beginning. It then plays the track's url and redraws the
                    // list to move the highlight.
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            musicPlayer.setCurrentMusicIndex(position);
                            musicPlayer.setPausePosition(0);
                            musicPlayer.play(mp3Info.getUrl());
                            xmlyMusicListAdapter.notifyDataSetChanged();
                        }
                    });

                }

            };

            // A one-column vertical grid works as a plain vertical list.
            ConstonGridLayoutManager manager = new ConstonGridLayoutManager(this, 1, ConstonGridLayoutManager.VERTICAL, false);
            playListPopwindowBinding.xmlyListRecyclerview.setLayoutManager(manager);
            playListPopwindowBinding.xmlyListRecyclerview.setAdapter(xmlyMusicListAdapter);
            // Scrolls to the current track as soon as the list is built.
            adapterChang();
        }
    }

    /**
     * Refreshes the pop-up list and brings the current track into view. It does nothing until an
     * adapter exists.
     */
    private void adapterChang() {
        if (xmlyMusicListAdapter != null) {
            ConstonGridLayoutManager mLayoutManager = (ConstonGridLayoutManager) playListPopwindowBinding.xmlyListRecyclerview.getLayoutManager();
            int pos = -1;
            // Scrolling happens only when MyApplication.localOrxmlyPlay is "1" and songList
            // exists; otherwise pos stays -1 and the list is only redrawn.
            if (MyApplication.localOrxmlyPlay.equals("1") && songList != null) {
                pos = musicPlayer.getCurrentMusicIndex();
                playListPopwindowBinding.xmlyListRecyclerview.scrollToPosition(pos);
            }
            xmlyMusicListAdapter.notifyDataSetChanged();
            if (pos != -1) {
                // After the redraw, the current row is scrolled to the very top with offset 0, not
                // just into view.
                mLayoutManager.scrollToPositionWithOffset(pos, 0);

            }
        }

    }

    /**
     * Stops the polling loop so it no longer touches the bindings once the screen is gone. It also
     * ends the EventBus registration made in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 停止进度刷新
        mHandler.removeCallbacks(updateThread);
        //取消注册
        EventBus.getDefault().unregister(this);
    }
}
