package com.evsanex.nkmusic;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.support.v7.widget.RecyclerView;

import com.evsanex.nkmusic.activity.MainActivity;
import com.evsanex.nkmusic.activity.SimpleModeActivity;
import com.evsanex.nkmusic.base.MyApplication;
import com.evsanex.nkmusic.service.PlayMusicService;
import com.evsanex.nkmusic.utils.SharedPreUtils;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import static com.evsanex.nkmusic.RadioTest.idle;
import static com.evsanex.nkmusic.Host.idleFor;
import static com.evsanex.nkmusic.RadioTest.imageOf;
import static com.evsanex.nkmusic.Host.text;
import static com.evsanex.nkmusic.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Simple mode (R6): local or radio, switch, controls, radio favourite, close, both orientations. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SimpleModeTest {

    @Before
    public void freshPlayerAndBus() throws Exception {
        // These tests read static state that would otherwise carry over between tests:
        // MyApplication.album, albumList, tracks, simpleNum and the radio player.
        RadioTest.fresh();
    }

    @Test
    public void simpleModeSwitchesLocalAndRadioWithControlsFavouriteAndClose() throws Exception {
        final Application app = Host.boot(new String[][]{{"晚风", "林雨", "215"}});
        Host.audioDevice();
        // The start-up scan has found the song before the main screen hands it to the player.
        waitFor(() -> MyApplication.getInstance().getMusicPlayListInfo().size() == 1);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The song plays from the main screen's list.
        RecyclerView songs = main.findViewById(R.id.local_music_list);
        // The only song is at adapter position 1, so row 0 is not a song.
        songs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.music_list_item).performClick();
        idle();
        assertTrue(PlayMusicService.getPlayMusicSerivce().isPlay());
        ActivityController<SimpleModeActivity> first = open(main);
        final SimpleModeActivity simple = first.get();
        assertEquals("晚风", text(simple, R.id.simple_mode_song));
        assertEquals("林雨", text(simple, R.id.simple_mode_singer));
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The local player's focus listener is kept here so it can be handed the loss by hand
        // after the radio takes the focus.
        AudioManager.OnAudioFocusChangeListener local = shadowOf(audio).getLastAudioFocusRequest().listener;

        // Switch to the radio: an album of 深夜电台 plays, and its player asks for the audio focus.
        simple.findViewById(R.id.simple_mode_radio).performClick();
        final XmPlayerManager player = XmPlayerManager.getInstance(app);
        // The radio loads and starts asynchronously. title(0) gives "-" until tracks exist, so
        // this cannot pass early on an empty list.
        waitFor(() -> player.isPlaying() && title(0).equals(text(simple, R.id.simple_mode_song)));
        assertNotSame(local, shadowOf(audio).getLastAudioFocusRequest().listener);
        // The phone's part, which Robolectric leaves out: granting that request takes the focus
        // from the listener that held it, and the local song pauses.
        local.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        idle();
        assertFalse(PlayMusicService.getPlayMusicSerivce().isPlay());
        assertEquals(MyApplication.album.getAlbumTitle(), text(simple, R.id.simple_mode_singer));
        // Four albums are loaded, and the rotation test relies on that count.
        assertEquals(4, MyApplication.albumList.size());
        assertEquals(R.mipmap.musicplaybg, imageOf(simple, R.id.simple_mode_bg));

        simple.findViewById(R.id.simple_mode_next).performClick();
        waitFor(() -> player.isPlaying() && title(1).equals(text(simple, R.id.simple_mode_song)));
        simple.findViewById(R.id.simple_mode_last).performClick();
        waitFor(() -> player.isPlaying() && title(0).equals(text(simple, R.id.simple_mode_song)));
        simple.findViewById(R.id.simple_mode_play_or_pause).performClick();
        // Pause takes effect at once, but play resumes asynchronously, hence the wait below.
        assertFalse(player.isPlaying());
        simple.findViewById(R.id.simple_mode_play_or_pause).performClick();
        waitFor(player::isPlaying);

        // Favourite the album: a login is needed, then the server keeps it.
        simple.findViewById(R.id.simple_mode_no_collected).performClick();
        assertEquals(app.getString(R.string.hey_you_havent_logged_in_yet), ShadowToast.getTextOfLatestToast());
        // A saved LOGIN_COOKIE is what lets the second click through.
        SharedPreUtils.saveStringData(app, "LOGIN_COOKIE", Host.user("13900000601", null));
        simple.findViewById(R.id.simple_mode_no_collected).performClick();
        // The quotes make the id match a whole string in the stored list. For example, id 12 must
        // not match "123".
        final String albumId = "\"" + MyApplication.album.getId() + "\"";
        waitFor(() -> SharedPreUtils.getStringData(app, "RADIO_COLLECT_LIST", "").contains(albumId));

        // Close; open again: the radio favourite is read back (RADIO_COLLECT_LIST).
        simple.findViewById(R.id.simple_mode_close).performClick();
        assertTrue(simple.isFinishing());
        // Closing clears the album list, so reopening has to load the albums again.
        assertNull(MyApplication.albumList);
        // The first screen is destroyed before reopening so two simple screens are never alive at
        // once.
        first.pause().stop().destroy();
        final SimpleModeActivity again = open(main).get();
        // Only the current track is compared, since the index need not be 0 after reopening.
        waitFor(() -> title(player.getCurrentIndex()).equals(text(again, R.id.simple_mode_song)));
        // The filled heart shows the favourite was read back.
        assertEquals(R.mipmap.simple_xin_press, imageOf(again, R.id.simple_mode_no_collected));

        // Back to the local song.
        again.findViewById(R.id.simple_mode_radio).performClick();
        idle();
        assertTrue(PlayMusicService.getPlayMusicSerivce().isPlay());
        assertFalse(player.isPlaying());
        assertEquals("晚风", text(again, R.id.simple_mode_song));
    }

    /**
     * On an album's last track, "next" (from the third album) or the track's end (from the fourth)
     * moves to the next album once, after the last to the first, and plays its first track.
     */
    @Test
    public void radioAlbumRotationStepsOnceAndWraps() throws Exception {
        Application app = Host.boot();
        Host.audioDevice();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        XmPlayerManager player = XmPlayerManager.getInstance(app);
        // From the third of the four albums to the fourth; from the fourth back to the first.
        for (int from : new int[]{2, 3}) {
            ActivityController<SimpleModeActivity> controller = open(main);
            SimpleModeActivity simple = controller.get();
            waitFor(player::isPlaying);
            int albums = MyApplication.albumList.size();
            // This forces the current album number. end is the last track index; with 10 tracks,
            // that means 9 clicks.
            MyApplication.simpleNum = from;
            int end = MyApplication.tracks.size() - 1;
            for (int i = 0; i < end; i++) {
                simple.findViewById(R.id.simple_mode_next).performClick();
                idle();
            }
            assertEquals(end, player.getCurrentIndex());
            if (from == 2) {
                simple.findViewById(R.id.simple_mode_next).performClick();
            } else {
                // This advances 181 s so the track's end, not a click, moves to the next album.
                idleFor(181_000);
            }
            // With 4 albums, album 2 goes to 3, and album 3 wraps to 0.
            int expected = (from + 1) % albums;
            assertEquals(expected, MyApplication.simpleNum);
            assertEquals(MyApplication.albumList.get(expected).getId(), MyApplication.album.getId());
            // The new album's tracks are loaded and its first one plays.
            waitFor(() -> player.isPlaying() && player.getCurrentIndex() == 0);
            assertEquals(title(0), text(simple, R.id.simple_mode_song));
            simple.findViewById(R.id.simple_mode_close).performClick();
            controller.pause().stop().destroy();
        }
    }

    @Test
    @Config(qualifiers = "land")
    public void simpleModeInLandscape() throws Exception {
        Host.boot();
        Host.audioDevice();
        final SimpleModeActivity simple = open(Robolectric.buildActivity(MainActivity.class).setup().get()).get();
        waitFor(() -> XmPlayerManager.getInstance(simple).isPlaying() && title(0).equals(text(simple, R.id.simple_mode_song)));
        // Landscape uses its own background image.
        assertEquals(R.mipmap.simple_jian_hengping_default, imageOf(simple, R.id.simple_mode_bg));
        simple.findViewById(R.id.simple_mode_next).performClick();
        waitFor(() -> title(1).equals(text(simple, R.id.simple_mode_song)));
    }

    private static ActivityController<SimpleModeActivity> open(MainActivity main) {
        main.findViewById(R.id.main_jianyue).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SimpleModeActivity.class, intent).setup();
    }

    private static String title(int index) {
        // This gives "-" when tracks are not loaded or the index is negative, so waits that
        // compare against the screen keep polling.
        Track track = MyApplication.tracks == null || index < 0 ? null : MyApplication.tracks.get(index);
        return track == null ? "-" : track.getTrackTitle();
    }
}
