/*
 * Plays a song through the main screen, then sends the phone's events the tests care about:
 * broadcasts, audio focus changes, call states, clock time and accelerometer readings. The
 * playback service is read through PlayMusicService.getPlayMusicSerivce(), and the song playing is
 * read from its list and current index. Each test starts with playFirstSong(), which first
 * destroys any main screen still held in mainController. The @After method destroys it again, so a
 * later test's events do not reach an earlier screen. Host.idle runs the work each event posts
 * before the asserts.
 */
package com.evsanex.nkmusic;

import android.app.Application;
import android.app.KeyguardManager;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evsanex.nkmusic.activity.LockScreenActivity;
import com.evsanex.nkmusic.activity.MainActivity;
import com.evsanex.nkmusic.entity.MessageEvent;
import com.evsanex.nkmusic.service.PlayMusicService;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

import static com.evsanex.nkmusic.Host.idle;
import static com.evsanex.nkmusic.Host.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * L9-L12: what the phone around the app does while a song plays (screen off, unplug, Bluetooth,
 * other apps' audio, calls, the clock, shakes) and how the playback service and MainActivity answer.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DeviceEventsTest {

    private Application app;
    private ActivityController<MainActivity> mainController;
    /**
     * Kept in fields so destroyMain can tear the screen down and the helpers can reach it.
     */
    private MainActivity main;

    /** Boots the app with three songs and an accelerometer, opens the main screen, taps the first song. */
    private PlayMusicService playFirstSong() {
        // Drops any screen still held before a fresh boot.
        destroyMain();
        app = Host.boot();
        Host.addSongs(app, new String[][]{{"Alpha", "A", "200"}, {"Beta", "B", "200"}, {"Gamma", "C", "200"}});
        Host.audioDevice();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer is added before the main screen is built, so the screen has one to
        // listen to for shakes.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        idle();
        // Starting through the list is how the tests here begin playback; the asserts below
        // confirm Alpha is playing.
        replay();
        PlayMusicService service = PlayMusicService.getPlayMusicSerivce();
        assertTrue(service.isPlay());
        assertEquals("Alpha", title(service));
        return service;
    }

    /** The screens of an earlier test in this JVM would take the app's events too. */
    @After
    public void destroyMain() {
        if (mainController != null) {
            mainController.destroy();
            mainController = null;
        }
    }

    private static String title(PlayMusicService service) {
        return service.getMusicList().get(service.getCurrentMusicIndex()).getTitle();
    }

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        // Runs the receivers' work before the caller asserts.
        idle();
    }

    /** Taps the first song of the main screen's list. */
    private void replay() {
        RecyclerView list = main.findViewById(R.id.local_music_list);
        // Adapter position 1, not 0, holds the first song's row.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.music_list_item).performClick();
        idle();
    }

    private AudioManager.OnAudioFocusChangeListener focusListener() {
        // The listener from the app's last focus request; calling it directly stands for the
        // system changing focus.
        return shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener;
    }

    private void callState(int state) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state);
        // Call-state listeners run on the looper, so this idles after each change.
        idle();
    }

    private void shake(float x) {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{x, 0f, 9.8f}).build());
        idle();
    }

    @Test
    public void screenOffWhilePlayingShowsTheLockScreenPlayer() {
        PlayMusicService service = playFirstSong();
        // The keyguard reports restricted input; without this, as the next test shows, screen-off
        // starts no lock screen.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
        broadcast(Intent.ACTION_SCREEN_OFF);
        // The lock screen is started from the application, so it is read from the app's queue.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), started.getComponent().getClassName());

        // Taps before the app holds its play service again (a new process) do nothing.
        PlayMusicService.setPlayMusicSerivce(null);
        LockScreenActivity early = Robolectric.buildActivity(LockScreenActivity.class, started).setup().get();
        for (int button : new int[]{R.id.lock_last, R.id.lock_play_or_pause, R.id.lock_next}) {
            early.findViewById(button).performClick();
        }
        // The service is put back; the taps made without it changed neither play state nor song.
        PlayMusicService.setPlayMusicSerivce(service);
        assertTrue(service.isPlay());
        assertEquals("Alpha", title(service));

        // A new lock screen, built once the service is held again, shows the current song.
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class, started).setup().get();
        idle();
        assertEquals("Alpha", ((TextView) lock.findViewById(R.id.lock_song_name)).getText().toString());
        lock.findViewById(R.id.lock_next).performClick();
        idle();
        assertEquals("Beta", ((TextView) lock.findViewById(R.id.lock_song_name)).getText().toString());
        lock.findViewById(R.id.lock_play_or_pause).performClick();
        idle();
        assertFalse(service.isPlay());
        // Going back to the previous song also plays it again after the pause.
        lock.findViewById(R.id.lock_last).performClick();
        idle();
        assertEquals("Alpha", ((TextView) lock.findViewById(R.id.lock_song_name)).getText().toString());
        assertTrue(service.isPlay());

        broadcast(Intent.ACTION_USER_PRESENT);
        // Unlocking closes the lock screen.
        assertTrue(lock.isFinishing());
    }

    @Test
    public void noLockScreenWhenPausedOrTheKeyguardIsOff() {
        PlayMusicService service = playFirstSong();
        broadcast(Intent.ACTION_SCREEN_OFF);
        // Playing but no keyguard: screen-off starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
        pauseOrPlay();
        assertFalse(service.isPlay());
        broadcast(Intent.ACTION_SCREEN_OFF);
        // Keyguard on but paused: screen-off still starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The play/pause toggle the lock screen and the sleep timer post. */
    private static void pauseOrPlay() {
        MessageEvent event = new MessageEvent();
        event.setMessage("PAUSEORPLAY");
        // Posted on the default EventBus; each post flips play and pause.
        EventBus.getDefault().post(event);
    }

    @Test
    public void unplugBluetoothFocusLossAndCallsPauseAndTheCallEndResumes() {
        PlayMusicService service = playFirstSong();
        // The wired headset was never set as on, so this plug broadcast counts as an unplug and
        // pauses.
        broadcast(Intent.ACTION_HEADSET_PLUG);
        assertFalse(service.isPlay());

        // Playback is restarted before each next cause, so each pause is checked by itself.
        replay();
        broadcast(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        assertFalse(service.isPlay());

        replay();
        focusListener().onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        idle();
        assertFalse(service.isPlay());

        replay();
        // Plays 40 seconds, so the resume below can be checked against that position.
        idleFor(40_000);
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        callState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(service.isPlay());
        callState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertFalse(service.isPlay());
        callState(TelephonyManager.CALL_STATE_IDLE);
        // The call's end resumes play, and on the same song.
        assertTrue(service.isPlay());
        assertEquals("Alpha", title(service));
        // The song goes on from where the call paused it.
        assertTrue(service.getPausePosition() >= 40_000);
    }

    @Test
    public void pluggingInKeepsPlayingAndASilentRingerPausesOnlyOnAnswer() {
        PlayMusicService service = playFirstSong();
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(true);
        broadcast(Intent.ACTION_HEADSET_PLUG);
        assertTrue(service.isPlay());

        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 0, 0);
        callState(TelephonyManager.CALL_STATE_RINGING);
        assertTrue(service.isPlay());
        callState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertFalse(service.isPlay());
        callState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(service.isPlay());
    }

    @Test
    public void focusBackWithinAMinuteResumesButNotLaterNorAfterAUserPause() {
        PlayMusicService service = playFirstSong();
        focusListener().onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        idle();
        assertFalse(service.isPlay());
        // Focus comes back after 30 seconds, within the minute, so play resumes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        focusListener().onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        idle();
        assertTrue(service.isPlay());

        focusListener().onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        // After 61 seconds, past the minute, the gain does not resume.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        focusListener().onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        idle();
        assertFalse(service.isPlay());

        pauseOrPlay();
        assertTrue(service.isPlay());
        pauseOrPlay();
        // A pause by the user is not undone by a later focus gain.
        assertFalse(service.isPlay());
        focusListener().onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        idle();
        assertFalse(service.isPlay());
    }

    @Test
    public void sleepTimerCountsDownAndPausesAtZero() {
        PlayMusicService service = playFirstSong();
        main.findViewById(R.id.timeing_switch).performClick();
        SeekBar bar = main.findViewById(R.id.timeingseekbar);
        // Progress 1 sets one minute, so the countdown reads 01:00.
        bar.setProgress(1);
        // setProgress does not call the listener, so the stop-tracking callback is called by hand
        // to apply the value.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        idle();
        TextView countdown = main.findViewById(R.id.tv_countdown_time);
        assertEquals("01:00", countdown.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(service.isPlay());
        // After 30 seconds the countdown reads 00:2x or 00:3x; the pattern leaves room for when
        // the ticks fall.
        assertTrue(countdown.getText().toString(), countdown.getText().toString().matches("00:[23]\\d"));

        // 65 seconds in all, past the minute, so the timer has paused playback, switched itself
        // off and hidden the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(35));
        assertFalse(service.isPlay());
        CompoundButton timer = main.findViewById(R.id.timeing_switch);
        assertFalse(timer.isChecked());
        assertEquals(View.GONE, countdown.getVisibility());
        // Five more seconds must not start playback again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(service.isPlay());
    }

    @Test
    public void sleepTimerEndingWhilePausedDoesNotStartPlayback() {
        PlayMusicService service = playFirstSong();
        pauseOrPlay();
        main.findViewById(R.id.timeing_switch).performClick();
        SeekBar bar = main.findViewById(R.id.timeingseekbar);
        // Applies the bar at its starting value, with playback already paused.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        idle();
        // The timer has ended, and ending did not flip the paused player back on.
        assertFalse(((CompoundButton) main.findViewById(R.id.timeing_switch)).isChecked());
        assertFalse(service.isPlay());
    }

    @Test
    public void strongShakeSkipsToTheNextSongWhenShakeToSkipIsOn() {
        PlayMusicService service = playFirstSong();
        // Turns shake-to-skip on.
        main.findViewById(R.id.cut_song).performClick();
        shake(20f);
        assertEquals("Beta", title(service));
        assertTrue(service.isPlay());
        // A closed main screen no longer listens to the sensor.
        destroyMain();
        // Once destroyed, the main screen is no longer a sensor listener.
        assertFalse(shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).hasListener(main));
    }

    @Test
    public void weakShakesRepeatsWithinASecondAndTheSwitchOffDoNotSkip() {
        PlayMusicService service = playFirstSong();
        main.findViewById(R.id.cut_song).performClick();
        // A shake of 10 is too weak to skip.
        shake(10f);
        assertEquals("Alpha", title(service));
        shake(-20f);
        // Two strong shakes with no time between them skip once: Beta, not Gamma.
        shake(20f);
        assertEquals("Beta", title(service));

        // The second tap turns shake-to-skip off.
        main.findViewById(R.id.cut_song).performClick();
        // Two seconds pass, so the one-second repeat rule cannot be what stops the next shake.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shake(20f);
        assertEquals("Beta", title(service));
    }
}
