/*
 * Shows the device's songs in a single-column list and turns taps on the list into commands for
 * the PlayMusicService singleton. The song list comes from MyApplication's play list. When that
 * list is empty, GetLocalMusicUtils scans for songs and the result is stored back in
 * MyApplication. Taps arrive through the adapter callback adapterClick, which can start playback
 * and save the list as JSON under "CURRENTLOCALPLAYLIST", open the favourites screen, rescan, or
 * flip a song's favourite flag and rewrite the JSON favourites list under "LOCALLOVELIST".
 * EventBus messages and onResume only redraw the list.
 */
package com.evsanex.nkmusic.fragment;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evsanex.nkmusic.R;
import com.evsanex.nkmusic.activity.LocalCollectActivity;
import com.evsanex.nkmusic.adapter.LocalMusicAdapter;
import com.evsanex.nkmusic.adapter.commonadapter.ConstonGridLayoutManager;
import com.evsanex.nkmusic.base.BaseFragment;
import com.evsanex.nkmusic.base.MyApplication;
import com.evsanex.nkmusic.constant.MusicConstant;
import com.evsanex.nkmusic.databinding.FragmentLocalMusicBinding;
import com.evsanex.nkmusic.entity.MessageEvent;
import com.evsanex.nkmusic.entity.Mp3Info;
import com.evsanex.nkmusic.service.PlayMusicService;
import com.evsanex.nkmusic.utils.SharedPreUtils;
import com.evsanex.nkmusic.utils.localmusic.GetLocalMusicUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 本地音乐页面
 */
public class LocalMusicFragment extends BaseFragment implements LocalMusicAdapter.Callback {
    private FragmentLocalMusicBinding localMusicBinding;
    private Context mContext;
    private LocalMusicAdapter musicAdapter;
    /**
     * Filled in initView. Every tap position given to adapterClick is used as an index into this
     * list, so it must hold the songs in the order the adapter shows them.
     */
    private List<Mp3Info> mLocalmusicList;
    /**
     * May be null when the service has not been created yet, so both play branches look it up
     * again before use.
     */
    private PlayMusicService localMusicPlayer;
    private MyApplication myApplication;
    private Gson gson;

    public LocalMusicFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        localMusicBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_local_music, container, false);
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this); // a new view, same fragment
        // initView must run first, because initAdapter hands mLocalmusicList to the adapter.
        initView();
        initAdapter();
        return localMusicBinding.getRoot();
    }

    private void initView() {
        myApplication = MyApplication.getInstance();
        localMusicPlayer = PlayMusicService.getPlayMusicSerivce();
        gson = new Gson();
        mContext = getActivity();
        mLocalmusicList = myApplication.getMusicPlayListInfo();
        // Expects getMusicPlayListInfo to return a non-null list. The scan result is stored so
        // later reads reuse it instead of scanning again.
        if (mLocalmusicList.isEmpty()) {
            mLocalmusicList = GetLocalMusicUtils.getMp3(myApplication);
            myApplication.setMusicPlayListInfo(mLocalmusicList);
        }
    }

    //初始化适配器
    private void initAdapter() {
        musicAdapter = new LocalMusicAdapter(getActivity(), mLocalmusicList);
        // A span count of 1 with vertical orientation lays the grid out as a plain one-column
        // list.
        ConstonGridLayoutManager manager = new ConstonGridLayoutManager(getActivity(), 1, ConstonGridLayoutManager.VERTICAL, false);
        localMusicBinding.localMusicList.setAdapter(musicAdapter);
        musicAdapter.setOnItemClickListener(this);
        localMusicBinding.localMusicList.setLayoutManager(manager);
        musicAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageDeal(MessageEvent messageEvent) {
        switch (messageEvent.getMessage()) {
            case "NOTIFYDATASETcHANGED":
                // The guard covers an event that arrives before initAdapter has created the
                // adapter. Messages other than these two are ignored.
                if (musicAdapter != null) {
                    musicAdapter.notifyDataSetChanged();
                }
                break;
            case "UNDATELOCALDATA":
                if (musicAdapter != null) {
                    musicAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (musicAdapter != null) {
            musicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy pairs with the isRegistered check in onCreateView, so a
        // recreated view reuses the one registration.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void adapterClick(View v, int pos) {
        switch (v.getId()) {
            case R.id.play_local_all_music:
                if (localMusicPlayer == null) {
                    localMusicPlayer = PlayMusicService.getPlayMusicSerivce();
                    // If the service still cannot be found, the click is ignored.
                    if (localMusicPlayer == null) return;
                }
                if (mLocalmusicList.size() > 0) {
                    // When the local list was already the last one played, playback restarts only
                    // if the player is not already playing this list from the start. Example:
                    // index 0, equal list sizes, same song id at index 0 and isPlay true means
                    // nothing happens; if any one of these differs, playback restarts. Only the
                    // size and the first song's id are compared, not every entry.
                    if (SharedStringData("LOCALPLAYLIST", "").equals("1")) {
                        if (localMusicPlayer.getCurrentMusicIndex() != 0 || localMusicPlayer.getMusicList().size() != mLocalmusicList.size() || localMusicPlayer.getMusicList().get(localMusicPlayer.getCurrentMusicIndex()).getId() != mLocalmusicList.get(0).getId() || !localMusicPlayer.isPlay()) {
                            //没有在播放当前歌曲则播放
                            MyApplication.localOrxmlyPlay = "1";
                            // The pause position is reset so play starts the song from its
                            // beginning rather than from a saved offset.
                            localMusicPlayer.setPausePosition(0);
                            //保存状态
                            SharedSaveData("LOCALPLAYLIST", "1");
                            SharedSaveData("CURRENTLOCALPLAYLIST", gson.toJson(mLocalmusicList));
                            localMusicPlayer.setPlayMode(MusicConstant.CYCLE_MODE);
                            // The service's current index is set to 0 to match item 0, whose URL
                            // is passed to play.
                            localMusicPlayer.setCurrentMusicIndex(0);
                            localMusicPlayer.play(mLocalmusicList.get(0).getUrl());
                            musicAdapter.notifyDataSetChanged();
                        }

                    } else {
                        // No earlier local playback is recorded, so the whole list starts from its
                        // first song unconditionally.
                        MyApplication.localOrxmlyPlay = "1";
                        localMusicPlayer.setPausePosition(0);
                        //保存状态
                        SharedSaveData("LOCALPLAYLIST", "1");
                        SharedSaveData("CURRENTLOCALPLAYLIST", gson.toJson(mLocalmusicList));
                        localMusicPlayer.setPlayMode(MusicConstant.CYCLE_MODE);
                        localMusicPlayer.setCurrentMusicIndex(0);
                        localMusicPlayer.play(mLocalmusicList.get(0).getUrl());
                        musicAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.music_list_item:
                // Set before the null check, so it changes even when no player is found.
                MyApplication.localOrxmlyPlay = "1";
                if (localMusicPlayer == null) {
                    localMusicPlayer = PlayMusicService.getPlayMusicSerivce();
                }
                Log.i(TAG, "onClick: " + (localMusicPlayer == null));
                if (localMusicPlayer != null) {
                    //保存状态
                    SharedSaveData("CURRENTLOCALPLAYLIST", gson.toJson(mLocalmusicList));
                    SharedSaveData("LOCALPLAYLIST", "1");
                    // Unlike play-all, this branch leaves the play mode unchanged. pos must be a
                    // valid index into mLocalmusicList.
                    localMusicPlayer.setCurrentMusicIndex(pos);
                    localMusicPlayer.setPausePosition(0);
                    localMusicPlayer.play(mLocalmusicList.get(pos).getUrl());
                    Log.i(TAG, "onClick: " + MyApplication.localOrxmlyPlay);
                    musicAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.cl_like_localmusic:
                startActivity(new Intent(mContext, LocalCollectActivity.class));
                pushRight();
                break;
            case R.id.add_local_song:
                // The list object is cleared and refilled rather than replaced, so every holder of
                // this reference sees the rescanned songs.
                mLocalmusicList.clear();
                mLocalmusicList.addAll(GetLocalMusicUtils.getMp3(getActivity()));
                musicAdapter.notifyDataSetChanged();
                break;
            case R.id.local_music_collect_normal:
                Mp3Info mp3Info = mLocalmusicList.get(pos);
                Log.i(TAG, "adapterClick: " + mp3Info.getIsfavorite());
                // Any value other than 1 becomes 1, so only 1 and 0 come out of a toggle.
                if (mp3Info.getIsfavorite() == 1) {
                    mp3Info.setIsfavorite(0);
                } else {
                    mp3Info.setIsfavorite(1);
                }
                Log.e(TAG, "adapterClick: " + mp3Info.getIsfavorite());
                myApplication.setMusicPlayListInfo(mLocalmusicList);
                // Gson returns null for the empty default string, which the null branch below
                // handles.
                List<Mp3Info> localLoveList = gson.fromJson(SharedPreUtils.getStringData(mContext, "LOCALLOVELIST", ""), new TypeToken<List<Mp3Info>>() {
                }.getType());
                Log.i(TAG, "adapterCldick: " + localLoveList);
                // With nothing stored yet, a new list holds the current song if it is now a favourite.
                if (localLoveList == null) {
                    localLoveList = new ArrayList<>();
                    if (mp3Info.getIsfavorite() == 1) localLoveList.add(mp3Info);
                } else {
                    Log.i(TAG, "adapterClick: " + localLoveList.size());
                    if (mp3Info.getIsfavorite() == 1) {
                        // No id check is made before adding, so a song already stored is appended
                        // again.
                        localLoveList.add(mp3Info);
                    } else {
                        // Example: stored [A, B, A] with A unfavourited. At j=0 A is removed and j
                        // returns to 0, B is kept at j=0, then the second A is removed at j=1,
                        // leaving [B].
                        for (int j = 0; j < localLoveList.size(); j++) {
                            // Matching is by id. After a removal j steps back, so the element
                            // that moves into slot j is checked too.
                            if (mp3Info.getId() == localLoveList.get(j).getId()) {
                                localLoveList.remove(j--);
                            }
                        }
                    }
                }
                Log.i(TAG, "adapterClick: " + localLoveList);
                // The whole favourites list is written back, replacing the previous JSON.
                SharedPreUtils.saveStringData(mContext, "LOCALLOVELIST", gson.toJson(localLoveList));
                musicAdapter.notifyDataSetChanged();
                break;
        }
    }
}
