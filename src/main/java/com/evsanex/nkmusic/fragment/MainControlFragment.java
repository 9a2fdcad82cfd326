/*
 * Drives the main screen's bottom playback bar for whichever source is current. The source is
 * either the local PlayMusicService song list or an XmPlayerManager track list, chosen by the
 * shared localOrxmlyPlay string on MyApplication. showControlInfo rebuilds the bar from
 * application state and shared preferences on every resume and on each MessageEvent arriving
 * through EventBus. A Handler loop redraws the circular progress every 100 ms. Clicks open the
 * matching play activity, toggle play or pause, or open a popup list whose RecyclerView adapter is
 * built for the current source and later refreshed by adapterChang. The preference
 * "LOCALPLAYENDINDEX" carries the local song position between these calls and across restarts.
 */
package com.evsanex.nkmusic.fragment;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evsanex.nkmusic.R;
import com.evsanex.nkmusic.activity.LocalPlayActivity;
import com.evsanex.nkmusic.activity.XmlyPlayActivity;
import com.evsanex.nkmusic.adapter.commonadapter.ConstonGridLayoutManager;
import com.evsanex.nkmusic.adapter.commonadapter.MultiItemCommonAdapter;
import com.evsanex.nkmusic.adapter.commonadapter.MultiItemTypeSupport;
import com.evsanex.nkmusic.adapter.commonadapter.ViewHolder;
import com.evsanex.nkmusic.adapter.commonadapter.recycledivider.SpacesItemDecoration;
import com.evsanex.nkmusic.base.BaseFragment;
import com.evsanex.nkmusic.base.MyApplication;
import com.evsanex.nkmusic.constant.MusicConstant;
import com.evsanex.nkmusic.databinding.FragmentMainControlBinding;
import com.evsanex.nkmusic.entity.MessageEvent;
import com.evsanex.nkmusic.entity.Mp3Info;
import com.evsanex.nkmusic.service.PlayMusicService;
import com.evsanex.nkmusic.utils.DateUtils;
import com.evsanex.nkmusic.utils.DensityUtil;
import com.evsanex.nkmusic.utils.SharedPreUtils;
import com.zennevo.popwindow.PopItemAction;
import com.zennevo.popwindow.PopWindow;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.utils.SkinPreference;

/**
 * 首页控制器播放栏
 */
public class MainControlFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onCreate from getActivity(), so it is null before that; used for preference reads and
     * as the Glide context.
     */
    private Context mContext;
    /**
     * 控制器栏布局
     */
    private FragmentMainControlBinding controlBinding;
    /**
     * 本地音乐列表的播放服务
     */
    private PlayMusicService mLocalPlayMusicService;
    /**
     * 喜马拉雅的manager对象
     */
    private XmPlayerManager mPlayerManager;
    /**
     * 显示列表的popwindow
     */
    private PopWindow popWindow;
    /**
     * 喜马啦啦的列表对象
     */
    private List<Track> mTrackList;
    /**
     * 本地列表
     */
    private List<Mp3Info> mLocalmusicList;
    /**
     * Layout params of the popup list, whose height handleListView forces to ten 50dp rows.
     */
    private LinearLayout.LayoutParams recyclerLayout;
    /**
     * List inside the most recently opened popup; it is assigned just before either adapter is
     * built, so a non-null adapter implies this view is set too.
     */
    private RecyclerView recyclerView;
    /**
     * Holds the adapter for either source despite its name; replaced each time the popup builds a
     * local or track list.
     */
    private MultiItemCommonAdapter xmlyMusicListAdapter;
    /**
     * Parses the JSON song list saved under "CURRENTLOCALPLAYLIST" into Mp3Info objects.
     */
    private Gson gson;
    /**
     * Source of the shared state this bar shows: the local/track flag, the local song list, the
     * track list and the current album.
     */
    private MyApplication myApplication;
    /**
     * 本地音乐列表
     */
    private List<Mp3Info> songList;
    /**
     * Reused for whichever play activity onClick opens; it only ever holds the last intent built.
     */
    private Intent mIntent = null;
    /**
     * 播放模式
     */
    private int localPlayMode = 0;
    /**
     * One instance reused for every "PAUSEORPLAY" post, so each subscriber receives the same
     * object each time.
     */
    private MessageEvent messageEvent = new MessageEvent();


    /**
     * Captures the hosting activity as the context before any view is built, because initView and
     * showControlInfo read preferences through it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    /**
     * Inflated with attachToRoot false because the fragment manager attaches the returned root
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding gives typed access to every bar view used below, including the progress
        // circle the update loop writes to.
        controlBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_main_control, container, false);
        //注册事件监听
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this); // a new view, same fragment
        //初始化
        initView();
        //设置监听
        setListener();
        // Registration here is paired with the unregister in onDestroy, not onDestroyView, so the
        // fragment keeps receiving events while its view is gone, and a new view registers nothing.
        return controlBinding.getRoot();
    }

    /**
     * Routes the three click targets (go-to-player area, list button, play button) to onClick,
     * which tells them apart by view id.
     */
    private void setListener() {
        controlBinding.clGoPlay.setOnClickListener(this);
        controlBinding.flTabList.setOnClickListener(this);
        controlBinding.flControlPlay.setOnClickListener(this);
    }

    //初始化参数
    private void initView() {
        // Runs on every new view; the play service is fetched only here, so if it did not exist
        // yet the field stays null until the view is made again.
        myApplication = MyApplication.getInstance();
        //获取喜马拉雅音乐的管理对象
        mPlayerManager = myApplication.mPlayerManager;
        gson = new Gson();
        // CYCLE_MODE is the fallback when no play mode was saved; the value is pushed into the
        // service so both agree.
        localPlayMode = SharedPreUtils.getIntData(mContext, "LOCALPLAYMODE", MusicConstant.CYCLE_MODE);
        mLocalPlayMusicService = PlayMusicService.getPlayMusicSerivce();
        if (mLocalPlayMusicService != null) {
            mLocalPlayMusicService.setPlayMode(localPlayMode);
        }
        //开启进度更新线程 (one loop, also when the view is made again)
        mHandler.removeCallbacks(updateThread);
        // Starts the 100 ms progress loop; with the removal just above, at most one loop runs per
        // fragment.
        mHandler.post(updateThread);
    }


    //监听eventbus事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageDeal(MessageEvent messageEvent) {
        // Both known messages rebuild the whole bar; any other message, including the
        // "PAUSEORPLAY" this fragment posts itself, only refreshes the popup list through
        // adapterChang.
        switch (messageEvent.getMessage()) {
            case "UNDATELOCALDATA":
                showControlInfo();
                break;
            case "UNDATERADIODATA":
                showControlInfo();
                break;
        }
        // Runs for every event so an open popup re-highlights the playing row after any change.
        adapterChang();
    }

    /**
     * Refreshes on each return to the screen, since playback may have changed while another
     * activity was on top.
     */
    @Override
    public void onResume() {
        super.onResume();
        //显示控制器底部栏
        showControlInfo();
        // Keeps an open popup list in step with the bar after resuming.
        adapterChang();
    }

    /**
     * 显示底部控制栏信息
     */
    private void showControlInfo() {
        // Read again on each call so a mode changed on another screen takes effect here.
        localPlayMode = SharedPreUtils.getIntData(mContext, "LOCALPLAYMODE", MusicConstant.CYCLE_MODE);
        songList = myApplication.getMusicPlayListInfo();
        String localOrxmlyPlay = myApplication.localOrxmlyPlay;
        // The saved "LOCALPLAYLIST" value picks where the local list comes from: "2" uses the
        // saved list as is, "1" checks it and then rebuilds from songList.
        String isCollectMusic = SharedStringData("LOCALPLAYLIST", "");
        /**
         * 本地列表不为空且当前为本地播放
         */
        if (mLocalPlayMusicService != null && songList != null && songList.size() > 0 && localOrxmlyPlay.equals("1")) {
            /**
             * 2是收藏列表
             */
            if (isCollectMusic.equals("2")) {
                //读取收藏列表信息
                mLocalmusicList = gson.fromJson(SharedStringData("CURRENTLOCALPLAYLIST", ""), new TypeToken<List<Mp3Info>>() {
                }.getType());
            } else if (isCollectMusic.equals("1")) {
                // For "1" the saved list is parsed only to compare its size with songList before
                // being dropped.
                mLocalmusicList = gson.fromJson(SharedStringData("CURRENTLOCALPLAYLIST", ""), new TypeToken<List<Mp3Info>>() {
                }.getType());
                // If the saved list is longer than the current one, the saved index goes back to
                // 0; with 12 saved songs and 10 current ones, a saved index of 11 would point past
                // the end.
                if (mLocalmusicList != null && mLocalmusicList.size() > songList.size()) {
                    SharedPreUtils.saveIntData(mContext, "LOCALPLAYENDINDEX", 0);
                }
                // Cleared so the block below always rebuilds the list from songList for this
                // value.
                mLocalmusicList = null;
            }
            //为空时设置新的列表
            if (mLocalmusicList == null || mLocalmusicList.isEmpty()) {
                // A null or empty list is filled from songList. For values other than "1" and "2",
                // the list left by the previous call is kept if it still has songs.
                if (mLocalmusicList == null) {
                    mLocalmusicList = new ArrayList<>();
                }
                // Copies the songs into this list rather than sharing the application's list
                // object.
                mLocalmusicList.addAll(songList);
            }
            //设置新的播放列表
            mLocalPlayMusicService.setMusicList(mLocalmusicList);
        }
        // Takes the application's track list object itself, not a copy.
        mTrackList = myApplication.tracks;
        /**
         *本地音乐列表为空需要修改数据
         */
        if (songList.size() <= 0 && localOrxmlyPlay.equals("1")) {
            // Written on the shared application object, so onClick and the update loop also treat
            // the bar as empty from now on.
            myApplication.localOrxmlyPlay = "0";
            localOrxmlyPlay = "0";
        }
        //本地列表不为空
        if (localOrxmlyPlay.equals("1") && mLocalmusicList != null && mLocalPlayMusicService != null) {
            // Undoes the hiding done by the "0" branch.
            controlBinding.ivControlSinger.setVisibility(View.VISIBLE);
            controlBinding.tvControlSongName.setVisibility(View.VISIBLE);
            controlBinding.tvControlSinger.setVisibility(View.VISIBLE);
            controlBinding.noMusicListShow.setVisibility(View.GONE);
            // Logs the saved mode next to the service's mode so the two can be compared.
            Log.i("ggg", "showControlInfo: " + localPlayMode + "   " + mLocalPlayMusicService.getPlayMode());
            //获取正在播放的歌曲
            int position = mLocalPlayMusicService.getCurrentMusicIndex();
            //重新获取sp
            if (position < 0) {
                // A negative index means the service has no current song; the saved index is
                // restored and pushed back into the service so later calls agree.
                position = SharedPreUtils.getIntData(mContext, "LOCALPLAYENDINDEX", 0);
                mLocalPlayMusicService.setCurrentMusicIndex(position);

            }
            // Written back on every call, so the preference always holds the last index shown on
            // the bar.
            SharedPreUtils.saveIntData(mContext, "LOCALPLAYENDINDEX", position);
            Mp3Info mp3Info = mLocalmusicList.get(position);
            controlBinding.tvControlSongName.setText(mp3Info.getTitle().trim());
            controlBinding.tvControlSinger.setText(mp3Info.getArtist().trim());
            //加载图片
            String picName = mp3Info.getAlbumId() + "_" + mp3Info.getTitle();
            File file = new File(Environment.getExternalStorageDirectory().toString()
                    + File.separator + "NKMusic/MusicAlbum/", picName);
            // Without a cached file the default image is loaded directly instead of trying a
            // missing path.
            if (file.exists()) {
                Glide.with(mContext).load(file)
                        .error(R.mipmap.tab_moren_tupian)
                        .placeholder(R.mipmap.tab_moren_tupian)
                        .dontTransform()
                        .dontAnimate()
                        .into(controlBinding.ivControlSinger);
            } else {
                Glide.with(mContext).load(R.mipmap.tab_moren_tupian)
                        .placeholder(R.mipmap.tab_moren_tupian)
                        .dontTransform()
                        .dontAnimate()
                        .into(controlBinding.ivControlSinger);
            }
            //设置底部播放栏图标
            if (!mLocalPlayMusicService.isPlay()) {
                // The icon shows the action a tap will take: tab_play while paused, tab_stop while
                // playing.
                controlBinding.ivTabPlay.setImageResource(R.mipmap.tab_play);
            } else {
                controlBinding.ivTabPlay.setImageResource(R.mipmap.tab_stop);
            }
        } else if (localOrxmlyPlay.equals("2") && mTrackList != null) {
            // Same view reset as the local branch, for the track source.
            controlBinding.ivControlSinger.setVisibility(View.VISIBLE);
            controlBinding.tvControlSongName.setVisibility(View.VISIBLE);
            controlBinding.tvControlSinger.setVisibility(View.VISIBLE);
            controlBinding.noMusicListShow.setVisibility(View.GONE);
            // The album title stands in for the singer line on this source.
            Album currentAlbum = myApplication.album;
            // A negative current index means the manager has nothing selected; the texts and icon
            // are then left as they were.
            if (currentAlbum != null && mPlayerManager.getCurrentIndex() >= 0) {
                //获取正在播放的下标
                int pos = mPlayerManager.getCurrentIndex();
                // The manager's index is used directly as a position in mTrackList.
                controlBinding.tvControlSongName.setText(mTrackList.get(pos).getTrackTitle().trim());
                controlBinding.tvControlSinger.setText(currentAlbum.getAlbumTitle().trim());
                // An empty cover URL shows the default image instead of starting a load of an
                // empty address.
                if (mTrackList.get(pos).getCoverUrlMiddle().equals("")) {
                    Glide.with(mContext).load(R.mipmap.tab_moren_tupian)
                            .error(R.mipmap.tab_moren_tupian)
                            .placeholder(R.mipmap.tab_moren_tupian)
                            .dontTransform()
                            .dontAnimate()
                            .into(controlBinding.ivControlSinger);
                } else {
                    Glide.with(mContext).load(mTrackList.get(pos).getCoverUrlMiddle())
                            .error(R.mipmap.tab_moren_tupian)
                            .placeholder(R.mipmap.tab_moren_tupian)
                            .dontTransform()
                            .dontAnimate()
                            .into(controlBinding.ivControlSinger);
                }
                // When the manager is not playing, pause is also called, so the manager ends in
                // the paused state that the icon shows.
                if (!mPlayerManager.isPlaying()) {
                    controlBinding.ivTabPlay.setImageResource(R.mipmap.tab_play);
                    mPlayerManager.pause();
                } else {
                    controlBinding.ivTabPlay.setImageResource(R.mipmap.tab_stop);
                }
            }
        } else if (localOrxmlyPlay.equals("0")) {
            //设置底部控制栏为空
            controlBinding.ivControlSinger.setVisibility(View.GONE);
            // With no source the song views are hidden, the empty-list hint is shown and the
            // progress is cleared; any other flag value leaves the bar untouched.
            controlBinding.tvControlSongName.setVisibility(View.GONE);
            controlBinding.tvControlSinger.setVisibility(View.GONE);
            controlBinding.noMusicListShow.setVisibility(View.VISIBLE);
            controlBinding.ivTabPlay.setImageResource(R.mipmap.tab_play);
            //清空进度
            controlBinding.progressCircular.setProgress(0);
        }
    }


    /**
     * The flag is read at click time, so a fallback to "0" made in showControlInfo already applies
     * here.
     */
    @Override
    public void onClick(View v) {
        String goPlay = myApplication.localOrxmlyPlay;
        switch (v.getId()) {
            //点击跳转到播放页面
            case R.id.cl_go_play:
                // Source "1" opens the local player screen and "2" the track player screen; "0"
                // opens nothing.
                if (goPlay.equals("1")) {
                    mIntent = new Intent(getActivity(), LocalPlayActivity.class);
                    getActivity().startActivity(mIntent);
                } else if (goPlay.equals("2")) {
                    mIntent = new Intent(getActivity(), XmlyPlayActivity.class);
                    startActivity(mIntent);
                }
                // Runs for every click on this area, including when no activity was started.
                pushRight();
                break;
            //点击播放按钮开始播放
            case R.id.fl_control_play:
                // The local toggle itself happens in a subscriber to "PAUSEORPLAY"; this branch
                // only prepares the service and updates the icon.
                if (goPlay.equals("1")) {
                    //本地列表播放
                    if (mLocalPlayMusicService == null) break; // no service when initView ran
                    // Reapplies the saved play mode before the toggle so the service keeps it.
                    mLocalPlayMusicService.setPlayMode(localPlayMode);
                    // The icon is set to the state after the toggle: a playing service gets the
                    // play icon because it is about to pause.
                    if (mLocalPlayMusicService.isPlay()) {
                        controlBinding.ivTabPlay.setImageResource(R.mipmap.tab_play);
                    } else {
                        controlBinding.ivTabPlay.setImageResource(R.mipmap.tab_stop);
                    }
                    // With no current song the saved index is restored, so the toggle has a song
                    // to start.
                    if (mLocalPlayMusicService != null && mLocalPlayMusicService.getCurrentMusicIndex() < 0) {
                        mLocalPlayMusicService.setCurrentMusicIndex(SharedPreUtils.getIntData(mContext, "LOCALPLAYENDINDEX", 0));
                    }
                    // This fragment also receives the event it posts, which reaches MessageDeal
                    // and only refreshes the list.
                    messageEvent.setMessage("PAUSEORPLAY");
                    EventBus.getDefault().post(messageEvent);
                } else if (goPlay.equals("2")) {
                    //喜马拉雅列表播放
                    if (mPlayerManager.isPlaying()) {
                        controlBinding.ivTabPlay.setImageResource(R.mipmap.tab_play);
                        mPlayerManager.pause();
                    } else {
                        controlBinding.ivTabPlay.setImageResource(R.mipmap.tab_stop);
                        // With no selected track and a loaded list, playback starts from the first
                        // track instead of resuming.
                        if (mPlayerManager.getCurrentIndex() < 0 && mTrackList != null) {
                            mPlayerManager.playList(mTrackList, 0);
                        } else {
                            mPlayerManager.play();
                        }
                    }
                }
                break;
            //点击显示列表信息
            case R.id.fl_tab_list:
                // The popup only opens while the local service exists, even when the current
                // source is "2".
                if (mLocalPlayMusicService != null) {
                    // Source "0" shows a short toast instead of an empty popup.
                    if (goPlay.equals("0")) {
                        showToast("暂无列表");
                        return;
                    }
                    // The flag picks which adapter handleListView builds.
                    showPopListView(goPlay);
                }
                break;
            default:
                break;
        }
    }

    /**
     * popwindow
     */
    private void showPopListView(String goPlay) {
        // Inflated with no parent because PopWindow hosts the view itself.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.play_list_popwindow, null);
        // The popup is shown before its list is filled; handleListView then works only on
        // contentView. Each call builds a new popup and replaces the field.
        popWindow = new PopWindow.Builder(getActivity())
                .setStyle(PopWindow.PopWindowStyle.PopUp)
                .addItemAction(new PopItemAction(""))
                .setView(contentView)
                .show();
        //处理popwindow
        handleListView(contentView, goPlay);
    }

    /**
     * adapter的通知
     */
    private void adapterChang() {
        // Does nothing until a popup has built an adapter, which also means recyclerView is set.
        if (xmlyMusicListAdapter != null) {
            // The cast relies on handleListView installing a ConstonGridLayoutManager on every
            // popup list.
            ConstonGridLayoutManager mLayoutManager = (ConstonGridLayoutManager) recyclerView.getLayoutManager();
            // Stays -1 when no branch finds a playing position, which skips the final scroll.
            int pos = -1;
            // For the local source the list jumps to the service's current song.
            if (myApplication.localOrxmlyPlay.equals("1") && mLocalmusicList != null) {
                //获取正在播放的下标
                pos = mLocalPlayMusicService.getCurrentMusicIndex();
                recyclerView.scrollToPosition(pos);
            }
            // Redraws every row so the highlight moves to the current song.
            xmlyMusicListAdapter.notifyDataSetChanged();
            // For the track source an emptied track list is refilled from the application, then
            // the list jumps to the manager's current index.
            if (mTrackList != null && mTrackList.size() == 0 && myApplication.tracks != null && myApplication.localOrxmlyPlay.equals("2")) {
                mTrackList.addAll(myApplication.tracks);
                if (mTrackList.size() != 0) {
                    //获取正在播放的下标
                    pos = mPlayerManager.getCurrentIndex();
                    recyclerView.scrollToPosition(pos);
                    xmlyMusicListAdapter.notifyDataSetChanged();
                }
            }
            // Aligns the current row with the top of the list; current index 7 puts row 7 first in
            // view.
            if (pos != -1) {
                mLayoutManager.scrollToPositionWithOffset(pos, 0);
            }
        }
    }

    /**
     * 获取popwindow中的视图
     *
     * @param contentView
     */
    private void handleListView(final View contentView, String goPlay) {

        //获取列表的recyclerview
        recyclerView = contentView.findViewById(R.id.xmly_list_recyclerview);
        // The cast requires the list's parent in play_list_popwindow to be a LinearLayout.
        recyclerLayout = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        // Height is ten rows of 50dp; at density 2.0 that is 100 px × 10 = 1000 px.
        recyclerLayout.height = DensityUtil.dip2px(mContext, 50) * 10;
        recyclerView.setLayoutParams(recyclerLayout);
        //设置背景图
        contentView.setBackgroundResource(R.drawable.play_list_layout_bg);
        TextView listSize = contentView.findViewById(R.id.list_size);
        // The close button dismisses whichever popup is stored in popWindow, which is the newest
        // one.
        TextView colsePop = contentView.findViewById(R.id.colse_list);
        colsePop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the popup only; the adapter and list fields keep their values
                // afterwards.
                popWindow.dismiss();
            }
        });
        // The saved index overwrites the service's current index each time the list opens,
        // whichever source is current.
        mLocalPlayMusicService.setCurrentMusicIndex(SharedPreUtils.getIntData(mContext, "LOCALPLAYENDINDEX", 0));
        // Stays -1 when neither branch runs.
        int location = -1;
        //本地的音乐片单
        if (goPlay.equals("1") && mLocalmusicList != null) {
            // Shows the count in brackets, for example "( 12 )".
            listSize.setText("( " + mLocalmusicList.size() + " )");
            localListAdapter();
            location = mLocalPlayMusicService.getCurrentMusicIndex();

        } else if (goPlay.equals("2") && mTrackList != null) {
            // Logs the track count before the adapter is built.
            Log.i(TAG, "handleListView: " + mTrackList.size());
            // With no tracks no new adapter is built, but the count "( 0 )" is still shown.
            if (mTrackList.size() > 0) {
                xmlyListAdapter();
            }
            // The bracketed count uses the same format as the local branch.
            listSize.setText("( " + mTrackList.size() + " )");
            // Scrolls to the manager's current index, which is -1 when nothing is selected.
            location = mPlayerManager.getCurrentIndex();
        }
        // A grid with a span of 1 lays the rows out as a single vertical list.
        ConstonGridLayoutManager manager = new ConstonGridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // Attaches whatever adapter the field holds, which may be null when no adapter has been
        // built yet.
        recyclerView.setAdapter(xmlyMusicListAdapter);
        // Brings the current row into view once the popup opens.
        recyclerView.scrollToPosition(location);
        if (xmlyMusicListAdapter != null) {
            // Redraws rows so highlights match the index set above.
            xmlyMusicListAdapter.notifyDataSetChanged();
        }
        // Each popup inflates a new RecyclerView, so each list gets exactly one divider
        // decoration.
        recyclerView.addItemDecoration(new SpacesItemDecoration(0, 0, getResources().getColor(R.color._F5F5F5)));
    }

    /**
     * 设置喜马拉雅音乐的listAdapter
     */
    private void xmlyListAdapter() {
        // Binds rows straight to mTrackList, so refills of that list show up after a notify.
        xmlyMusicListAdapter = new MultiItemCommonAdapter(getActivity(), mTrackList, new MultiItemTypeSupport() {
            @Override
            public int getLayoutId(int itemType) {
                // Every track row uses the same layout.
                return R.layout.xmly_list_popwindow_item_to_xmly;
            }

            @Override
            public int getItemViewType(int position, Object o) {
                // A single view type, so getLayoutId always receives 0.
                return 0;
            }
        }) {
            @Override
            public void convert(ViewHolder holder, Object o, final int position) {
                LinearLayout layout = holder.getView(R.id.xmly_list_popwindow_item);
                // Reassigns the row's own layout params, which asks the row to lay out again.
                layout.setLayoutParams(layout.getLayoutParams());
                // Titles are trimmed before display.
                holder.setText(R.id.xmly_list_popwindow_item_name, mTrackList.get(position).getTrackTitle().trim());
                // Track durations are multiplied by 1000 before formatting, so 215 becomes
                // "215000"; local durations are passed unscaled.
                holder.setText(R.id.xmly_list_popwindow_item_image, DateUtils.stringToTime(String.valueOf(mTrackList.get(position).getDuration() * 1000)));
                // The skin name picks a colour set: "newyear", "green", or the default for any
                // other name.
                String theme = SkinPreference.getInstance().getSkinName();
                switch (theme) {
                    // The row at the manager's current index gets the highlight colour and a
                    // visible marker bar; other rows get grey text.
                    case "newyear"://第一套皮肤
                        if (position == mPlayerManager.getCurrentIndex()) {
                            holder.setTextColor(R.id.xmly_list_popwindow_item_name, getActivity().getResources().getColor(R.color.bottom_local_list_play_newyear));
                            holder.setTextColor(R.id.xmly_list_popwindow_item_image, getActivity().getResources().getColor(R.color.bottom_local_list_play_newyear));
                            holder.getView(R.id.my_bar_af).setVisibility(View.VISIBLE);
                        } else {
                            holder.setTextColor(R.id.xmly_list_popwindow_item_image, getActivity().getResources().getColor(R.color.bottom_local_list_999999_newyear));
                            holder.setTextColor(R.id.xmly_list_popwindow_item_name, getActivity().getResources().getColor(R.color.bottom_local_list_333333_newyear));
                            holder.getView(R.id.my_bar_af).setVisibility(View.INVISIBLE);
                        }
                        break;
                    case "green"://第2套皮肤

                        // Same rule as the first skin, with the green colours.
                        if (position == mPlayerManager.getCurrentIndex()) {
                            holder.setTextColor(R.id.xmly_list_popwindow_item_image, getActivity().getResources().getColor(R.color.bottom_local_list_play_green));
                            holder.setTextColor(R.id.xmly_list_popwindow_item_name, getActivity().getResources().getColor(R.color.bottom_local_list_play_green));
                            holder.getView(R.id.my_bar_af).setVisibility(View.VISIBLE);
                        } else {
                            holder.setTextColor(R.id.xmly_list_popwindow_item_image, getActivity().getResources().getColor(R.color.bottom_local_list_999999));
                            holder.setTextColor(R.id.xmly_list_popwindow_item_name, getActivity().getResources().getColor(R.color.bottom_local_list_333333));
                            holder.getView(R.id.my_bar_af).setVisibility(View.INVISIBLE);
                        }

                        break;
                    default:
                        // Default skin: same highlight rule with the base colours.
                        if (position == mPlayerManager.getCurrentIndex()) {
                            holder.setTextColor(R.id.xmly_list_popwindow_item_image, getActivity().getResources().getColor(R.color.bottom_local_list_play));
                            holder.setTextColor(R.id.xmly_list_popwindow_item_name, getActivity().getResources().getColor(R.color.bottom_local_list_play));
                            holder.getView(R.id.my_bar_af).setVisibility(View.VISIBLE);
                        } else {
                            holder.setTextColor(R.id.xmly_list_popwindow_item_image, getActivity().getResources().getColor(R.color.bottom_local_list_999999));
                            holder.setTextColor(R.id.xmly_list_popwindow_item_name, getActivity().getResources().getColor(R.color.bottom_local_list_333333));
                            holder.getView(R.id.my_bar_af).setVisibility(View.INVISIBLE);
                        }
                        break;
                }
                // Tapping a row plays the whole list from that row, so next and previous follow
                // this list.
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the full list with the tapped position as the start index.
                        mPlayerManager.playList(mTrackList, position);
                        /**
                         * 控件的刷新
                         */
                        xmlyMusicListAdapter.notifyDataSetChanged();
                    }
                });

            }
        };
    }

    /**
     * 本地的listAdapter
     */
    private void localListAdapter() {
        // Binds rows to mLocalmusicList, the same list object given to the service in
        // showControlInfo.
        xmlyMusicListAdapter = new MultiItemCommonAdapter(getActivity(), mLocalmusicList, new MultiItemTypeSupport() {
            @Override
            public int getLayoutId(int itemType) {
                // Every local row uses the local row layout.
                return R.layout.xmly_list_popwindow_item_to_local;
            }

            @Override
            public int getItemViewType(int position, Object o) {
                // A single view type for every local row.
                return 0;
            }
        }) {
            @Override
            public void convert(ViewHolder holder, Object o, final int position) {
                LinearLayout layout = holder.getView(R.id.xmly_list_popwindow_item);
                layout.setLayoutParams(layout.getLayoutParams());
                // Row numbers are 1-based: position 0 shows "1".
                holder.setText(R.id.xmly_list_popwindow_item_postion, (position + 1) + "");
                // Final so the row's click listener below can play this song's URL.
                final Mp3Info mp3Info = mLocalmusicList.get(position);
                holder.setText(R.id.xmly_list_popwindow_item_name, mp3Info.getTitle());
                holder.setText(R.id.local_list_singer, mp3Info.getArtist());
                // The duration value is formatted as stored, without scaling.
                holder.setText(R.id.xmly_list_popwindow_item_image, DateUtils.stringToTime(String.valueOf(mp3Info.getDuration())));
                // Colours follow the current skin name, as in the track list.
                String theme = SkinPreference.getInstance().getSkinName();
                switch (theme) {
                    case "newyear"://第一套皮肤
                        // The playing row hides its number, shows the marker bar and uses the
                        // highlight colour; other rows show their number in grey.
                        if (position == mLocalPlayMusicService.getCurrentMusicIndex()) {
                            holder.getView(R.id.my_bar_af).setVisibility(View.VISIBLE);
                            holder.getView(R.id.xmly_list_popwindow_item_postion).setVisibility(View.GONE);
                            holder.setTextColor(R.id.xmly_list_popwindow_item_postion, getActivity().getResources().getColor(R.color.bottom_local_list_play_newyear));
                            holder.setTextColor(R.id.xmly_list_popwindow_item_name, getActivity().getResources().getColor(R.color.bottom_local_list_play_newyear));
                            holder.setTextColor(R.id.local_list_singer, getActivity().getResources().getColor(R.color.bottom_local_list_play_newyear));
                            holder.setTextColor(R.id.xmly_list_popwindow_item_image, getActivity().getResources().getColor(R.color.bottom_local_list_play_newyear));
                            holder.setTextColor(R.id.textview, getActivity().getResources().getColor(R.color.bottom_local_list_play_newyear));
                        } else {
                            holder.getView(R.id.my_bar_af).setVisibility(View.GONE);
                            holder.getView(R.id.xmly_list_popwindow_item_postion).setVisibility(View.VISIBLE);
                            holder.setTextColor(R.id.xmly_list_popwindow_item_postion, getActivity().getResources().getColor(R.color.bottom_local_list_999999_newyear));
                            holder.setTextColor(R.id.xmly_list_popwindow_item_name, getActivity().getResources().getColor(R.color.bottom_local_list_333333_newyear));
                            holder.setTextColor(R.id.local_list_singer, getActivity().getResources().getColor(R.color.bottom_local_list_999999_newyear));
                            holder.setTextColor(R.id.textview, getActivity().getResources().getColor(R.color.bottom_local_list_999999_newyear));
                            holder.setTextColor(R.id.xmly_list_popwindow_item_image, getActivity().getResources().getColor(R.color.bottom_local_list_999999_newyear));
                        }
                        break;
                    case "green"://第2套皮肤
                        // Same rule with the green colours.
                        if (position == mLocalPlayMusicService.getCurrentMusicIndex()) {
                            holder.getView(R.id.my_bar_af).setVisibility(View.VISIBLE);
                            holder.getView(R.id.xmly_list_popwindow_item_postion).setVisibility(View.GONE);
                            holder.setTextColor(R.id.xmly_list_popwindow_item_postion, getActivity().getResources().getColor(R.color.bottom_local_list_play_green));
                            holder.setTextColor(R.id.xmly_list_popwindow_item_name, getActivity().getResources().getColor(R.color.bottom_local_list_play_green));
                            holder.setTextColor(R.id.local_list_singer, getActivity().getResources().getColor(R.color.bottom_local_list_play_green));
                            holder.setTextColor(R.id.textview, getActivity().getResources().getColor(R.color.bottom_local_list_play_green));
                            holder.setTextColor(R.id.xmly_list_popwindow_item_image, getActivity().getResources().getColor(R.color.bottom_local_list_play_green));
                        } else {
                            holder.getView(R.id.my_bar_af).setVisibility(View.GONE);
                            holder.getView(R.id.xmly_list_popwindow_item_postion).setVisibility(View.VISIBLE);
                            holder.setTextColor(R.id.xmly_list_popwindow_item_postion, getActivity().getResources().getColor(R.color.bottom_local_list_999999));
                            holder.setTextColor(R.id.xmly_list_popwindow_item_name, getActivity().getResources().getColor(R.color.bottom_local_list_333333));
                            holder.setTextColor(R.id.local_list_singer, getActivity().getResources().getColor(R.color.bottom_local_list_999999));
                            holder.setTextColor(R.id.textview, getActivity().getResources().getColor(R.color.bottom_local_list_999999));
                            holder.setTextColor(R.id.xmly_list_popwindow_item_image, getActivity().getResources().getColor(R.color.bottom_local_list_999999));
                        }
                        break;
                    default:
                        // Default skin: same rule with the base colours.
                        if (position == mLocalPlayMusicService.getCurrentMusicIndex()) {
                            holder.getView(R.id.my_bar_af).setVisibility(View.VISIBLE);
                            holder.getView(R.id.xmly_list_popwindow_item_postion).setVisibility(View.GONE);
                            holder.setTextColor(R.id.xmly_list_popwindow_item_postion, getActivity().getResources().getColor(R.color.bottom_local_list_play));
                            holder.setTextColor(R.id.xmly_list_popwindow_item_name, getActivity().getResources().getColor(R.color.bottom_local_list_play));
                            holder.setTextColor(R.id.local_list_singer, getActivity().getResources().getColor(R.color.bottom_local_list_play));
                            holder.setTextColor(R.id.textview, getActivity().getResources().getColor(R.color.bottom_local_list_play));
                            holder.setTextColor(R.id.xmly_list_popwindow_item_image, getActivity().getResources().getColor(R.color.bottom_local_list_play));
                        } else {
                            holder.getView(R.id.my_bar_af).setVisibility(View.GONE);
                            holder.getView(R.id.xmly_list_popwindow_item_postion).setVisibility(View.VISIBLE);
                            holder.setTextColor(R.id.xmly_list_popwindow_item_postion, getActivity().getResources().getColor(R.color.bottom_local_list_999999));
                            holder.setTextColor(R.id.xmly_list_popwindow_item_name, getActivity().getResources().getColor(R.color.bottom_local_list_333333));
                            holder.setTextColor(R.id.local_list_singer, getActivity().getResources().getColor(R.color.bottom_local_list_999999));
                            holder.setTextColor(R.id.textview, getActivity().getResources().getColor(R.color.bottom_local_list_999999));
                            holder.setTextColor(R.id.xmly_list_popwindow_item_image, getActivity().getResources().getColor(R.color.bottom_local_list_999999));
                        }
                        break;
                }
                // Playing a tapped row needs the index set first, so the highlight and later
                // next/previous work from it.
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLocalPlayMusicService.setCurrentMusicIndex(position);
                        // Resets the pause position so the chosen song starts from the beginning
                        // rather than where the last song stopped.
                        mLocalPlayMusicService.setPausePosition(0);
                        // Plays the row's file by its URL.
                        mLocalPlayMusicService.play(mp3Info.getUrl());
                        // Redraws all rows so the highlight moves to the tapped song.
                        xmlyMusicListAdapter.notifyDataSetChanged();
                        // Reapplies the saved play mode after starting the song.
                        mLocalPlayMusicService.setPlayMode(localPlayMode);
                    }
                });
            }
        };
    }

    /**
     * 进度条的主线程
     */
    private Handler mHandler = new Handler();
    /**
     * Updates only while something plays, so a paused song keeps its last progress. It reposts
     * itself every 100 ms until a removeCallbacks stops it.
     */
    private Runnable updateThread = new Runnable() {
        @Override
        public void run() {
            String goPlay = myApplication.localOrxmlyPlay;
            if (goPlay.equals("1")) {
                if (mLocalPlayMusicService != null && mLocalPlayMusicService.isPlay()) {
                    // The maximum is set on each tick, so a new song's length applies without any
                    // other signal.
                    controlBinding.progressCircular.setMax(mLocalPlayMusicService.getDuration());
                    controlBinding.progressCircular.setProgress(mLocalPlayMusicService.getPausePosition());
                }
            } else if (goPlay.equals("2")) {
                if (mPlayerManager != null) {
                    if (mPlayerManager.isPlaying()) {
                        // Same pair of updates as the local branch, using the manager's duration
                        // and current position.
                        controlBinding.progressCircular.setMax(mPlayerManager.getDuration());
                        controlBinding.progressCircular.setProgress(mPlayerManager.getPlayCurrPositon());
                    }
                }
            }
            // Posting again from inside run is what keeps the loop going; removing the callback
            // elsewhere ends it.
            mHandler.postDelayed(updateThread, 100);
        }
    };

    /**
     * Ends both the event subscription and the progress loop, the two things begun in onCreateView
     * and initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销事件监听
        EventBus.getDefault().unregister(this);
        // Stops the loop so it no longer writes to the binding after the fragment is gone.
        mHandler.removeCallbacks(updateThread);
    }
}
