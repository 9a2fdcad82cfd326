package com.evsanex.nkmusic;

import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evsanex.nkmusic.activity.LocalCollectActivity;
import com.evsanex.nkmusic.activity.MainActivity;
import com.evsanex.nkmusic.activity.WelComeActivity;
import com.evsanex.nkmusic.base.MyApplication;
import com.evsanex.nkmusic.entity.Mp3Info;
import com.evsanex.nkmusic.service.PlayMusicService;
import com.evsanex.nkmusic.utils.SharedPreUtils;
import com.evsanex.nkmusic.utils.localmusic.GetLocalMusicUtils;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.evsanex.nkmusic.Host.resId;
import static com.evsanex.nkmusic.Host.text;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Local music: start, the scanned list, playing from it with the mini player, favourites. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LocalMusicTest {

    /** L1: splash, then the main screen with the list, the drawer and the mini player. */
    @Test
    public void startShowsMainScreenDrawerAndMiniPlayer() throws Exception {
        Application app = start();
        Host.addSongs(app, new String[][]{{"Paper Boats", "Harbor Lights", "187"}, {"晚风", "林雨", "215"}});
        Host.grantPermissions(app);
        // The phone's storage is mounted (Host.boot); the splash makes the app's folders on it.
        WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        // After 1400 ms the splash has not moved on, and 100 ms later it has, so its delay lies
        // between 1400 and 1500 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(welcome).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "NKMusic/MusicAlbum").isDirectory());

        // Built from the splash's intent, the way the system would start it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        settle();
        // titles skips the header row.
        assertEquals(Arrays.asList("Paper Boats", "晚风"), titles(main.findViewById(R.id.local_music_list)));
        DrawerLayout drawer = main.findViewById(R.id.main_page_drawerlayout);
        View menu = main.findViewById(R.id.main_left_menu);
        main.findViewById(R.id.main_menu).performClick();
        // Without drawn frames the drawer does not slide, and isDrawerOpen stays false.
        drawFrames(main);
        assertTrue(drawer.isDrawerOpen(menu));
        main.findViewById(R.id.main_menu).performClick();
        drawFrames(main);
        // isDrawerVisible is false only once the drawer has fully slid out, which is stricter than
        // not being open.
        assertFalse(drawer.isDrawerVisible(menu));
        // Nothing chosen yet: the mini player says so.
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_music_list_show).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_control_song_name).getVisibility());
        // Closed, the main screen leaves nothing running.
        controller.pause().stop().destroy();
        // The settle lets the teardown's posted work run before the queue is checked.
        settle();
        // Zero means no task is left queued on the main looper.
        assertEquals(Duration.ZERO, shadowOf(getMainLooper()).getNextScheduledTaskTime());
    }

    /** L2: no songs gives the empty state; "add local song" rescans into the letter-sorted list. */
    @Test
    @Config(qualifiers = "h1000dp")
    public void emptyLibraryThenRescanListsSongsInPinyinOrder() throws Exception {
        Application app = start();
        // The h1000dp screen lays out a row for every song. row() gets a holder only for rows that
        // are laid out and fails on the others.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_local_layout).getVisibility());
        assertEquals("0 songs", text(main, R.id.all_local_music_number));

        // 安 is "an", 晚 is "wan"; a song whose tags name no singer is listed too; clips of 50 s or
        // less are no songs.
        Host.addSongs(app, new String[][]{{"晚风", "林雨", "215"}, {"Quiet Hours", null, "190"}, {"Paper Boats", "Harbor Lights", "187"},
                {"安静", "周", "240"}, {"Morning Light", "NK Band", "200"}, {"Ringtone", "Phone", "50"}});
        // Six songs are inserted and the 50 s clip is dropped, so five are listed, with 安 (an)
        // first and 晚 (wan) last.
        main.findViewById(R.id.add_local_song).performClick();
        settle();
        assertEquals(Arrays.asList("安静", "Morning Light", "Paper Boats", "Quiet Hours", "晚风"),
                titles(main.findViewById(R.id.local_music_list)));
        assertEquals("5 songs", text(main, R.id.all_local_music_number));
        assertEquals(View.GONE, main.findViewById(R.id.no_local_layout).getVisibility());
    }

    /** L3: a song or the whole list plays; the mini player shows it, toggles it and lists the songs. */
    @Test
    public void playFromListDrivesTheMiniPlayer() throws Exception {
        Application app = start();
        Host.addSongs(app, new String[][]{{"Morning Light", "NK Band", "240"}, {"Paper Boats", "Harbor Lights", "187"},
                {"晚风", "林雨", "215"}});
        Host.audioDevice();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        RecyclerView list = main.findViewById(R.id.local_music_list);
        // Row 2 is the second song because the first row is the header, so the service index is 1.
        row(list, 2).findViewById(R.id.music_list_item).performClick();
        settle();
        PlayMusicService service = PlayMusicService.getPlayMusicSerivce();
        assertTrue(service.isPlay());
        assertEquals(1, service.getCurrentMusicIndex());
        assertEquals("Paper Boats", text(main, R.id.tv_control_song_name));
        assertEquals("Harbor Lights", text(main, R.id.tv_control_singer));
        ImageView cover = main.findViewById(R.id.iv_control_singer);
        assertEquals(View.VISIBLE, cover.getVisibility());
        assertNotNull(cover.getDrawable());
        assertEquals(R.mipmap.tab_stop, resId(main, R.id.iv_tab_play));

        // Two seconds of looper time give 2000 to 2300 ms of progress, measured against the 180000
        // ms maximum set by audioDevice.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        ProgressBar progress = main.findViewById(R.id.progress_circular);
        assertEquals(180_000, progress.getMax());
        assertTrue(progress.getProgress() >= 2000 && progress.getProgress() <= 2300);

        // Pause keeps the place, play goes on from it.
        main.findViewById(R.id.fl_control_play).performClick();
        settle();
        assertFalse(service.isPlay());
        assertEquals(R.mipmap.tab_play, resId(main, R.id.iv_tab_play));
        int pausedAt = service.getPausePosition();
        main.findViewById(R.id.fl_control_play).performClick();
        // One more second passes while playing, and 900 leaves room for the timer's step.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(service.isPlay());
        assertEquals(R.mipmap.tab_stop, resId(main, R.id.iv_tab_play));
        assertTrue(service.getPausePosition() >= pausedAt + 900);

        main.findViewById(R.id.fl_tab_list).performClick();
        settle();
        assertEquals("( 3 )", text(main, R.id.list_size));
        // The play list popup has no header row, so texts starts at 0.
        assertEquals(Arrays.asList("Morning Light", "Paper Boats", "晚风"),
                texts(main.findViewById(R.id.xmly_list_recyclerview), 0, R.id.xmly_list_popwindow_item_name));
        main.findViewById(R.id.colse_list).performClick();

        row(list, 0).findViewById(R.id.play_local_all_music).performClick();
        settle();
        assertTrue(service.isPlay());
        assertEquals(0, service.getCurrentMusicIndex());
        assertEquals("Morning Light", text(main, R.id.tv_control_song_name));
        // Play all again while the list plays from its first song: no restart.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        row(list, 0).findViewById(R.id.play_local_all_music).performClick();
        // 1000 ms is the second played since the first play-all click, so the position has not
        // gone back to the start.
        assertTrue(service.getPausePosition() >= 1000);

        // A main screen made before the play service is bound (a new process): its play button waits.
        PlayMusicService.setPlayMusicSerivce(null);
        MainActivity early = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Restored before the click, which must then start playback even though the screen was
        // built while the service looked unbound.
        PlayMusicService.setPlayMusicSerivce(service);
        early.findViewById(R.id.fl_control_play).performClick();
        settle();
        assertTrue(service.isPlay());
    }

    /**
     * L5: hearts in the list fill the favourites screen, which plays one or all and unhearts; a
     * rescan keeps the remaining favourites and drops those whose song is gone.
     */
    @Test
    public void favouritesFromListToFavouritesScreenAndAcrossRescan() throws Exception {
        Application app = start();
        Host.addSongs(app, new String[][]{{"安静", "周", "240"}, {"Morning Light", "NK Band", "200"},
                {"Paper Boats", "Harbor Lights", "187"}});
        Host.audioDevice();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        RecyclerView list = main.findViewById(R.id.local_music_list);
        // Rows 1 to 3 are the three songs, after the header.
        for (int i = 1; i <= 3; i++) {
            row(list, i).findViewById(R.id.local_music_collect_normal).performClick();
            settle();
        }
        assertEquals("3", text(main, R.id.like_number));
        assertEquals(R.mipmap.xin_pressed, resId(row(list, 2), R.id.local_music_collect_normal));

        // The header row holds the entry to the favourites screen.
        row(list, 0).findViewById(R.id.cl_like_localmusic).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LocalCollectActivity.class.getName(), next.getComponent().getClassName());
        LocalCollectActivity collect = Robolectric.buildActivity(LocalCollectActivity.class, next).setup().get();
        settle();
        RecyclerView favourites = collect.findViewById(R.id.local_collect_list);
        assertEquals(Arrays.asList("安静", "Morning Light", "Paper Boats"), titles(favourites));

        // Row 2 of the favourites is Morning Light.
        row(favourites, 2).findViewById(R.id.music_list_item).performClick();
        settle();
        PlayMusicService service = PlayMusicService.getPlayMusicSerivce();
        assertTrue(service.isPlay());
        assertEquals("2", SharedPreUtils.getStringData(app, "LOCALPLAYLIST", ""));
        assertEquals("Morning Light", text(collect, R.id.tv_control_song_name));
        row(favourites, 0).findViewById(R.id.play_local_all_music).performClick();
        settle();
        assertEquals(0, service.getCurrentMusicIndex());
        assertEquals("安静", text(collect, R.id.tv_control_song_name));

        row(favourites, 1).findViewById(R.id.local_music_collect_normal).performClick();
        settle();
        assertEquals(Arrays.asList("Morning Light", "Paper Boats"), titles(favourites));
        // Row 1 was 安静, which is entry 0 of the play list that play all made.
        assertEquals(0, MyApplication.getInstance().getMusicPlayListInfo().get(0).getIsfavorite());

        // The song "Paper Boats" leaves the device; the rescan of the local list keeps "Morning Light".
        app.getContentResolver().delete(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                MyApplication.getInstance().getMusicPlayListInfo().get(2).getId()), null, null);
        // Paper Boats was index 2 of that play list. After it is deleted, the rescan finds two
        // songs.
        List<Mp3Info> rescanned = GetLocalMusicUtils.getMp3(app);
        // 安静 and Morning Light remain, and only Morning Light is still a favourite.
        assertEquals(2, rescanned.size());
        assertEquals(0, rescanned.get(0).getIsfavorite());
        assertEquals(1, rescanned.get(1).getIsfavorite());
        assertTrue(SharedPreUtils.getStringData(app, "LOCALLOVELIST", "").contains("Morning Light"));
        assertFalse(SharedPreUtils.getStringData(app, "LOCALLOVELIST", "").contains("Paper Boats"));
    }

    /**
     * Boots the app with its playback service bound. The radio player is static: what an earlier
     * test in this JVM left playing is stopped. The app's start-up library scan is let finish before
     * songs are added.
     */
    private static Application start() throws Exception {
        // Run before boot so nothing left playing can reach this test's app.
        XmPlayerManager.release();
        Application app = Host.boot();
        // The app's start-up threads are classes nested in MyApplication. Each gets up to 10 s,
        // after which the test goes on regardless.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().startsWith(MyApplication.class.getName() + "$")) {
                thread.join(10_000);
            }
        }
        // Delivers what those threads posted to the main looper.
        shadowOf(getMainLooper()).idle();
        return app;
    }

    private static void settle() {
        // 300 ms of looper time lets the posted and delayed work of a click or a scan run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The host draws no frames by itself; the drawer slides as its window is drawn. */
    private static void drawFrames(Activity activity) {
        // The bitmap size does not matter; only the draw calls move the drawer.
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // 40 frames of 16 ms make 640 ms of sliding.
        for (int i = 0; i < 40; i++) {
            activity.getWindow().getDecorView().draw(canvas);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static View row(RecyclerView list, int position) {
        // Returns null for a row that is not laid out, which then fails here with
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Song titles of a list whose first row is its header. */
    private static List<String> titles(RecyclerView list) {
        return texts(list, 1, R.id.tv_song_name);
    }

    private static List<String> texts(RecyclerView list, int first, int id) {
        List<String> texts = new ArrayList<>();
        // Rows before first, such as a header, are skipped.
        for (int i = first; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
