/*
 * Robolectric tests that drive the drawer of the main screen and the screens it opens. They check
 * the picked skin kept in SkinPreference, the cache-clearing toast, and the about page's update
 * check, mail copy, website and privacy links. They also cover strings chosen by device locale,
 * the crash log written for an uncaught exception, and the test screen. Each test calls Host.boot
 * before building activities. Screens reached from the drawer are built from the exact intent the
 * click recorded, so their extras arrive as in the app.
 */
package com.evsanex.nkmusic;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.evsanex.nkmusic.activity.AboutNKEnjoyActivity;
import com.evsanex.nkmusic.activity.LinkWebsiteActivity;
import com.evsanex.nkmusic.activity.MainActivity;
import com.evsanex.nkmusic.activity.SwitchThemeActivity;
import com.evsanex.nkmusic.activity.TestActivity;
import com.evsanex.nkmusic.service.PlayMusicService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import skin.support.utils.SkinPreference;

import static com.evsanex.nkmusic.Host.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** S1-S6: the drawer's settings, the about page, the language, the crash log and the test screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingsTest {

    /** Clicks a drawer item of the main screen and opens the screen it starts. */
    private static <T extends android.app.Activity> T openFromDrawer(MainActivity main, int item, Class<T> cls) {
        // Under Robolectric a click only records the start request; getNextStartedActivity hands
        // it back, and a null result here would fail on the next line.
        main.findViewById(item).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // Building with the recorded intent rather than a bare class passes on any extras the
        // click put into it.
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private static TextView themeButton(SwitchThemeActivity themes, int position) {
        RecyclerView list = themes.findViewById(R.id.theme_recyclerview);
        // The view holder exists only for rows already laid out, so callers idle the looper before
        // asking. Position 0 is the default skin, 1 green and 2 newyear, as the later skin-name
        // checks show.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_select_theme);
    }

    private static int drawableRes(View view) {
        // Compares backgrounds by the drawable resource they were inflated from, not by pixels.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void pickedSkinIsKeptAndRecoloursTheScreens() {
        Application app = Host.boot();
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        idle();
        SwitchThemeActivity themes = openFromDrawer(main, R.id.tv_switch_theme, SwitchThemeActivity.class);
        idle();
        themeButton(themes, 1).performClick();
        idle();
        // Clicking row 1 both stores the skin name and relabels the rows: row 1 becomes current
        // with the green background, row 0 uncurrent.
        assertEquals("green", SkinPreference.getInstance().getSkinName());
        assertEquals(app.getString(R.string.current_theme), themeButton(themes, 1).getText().toString());
        assertEquals(R.drawable.theme_text_select_bg_green, drawableRes(themeButton(themes, 1)));
        assertEquals(app.getString(R.string.uncurrent_theme), themeButton(themes, 0).getText().toString());
        // Pausing and resuming the kept main screen gives it the chance to recolour its switch
        // before the background is read.
        mainController.pause().resume();
        assertEquals(R.drawable.select_home_page_timeing_switch_green, drawableRes(main.findViewById(R.id.timeing_switch)));

        // A new theme screen built without an intent still marks row 1 current, which shows the
        // choice outlived the first screen.
        SwitchThemeActivity again = Robolectric.buildActivity(SwitchThemeActivity.class).setup().get();
        idle();
        assertEquals(app.getString(R.string.current_theme), themeButton(again, 1).getText().toString());
        themeButton(again, 2).performClick();
        idle();
        assertEquals("newyear", SkinPreference.getInstance().getSkinName());
        assertEquals(R.drawable.theme_text_unselect_bg_newyear, drawableRes(themeButton(again, 0)));
        themeButton(again, 0).performClick();
        idle();
        // Going back to row 0 stores an empty skin name, and the main switch returns to its plain
        // drawable.
        assertEquals("", SkinPreference.getInstance().getSkinName());
        mainController.pause().resume();
        assertEquals(R.drawable.select_home_page_timeing_switch, drawableRes(main.findViewById(R.id.timeing_switch)));
    }

    @Test
    public void clearCacheToasts() {
        Host.boot();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.tv_clear_the_cache).performClick();
        // The expected text is the app's fixed completion message, shown as a toast right on the
        // click.
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutPageChecksTheVersionCopiesTheMailAndOpensThePages() throws Exception {
        Application app = Host.boot();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AboutNKEnjoyActivity about = openFromDrawer(main, R.id.tv_about_us, AboutNKEnjoyActivity.class);
        assertEquals("NKMusic V1.0", ((TextView) about.findViewById(R.id.version_number)).getText().toString());
        TextView update = about.findViewById(R.id.tv_version_update);
        // The update text comes in asynchronously, so this polls up to 250 times with a 20 ms
        // sleep each, about five seconds. If it never matches, the exact assert below fails.
        for (int i = 0; i < 250 && !update.getText().toString().startsWith("New version V1.1"); i++) {
            idle();
            Thread.sleep(20);
        }
        assertEquals("New version V1.1: faster lyrics search and a new skin", update.getText().toString());
        about.findViewById(R.id.cl_version_update).performClick();
        // The download row starts a view intent for the download page rather than an in-app
        // screen.
        Intent download = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://www.vendor.example/download", download.getDataString());

        about.findViewById(R.id.cl_e_mail).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The mail row copies the address to the clipboard instead of starting any activity.
        assertEquals("support@vendor.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        about.findViewById(R.id.cl_website).performClick();
        assertEquals("http://www.vendor.example", shadowOf(about).getNextStartedActivity().getDataString());

        about.findViewById(R.id.tv_privacy).performClick();
        Intent privacy = shadowOf(about).getNextStartedActivity();
        assertEquals(LinkWebsiteActivity.class.getName(), privacy.getComponent().getClassName());
        // The privacy row opens the in-app web screen, which loads the link it got in its intent.
        LinkWebsiteActivity page = Robolectric.buildActivity(LinkWebsiteActivity.class, privacy).setup().get();
        WebView web = page.findViewById(R.id.link_web);
        assertEquals("http://global.vendor.example/apps_privacy.php", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    @Config(qualifiers = "zh")
    public void chineseDeviceShowsChinese() {
        Host.boot();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Host.texts(main).contains("我的音乐"));
        AboutNKEnjoyActivity about = openFromDrawer(main, R.id.tv_about_us, AboutNKEnjoyActivity.class);
        about.findViewById(R.id.tv_privacy).performClick();
        // With the zh qualifier the privacy link is sent under the "uri" extra and points to a
        // different host than the English one.
        assertEquals("http://www.vendor.example/apps_privacy.php",
                shadowOf(about).getNextStartedActivity().getStringExtra("uri"));
    }

    @Test
    @Config(qualifiers = "fr")
    public void otherLanguagesGetEnglish() {
        Host.boot();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The message lists every text on the screen, so a failure shows what was shown instead.
        assertTrue(Host.texts(main).toString(), Host.texts(main).contains("My music"));
    }

    @Test
    public void uncaughtExceptionIsWrittenToTheDebugFolder() throws Exception {
        Host.boot();
        // The exception escapes the thread, so the default uncaught handler in place runs on it.
        // Joining makes sure that handler has finished before the folder is read.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("lyrics parser broke");
        }, "crashing-worker");
        crashing.start();
        crashing.join();
        File[] logs = new File(Environment.getExternalStorageDirectory(), "NKMusic/debug").listFiles();
        // Exactly one file is expected, so the debug folder must start empty for this test.
        assertEquals(1, logs.length);
        String log = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("com.evsanex.nkmusic thread crashing-worker"));
        assertTrue(log, log.contains("java.lang.IllegalStateException: lyrics parser broke"));
        // The lambda above is defined in this class, so its frame appears in the logged stack
        // trace.
        assertTrue(log, log.contains("at com.evsanex.nkmusic.SettingsTest"));
    }

    @Test
    public void testScreenOpens() {
        Host.boot();
        idle();
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertFalse(test.isFinishing());
        assertTrue(test.findViewById(R.id.iv_play_mode).isShown());
        // The service must already hold a current index of zero or more once the test screen is
        // up.
        assertTrue(PlayMusicService.getPlayMusicSerivce().getCurrentMusicIndex() >= 0);
    }
}
