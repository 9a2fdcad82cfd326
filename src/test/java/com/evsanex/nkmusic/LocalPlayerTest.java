/*
 * Drives the local player end to end through its real screens under Robolectric. start() boots the
 * host with the given songs, waits for the start-up scan and the playback service, then runs the
 * splash and main screens; tap() and openPlayer() then reach the player as a finger would. Each
 * test reads results two ways: from the PlayMusicService instance (playing, index, position, mode)
 * and from what the views draw, through find(), lyricLines(), coverWidth() and notification(). The
 * fields app, service and main are filled by start(), so it must run before any other helper.
 * EmbeddedArt stands in for the tag reader in the album-art test, and its latch holds every cover
 * read until the test opens it.
 */
package com.evsanex.nkmusic;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.evsanex.nkmusic.activity.LocalPlayActivity;
import com.evsanex.nkmusic.activity.MainActivity;
import com.evsanex.nkmusic.activity.WelComeActivity;
import com.evsanex.nkmusic.base.MyApplication;
import com.evsanex.nkmusic.entity.Mp3Info;
import com.evsanex.nkmusic.service.PlayMusicService;
import com.evsanex.nkmusic.utils.SharedPreUtils;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static com.evsanex.nkmusic.Host.click;
import static com.evsanex.nkmusic.Host.idle;
import static com.evsanex.nkmusic.Host.idleFor;
import static com.evsanex.nkmusic.Host.resId;
import static com.evsanex.nkmusic.Host.text;
import static com.evsanex.nkmusic.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The full local player (L4), its lyrics (L6), album art (L7) and the playback notification (L8),
 * each reached as a user does: the app starts with songs on the device, a song is tapped in the
 * list and the mini player opens the player. Native graphics: the album art is encoded and decoded.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LocalPlayerTest {
    /** Listed sorted as Morning Light, Paper Boats, 晚风; the server has lyrics for each. */
    private static final String[][] SONGS = {{"晚风", "林雨", "215"}, {"Paper Boats", "Harbor Lights", "187"},
            {"Morning Light", "NK Band", "240"}};

    /**
     * Set by start() in each test; service is the instance PlayMusicService exposes once the scan
     * has run, and main is the screen the splash opened.
     */
    private MyApplication app;
    private PlayMusicService service;
    private MainActivity main;

    @Test
    public void playerPausesSkipsSeeksTurnsPagesAndPlaysFromItsList() throws Exception {
        start(SONGS);
        // The list is sorted Morning Light, Paper Boats, 晚风, so this plays index 1, which is the
        // index asserted again at the end of the test.
        tap(main, "Paper Boats");
        LocalPlayActivity player = openPlayer().get();
        assertEquals("Paper Boats", text(player, R.id.tv_play_song_name));
        assertEquals("Harbor Lights", text(player, R.id.tv_play_singer));
        assertTrue(service.isPlay());

        // The same button toggles: while paused it shows stop_yinyuebofang and while playing
        // play_yinyuebofang, and the service state follows each click.
        click(player, R.id.fl_play_or_pause);
        assertFalse(service.isPlay());
        assertEquals(R.mipmap.stop_yinyuebofang, resId(player, R.id.iv_play_or_pause));
        click(player, R.id.fl_play_or_pause);
        assertTrue(service.isPlay());
        assertEquals(R.mipmap.play_yinyuebofang, resId(player, R.id.iv_play_or_pause));

        // In list loop, next runs off the end to the first song and previous back to the last.
        click(player, R.id.fl_play_next);
        // From index 1, next gives index 2; the second next wraps to index 0, and previous from 0
        // wraps back to 2, the last song.
        assertEquals("晚风", text(player, R.id.tv_play_song_name));
        click(player, R.id.fl_play_next);
        assertEquals("Morning Light", text(player, R.id.tv_play_song_name));
        click(player, R.id.fl_play_last);
        assertEquals("晚风", text(player, R.id.tv_play_song_name));

        // Every song lasts 180 s on this audio device, so half the bar is 0.5 × 180,000 = 90,000
        // ms; the 3,000 ms tolerance absorbs the rounding of a touch to whole pixels.
        drag(player, 0.5f);
        assertEquals(90_000, service.getPausePosition(), 3_000);
        // Two seconds of clock later the seek bar must have followed the service's position to
        // within 600 ms, and the seek must not have paused playback.
        idleFor(2_000);
        assertEquals(service.getPausePosition(), ((SeekBar) player.findViewById(R.id.playseekbar)).getProgress(), 600);
        assertTrue(service.isPlay());

        ((ViewPager) player.findViewById(R.id.local_viewpager)).setCurrentItem(1);
        // The radio buttons under the pager follow the page: page 1 checks the right one and page
        // 0 the left one.
        assertTrue(((RadioButton) player.findViewById(R.id.play_rb_right)).isChecked());
        ((ViewPager) player.findViewById(R.id.local_viewpager)).setCurrentItem(0);
        assertTrue(((RadioButton) player.findViewById(R.id.play_rb_left)).isChecked());

        // The list popup counts all three songs; a tap in it plays that song from its start, so
        // the position is under a second.
        click(player, R.id.fl_play_list);
        assertEquals("( 3 )", text(player, R.id.list_size));
        tap(player, "Paper Boats");
        assertEquals("Paper Boats", text(player, R.id.tv_play_song_name));
        assertEquals(1, service.getCurrentMusicIndex());
        assertTrue(service.getPausePosition() < 1_000);
    }

    @Test
    public void playModeCyclesIsKeptForTheNextPlayerAndSingleLoopRepeatsTheSong() throws Exception {
        start(SONGS);
        tap(main, "Paper Boats");
        ActivityController<LocalPlayActivity> first = openPlayer();
        LocalPlayActivity player = first.get();
        // A fresh install starts in list loop (mode 1, icon listplay).
        assertEquals(R.mipmap.listplay, resId(player, R.id.iv_play_mode));
        int[] icons = {R.mipmap.suiji, R.mipmap.singlecycle, R.mipmap.listplay};
        String[] toasts = {"Shuffle", "Repeat one", "List loop"};
        // Each click moves one step: i = 0 gives shuffle, mode 2; i = 1 gives repeat one, mode 3;
        // i = 2 gives list loop again, mode 1, matching the expression i == 2 ? 1 : i + 2.
        for (int i = 0; i < 3; i++) {
            click(player, R.id.fl_play_mode);
            assertEquals(icons[i], resId(player, R.id.iv_play_mode));
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertEquals(i == 2 ? 1 : i + 2, service.getPlayMode());
        }
        // Two more clicks go list loop, shuffle, repeat one, so repeat one (mode 3) is what gets
        // kept.
        click(player, R.id.fl_play_mode);
        click(player, R.id.fl_play_mode);
        click(player, R.id.fl_play_back);
        assertTrue(player.isFinishing());
        // The first player is destroyed before a second one is built, so the second must read the
        // mode back from storage, not from a live screen.
        first.pause().stop().destroy();

        LocalPlayActivity again = openPlayer().get();
        assertEquals(R.mipmap.singlecycle, resId(again, R.id.iv_play_mode));
        // The mode is stored under LOCALPLAYMODE; the default of 1 passed here would only be seen
        // if nothing had been saved.
        assertEquals(3, SharedPreUtils.getIntData(app, "LOCALPLAYMODE", 1));
        // The song ends (180 s on this audio device) and starts again from its beginning.
        idleFor(181_000);
        // After 181 s the 180 s song has ended and, in repeat one, restarted, so the same title
        // shows, it plays, and the position is near the start.
        assertEquals("Paper Boats", text(again, R.id.tv_play_song_name));
        assertTrue(service.isPlay());
        assertTrue(service.getPausePosition() < 5_000);
    }

    @Test
    public void lyricsComeFromTheCardElseFromTheServerAndAreSavedElseTheLabelShows() throws Exception {
        // Playing 晚风 and pressing next reaches Local Tune and then Quiet Hours; each of the three
        // takes a different path to its lyrics.
        start(new String[][]{{"晚风", "林雨", "215"}, {"Local Tune", "Nobody", "200"}, {"Quiet Hours", "Nobody", "200"}});
        File lyrics = new File(Environment.getExternalStorageDirectory(), "NKMusic/MusicLyric");
        // Only Local Tune gets a lyric file on the card, named by its title alone and written
        // before the player opens.
        Files.write(new File(lyrics, "Local Tune.lrc").toPath(), "[00:00.00]from the card\n".getBytes("UTF-8"));
        tap(main, "晚风");
        LocalPlayActivity player = openPlayer().get();
        ((ViewPager) player.findViewById(R.id.local_viewpager)).setCurrentItem(1);

        // Downloaded lyrics are saved as singer-title with no spaces around the hyphen, while the
        // server's own file name has them.
        File saved = new File(lyrics, "林雨-晚风.lrc");
        waitFor(() -> lyricLines(player).contains("晚风吹过小小的街"));
        // lyricLines puts the highlighted line first; at the start of playback that is the heading
        // made of title and singer.
        assertEquals("晚风 - 林雨", lyricLines(player).get(0));
        // The saved file must match the server's data file byte for byte.
        assertEquals(new String(Files.readAllBytes(new File("stubs/server/data/lrc/林雨 - 晚风.lrc").toPath()), "UTF-8"),
                new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
        // 15/180 of the bar is 15 s into the 180 s song, so the highlight moves to the line timed
        // at that point.
        drag(player, 15f / 180);
        assertEquals("路灯一盏一盏亮起来", lyricLines(player).get(0));

        click(player, R.id.fl_play_next);
        assertEquals("Local Tune", text(player, R.id.tv_play_song_name));
        // The card's file is used as it is, and nothing is written under the singer-title name for
        // this song.
        assertEquals("from the card", lyricLines(player).get(0));
        assertFalse(new File(lyrics, "Nobody-Local Tune.lrc").exists());

        click(player, R.id.fl_play_next);
        assertEquals("Quiet Hours", text(player, R.id.tv_play_song_name));
        // With no lyrics on the card or on the server, the page draws only its placeholder line, a
        // toast explains it, and no file is saved.
        waitFor(() -> lyricLines(player).get(0).equals("No lyrics"));
        assertEquals(1, lyricLines(player).size());
        assertEquals("No lyrics found for this song", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(lyrics, "Nobody-Quiet Hours.lrc").exists());
    }

    @Test
    @Config(shadows = EmbeddedArt.class)
    public void albumArtIsSavedUnderMusicAlbumAndTheListShowsIt() throws Exception {
        // A 40 × 30 red bitmap, encoded as PNG, becomes the cover every tagged song reports; its
        // size is checked again on the saved file.
        Bitmap art = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        art.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        art.compress(Bitmap.CompressFormat.PNG, 100, png);
        EmbeddedArt.picture = png.toByteArray();
        // Both statics must be set before start(), so the start-up scan's cover reads already
        // block on this gate.
        EmbeddedArt.gate = new CountDownLatch(1);
        // A song whose tags hold no cover is listed first; its album has no art on the device either.
        start(new String[][]{SONGS[0], SONGS[1], SONGS[2], {"Autumn Road", "Nobody", "200"}});
        // Sorted, the four songs are Autumn Road, Morning Light, Paper Boats, 晚风, so index 2 is
        // Paper Boats.
        Mp3Info song = app.getMusicPlayListInfo().get(2);
        // Covers are saved as album id, underscore, title under NKMusic/MusicAlbum.
        File saved = new File(Environment.getExternalStorageDirectory(), "NKMusic/MusicAlbum/" + song.getAlbumId() + "_Paper Boats");
        assertFalse(saved.exists());
        // While the gate is shut no cover has been read, so no 40-pixel-wide cover is shown yet.
        assertNotEquals(40, coverWidth(main, "Paper Boats"));

        // The device finishes reading the songs' tags; the list redraws once the covers are saved.
        EmbeddedArt.gate.countDown();
        // Both rows must show a 40-pixel cover before the saved file is read.
        waitFor(() -> coverWidth(main, "Paper Boats") == 40 && coverWidth(main, "晚风") == 40);
        // The saved file decodes at the embedded picture's own 40 × 30 size.
        Bitmap cover = BitmapFactory.decodeFile(saved.getAbsolutePath());
        assertEquals(40, cover.getWidth());
        assertEquals(30, cover.getHeight());
        assertEquals(40, coverWidth(main, "晚风"));
        // Autumn Road's file cannot be opened and reports no picture, so its row shows no Glide
        // bitmap and coverWidth gives 0.
        assertEquals(0, coverWidth(main, "Autumn Road"));
        // No file may appear under NKMusic/debug; list() returns null when the folder does not
        // exist, which also passes.
        String[] crashes = new File(Environment.getExternalStorageDirectory(), "NKMusic/debug").list();
        assertTrue(crashes == null || crashes.length == 0);
    }

    @Test
    public void notificationShowsTheSongAndItsButtonsPauseAndSkip() throws Exception {
        // The start-up scan reads past a song whose tags name no singer.
        start(new String[][]{SONGS[0], SONGS[1], SONGS[2], {"Zephyr", null, "200"}});
        tap(main, "Paper Boats");
        // The notification is re-inflated after every click, because shown keeps the layout from
        // before the click.
        View shown = notification();
        assertEquals("Paper Boats", ((TextView) shown.findViewById(R.id.txt_notifyMusicName)).getText().toString());
        assertEquals("Harbor Lights", ((TextView) shown.findViewById(R.id.txt_notifyNickName)).getText().toString());
        // While playing, the notification offers the pause icon.
        assertEquals(R.drawable.notify_btn_pause2_pressed, resId(shown, R.id.img_notifyPlayOrPause));

        // Each click is followed by idle(), so the service has handled it before anything is
        // checked.
        shown.findViewById(R.id.img_notifyPlayOrPause).performClick();
        idle();
        assertFalse(service.isPlay());
        assertEquals(R.drawable.notify_btn_play2_pressed, resId(notification(), R.id.img_notifyPlayOrPause));

        notification().findViewById(R.id.img_notifyNext).performClick();
        idle();
        assertTrue(service.isPlay());
        // Next from index 1 plays index 2, 晚风, and resumes playback that the previous click
        // paused.
        assertEquals(2, service.getCurrentMusicIndex());
        assertEquals("晚风", ((TextView) notification().findViewById(R.id.txt_notifyMusicName)).getText().toString());
        notification().findViewById(R.id.img_notifyPre).performClick();
        idle();
        assertEquals(1, service.getCurrentMusicIndex());
        assertEquals("Paper Boats", ((TextView) notification().findViewById(R.id.txt_notifyMusicName)).getText().toString());

        // Close stops playback and removes the notification with id 899 altogether.
        notification().findViewById(R.id.img_notifyClose).performClick();
        idle();
        assertFalse(service.isPlay());
        assertNull(shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getNotification(899));
    }

    /**
     * The host's part, then the start as in AppStart: storage mounted, the songs on the device
     * before the app starts (its start-up scan finds them), every song playable; splash, main screen.
     */
    private void start(final String[][] songs) throws Exception {
        // Host.boot puts the songs on the device and returns the application, cast here to reach
        // the play list.
        app = (MyApplication) Host.boot(songs);
        Host.audioDevice();
        // Waits for two things: the scan has listed every song, and the service has started.
        waitFor(() -> app.getMusicPlayListInfo().size() == songs.length && PlayMusicService.getPlayMusicSerivce() != null);
        service = PlayMusicService.getPlayMusicSerivce();
        // Permissions are granted before the splash screen is built, so the screens that follow
        // need not ask for them.
        Host.grantPermissions(app);
        WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        // 1.5 s of clock lets the splash screen start the main screen; its intent is then used to
        // build MainActivity.
        idleFor(1_500);
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        idle();
    }

    /** Taps the mini player and starts the screen it asks for. */
    private ActivityController<LocalPlayActivity> openPlayer() {
        // The mini player only asks for a screen; this builds the requested LocalPlayActivity and
        // checks that it is the one asked for.
        main.findViewById(R.id.cl_go_play).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LocalPlayActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<LocalPlayActivity> controller = Robolectric.buildActivity(LocalPlayActivity.class, intent).setup();
        idle();
        return controller;
    }

    /** Clicks what shows the text (a row of a list), as a finger on it would. */
    private static void tap(Activity activity, String text) {
        // Clicks the first clickable view at or above the matched text, as a tap on a list row
        // lands on the row. The text must be shown, else nothing is found.
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    private static View find(View view, String text) {
        // Searches depth first, in drawing order. A view that is not VISIBLE hides its whole
        // subtree, so text on closed pages or popups is never matched; the match must be exact.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger put down on the player's seek bar at the fraction of its length and lifted. */
    private static void drag(Activity player, float fraction) {
        SeekBar bar = (SeekBar) player.findViewById(R.id.playseekbar);
        // The touch x is mapped inside the padded track; for example width 200 with padding 10 on
        // each side and fraction 0.5 gives 10 + 0.5 × 180 = 100.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart and at half the bar's height, jump the thumb
        // there and end the drag in one tap.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        idle();
    }

    /** The lines the lyric page draws, the highlighted one first. */
    private static List<String> lyricLines(Activity player) {
        final List<String> lines = new ArrayList<>();
        // Draws the lyric view onto a Canvas that only records each drawText call, so the test
        // reads the lines without any pixels.
        player.findViewById(R.id.lrc_view).draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                // White text is the highlighted line and goes to index 0; every other line is
                // appended, so the rest keep their drawing order.
                lines.add(paint.getColor() == Color.WHITE ? 0 : lines.size(), text);
            }
        });
        return lines;
    }

    /** Width of the cover the list shows beside the song; 0 while none is loaded. */
    private static int coverWidth(Activity main, String title) {
        View row = find(main.getWindow().getDecorView(), title);
        // Climbs from the title to the row with id music_list_item, then reads that row's cover
        // image.
        while (row.getId() != R.id.music_list_item) {
            row = (View) row.getParent();
        }
        Drawable cover = ((ImageView) row.findViewById(R.id.iv_music_item)).getDrawable();
        // Any drawable that is not a Glide bitmap, such as a placeholder, counts as 0.
        return cover instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) cover).getBitmap().getWidth() : 0;
    }

    /** The playback notification as the status bar shows it. */
    private View notification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(NotificationManager.class);
        // Inflates the RemoteViews of notification 899 against the application with no parent;
        // each call builds a new view from the notification as currently posted.
        return shadowOf(manager).getNotification(899).contentView.apply(app, null);
    }

    /**
     * The songs on the device but Autumn Road carry a cover picture in their tags (the host's
     * retriever reads none); reading it waits until the gate opens, as a slow card would. Autumn
     * Road's file cannot be opened.
     */
    @Implements(MediaMetadataRetriever.class)
    public static class EmbeddedArt extends ShadowMediaMetadataRetriever {
        /**
         * Shared across all retriever instances: the picture every tagged song reports, and the
         * latch that holds each read back.
         */
        static byte[] picture;
        static CountDownLatch gate;
        /**
         * Remembered per instance so getEmbeddedPicture can tell which song it is reading.
         */
        private Uri source;

        @Implementation
        protected void setDataSource(Context context, Uri uri) {
            source = uri;
            // Opening Autumn Road fails, as a file that cannot be opened does.
            if (uri.getLastPathSegment().startsWith("Autumn Road")) {
                throw new RuntimeException("setDataSource failed: status = 0x80000000");
            }
        }

        @Implementation
        protected byte[] getEmbeddedPicture(int pictureType) {
            try {
                // Waits at most 60 s for the gate; if interrupted, it restores the thread's
                // interrupt flag and carries on.
                gate.await(60, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Autumn Road reports no picture; every other song reports the shared PNG.
            return source.getLastPathSegment().startsWith("Autumn Road") ? null : picture;
        }
    }
}
