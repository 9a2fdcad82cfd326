/*
 * Drives the account screens end to end under Robolectric, each test starting from Host.boot() and
 * talking to the server Host holds. Tests type into fields with type(), tap with Host.click, then
 * use Host.waitFor for any result that comes back from a request. Login state is read through the
 * LOGIN_COOKIE preference: cookie() returns "" when logged out. Screen changes are checked with
 * started(), which takes the next queued start intent, so each call sees the following start.
 * Host.user registers a number and returns its key, which a test can save as LOGIN_COOKIE to begin
 * logged in.
 */
package com.evsanex.nkmusic;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnolor.okdroid.OkDroid;
import com.belnolor.okdroid.response.JsonResHandler;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.evsanex.nkmusic.httputil.HttpUrl;
import com.evsanex.nkmusic.activity.EditPersonageDataActivity;
import com.evsanex.nkmusic.activity.EditUserInfoActivity;
import com.evsanex.nkmusic.activity.ForgetPSActivity;
import com.evsanex.nkmusic.activity.LoginActivity;
import com.evsanex.nkmusic.activity.MainActivity;
import com.evsanex.nkmusic.activity.MessageActivity;
import com.evsanex.nkmusic.activity.ModificationPsActivity;
import com.evsanex.nkmusic.activity.RegisteredActivity;
import com.evsanex.nkmusic.httputil.HttpUrl;
import com.evsanex.nkmusic.utils.MD5Utils;
import com.evsanex.nkmusic.utils.SharedPreUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import javax.imageio.ImageIO;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.evsanex.nkmusic.Host.api;
import static com.evsanex.nkmusic.Host.click;
import static com.evsanex.nkmusic.Host.text;
import static com.evsanex.nkmusic.Host.user;
import static com.evsanex.nkmusic.Host.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs A1-A6: register, log in, forgot password, change password, profile, drawer header. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccountTest {

    @Test
    public void registerWithTheSmsCodeLogsInAndOpensMain() throws Exception {
        Application app = Host.boot();
        String tel = "13700000001";
        RegisteredActivity a = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
        // Ten digits, one short, so the code request is refused on the screen itself and the
        // format error shows right away, with no waitFor.
        type(a, R.id.edit_quick_phone, "1370000000");
        click(a, R.id.tv_login_code);
        assertEquals(app.getString(R.string.label_register_phone_format_error), text(a, R.id.tv_error_tip));
        type(a, R.id.edit_quick_phone, tel);
        click(a, R.id.tv_login_code);
        waitFor(() -> text(a, R.id.tv_error_tip).equals("The verification code has been sent"));
        // Once the code is sent, the code button shows a countdown instead of its label.
        assertEquals("59s", text(a, R.id.tv_login_code));
        // The code the server last issued for this number, so the test can type both a wrong and
        // the right one.
        String code = Host.SERVER.lastCode(tel);

        // Picks a code that always differs from the real one: if the real code is 123456 it types
        // 654321, otherwise 123456.
        type(a, R.id.edit_code, code.equals("123456") ? "654321" : "123456");
        click(a, R.id.sign_in_btn);
        waitFor(() -> text(a, R.id.tv_error_tip).equals("Wrong verification code"));
        // A failed sign-in must store no login key.
        assertEquals("", cookie(app));

        type(a, R.id.edit_code, code);
        click(a, R.id.sign_in_btn);
        // The key is stored after the request returns, so this waits for it rather than checking
        // at once.
        waitFor(() -> !cookie(app).isEmpty());
        assertEquals(MainActivity.class.getName(), started(a));
        // Registering also closes the register screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void logInWithPasswordThenWithCode() throws Exception {
        Application app = Host.boot();
        String tel = "13700000002";
        // The account has a password, so the password form can log in.
        user(tel, "abc123");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.edit_password_phone, tel);
        type(a, R.id.edit_password, "abc999");
        click(a, R.id.login_btn);
        waitFor(() -> text(a, R.id.tv_error_tip).equals("Wrong password"));
        // A wrong password stores no key.
        assertEquals("", cookie(app));

        type(a, R.id.edit_password, "abc123");
        click(a, R.id.login_btn);
        waitFor(() -> !cookie(app).isEmpty());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Builds MainActivity from the intent the login screen sent, so it opens as it would after
        // a real login.
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The default name expected for this number; the tests here expect User plus the number's
        // last four digits.
        waitFor(() -> text(main, R.id.tv_main_person_name).equals("User0002"));

        // The key from the password login; the code login below must replace it.
        String first = cookie(app);
        LoginActivity b = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(b, R.id.rb_quick_login);
        // Choosing quick login swaps the form and hides the password field.
        assertFalse(b.findViewById(R.id.edit_password).isShown());
        type(b, R.id.edit_quick_phone, tel);
        click(b, R.id.tv_login_code);
        waitFor(() -> text(b, R.id.tv_error_tip).equals("The verification code has been sent"));
        type(b, R.id.edit_code, Host.SERVER.lastCode(tel));
        click(b, R.id.login_btn);
        // Waits for a different key, not a non-empty one, since the first login's key is still
        // stored.
        waitFor(() -> !cookie(app).equals(first));
        assertEquals(MainActivity.class.getName(), started(b));
    }

    @Test
    public void forgotPasswordSetsANewOneThatLogsIn() throws Exception {
        Application app = Host.boot();
        String tel = "13700000003";
        // Registers the number with no password argument, so the new password comes only from this
        // screen.
        user(tel, null);
        ForgetPSActivity a = Robolectric.buildActivity(ForgetPSActivity.class).setup().get();
        type(a, R.id.edit_quick_phone, tel);
        click(a, R.id.tv_login_code);
        waitFor(() -> text(a, R.id.tv_error_tip).equals("The verification code has been sent"));
        type(a, R.id.edit_code, Host.SERVER.lastCode(tel));
        type(a, R.id.edit_password, "typo99");
        // The clear button empties the password field.
        click(a, R.id.fl_password_clear);
        assertEquals("", text(a, R.id.edit_password));
        type(a, R.id.edit_password, "new123");

        InputMethodManager imm = (InputMethodManager) app.getSystemService(Application.INPUT_METHOD_SERVICE);
        imm.showSoftInput(a.findViewById(R.id.edit_password), 0);
        // A tap on the screen's background layout must hide the keyboard.
        click(a, R.id.forget_layout);
        assertFalse(shadowOf(imm).isSoftInputVisible());

        click(a, R.id.complete_btn);
        // The reset is answered by a request, so this waits until a start intent is queued; peek
        // leaves it in place for the next line.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The success tip is shown on the forgot-password screen before it moves on.
        assertEquals("Password reset, please log in", text(a, R.id.tv_error_tip));

        // The new password logs in on the login screen the reset opened.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        type(login, R.id.edit_password_phone, tel);
        type(login, R.id.edit_password, "new123");
        click(login, R.id.login_btn);
        waitFor(() -> !cookie(app).isEmpty());
    }

    @Test
    public void changePasswordNeedsTheRightOldOne() throws Exception {
        Application app = Host.boot();
        String tel = "13700000004";
        // Saving the returned key as LOGIN_COOKIE starts this screen logged in.
        SharedPreUtils.saveStringData(app, "LOGIN_COOKIE", user(tel, "abc123"));
        ModificationPsActivity a = Robolectric.buildActivity(ModificationPsActivity.class).setup().get();
        TextView state = a.findViewById(R.id.tv_change_state);
        // The save button is looked up inside the parent of the state text, so the button in that
        // same bar is the one clicked.
        View save = ((View) state.getParent()).findViewById(R.id.tv_save);
        type(a, R.id.input_old_password, "abc123");
        type(a, R.id.input_new_password, "123456");
        save.performClick();
        // A new password of digits only is refused on the screen, before any request, so the
        // message is there at once.
        assertEquals(app.getString(R.string.input_number_and_letter), state.getText().toString());

        type(a, R.id.input_old_password, "abc999");
        type(a, R.id.input_new_password, "new456");
        save.performClick();
        waitFor(() -> state.getText().toString().equals("Wrong old password"));
        // A wrong old password leaves the user logged in.
        assertFalse(cookie(app).isEmpty());

        type(a, R.id.input_old_password, "abc123");
        save.performClick();
        // A successful change logs the user out.
        waitFor(() -> cookie(app).isEmpty());
        assertEquals(LoginActivity.class.getName(), started(a));
        // Logs in with the new password through the API, hashed with MD5Utils.MD5 as the app sends
        // it, and expects errCode 1001.
        assertEquals(1001, api("login", "tel", tel, "password", MD5Utils.MD5("new456")).getInt("errCode"));
    }

    @Test
    public void profileNameSignatureAvatarAndLogOut() throws Exception {
        Application app = Host.boot();
        SharedPreUtils.saveStringData(app, "LOGIN_COOKIE", user("13700000005", null));
        EditPersonageDataActivity a = Robolectric.buildActivity(EditPersonageDataActivity.class).setup().get();
        // Waits for the profile request to fill in the name before editing.
        waitFor(() -> text(a, R.id.tv_nickname).equals("User0005"));
        // A name over the 18 limit keeps its first 18 characters.
        edit(a, R.id.cl_nickname, "Neo the night listener");
        // Saving also updates the profile screen's rows, checked below.
        edit(a, R.id.cl_signature_to, "Night owl");
        // The 22-character name "Neo the night listener" is cut to its first 18 characters: "Neo
        // the night list".
        assertEquals("Neo the night list", text(a, R.id.tv_nickname));
        assertEquals("Night owl", text(a, R.id.tv_signature_to));
        // The server stores both edits, not only the screen.
        JSONObject info = api("getUserinfo", "key", cookie(app));
        assertEquals("Neo the night list", info.getString("name"));
        assertEquals("Night owl", info.getString("signature"));

        // Camera cancelled: no crop, and no empty picture left in the media store.
        LegacyMediaStore store = Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
        shadowOf(a).receiveResult(pick(a, R.id.id_btn_take_photo), Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(a).getNextStartedActivity());
        // No rows are left, so any row made for the cancelled photo was taken out again through
        // delete.
        assertTrue(store.rows.isEmpty());

        // Camera: the photo the camera writes is what goes to the crop screen.
        Intent camera = pick(a, R.id.id_btn_take_photo);
        // Each pick() call opens the popup again and returns the intent its button started.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        // The crop screen must get the same URI the camera was told to write its photo to.
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), shadowOf(a).getNextStartedActivity().getData());

        // Gallery, then the crop screen writes its output, which is uploaded.
        Intent gallery = pick(a, R.id.id_btn_select);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The gallery's result carries the chosen picture as its data.
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals(picked, crop.getData());
        // The crop intent gives its output path under /sdcard; the prefix is dropped and the rest
        // is resolved under the external storage directory, so the test writes the file where the
        // activity will read it.
        String output = ((Uri) crop.getParcelableExtra("output")).getPath().substring("/sdcard".length());
        File cropped = new File(Environment.getExternalStorageDirectory(), output);
        cropped.getParentFile().mkdirs(); // WelComeActivity makes NKMusic/cache at the app's start
        // A few bytes standing for the cropped picture; they must come back byte for byte after
        // the upload.
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        Files.write(cropped.toPath(), jpeg);
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // After the upload the avatar URL is saved as USER_AVATAR; the test waits until it is set.
        waitFor(() -> !SharedPreUtils.getStringData(app, "USER_AVATAR", "").isEmpty());
        // Downloads the URL and checks it holds exactly the bytes written above.
        assertArrayEquals(jpeg, get(SharedPreUtils.getStringData(app, "USER_AVATAR", "")));

        click(a, R.id.tv_logout);
        // Logging out clears the key at once and opens the login screen.
        assertEquals("", cookie(app));
        assertEquals(LoginActivity.class.getName(), started(a));
    }

    @Test
    public void drawerHeaderShowsTheUserOrTheLoginButton() throws Exception {
        Application app = Host.boot();
        Activity out = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Logged out: the name is hidden and the logged-out tip shows instead.
        assertEquals(View.GONE, out.findViewById(R.id.tv_main_person_name).getVisibility());
        assertEquals(View.VISIBLE, out.findViewById(R.id.tv_logout_tip).getVisibility());
        click(out, R.id.tv_main_login_btn);
        assertEquals(LoginActivity.class.getName(), started(out));

        // 13900139000 has one unread message in the server's messages.txt.
        String key = user("13900139000", null);
        // The API call sets the signature before the main screen loads.
        api("editUserinfo", "key", key, "signature", "Late listener");
        File face = new File(app.getCacheDir(), "face.jpg");
        // A 16 by 16 picture written as a JPEG, uploaded as this user's avatar.
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", face);
        upload(key, face);
        // The key is saved before the main screen is built, so it loads this user's header.
        SharedPreUtils.saveStringData(app, "LOGIN_COOKIE", key);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> text(main, R.id.tv_main_person_name).equals("User9000"));
        assertEquals("Late listener", text(main, R.id.tv_main_person_signature));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_main_person_signature).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.fl_main_login).getVisibility());
        // The unread message shows the badge.
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_has_message).getVisibility());
        ImageView avatar = main.findViewById(R.id.main_menu_touxiang);
        // The uploaded picture, fetched from its URL (the placeholder is a plain resource drawable).
        waitFor(() -> avatar.getDrawable() instanceof GlideDrawable);
        click(main, R.id.cl_menu_message);
        // Opening messages hides the badge and starts MessageActivity.
        assertEquals(View.GONE, main.findViewById(R.id.main_has_message).getVisibility());
        assertEquals(MessageActivity.class.getName(), started(main));
    }

    /** Opens the name or signature editor from the profile screen, types the value and saves it. */
    private static void edit(EditPersonageDataActivity a, int row, String value) throws Exception {
        click(a, row);
        // The editor is built from the intent the row sent, so it edits the field that row stands
        // for.
        Intent intent = shadowOf(a).getNextStartedActivity();
        EditUserInfoActivity editor = Robolectric.buildActivity(EditUserInfoActivity.class, intent).setup().get();
        type(editor, R.id.et_change_name, value);
        // This button saves the value.
        click(editor, R.id.fl_activity_delete);
        // The editor finishes only after the save is answered, so the caller can then read the
        // updated profile.
        waitFor(editor::isFinishing);
    }

    /** Opens the avatar popup and taps one of its buttons; returns the intent it started. */
    private static Intent pick(Activity a, int button) {
        // The first tap opens the avatar popup; the second taps one of its buttons.
        click(a, R.id.cl_replayce_picture);
        click(a, button);
        // Runs 300 ms of main-looper work, so what the tap posted has run before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Null when the button started nothing.
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * The device's media store as an app targeting API 28 sees it (legacy storage): it takes a file
     * path (_data) for a new picture. Robolectric's own media store refuses that path.
     */
    public static class LegacyMediaStore extends ContentProvider {
        /**
         * URIs inserted and not yet deleted; a test checks it is empty to find pictures left
         * behind.
         */
        private final List<Uri> rows = new ArrayList<>();
        /**
         * The last id handed out; starts at 0.
         */
        private long next;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Each insert gets the next id: the first gives uri/1, the second uri/2.
            Uri row = ContentUris.withAppendedId(uri, ++next);
            rows.add(row);
            return row;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Removes only an exact URI match and reports 1 row, or 0 when the URI is not held.
            return rows.remove(uri) ? 1 : 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Uploads an avatar for the user with this key, as the profile screen does. */
    private static void upload(String key, File file) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("key", key);
        // A one-element array so the callback can set the flag the enclosing method reads.
        boolean[] done = {false};
        // Posts the key and the file, as the part "file", to HttpUrl.EDITUSERINFO.
        new OkDroid().upload().url(HttpUrl.EDITUSERINFO).params(params).addFile("file", file).enqueue(new JsonResHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Only success sets the flag; onFailed leaves it false.
                done[0] = true;
            }

            @Override
            public void onFailed(int statusCode, String errMsg) {
            }
        });
        // Blocks until the upload has succeeded.
        waitFor(() -> done[0]);
    }

    // ---- helpers, shared with MessagesTest ----

    /** The class name of the next activity this one started. */
    static String started(Activity a) {
        // getNextStartedActivity takes the intent off the queue, so each call returns the start
        // after the one before.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static String cookie(Application app) {
        // "" when no key is stored, which the tests read as logged out.
        return SharedPreUtils.getStringData(app, "LOGIN_COOKIE", "");
    }

    static byte[] get(String url) throws Exception {
        // Reads the whole response body at this URL.
        return read(new URL(url).openStream());
    }

    private static byte[] read(InputStream in) throws Exception {
        // try-with-resources closes the stream even when a read throws.
        try (InputStream i = in) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            // Copies 4096-byte chunks until read returns -1 at the end of the stream.
            for (int n; (n = i.read(chunk)) > 0; ) {
                buf.write(chunk, 0, n);
            }
            return buf.toByteArray();
        }
    }
}
