/*
 * Builds a local playback screen and restores its state from shared preferences and the shared
 * PlayMusicService. The last play list is read as a JSON list when the stored list type is "2",
 * and from the application object otherwise. If the service has no current track, it gets back the
 * saved index, and the icon for the saved play mode is shown. The activity registers on EventBus
 * in onCreate and unregisters in onDestroy, so MessageDeal gets events only while the activity
 * exists.
 */
package com.evsanex.nkmusic.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.evsanex.nkmusic.R;
import com.evsanex.nkmusic.base.BaseActivity;
import com.evsanex.nkmusic.constant.MusicConstant;
import com.evsanex.nkmusic.base.MyApplication;
import com.evsanex.nkmusic.databinding.ActivityLocalPlayBinding;
import com.evsanex.nkmusic.entity.MessageEvent;
import com.evsanex.nkmusic.entity.Mp3Info;
import com.evsanex.nkmusic.service.PlayMusicService;
import com.evsanex.nkmusic.utils.SharedPreUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestActivity extends BaseActivity implements View.OnClickListener {

    private ActivityLocalPlayBinding localPlayBinding;
    private MyApplication myApplication;

    private Gson gson;

    /**
     * Stays null until initView fills it from one of two sources: the stored JSON list or the
     * application's current play list.
     */
    private List<Mp3Info> songList = null;

    /**
     * A single service instance from a static accessor, so the current track index outlives this
     * activity.
     */
    private PlayMusicService musicPlayer;


    //===== 下面是本地列表相关的
    /**
     * 本地收藏歌曲
     */
    private List<Mp3Info> localLoveList = new ArrayList<>();

    private MessageEvent messageEvent = new MessageEvent();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView and setListener, which both read its views.
        localPlayBinding = DataBindingUtil.setContentView(this, R.layout.activity_local_play);
        // Pairs with the unregister in onDestroy; without it, MessageDeal never receives posted
        // events.
        EventBus.getDefault().register(this);
        initView();
        setListener();

    }

    /**
     * Runs on the main thread whatever thread posted the event; the message must be non-null,
     * because a switch on a null String throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageDeal(MessageEvent messageEvent) {
        Log.i(TAG, "ggg main: " + messageEvent.getMessage());
        switch (messageEvent.getMessage()) {
            case "UNDATELOCALDATA":
                break;
            default:
                break;
        }
    }


    private void initView() {
        ImmersionBar.setTitleBar(this, localPlayBinding.clPlayLayoutTitle);
        myApplication = MyApplication.getInstance();
        gson = new Gson();
        musicPlayer = PlayMusicService.getPlayMusicSerivce();
        /**获取上次播放列表类别**/
        if (SharedPreStringGet("LOCALPLAYLIST", "").equals("2")) {/**列表**/
            // The anonymous TypeToken subclass keeps the generic type List<Mp3Info>, so Gson
            // builds Mp3Info elements rather than untyped maps.
            songList = gson.fromJson(SharedPreStringGet("CURRENTLOCALPLAYLIST", ""), new TypeToken<List<Mp3Info>>() {
            }.getType());
        } else {
            // Any value other than "2", including the empty default when nothing was saved, falls
            // back to the application's list.
            songList = myApplication.getMusicPlayListInfo();

        }


        // A negative index means the service has no current track yet, so the saved end index
        // (default 0) is restored.
        if (musicPlayer.getCurrentMusicIndex() < 0) {
            musicPlayer.setCurrentMusicIndex(SharedPreUtils.getIntData(TestActivity.this, "LOCALPLAYENDINDEX", 0));
        }


        /**切换播放模式图片**/
        int mode = SharedPreUtils.getIntData(this, "LOCALPLAYMODE", MusicConstant.CYCLE_MODE);
        // flag is false so that restoring the mode at startup shows no toast.
        switchPlayModeImage(mode, false);
    }

    /**
     * 切换播放模式图片
     * 1 表示顺序播放  2表示随机播放  3表示单曲魂环
     *
     * @param mode mode
     * @param flag 判断是否为主动点击切换模式
     */
    private void switchPlayModeImage(int mode, boolean flag) {
        Log.i("ggg", "switchPlayModeImage: " + mode);
        switch (mode) {
            case MusicConstant.CYCLE_MODE:
                Glide.with(this).load(R.mipmap.listplay).into(localPlayBinding.ivPlayMode);
                if (flag) showToast(getString(R.string.loop_play));
                break;
            case MusicConstant.RANDOM_MODE:
                Glide.with(this).load(R.mipmap.suiji).into(localPlayBinding.ivPlayMode);
                if (flag) showToast(getString(R.string.random_play));
                break;
            case MusicConstant.SINGLE_MODE:
                Glide.with(this).load(R.mipmap.singlecycle).into(localPlayBinding.ivPlayMode);
                if (flag) showToast(getString(R.string.single_play));
                break;
        }

    }


    /**
     * All seven control frames share the single onClick of this activity.
     */
    private void setListener() {
        localPlayBinding.flPlayBack.setOnClickListener(this);
        localPlayBinding.flPlayShoucang.setOnClickListener(this);
        localPlayBinding.flPlayMode.setOnClickListener(this);
        localPlayBinding.flPlayList.setOnClickListener(this);
        localPlayBinding.flPlayOrPause.setOnClickListener(this);
        localPlayBinding.flPlayLast.setOnClickListener(this);
        localPlayBinding.flPlayNext.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;

        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
