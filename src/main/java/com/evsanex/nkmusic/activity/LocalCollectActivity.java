/*
 * Shows the locally collected songs and lets the user play one, play them all, or remove one from
 * the collection. The list is read from the LOCALLOVELIST preference as JSON, sorted with
 * PinyinComparator, written back, and handed to LocalCollectAdapter, which reports taps through
 * adapterClick. Playing stores the list in CURRENTLOCALPLAYLIST, sets LOCALPLAYLIST to "2" and
 * localOrxmlyPlay to "1", then drives the shared PlayMusicService by index into that list. The
 * empty-state view and the adapter are refreshed on resume, after each handled tap, and on the
 * UNDATELOCALDATA EventBus message.
 */
package com.evsanex.nkmusic.activity;

import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.evsanex.nkmusic.R;
import com.evsanex.nkmusic.adapter.LocalCollectAdapter;
import com.evsanex.nkmusic.adapter.commonadapter.ConstonGridLayoutManager;
import com.evsanex.nkmusic.base.BaseActivity;
import com.evsanex.nkmusic.constant.MusicConstant;
import com.evsanex.nkmusic.base.MyApplication;
import com.evsanex.nkmusic.databinding.ActivityLocalCollectBinding;
import com.evsanex.nkmusic.entity.MessageEvent;
import com.evsanex.nkmusic.entity.Mp3Info;
import com.evsanex.nkmusic.fragment.MainControlFragment;
import com.evsanex.nkmusic.service.PlayMusicService;
import com.evsanex.nkmusic.utils.SharedPreUtils;
import com.evsanex.nkmusic.utils.localmusic.array.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocalCollectActivity extends BaseActivity implements LocalCollectAdapter.Callback {

    private Gson gson;
    /**
     * Filled in initView and passed by reference to the adapter, so removals made here appear
     * after notifyDataSetChanged; its order is the order that playback indices refer to.
     */
    private List<Mp3Info> musicCollectInfoList = null;
    private PlayMusicService localMusicPlayer;
    private MyApplication myApplication;
    ActivityLocalCollectBinding collectBinding;
    private MessageEvent messageEvent = new MessageEvent();
    private LocalCollectAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        collectBinding = DataBindingUtil.setContentView(this, R.layout.activity_local_collect);
        // Paired with the unregister in onDestroy, so MessageDeal is only delivered while the
        // activity exists.
        EventBus.getDefault().register(this);
        // initView must run before initAdapter, because it fills musicCollectInfoList, the list
        // the adapter is built on.
        initView();
        initAdapter();
    }

    //接受EventBus消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageDeal(MessageEvent messageEvent) {
        Log.i(TAG, "ggg main: " + messageEvent.getMessage());
        // Only UNDATELOCALDATA is acted on; any other message is ignored.
        switch (messageEvent.getMessage()) {
            case "UNDATELOCALDATA":
                notifyAdapter();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        notifyAdapter();
    }

    private void notifyAdapter() {
        // The empty-state frame shows only when the list exists and has no items; a null list
        // hides it instead.
        if (musicCollectInfoList != null && musicCollectInfoList.isEmpty()) {
            collectBinding.flLocalNoCollect.setVisibility(View.VISIBLE);
        } else {
            collectBinding.flLocalNoCollect.setVisibility(View.GONE);
        }
        // adapter is still null if this runs before initAdapter, so only the visibility is updated
        // then.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    private void initAdapter() {
        adapter = new LocalCollectAdapter(this, musicCollectInfoList);
        ConstonGridLayoutManager manager = new ConstonGridLayoutManager(this, 1, ConstonGridLayoutManager.VERTICAL, false);
        collectBinding.localCollectList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        collectBinding.localCollectList.setLayoutManager(manager);
    }

    private void initView() {

        insertFragment();
        ImmersionBar.setTitleBar(this, collectBinding.localCollectTitle.clTitleBg);
        collectBinding.localCollectTitle.flActivityDelete.setVisibility(View.GONE);
        collectBinding.localCollectTitle.tvTitle.setText(getString(R.string.local_collectors));
        collectBinding.localCollectTitle.flActivityBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                pushLeft();
            }
        });
        gson = new Gson();
        localMusicPlayer = PlayMusicService.getPlayMusicSerivce();
        myApplication = MyApplication.getInstance();
        // Parses the stored JSON back into Mp3Info objects through a TypeToken, since a plain List
        // class would lose the element type.
        musicCollectInfoList = gson.fromJson(SharedPreStringGet("LOCALLOVELIST", ""), new TypeToken<List<Mp3Info>>() {
        }.getType());
        // A null result becomes an empty list, and nothing is written back in that case.
        if (musicCollectInfoList == null) {
            musicCollectInfoList = new ArrayList<>();
        } else {
            PinyinComparator pinyinComparator = new PinyinComparator();
            Collections.sort(musicCollectInfoList, pinyinComparator);
            // The sorted order is saved so the stored list and the displayed list share the same
            // indices.
            SharedPreUtils.saveStringData(LocalCollectActivity.this, "LOCALLOVELIST", gson.toJson(musicCollectInfoList));
        }
    }

    private void insertFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Puts the shared playback control fragment into the fl_control container, replacing
        // anything already there.
        transaction.replace(R.id.fl_control, new
                MainControlFragment());
        transaction.commit();
    }


    @Override
    public void adapterClick(View v, int pos) {
        // pos indexes musicCollectInfoList, the same list the adapter shows.
        Mp3Info mp3Info = musicCollectInfoList.get(pos);
        switch (v.getId()) {
            case R.id.local_music_collect_normal: {
                List<Mp3Info> allMusic = myApplication.getMusicPlayListInfo();
                // Every song in the application play list with a matching id is marked as not
                // favourite. The entry leaves the collection only when such a match is found.
                for (Mp3Info allmp3 : allMusic) {
                    if (allmp3.getId() == mp3Info.getId()) {
                        allmp3.setIsfavorite(0);
                        musicCollectInfoList.remove(mp3Info);
                    }
                }
                myApplication.setMusicPlayListInfo(allMusic);
                // The shrunk collection is saved at once, so other screens reading LOCALLOVELIST
                // see the removal.
                SharedPreUtils.saveStringData(LocalCollectActivity.this, "LOCALLOVELIST", gson.toJson(musicCollectInfoList));

            }
            break;
            case R.id.music_list_item: {
                if (localMusicPlayer == null) {
                    localMusicPlayer = PlayMusicService.getPlayMusicSerivce();
                }
                Log.i(TAG, "onClick: " + ((localMusicPlayer == null)));
                // The collection is stored as the current play list before playing, because the
                // service index set next points into this list.
                SharedPreStringSave("CURRENTLOCALPLAYLIST", gson.toJson(musicCollectInfoList));
                myApplication.localOrxmlyPlay = "1";
                SharedPreStringSave("LOCALPLAYLIST", "2");
                // The pause position is reset to 0 so the chosen song starts from the beginning,
                // not from where a previous song was paused.
                localMusicPlayer.setCurrentMusicIndex(pos);
                localMusicPlayer.setPausePosition(0);
                localMusicPlayer.play(mp3Info.getUrl());
                // The notification is only sent on API 16 (Jelly Bean) or later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    myApplication.myNotification.sendMyNotification();
                }
            }
            break;
            case R.id.play_local_all_music:
                if (localMusicPlayer == null) {
                    localMusicPlayer = PlayMusicService.getPlayMusicSerivce();
                    // If the service still does not exist, the tap is dropped and the view is not
                    // refreshed.
                    if (localMusicPlayer == null) return;
                }
                // An empty list plays nothing. Playback restarts unless this list is already
                // playing from index 0 with the same first song.
                if (musicCollectInfoList.size() > 0 && (!SharedPreStringGet("LOCALPLAYLIST", "").equals("2")
                        || localMusicPlayer.getCurrentMusicIndex() != 0
                        || localMusicPlayer.getMusicList().size() != musicCollectInfoList.size()
                        || localMusicPlayer.getMusicList().get(localMusicPlayer.getCurrentMusicIndex()).getId() != musicCollectInfoList.get(0).getId()
                        || !localMusicPlayer.isPlay())) {
                    SharedPreStringSave("CURRENTLOCALPLAYLIST", gson.toJson(musicCollectInfoList));
                    SharedPreStringSave("LOCALPLAYLIST", "2");
                    myApplication.localOrxmlyPlay = "1";
                    localMusicPlayer.setCurrentMusicIndex(0);
                    localMusicPlayer.setPausePosition(0);
                    // Play-all always switches the service to CYCLE_MODE, whatever mode was set
                    // before.
                    localMusicPlayer.setPlayMode(MusicConstant.CYCLE_MODE);
                    localMusicPlayer.play(musicCollectInfoList.get(0).getUrl());
                    break;
                }
                // Reached when the list is empty or already playing as described above; the return
                // skips notifyAdapter because nothing changed.
                return;
            default:
                break;
        }
        // Refreshes after a removal or a single-song play, so the list and empty-state view match
        // the current data.
        notifyAdapter();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen the same way the title bar back button does; other keys go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            pushLeft();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
