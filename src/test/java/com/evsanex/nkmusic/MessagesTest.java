package com.evsanex.nkmusic;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import static org.robolectric.Shadows.shadowOf;

/** A7: the message list with unread counts, a conversation read, its link, select-delete, clear, delete a conversation. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MessagesTest {

    @Test
    public void readDeleteAndClearMessages() throws Exception {
        Application app = Host.boot();
        // The server's messages.txt has three messages from "NKMusic" and two from "Radio desk" for this phone.
        String key = Host.user("13800138000", null);
        SharedPreUtils.saveStringData(app, "LOGIN_COOKIE", key);
        MessageActivity list = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.message_recyclerview);
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("Radio desk", cell(rows, 0, R.id.message_uid));
        assertEquals("NKMusic", cell(rows, 1, R.id.message_uid));
        assertEquals("3", cell(rows, 1, R.id.unread_message_number));

        rows.getChildAt(1).findViewById(R.id.message_list_item).performClick();
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.unread_message_number).getVisibility());
        Intent open = shadowOf(list).getNextStartedActivity();
        DetailMessageActivity detail = Robolectric.buildActivity(DetailMessageActivity.class, open).setup().get();
        RecyclerView messages = detail.findViewById(R.id.detail_message_recyclerview);
        waitFor(() -> messages.getChildCount() == 3);
        assertEquals("NKMusic", text(detail, R.id.tv_title));
        waitFor(() -> unread(key) == 2);

        assertEquals(View.GONE, messages.getChildAt(0).findViewById(R.id.detail_message_link).getVisibility());
        messages.getChildAt(1).findViewById(R.id.detail_message_link).performClick();
        Intent link = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://www.vendor.example", link.getDataString());

        click(detail, R.id.fl_activity_delete);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.detail_message_delete).getVisibility());
        messages.getChildAt(0).findViewById(R.id.message_delete_switch).performClick();
        click(detail, R.id.delete_message);
        waitFor(() -> messages.getChildCount() == 2);
        assertEquals("The radio now has favourite albums: tap the heart on any album.",
                cell(messages, 0, R.id.detail_message_text));
        // A second delete on the same screen: the app sends the first id again, and the server skips it.
        messages.getChildAt(1).findViewById(R.id.message_delete_switch).performClick();
        click(detail, R.id.delete_message);
        waitFor(() -> messages.getChildCount() == 1);
        assertEquals("The radio now has favourite albums: tap the heart on any album.",
                cell(messages, 0, R.id.detail_message_text));
        click(detail, R.id.clear_message);
        waitFor(() -> messages.getChildCount() == 0);
        assertEquals(View.GONE, detail.findViewById(R.id.detail_message_delete).getVisibility());

        rows.getChildAt(0).findViewById(R.id.message_list_item).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("NKMusic", cell(rows, 0, R.id.message_uid));
        assertEquals(0, api("getMessageList", "key", key).getJSONArray("data").length());
    }

    private static String cell(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static int unread(String key) {
        try {
            return api("getUserinfo", "key", key).getInt("count");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
