/*
 * Runs the app's start as a user would: boot with three songs, grant permissions, show the welcome
 * screen, follow the intent it queues to MainActivity. Prints the texts on the main screen and
 * saves screenshots of both screens.
 */
package com.evsanex.nkmusic;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.evsanex.nkmusic.activity.MainActivity;
import com.evsanex.nkmusic.activity.WelComeActivity;
import com.evsanex.nkmusic.httputil.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user who taps its icon: the host (Robolectric) creates MyApplication, grants
 * the permissions and launches WelComeActivity; after the splash, MainActivity shows. Prints the
 * texts on screen and saves screenshots under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Three songs, each given as title, artist and a third field.
        Application app = Host.boot(new String[][]{{"晚风", "林雨", "215"}, {"Paper Boats", "Harbor Lights", "187"},
                {"Morning Light", "NK Band", "240"}});
        // Prints HttpUrl.url, so the run's log shows where the app's requests go.
        System.out.println("Backend stand-in: " + HttpUrl.url);
        Host.audioDevice();
        // Grants permissions before the welcome screen is created.
        Host.grantPermissions(app);

        WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        // Taken before the looper runs, so the splash itself is captured.
        Host.screenshot(welcome, "welcome");
        // Runs 1500 ms of the welcome screen's posted work, so its start of MainActivity is
        // queued.
        shadowOf(welcome.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Built from the welcome screen's intent, as the app would open it.
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Lets the main screen's first posted work run before its texts are read.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(500));
        System.out.println("On screen: " + Host.texts(main));
        System.out.println("Screenshot: " + Host.screenshot(main, "main").getAbsolutePath());
    }
}
