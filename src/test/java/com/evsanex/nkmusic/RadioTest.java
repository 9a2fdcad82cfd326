/*
 * Drives the radio part of the app through its real screens, with the SDK's XmPlayerManager doing
 * the playing. fresh() runs before each test and clears the SDK player and the app's static radio
 * fields, because both outlive a test. main(), albumList() and play() make the path a user takes,
 * each waiting until its screen has data; the tests build on them and read results from the
 * player, from SharedPreUtils and from views. textsOf, withText and all search the view tree by id
 * and visible text; field and getStatic reach private SDK fields by reflection.
 */
package com.evsanex.nkmusic;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evsanex.nkmusic.activity.LockScreenActivity;
import com.evsanex.nkmusic.adapter.XmlyCategoryAdapter;
import com.evsanex.nkmusic.activity.MainActivity;
import com.evsanex.nkmusic.activity.XMLYAlbumListActivity;
import com.evsanex.nkmusic.activity.XmlyPlayActivity;
import com.evsanex.nkmusic.base.MyApplication;
import com.evsanex.nkmusic.utils.SharedPreUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl.PlayMode;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.evsanex.nkmusic.Host.idleFor;
import static com.evsanex.nkmusic.Host.text;
import static com.evsanex.nkmusic.Host.user;
import static com.evsanex.nkmusic.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The radio (R1-R5): categories and tags with their edit mode, a tag's album list, playing an
 * album, favourite albums, and radio in the mini player, lock screen and notification.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "h1000dp")
public class RadioTest {

    /**
     * The radio player and the event bus are process-wide (one application per process in real
     * life, one per test here): each test starts with an empty player and a new bus.
     */
    @Before
    public void freshPlayerAndBus() throws Exception {
        // Runs before every test, so no test inherits another's play list, mode, listeners or
        // radio state.
        fresh();
    }

    /**
     * Package-visible and static so other tests can reset the same state.
     */
    static void fresh() throws ReflectiveOperationException {
        // The SDK keeps its player in a private static field named instance; it is null until some
        // code has created it, and then nothing needs resetting.
        XmPlayerManager player = (XmPlayerManager) getStatic(XmPlayerManager.class, "instance");
        if (player != null) {
            player.resetPlayList();
            player.setPlayMode(PlayMode.PLAY_MODEL_LIST);
            // Clears the two listener lists, so no listener a previous test's screens registered
            // is still called.
            for (String name : new String[]{"statusListeners", "connectListeners"}) {
                ((List<?>) field(player, name)).clear();
            }
        }
        // Resets the static fields the app keeps for the radio to the values they start with.
        MyApplication.localOrxmlyPlay = "1";
        MyApplication.album = null;
        MyApplication.albumList = null;
        MyApplication.tracks = null;
        MyApplication.simpleNum = -1;
        MyApplication.isFristPlaying = true;
    }

    @Test
    public void categoriesWithTheirTagsAndEditsKeptInTheDatabase() throws Exception {
        Host.boot();
        MainActivity main = main();
        View menu = main.findViewById(R.id.xmly_menu_recycler);
        // The three categories are listed in their default order, each with its tags.
        assertEquals(Arrays.asList("音乐", "儿童", "相声"), textsOf(menu, R.id.tv_category_name));
        assertTrue(textsOf(menu, R.id.text).containsAll(Arrays.asList("深夜电台", "流行", "儿歌", "国学", "相声", "评书")));

        // Edit mode. The button's label is read when the page starts, before the first load has
        // stored anything, so it first offers select all; it then follows the stored selection.
        main.findViewById(R.id.radio_classify).performClick();
        // This button toggles edit mode; idle() lets the page redraw after each toggle.
        main.findViewById(R.id.fl_radio_xiala).performClick();
        idle();
        TextView all = main.findViewById(R.id.radio_show_btn);
        // Even after the first load, the label still offers select all, because it was read when
        // the page started.
        assertEquals(main.getString(R.string.list_select_all), all.getText().toString());
        all.performClick();
        assertEquals(main.getString(R.string.list_cancel_all), all.getText().toString());
        all.performClick();
        assertEquals(main.getString(R.string.list_select_all), all.getText().toString());
        // Two clicks on the select button selected everything and then nothing, so leaving edit
        // mode shows the categories with no tags at all.
        main.findViewById(R.id.fl_radio_xiala).performClick();
        idle();
        assertEquals(Arrays.asList("音乐", "儿童", "相声"), textsOf(menu, R.id.tv_category_name));
        assertTrue(textsOf(menu, R.id.text).isEmpty());
        main.findViewById(R.id.fl_radio_xiala).performClick();
        idle();
        // Back in edit mode, select all brings every tag back before one tag is hidden.
        all.performClick();
        idle();
        // Hide one tag, move the music category down.
        withText(menu, R.id.xmly_menu_item_in_item, "流行").performClick();
        idle();
        // Row 0's down arrow swaps it with the row below, giving 儿童, 音乐, 相声.
        rowOf(menu, 0).findViewById(R.id.iv_category_down).performClick();
        idle();
        assertEquals(Arrays.asList("儿童", "音乐", "相声"), textsOf(menu, R.id.tv_category_name));
        // A row's holder that showed the last row and then shows the first, or the reverse.
        XmlyCategoryAdapter adapter = (XmlyCategoryAdapter) ((RecyclerView) menu).getAdapter();
        // One holder bound to the last row and then the first must have its down arrow enabled
        // again, and bound back to the last its up arrow; rebinding must reset both arrows.
        XmlyCategoryAdapter.HeadHolder holder = adapter.createViewHolder((RecyclerView) menu, 0);
        adapter.bindViewHolder(holder, 2);
        adapter.bindViewHolder(holder, 0);
        assertTrue(holder.itemView.findViewById(R.id.iv_category_down).isEnabled());
        adapter.bindViewHolder(holder, 2);
        assertTrue(holder.itemView.findViewById(R.id.iv_category_up).isEnabled());

        // A new radio page reads order and selection back from the database.
        MainActivity again = main();
        // A new radio page must show the order and the hidden tag kept, as read back from the
        // database.
        View menu2 = again.findViewById(R.id.xmly_menu_recycler);
        assertEquals(Arrays.asList("儿童", "音乐", "相声"), textsOf(menu2, R.id.tv_category_name));
        List<String> tags = textsOf(menu2, R.id.text);
        assertFalse(tags.contains("流行"));
        assertTrue(tags.containsAll(Arrays.asList("深夜电台", "民谣", "儿歌")));
    }

    @Test
    public void albumListOfATagRefreshesLoadsMoreAndEndsWithNoMoreData() throws Exception {
        Host.boot();
        XMLYAlbumListActivity list = albumList(main(), "儿歌");
        View strip = list.findViewById(R.id.xmly_album_horizontel);
        // The strip lists the tag's siblings, and the opened tag is marked with its colour bar.
        assertEquals(Arrays.asList("儿歌", "睡前故事", "国学"), textsOf(strip, R.id.xmly_album_horizontel_item_text));
        assertEquals(View.VISIBLE, withText(strip, R.id.xmly_album_horizontel_item, "儿歌")
                .findViewById(R.id.xmly_album_horizontel_item_color).getVisibility());
        final RecyclerView albums = list.findViewById(R.id.menu_detail_recyclerview);
        final SmartRefreshLayout refresh = list.findViewById(R.id.dwRefreshLayout);
        // The first page holds 50 albums.
        assertEquals(50, albums.getAdapter().getItemCount());

        // 56 albums are two pages: the second comes on a pull at the end, then there is no more.
        albums.scrollToPosition(49);
        idle();
        // A pull up at the last row loads the second page: 56 albums in all, and the layout back
        // to no refresh in progress.
        pull(refresh, true);
        waitFor(() -> albums.getAdapter().getItemCount() == 56 && refresh.getState() == RefreshState.None);
        albums.scrollToPosition(55);
        idle();
        // A further pull at the end adds nothing, and the footer shows its no-more-data text.
        pull(refresh, true);
        idle();
        assertEquals(56, albums.getAdapter().getItemCount());
        assertEquals(ClassicsFooter.REFRESH_FOOTER_NOTHING, ((TextView) list.findViewById(R.id.dw_foot)).getText().toString());

        // A pull at the top starts again from page 1; another tag shows its own albums.
        albums.scrollToPosition(0);
        idle();
        // A pull down at the top reloads page 1, so the count drops back to 50.
        pull(refresh, false);
        waitFor(() -> albums.getAdapter().getItemCount() == 50 && refresh.getState() == RefreshState.None);
        withText(strip, R.id.xmly_album_horizontel_item, "睡前故事").performClick();
        albums.scrollBy(0, 300); // before the new tag's albums come
        // The other tag has 2 albums, and its item in the strip is now the marked one.
        waitFor(() -> albums.getAdapter().getItemCount() == 2);
        idle();
        assertEquals(View.VISIBLE, withText(strip, R.id.xmly_album_horizontel_item, "睡前故事")
                .findViewById(R.id.xmly_album_horizontel_item_color).getVisibility());
    }

    @Test
    public void playAnAlbumWithControlsModesSeekInfoPagesAndPlayList() throws Exception {
        Host.boot();
        Host.audioDevice();
        // Playing an album starts at its first track, index 0.
        XmlyPlayActivity play = play(albumList(main(), "深夜电台"), "午夜收音机");
        final XmPlayerManager player = XmPlayerManager.getInstance(play);
        assertEquals(0, player.getCurrentIndex());
        assertEquals("一个人的城市", text(play, R.id.tv_play_song_name));
        assertEquals("午夜收音机", text(play, R.id.tv_play_singer));

        // The info pages: the track, then the album.
        ViewPager pages = play.findViewById(R.id.local_viewpager);
        // Page 1 shows the track's details and page 2 the album's; on the album page the singer
        // line is made INVISIBLE.
        pages.setCurrentItem(1);
        idle();
        assertTrue(Host.texts(play).containsAll(Arrays.asList("写给独自生活的你")));
        pages.setCurrentItem(2);
        idle();
        assertTrue(Host.texts(play).contains("陪你度过每一个失眠的夜晚"));
        assertEquals(View.INVISIBLE, play.findViewById(R.id.tv_play_singer).getVisibility());

        // Next and previous each wait for the player to be playing at the new index, since the
        // track loads asynchronously.
        play.findViewById(R.id.fl_play_next).performClick();
        waitFor(() -> player.isPlaying() && player.getCurrentIndex() == 1);
        assertEquals("雨夜的歌", text(play, R.id.tv_play_song_name));
        play.findViewById(R.id.fl_play_last).performClick();
        waitFor(() -> player.isPlaying() && player.getCurrentIndex() == 0);
        // Pause takes effect at once; resuming has to wait for playing again.
        play.findViewById(R.id.fl_play_or_pause).performClick();
        assertFalse(player.isPlaying());
        play.findViewById(R.id.fl_play_or_pause).performClick();
        waitFor(player::isPlaying);

        // Modes cycle single loop, random, list loop and are kept.
        PlayMode[] modes = {PlayMode.PLAY_MODEL_SINGLE_LOOP, PlayMode.PLAY_MODEL_RANDOM, PlayMode.PLAY_MODEL_LIST_LOOP};
        // Each click advances the mode one step, shows its toast and stores the value 1, 4 or 3
        // under RADIOMODE.
        int[] toasts = {R.string.single_play, R.string.random_play, R.string.loop_play};
        int[] kept = {1, 4, 3};
        for (int i = 0; i < modes.length; i++) {
            play.findViewById(R.id.fl_play_mode).performClick();
            assertEquals(modes[i], player.getPlayMode());
            assertEquals(play.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
            assertEquals(kept[i], SharedPreUtils.getIntData(play, "RADIOMODE", 0));
        }

        // Seek: the bar's position is applied when the finger lifts.
        idleFor(600);
        SeekBar bar = play.findViewById(R.id.playseekbar);
        // Setting the progress does not seek; only onStopTrackingTouch, called directly here as a
        // lifted finger would, applies it, so the position is at least 90,000 ms.
        bar.setProgress(90_000);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        idle();
        assertTrue(player.getPlayCurrPositon() >= 90_000);

        // The play list pops up with the album's tracks; opened again, a tap plays that track and marks it.
        play.findViewById(R.id.fl_play_list).performClick();
        idle();
        // The popup lists the album's three tracks in order.
        assertEquals("( 3 )", text(play, R.id.list_size));
        assertEquals(Arrays.asList("一个人的城市", "雨夜的歌", "晚安，陌生人"),
                textsOf(play.findViewById(R.id.xmly_list_recyclerview), R.id.xmly_list_popwindow_item_name));
        // Closed and opened again, the popup still works; tapping the third track plays index 2.
        play.findViewById(R.id.colse_list).performClick();
        play.findViewById(R.id.fl_play_list).performClick();
        idle();
        View popup = play.findViewById(R.id.xmly_list_recyclerview);
        withText(popup, R.id.xmly_list_popwindow_item, "晚安，陌生人").performClick();
        waitFor(() -> player.isPlaying() && player.getCurrentIndex() == 2);
        assertEquals("晚安，陌生人", text(play, R.id.tv_play_song_name));
        idle();
        // The playing row in the popup shows its my_bar_af view.
        assertEquals(View.VISIBLE, withText(popup, R.id.xmly_list_popwindow_item, "晚安，陌生人").findViewById(R.id.my_bar_af).getVisibility());

    }

    @Test
    public void aTrackThatCannotPlayIsTriedOnceMoreThenLeft() throws Exception {
        Host.boot();
        Host.audioDevice();
        // The data source of the second track throws IOException when loaded, so the next track
        // cannot be played.
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://127.0.0.1/radio/200002.mp3"), new IOException("unreachable"));
        XmlyPlayActivity play = play(albumList(main(), "深夜电台"), "午夜收音机");
        play.findViewById(R.id.fl_play_next).performClick();
        // At most ten main-looper tasks are run; the looper must be idle after them, so the
        // retries stop instead of queuing forever, and nothing plays.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        assertFalse(XmPlayerManager.getInstance(play).isPlaying());
    }

    @Test
    public void anAlbumOfThreePagesPlaysAllItsTracksInOrder() throws Exception {
        Host.boot();
        Host.audioDevice();
        // This album comes from the server in three pages; all 120 tracks must be in the play
        // list.
        XmlyPlayActivity play = play(albumList(main(), "评书"), "三国演义评书");
        List<Track> tracks = XmPlayerManager.getInstance(play).getPlayList();
        assertEquals(120, tracks.size());
        // Every title must carry its own number, 1 to 120, in that order.
        for (int i = 0; i < tracks.size(); i++) {
            assertEquals("三国演义 第" + (i + 1) + "集", tracks.get(i).getTrackTitle());
        }
    }

    @Test
    public void favouriteAlbumsWhenLoggedInListedAndPlayedFromMyCollections() throws Exception {
        final Application app = Host.boot();
        Host.audioDevice();
        XMLYAlbumListActivity list = albumList(main(), "深夜电台");
        XmlyPlayActivity first = play(list, "午夜收音机");
        first.findViewById(R.id.fl_play_shoucang).performClick();
        // While logged out the heart only shows a toast and stores nothing.
        assertEquals(app.getString(R.string.hey_you_havent_logged_in_yet), ShadowToast.getTextOfLatestToast());

        // Storing a server key as LOGIN_COOKIE logs the user in for the next click.
        SharedPreUtils.saveStringData(app, "LOGIN_COOKIE", user("13900000401", null));
        first.findViewById(R.id.fl_play_shoucang).performClick();
        // Each heart adds the album id to RADIO_COLLECT_LIST, and the icon changes to the filled
        // heart.
        waitFor(() -> collected(app).contains("\"10001\""));
        assertEquals(R.mipmap.xin_press_play, imageOf(first, R.id.iv_shoucang_play));
        XmlyPlayActivity second = play(list, "星空下的故事");
        second.findViewById(R.id.fl_play_shoucang).performClick();
        waitFor(() -> collected(app).contains("\"10002\""));

        // My collections lists them from the server, newest first, and plays one.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View mine = main.findViewById(R.id.radio_collect_recyclerview);
        waitFor(() -> textsOf(mine, R.id.collect_album_albumname).equals(Arrays.asList("星空下的故事", "午夜收音机")));
        withText(mine, R.id.xmly_radio_my_collect_list_item, "午夜收音机").performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // A tap in My collections starts the player with the album's id as the albumid extra.
        assertEquals("10001", open.getStringExtra("albumid"));
        XmlyPlayActivity fromMine = Robolectric.buildActivity(XmlyPlayActivity.class, open).setup().get();
        final XmPlayerManager player = XmPlayerManager.getInstance(app);
        // The player opened this way plays the album's first track and shows it as collected.
        waitFor(() -> player.isPlaying() && "一个人的城市".equals(text(fromMine, R.id.tv_play_song_name)));
        assertEquals(R.mipmap.xin_press_play, imageOf(fromMine, R.id.iv_shoucang_play));
        // Once the player holds another album, the first one is loaded again from My collections.
        play(list, "星空下的故事");
        withText(mine, R.id.xmly_radio_my_collect_list_item, "午夜收音机").performClick();
        // Even after another album is played, the tap starts the player again with albumid 10001.
        assertEquals("10001", shadowOf(main).getNextStartedActivity().getStringExtra("albumid"));

        // The heart again removes it.
        fromMine.findViewById(R.id.fl_play_shoucang).performClick();
        // A second heart click removes the id, shows the removal toast and restores the empty
        // heart icon.
        waitFor(() -> !collected(app).contains("\"10001\""));
        assertEquals("Removed from my collections", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.xin_default_play, imageOf(fromMine, R.id.iv_shoucang_play));
    }

    @Test
    public void radioInTheMiniPlayerLockScreenAndNotification() throws Exception {
        Application app = Host.boot();
        Host.audioDevice();
        MainActivity main = main();
        XmlyPlayActivity play = play(albumList(main, "深夜电台"), "午夜收音机");
        final XmPlayerManager player = XmPlayerManager.getInstance(app);
        // The player page closes as its back button does; the mini player still follows the radio.
        play.findViewById(R.id.fl_play_back).performClick();
        // Clicking back only finishes the page; calling onDestroy as well runs its teardown, after
        // which the mini player must still follow the radio.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(play);
        idle();
        assertEquals("一个人的城市", text(main, R.id.tv_control_song_name));
        assertEquals("午夜收音机", text(main, R.id.tv_control_singer));

        // The notification with id 899 is on the SDK's channel and shows the track title as its
        // text.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(899);
        assertEquals("com.ximalaya.android.sdk", notification.getChannelId());
        assertEquals("一个人的城市", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The mini player's button pauses at once; resuming is awaited.
        main.findViewById(R.id.fl_control_play).performClick();
        assertFalse(player.isPlaying());
        main.findViewById(R.id.fl_control_play).performClick();
        waitFor(player::isPlaying);
        main.findViewById(R.id.cl_go_play).performClick();
        assertEquals(XmlyPlayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The mini player's list opens the same popup; a tap there plays that track, and the mini
        // player's title follows it.
        main.findViewById(R.id.fl_tab_list).performClick();
        idle();
        withText(main.findViewById(R.id.xmly_list_recyclerview), R.id.xmly_list_popwindow_item, "雨夜的歌").performClick();
        waitFor(() -> player.isPlaying() && "雨夜的歌".equals(text(main, R.id.tv_control_song_name)));
        main.findViewById(R.id.colse_list).performClick();

        // Screen off while radio plays: the lock-screen player shows the track and controls it.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());
        LockScreenActivity screen = Robolectric.buildActivity(LockScreenActivity.class, lock).setup().get();
        assertEquals("雨夜的歌", text(screen, R.id.lock_song_name));
        assertEquals("午夜收音机", text(screen, R.id.lock_singer));
        // The lock screen's next and pause buttons control the same player, and its title follows
        // the track.
        screen.findViewById(R.id.lock_next).performClick();
        waitFor(() -> player.isPlaying() && "晚安，陌生人".equals(text(screen, R.id.lock_song_name)));
        screen.findViewById(R.id.lock_play_or_pause).performClick();
        assertFalse(player.isPlaying());
    }

    // ---- the path a user takes ----

    /** The main screen with the radio categories loaded. */
    static MainActivity main() throws InterruptedException {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Ready once the category list shows all three category names.
        waitFor(() -> textsOf(main.findViewById(R.id.xmly_menu_recycler), R.id.tv_category_name).size() == 3);
        return main;
    }

    /** Taps a tag on the radio page and opens its album list. */
    static XMLYAlbumListActivity albumList(MainActivity main, String tag) throws InterruptedException {
        withText(main.findViewById(R.id.xmly_menu_recycler), R.id.xmly_menu_item_in_item, tag).performClick();
        // Builds the screen that the tag's click started; waits for at least one album, then lets
        // the list lay out.
        final XMLYAlbumListActivity list = Robolectric.buildActivity(XMLYAlbumListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> ((RecyclerView) list.findViewById(R.id.menu_detail_recyclerview)).getAdapter().getItemCount() > 0);
        idle();
        return list;
    }

    /** Taps an album in the list and waits until its first track plays. */
    static XmlyPlayActivity play(XMLYAlbumListActivity list, String album) throws InterruptedException {
        withText(list.findViewById(R.id.menu_detail_recyclerview), R.id.xmly_ablum_list_content, album).performClick();
        // Ready when the player plays and a title shows, so the first track has loaded.
        final XmlyPlayActivity play = Robolectric.buildActivity(XmlyPlayActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        waitFor(() -> XmPlayerManager.getInstance(play).isPlaying() && !text(play, R.id.tv_play_song_name).isEmpty());
        return play;
    }

    private static String collected(Context context) {
        // Returns the stored list as one string, empty if nothing has been saved; tests look for
        // ids in quotes, so a search for 10001 cannot match a longer id that only contains it.
        return SharedPreUtils.getStringData(context, "RADIO_COLLECT_LIST", "");
    }

    /** Drags on the refresh layout: up at the end of its list, or down at its top. */
    static void pull(View layout, boolean up) {
        // All four events share one down time, 10 ms apart. Up starts at y 500 and ends at 200,
        // through 400; down starts at 100 and ends at 400, through 200. The caller must idle or
        // wait after.
        long t = SystemClock.uptimeMillis();
        float y = up ? 500 : 100;
        float dy = up ? -300 : 300;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, y + dy / 3, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, y + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, y + dy, 0));
    }

    // ---- looking at the screen ----

    static void idle() {
        // 100 ms of clock, enough here for one round of UI work; it is this class's own helper,
        // separate from Host's.
        idleFor(100);
    }

    static int imageOf(Activity activity, int id) {
        // Gives the resource id the ImageView's drawable was created from, through Robolectric's
        // shadow.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The texts of the views with this id under root, in tree order. */
    static List<String> textsOf(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (View v : all(root, id)) {
            // isShown also requires every parent to be visible, so texts on closed pages and in
            // hidden rows are skipped. Every view with the id must be a TextView.
            if (v.isShown()) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        return texts;
    }

    /** The first view with this id under root that shows the text. */
    static View withText(View root, int id, String text) {
        // Checks the views with the id in tree order and returns the first shown one whose visible
        // texts, its own included, contain the text exactly; none gives an AssertionError naming
        // it.
        for (View v : all(root, id)) {
            List<String> inside = new ArrayList<>();
            collect(v, inside);
            if (v.isShown() && inside.contains(text)) {
                return v;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped with its whole subtree, so hidden texts are not
        // collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The category row at this position of the radio page. */
    static View rowOf(View menu, int position) {
        // Returns null when that position is not laid out at the moment.
        return ((RecyclerView) menu).getLayoutManager().findViewByPosition(position);
    }

    private static List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        // Collects in pre-order: the root first if it matches, then each child's matches in child
        // order, so results follow tree order.
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    private static Object field(XmPlayerManager player, String name) throws ReflectiveOperationException {
        // Reads a private field declared on XmPlayerManager itself, made accessible first.
        Field field = XmPlayerManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(player);
    }

    private static Object getStatic(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // A null receiver reads the static field.
        return field.get(null);
    }
}
