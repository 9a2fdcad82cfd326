/*
 * Checks the message screens against the server stub for one logged-in user. The test logs in by
 * storing the server's key as the login cookie, opens the conversation list, deletes one
 * conversation with a long press, then opens the other and deletes its messages one by one and
 * then all. Results are read from the recycler rows on screen and, through api(), from the
 * server's unread count and message list. longPress, cell and unread are the helpers that simulate
 * the finger and read back state.
 */
package com.evsanex.nkmusic;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evsanex.nkmusic.activity.DetailMessageActivity;
import com.evsanex.nkmusic.activity.MessageActivity;
import com.evsanex.nkmusic.utils.SharedPreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import static com.evsanex.nkmusic.Host.api;
import static com.evsanex.nkmusic.Host.click;
import static com.evsanex.nkmusic.Host.text;
import static com.evsanex.nkmusic.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A7: the message list with unread counts, delete a conversation, a conversation read, its link, select-delete, clear. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MessagesTest {

    @Test
    public void readDeleteAndClearMessages() throws Exception {
        // The phone number matches the server's stored messages; the key it returns is saved as
        // LOGIN_COOKIE, which the message screens read to load this user's data.
        Application app = Host.boot();
        // The server's messages.txt has three messages from "NKMusic" and two from "Radio desk" for this phone.
        String key = Host.user("13800138000", null);
        SharedPreUtils.saveStringData(app, "LOGIN_COOKIE", key);
        MessageActivity list = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.message_recyclerview);
        // Two conversations are listed, Radio desk above NKMusic, and NKMusic shows three unread.
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("Radio desk", cell(rows, 0, R.id.message_uid));
        assertEquals("NKMusic", cell(rows, 1, R.id.message_uid));
        assertEquals("3", cell(rows, 1, R.id.unread_message_number));

        // Radio desk is opened, then deleted with a long press (which opens nothing), and NKMusic
        // moves up into its row with its count.
        rows.getChildAt(0).findViewById(R.id.message_list_item).performClick();
        // The unread badge hides as soon as the row is clicked, before any reply from the server,
        // and the click also starts the detail screen.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.unread_message_number).getVisibility());
        assertEquals(DetailMessageActivity.class.getName(), AccountTest.started(list));
        // The long press only opens a confirm dialog, so no further screen is started.
        longPress(rows.getChildAt(0).findViewById(R.id.message_list_item));
        assertNull(shadowOf(list).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitFor(() -> rows.getChildCount() == 1);
        // Once Radio desk is gone, NKMusic takes row 0, and its badge must still be visible with
        // its own count of 3, not left hidden from the row's earlier click.
        assertEquals("NKMusic", cell(rows, 0, R.id.message_uid));
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.unread_message_number).getVisibility());
        assertEquals("3", cell(rows, 0, R.id.unread_message_number));

        rows.getChildAt(0).findViewById(R.id.message_list_item).performClick();
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.unread_message_number).getVisibility());
        // The intent the click started is used to build the detail screen for NKMusic.
        Intent open = shadowOf(list).getNextStartedActivity();
        DetailMessageActivity detail = Robolectric.buildActivity(DetailMessageActivity.class, open).setup().get();
        RecyclerView messages = detail.findViewById(R.id.detail_message_recyclerview);
        waitFor(() -> messages.getChildCount() == 3);
        assertEquals("NKMusic", text(detail, R.id.tv_title));
        // Opening the conversation marks its messages read on the server, so the user's unread
        // count drops to 0.
        waitFor(() -> unread(key) == 0);

        // Only a message with a link shows one: the first has none, and the second's opens a VIEW
        // intent with its address.
        assertEquals(View.GONE, messages.getChildAt(0).findViewById(R.id.detail_message_link).getVisibility());
        messages.getChildAt(1).findViewById(R.id.detail_message_link).performClick();
        Intent link = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://www.vendor.example", link.getDataString());

        // A selection that is cancelled is not deleted with the next one.
        click(detail, R.id.fl_activity_delete);
        // Delete mode shows the bar with its cancel, delete and clear buttons.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.detail_message_delete).getVisibility());
        messages.getChildAt(0).findViewById(R.id.message_delete_switch).performClick();
        click(detail, R.id.cancel_delete_message);
        click(detail, R.id.fl_activity_delete);
        // Cancelling cleared the switch on row 0, so reopening delete mode shows it off and the
        // next delete cannot take that message.
        assertFalse(((CompoundButton) messages.getChildAt(0).findViewById(R.id.message_delete_switch)).isChecked());
        // Row 2 is deleted and the welcome message stays first; then row 1 of the two left goes,
        // leaving only the welcome message.
        messages.getChildAt(2).findViewById(R.id.message_delete_switch).performClick();
        click(detail, R.id.delete_message);
        waitFor(() -> messages.getChildCount() == 2);
        assertEquals("Welcome to NKMusic! Your account is ready.", cell(messages, 0, R.id.detail_message_text));
        messages.getChildAt(1).findViewById(R.id.message_delete_switch).performClick();
        click(detail, R.id.delete_message);
        waitFor(() -> messages.getChildCount() == 1);
        assertEquals("Welcome to NKMusic! Your account is ready.", cell(messages, 0, R.id.detail_message_text));
        // Clear empties the list, hides the bar, and also empties the server's list for this key.
        click(detail, R.id.clear_message);
        waitFor(() -> messages.getChildCount() == 0);
        assertEquals(View.GONE, detail.findViewById(R.id.detail_message_delete).getVisibility());
        assertEquals(0, api("getMessageList", "key", key).getJSONArray("data").length());
    }

    /** A finger held on the view for a second, then lifted. */
    private static void longPress(View view) {
        // One down time is shared by both events; the up carries the time after the wait, as a
        // real finger held down would.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // One second of clock is longer than the platform's long-press timeout, so the long press
        // fires before the finger lifts.
        Host.idleFor(1000);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        Host.idle();
    }

    /**
     * Row means the row-th child laid out, a position on screen, not an adapter position.
     */
    private static String cell(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static int unread(String key) {
        try {
            // Any failure is rethrown unchecked, so callers such as the waitFor condition need not
            // catch or declare a checked exception.
            return api("getUserinfo", "key", key).getInt("count");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
