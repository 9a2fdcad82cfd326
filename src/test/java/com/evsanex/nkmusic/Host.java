package com.evsanex.nkmusic;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsanex.nkmusic.httputil.HttpUrl;
import com.evsanex.nkmusic.server.BackendServer;
import com.evsanex.nkmusic.service.PlayMusicService;
import com.evsanex.nkmusic.utils.MD5Utils;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ApplicationLifecycleCallback;
import androidx.test.runner.lifecycle.ApplicationLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.ApplicationStage;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a run, which the phone and the world around it give the app: the backend
 * stand-in on this machine (the app is pointed at it before any of its code runs), songs in the
 * device's music library, an audio device that knows every track, and a way to look at the screen.
 */
public final class Host {
    /**
     * Built when Host is first touched, so the API address property is set before any test boots
     * the app.
     */
    public static final BackendServer SERVER = startServer();

    private Host() {
    }

    private static BackendServer startServer() {
        BackendServer server = new BackendServer();
        try {
            // Port 0 lets the system pick a free port; getPort then reports the one taken.
            server.start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // The address ends in a slash so an endpoint name can be appended to it directly.
        System.setProperty("nkmusic.api.url", "http://127.0.0.1:" + server.getPort() + "/");
        return server;
    }

    /**
     * Lets the host create the application (test classes load it lazily) as in a new process, with
     * the phone's storage mounted and the system's part of the app's bindService: the playback
     * service it binds to exists and hands over its binder.
     */
    public static Application boot() {
        return boot(new String[0][]);
    }

    /** The same, with these songs (title, artist, seconds) in the device's library before the app starts. */
    public static Application boot(String[][] songs) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Runs inside application creation, before its onCreate, so the column and the songs exist
        // for the app's start-up library scan.
        ApplicationLifecycleCallback library = (application, stage) -> {
            if (stage == ApplicationStage.PRE_ON_CREATE) {
                albumArtColumn(application);
                addSongs(application, songs);
            }
        };
        // Must be registered before getApplication below, which creates the application under lazy
        // loading.
        ApplicationLifecycleMonitorRegistry.getInstance().addLifecycleCallback(library);
        // The binder bindService hands over comes from this instance, and this same instance is
        // created below, so the app and the test share one service.
        PlayMusicService service = new PlayMusicService();
        try {
            // A new process has a new default EventBus: services and screens of earlier tests
            // would still listen on the old one.
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            // Reached by reflection; a renamed method or field fails the boot with
            // IllegalStateException.
            Method bind = ShadowInstrumentation.class.getDeclaredMethod("setComponentNameAndServiceForBindService",
                    ComponentName.class, IBinder.class);
            bind.setAccessible(true);
            bind.invoke(Shadow.extract(InstrumentationRegistry.getInstrumentation()),
                    new ComponentName("com.evsanex.nkmusic", PlayMusicService.class.getName()), service.onBind(null));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The application is created here, and the PRE_ON_CREATE callback runs during this call.
        Application app = RuntimeEnvironment.getApplication();
        // Removed so a later boot in the same JVM neither adds these songs again nor alters the
        // table twice.
        ApplicationLifecycleMonitorRegistry.getInstance().removeLifecycleCallback(library);
        // Created only after the application exists, so the service's onCreate sees it.
        ServiceController.of(service, new Intent(app, PlayMusicService.class)).create();
        return app;
    }

    /**
     * A phone's albums answer album_art, empty where its scanner found no art; the host's media
     * library keeps everything in one files table, which gets that column here.
     */
    private static void albumArtColumn(Context context) {
        ContentProvider library = context.getContentResolver()
                .acquireContentProviderClient(MediaStore.AUTHORITY).getLocalContentProvider();
        try {
            // The provider keeps its database behind a private supplier, and the column is added
            // through it.
            Field db = library.getClass().getDeclaredField("dbSupplier");
            db.setAccessible(true);
            ((SQLiteDatabase) ((Supplier<?>) db.get(library)).get()).execSQL("ALTER TABLE files ADD COLUMN album_art TEXT");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user allows everything the splash screen asks for. */
    public static void grantPermissions(Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.PROCESS_OUTGOING_CALLS, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CHANGE_NETWORK_STATE,
                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS);
    }

    /** Puts songs (title, artist, seconds) into the device's music library. */
    public static void addSongs(Context context, String[][] songs) {
        for (String[] song : songs) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media.TITLE, song[0]);
            values.put(MediaStore.Audio.Media.ARTIST, song[1]);
            // The album repeats the artist.
            values.put(MediaStore.Audio.Media.ALBUM, song[1]);
            // Seconds become milliseconds: "187" is stored as 187000. A value that is not a whole
            // number throws NumberFormatException.
            values.put(MediaStore.Audio.Media.DURATION, Long.parseLong(song[2]) * 1000);
            values.put(MediaStore.Audio.Media.IS_MUSIC, 1);
            values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
            values.put(MediaStore.Audio.Media.DISPLAY_NAME, song[0] + ".mp3");
            context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        }
    }

    /** The audio device: every data source plays, three minutes long, prepared at once. */
    public static void audioDevice() {
        // 180_000 ms is three minutes; 0 is the preparation delay, so prepare completes at once.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
    }

    /** Every text shown on the screen of an activity, in tree order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Invisible and gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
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
        // The window must already be laid out, since a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. PNG ignores the quality of 100.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the main looper run (replies come on OkHttp's threads) until the condition holds, 5 s at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 250 rounds of 20 ms make the 5 s limit. Both the looper clock and real time advance,
        // because replies arrive on other threads in real time.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            idleFor(20);
            Thread.sleep(20);
        }
        // Fails the test if the condition still does not hold once the limit is reached.
        assertTrue(condition.getAsBoolean());
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs what the click posted to the main looper.
        idle();
    }

    /** The resource an ImageView's drawable was made from. */
    public static int resId(Activity activity, int id) {
        return resId(activity.getWindow().getDecorView(), id);
    }

    public static int resId(View parent, int id) {
        // Throws ClassCastException if the view is not an ImageView.
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Posts a form to a backend endpoint, as the host's own setup. */
    public static JSONObject api(String endpoint, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        // kv alternates key and value, and an odd count throws at kv[i + 1]. Only values are
        // URL-encoded: ("tel", "1 2") gives "tel=1+2".
        for (int i = 0; i < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        // getInputStream below throws IOException on an error status.
        HttpURLConnection c = (HttpURLConnection) new URL(HttpUrl.url + endpoint + ".php").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // The "\A" delimiter reads the whole body as one token, so an empty body makes next()
            // throw.
            return new JSONObject(in.useDelimiter("\\A").next());
        }
    }

    /** A user on the server (registered if new), with this password if not null; returns a session key. */
    public static String user(String tel, String password) throws Exception {
        // Each register, forgetPw and login call needs a fresh code, which is read back from the
        // server with lastCode.
        api("getCode", "tel", tel);
        JSONObject r = api("register", "tel", tel, "code", SERVER.lastCode(tel));
        if (password != null) {
            api("getCode", "tel", tel);
            // The password is sent as its MD5.
            api("forgetPw", "tel", tel, "code", SERVER.lastCode(tel), "password", MD5Utils.MD5(password));
        }
        // Without a password, a register reply with errCode 1001 already carries the key. Every
        // other case logs in and returns login's key.
        if (password != null || r.getInt("errCode") != 1001) {
            api("getCode", "tel", tel);
            r = api("login", "tel", tel, "code", SERVER.lastCode(tel));
        }
        return r.getString("key");
    }
}
