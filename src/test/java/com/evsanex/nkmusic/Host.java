package com.evsanex.nkmusic;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evsanex.nkmusic.server.BackendServer;
import com.evsanex.nkmusic.service.PlayMusicService;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of a run, which the phone and the world around it give the app: the backend
 * stand-in on this machine (the app is pointed at it before any of its code runs), songs in the
 * device's music library, an audio device that knows every track, and a way to look at the screen.
 */
public final class Host {
    public static final BackendServer SERVER = startServer();

    private Host() {
    }

    private static BackendServer startServer() {
        BackendServer server = new BackendServer();
        try {
            server.start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("nkmusic.api.url", "http://127.0.0.1:" + server.getPort() + "/");
        return server;
    }

    /**
     * Lets the host create the application (test classes load it lazily), with the system's part of
     * the app's bindService: the playback service it binds to exists and hands over its binder.
     */
    public static Application boot() {
        PlayMusicService service = new PlayMusicService();
        try {
            Method bind = ShadowInstrumentation.class.getDeclaredMethod("setComponentNameAndServiceForBindService",
                    ComponentName.class, IBinder.class);
            bind.setAccessible(true);
            bind.invoke(Shadow.extract(InstrumentationRegistry.getInstrumentation()),
                    new ComponentName("com.evsanex.nkmusic", PlayMusicService.class.getName()), service.onBind(null));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Application app = RuntimeEnvironment.getApplication();
        ServiceController.of(service, new Intent(app, PlayMusicService.class)).create();
        return app;
    }

    /** Puts songs (title, artist, seconds) into the device's music library; returns their paths. */
    public static List<String> addSongs(Context context, String[][] songs) {
        List<String> paths = new ArrayList<>();
        for (String[] song : songs) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media.TITLE, song[0]);
            values.put(MediaStore.Audio.Media.ARTIST, song[1]);
            values.put(MediaStore.Audio.Media.ALBUM, song[1]);
            values.put(MediaStore.Audio.Media.DURATION, Long.parseLong(song[2]) * 1000);
            values.put(MediaStore.Audio.Media.IS_MUSIC, 1);
            values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
            values.put(MediaStore.Audio.Media.DISPLAY_NAME, song[0] + ".mp3");
            context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        }
        return paths;
    }

    /** The audio device: every data source plays, three minutes long, prepared at once. */
    public static void audioDevice() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
    }

    /** Every text shown on the screen of an activity, in tree order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
