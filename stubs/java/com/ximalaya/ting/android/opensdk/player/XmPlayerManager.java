// Stands in for the Ximalaya open SDK class of this name: own code written from the app's calls.
package com.ximalaya.ting.android.opensdk.player;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl.PlayMode;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The radio player: a play list of tracks, each streamed from its URL on android.media.MediaPlayer
 * in the app's process, asking for the phone's audio focus as it starts a track. Used from the main thread;
 * its listeners are told there.
 */
public class XmPlayerManager {

    /** Told once the player can take commands. */
    public interface IConnectListener {
        void onConnected();
    }

    private static final int IDLE = 0;
    private static final int INITIALIZED = 1;
    private static final int PREPARED = 2;
    private static final int STARTED = 3;
    private static final int STOPPED = 4;
    private static final int PAUSED = 5;
    private static final int COMPLETED = 6;
    private static final int ERROR = 7;
    private static final int PROGRESS_MS = 500;

    private static XmPlayerManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<IConnectListener> connectListeners = new ArrayList<>();
    private final List<IXmPlayerStatusListener> statusListeners = new ArrayList<>();
    private final List<Track> playList = new ArrayList<>();
    private final Random random = new Random();
    private final Callbacks callbacks = new Callbacks();
    private PlayMode playMode = PlayMode.PLAY_MODEL_LIST;
    private int index = -1;
    private int status = IDLE;
    /** Counts play list changes, so completion can tell whether a listener replaced the list. */
    private int listVersion;
    private MediaPlayer player;
    private boolean startWhenPrepared;
    private Context context;
    private int notificationId;
    private Notification notification;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (status == STARTED) {
                for (IXmPlayerStatusListener l : listeners()) {
                    l.onPlayProgress(player.getCurrentPosition(), player.getDuration());
                }
                handler.postDelayed(this, PROGRESS_MS);
            }
        }
    };

    /** Pauses when another player takes the phone's audio output. */
    private final AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                pause();
            }
        }
    };

    private final Runnable pauseLater = new Runnable() {
        @Override
        public void run() {
            pause();
        }
    };

    public static synchronized XmPlayerManager getInstance(Context context) {
        if (instance == null) {
            instance = new XmPlayerManager();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    /** The notification shown under notificationId while a track plays, as a foreground player would. */
    public void init(int notificationId, Notification notification) {
        // Only stored here. The notification is posted when a track starts and is never cancelled.
        // The SDK uses it for its foreground player service.
        this.notificationId = notificationId;
        this.notification = notification;
    }

    /** The player lives in the app's process: it is connected at once. */
    public boolean isConnected() {
        // Always true here, unlike the SDK, whose player runs in a separate service that binds
        // asynchronously. Connect listeners are therefore told on the next main-loop turn, unless
        // they were removed first.
        return true;
    }

    public void addOnConnectedListerner(final IConnectListener listener) {
        connectListeners.add(listener);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (connectListeners.contains(listener)) {
                    listener.onConnected();
                }
            }
        });
    }

    public void removeOnConnectedListerner(IConnectListener listener) {
        connectListeners.remove(listener);
    }

    public void addPlayerStatusListener(IXmPlayerStatusListener listener) {
        if (!statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    public void removePlayerStatusListener(IXmPlayerStatusListener listener) {
        statusListeners.remove(listener);
    }

    /** Replaces the play list with a copy of tracks and plays the one at startIndex. */
    public void playList(List<Track> tracks, int startIndex) {
        Track last = current();
        List<Track> copy = new ArrayList<>(tracks);
        playList.clear();
        playList.addAll(copy);
        listVersion++;
        index = -1;
        open(startIndex, last);
    }

    /** Resumes, or starts the current track again when it is not loaded. */
    public void play() {
        if (status == PAUSED || status == PREPARED) {
            start();
        } else if (status == INITIALIZED) {
            startWhenPrepared = true;
        } else if (status != STARTED) {
            open(index, current());
        }
    }

    public void play(int index) {
        open(index, current());
    }

    public void pause() {
        if (status == STARTED) {
            player.pause();
            status = PAUSED;
            handler.removeCallbacks(progress);
            for (IXmPlayerStatusListener l : listeners()) {
                l.onPlayPause();
            }
        } else if (status == INITIALIZED) {
            startWhenPrepared = false;
        }
    }

    /** Pauses after the given delay (sleep timer). */
    public void pausePlayInMillis(long delayMs) {
        handler.removeCallbacks(pauseLater);
        handler.postDelayed(pauseLater, delayMs);
    }

    public void seekTo(int ms) {
        if (loaded()) {
            player.seekTo(ms);
        }
    }

    public boolean hasNextSound() {
        return index >= 0 && index + 1 < playList.size();
    }

    public void playNext() {
        if (hasNextSound()) {
            play(index + 1);
        }
    }

    public boolean hasPreSound() {
        return index > 0 && index < playList.size();
    }

    public void playPre() {
        if (hasPreSound()) {
            play(index - 1);
        }
    }

    /** Stops and empties the play list. */
    public void resetPlayList() {
        stop(status == IDLE ? IDLE : STOPPED);
        playList.clear();
        listVersion++;
        index = -1;
    }

    /** Stops playing; the play list stays. */
    public void resetPlayer() {
        stop(IDLE);
    }

    /** Frees the media player; the play list stays. */
    public static synchronized void release() {
        if (instance != null) {
            instance.handler.removeCallbacks(instance.pauseLater);
            instance.stop(IDLE);
        }
    }

    /** Tracks are streamed, never stored: there is nothing to clear. */
    public void clearPlayCache() {
    }

    public boolean isPlaying() {
        return status == STARTED;
    }

    /** 0 idle, 1 initialized, 2 prepared, 3 started, 4 stopped, 5 paused, 6 completed, 7 error. */
    public int getPlayerStatus() {
        return status;
    }

    /** Length of the loaded track in ms, 0 when none is loaded. */
    public int getDuration() {
        return loaded() ? player.getDuration() : 0;
    }

    /** Position in the loaded track in ms. */
    public int getPlayCurrPositon() {
        return loaded() ? player.getCurrentPosition() : 0;
    }

    /** -1 when nothing is queued. */
    public int getCurrentIndex() {
        return index;
    }

    public List<Track> getPlayList() {
        return playList;
    }

    public PlayMode getPlayMode() {
        return playMode;
    }

    public void setPlayMode(PlayMode mode) {
        if (mode != null) {
            playMode = mode;
        }
    }

    private Track current() {
        return index >= 0 && index < playList.size() ? playList.get(index) : null;
    }

    private boolean loaded() {
        return player != null && (status == PREPARED || status == STARTED || status == PAUSED || status == COMPLETED);
    }

    private List<IXmPlayerStatusListener> listeners() {
        return new ArrayList<>(statusListeners);
    }

    /** Makes track i the current one and starts streaming it. */
    private void open(int i, Track last) {
        if (i < 0 || i >= playList.size()) {
            return;
        }
        releasePlayer();
        index = i;
        Track track = playList.get(i);
        player = new MediaPlayer();
        player.setOnPreparedListener(callbacks);
        player.setOnCompletionListener(callbacks);
        player.setOnErrorListener(callbacks);
        player.setOnBufferingUpdateListener(callbacks);
        startWhenPrepared = true;
        try {
            player.setDataSource(track.getPlayUrl());
            player.prepareAsync();
            status = INITIALIZED;
        } catch (IOException | RuntimeException e) {
            fail(new XmPlayerException("cannot play " + track.getPlayUrl() + ": " + e));
        }
        if (last != track) {
            for (IXmPlayerStatusListener l : listeners()) {
                l.onSoundSwitch(last, track);
            }
        }
        if (status == INITIALIZED) {
            for (IXmPlayerStatusListener l : listeners()) {
                l.onBufferingStart();
            }
        }
    }

    private void start() {
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE))
                .requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        player.start();
        status = STARTED;
        if (notification != null) {
            // The notification names the track it plays.
            notification.extras.putCharSequence(Notification.EXTRA_TEXT, current().getTrackTitle());
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId, notification);
        }
        for (IXmPlayerStatusListener l : listeners()) {
            l.onPlayStart();
        }
        handler.removeCallbacks(progress);
        handler.post(progress);
    }

    /** Stops and frees the media player, leaving the given status; tells of a stop while playing or paused. */
    private void stop(int newStatus) {
        boolean active = status == STARTED || status == PAUSED;
        releasePlayer();
        status = newStatus;
        if (active) {
            for (IXmPlayerStatusListener l : listeners()) {
                l.onPlayStop();
            }
        }
    }

    private void releasePlayer() {
        handler.removeCallbacks(progress);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /** Error state; listeners are told later on the main thread, never inside the failing call. */
    private void fail(final XmPlayerException e) {
        releasePlayer();
        status = ERROR;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (IXmPlayerStatusListener l : listeners()) {
                    l.onError(e);
                }
            }
        });
    }

    /** The next index at the end of a track by the play mode, -1 to stop. */
    private int nextByMode() {
        switch (playMode) {
            case PLAY_MODEL_SINGLE_LOOP:
                return index;
            case PLAY_MODEL_LIST_LOOP:
                return (index + 1) % playList.size();
            case PLAY_MODEL_RANDOM:
                return random.nextInt(playList.size());
            default:
                return index + 1 < playList.size() ? index + 1 : -1;
        }
    }

    private class Callbacks implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
            MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener {

        @Override
        public void onPrepared(MediaPlayer mp) {
            if (mp != player) {
                return;
            }
            status = PREPARED;
            for (IXmPlayerStatusListener l : listeners()) {
                l.onBufferingStop();
            }
            for (IXmPlayerStatusListener l : listeners()) {
                l.onSoundPrepared();
            }
            if (mp == player && status == PREPARED && startWhenPrepared) {
                start();
            }
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (mp != player) {
                return;
            }
            status = COMPLETED;
            handler.removeCallbacks(progress);
            int version = listVersion;
            for (IXmPlayerStatusListener l : listeners()) {
                l.onSoundPlayComplete();
            }
            // A listener may have emptied the list or started something else.
            if (status == COMPLETED && version == listVersion && current() != null) {
                int next = nextByMode();
                if (next >= 0) {
                    open(next, current());
                }
            }
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            if (mp == player) {
                fail(new XmPlayerException("media player error " + what + ", " + extra));
            }
            return true;
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            if (mp == player) {
                for (IXmPlayerStatusListener l : listeners()) {
                    l.onBufferProgress(percent);
                }
            }
        }
    }
}
