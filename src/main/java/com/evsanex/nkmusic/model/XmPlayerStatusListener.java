/*
 * Reacts to the Ximalaya SDK player's status callbacks, mostly by logging. Start and pause post a
 * shared MessageEvent on the default EventBus so subscribers can refresh. When the last track of
 * the playlist finishes, it moves to the next album in the application's album list, wrapping to
 * the first, and asks SimpleModeUtil to load that album's tracks. An error gets one replay
 * attempt. All playback state is read from and written to the MyApplication singleton.
 */
package com.evsanex.nkmusic.model;

import android.content.Context;
import android.util.Log;

import com.evsanex.nkmusic.base.MyApplication;
import com.evsanex.nkmusic.entity.MessageEvent;
import com.evsanex.nkmusic.utils.SharedPreUtils;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import org.greenrobot.eventbus.EventBus;

public class XmPlayerStatusListener implements IXmPlayerStatusListener {
    private String TAG = getClass().getName();
    private Context mContext;
    private MyApplication myApplication;
    /**
     * One event object is reused for every post; its message is overwritten just before each post.
     */
    private MessageEvent messageEvent;
    private boolean retried; // a failing track was played again, and has not started since

    public XmPlayerStatusListener(Context context) {
        this.mContext = context;
        myApplication = MyApplication.getInstance();
        messageEvent = new MessageEvent();
    }

    @Override
    public void onPlayStart() {
        // Clearing the flag here means that each track which does start earns its own single retry
        // on a later error.
        retried = false;
        Log.i(TAG, "onPlayStart:===开始播放 " + myApplication.mPlayerManager.getPlayerStatus() + "     " + myApplication.mPlayerManager.isConnected());
        // Start and pause post the same message, so subscribers get no hint of which state was
        // reached.
        messageEvent.setMessage("UNDATERADIODATA");
        EventBus.getDefault().post(messageEvent);
    }

    @Override
    public void onPlayPause() {
        Log.i(TAG, "onPlayPause: XMLY_NO_FOCUS====暂停播放  ");
        messageEvent.setMessage("UNDATERADIODATA");
        EventBus.getDefault().post(messageEvent);
    }

    @Override
    public void onPlayStop() {
        Log.i(TAG, "onPlayStop:===停止播放 ");
    }

    @Override
    public void onSoundPlayComplete() {
        Log.i(TAG, "onSoundPlayComplete:====播放完成 ");
        // With no album list loaded, finishing a track needs no action here.
        if (myApplication.albumList != null && myApplication.albumList.size() > 0) {
            //顺序循环
            if (myApplication.mPlayerManager.getCurrentIndex() == myApplication.tracks.size() - 1) {
                // This runs only when the current index equals tracks.size() - 1. The player's
                // list is reset before the next album is chosen.
                myApplication.mPlayerManager.resetPlayList();
                // A negative index is clamped before the increment. So with 3 albums, -1 becomes 0
                // and then 1, and 2 becomes 3, which then wraps to 0.
                if (myApplication.simpleNum < 0) {
                    myApplication.simpleNum = 0;
                }
                myApplication.simpleNum++;
                if (myApplication.simpleNum >= myApplication.albumList.size()) {
                    myApplication.simpleNum = 0;
                }
                myApplication.album = myApplication.albumList.get(myApplication.simpleNum);
                // Saves the newly chosen album's title under "ALBUM_TITLE" in shared preferences.
                SharedPreUtils.saveStringData(mContext, "ALBUM_TITLE", myApplication.album.getAlbumTitle());
                myApplication.isFristPlaying = false;
                // Paging on SimpleModeUtil is set to page 1 and totalPage -1 before the new
                // album's tracks are requested by id.
                SimpleModeUtil.page = 1;
                SimpleModeUtil.totalPage = -1;
                SimpleModeUtil.getTracks(mContext, (int) myApplication.album.getId());
            }
        }
    }

    @Override
    public void onSoundPrepared() {
        Log.i(TAG, "onSoundPrepared:===播放器准备完毕     " + myApplication.mPlayerManager.getPlayerStatus());

    }

    @Override
    public void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel) {
        Log.i(TAG, "onSoundSwitch:下一首model====切歌  播放状态" + myApplication.mPlayerManager.getPlayerStatus());
    }

    @Override
    public void onBufferingStart() {
        Log.i(TAG, "onBufferingStart:====开始开始缓冲     " + myApplication.mPlayerManager.getPlayerStatus());
    }

    @Override
    public void onBufferingStop() {
        Log.i(TAG, "onBufferingStop:===结束缓冲     " + myApplication.mPlayerManager.getPlayerStatus());
    }

    @Override
    public void onBufferProgress(int percent) {
        Log.i(TAG, "onBufferProgress: ===缓冲进度回调   " + percent + "    " + myApplication.mPlayerManager.getPlayerStatus());
    }

    @Override
    public void onPlayProgress(int currPos, int duration) {

    }

    @Override
    public boolean onError(XmPlayerException e) {
        Log.i(TAG, "onError: 播放失败 " + myApplication.mPlayerManager.getPlayerStatus() + "    " + e);
        // An error gets one more play call; a second error in a row ends there.
        if (!retried) {
            retried = true;
            myApplication.mPlayerManager.play();
        }
        // Returns false whether or not a retry was started.
        return false;
    }


}
