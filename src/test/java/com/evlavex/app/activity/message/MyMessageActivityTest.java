/*
 * Checks the message list for a newly signed-up user: four messages, newest date first. After the
 * list has been opened, the account page finds nothing unread and hides its count. Rows are read
 * by asking the adapter for a view, so they need not be laid out on screen.
 */
package com.evlavex.app.activity.message;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavex.app.Net;
import com.evlavex.app.R;
import com.evlavex.app.activity.center.AccountPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {

    /**
     * A null convertView makes the adapter build a fresh row for this position.
     */
    private static String row(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheMessagesNewestFirstAndClearsTheUnreadCount() {
        Net.signUp("13900000731", "abc12345");
        MyMessageActivity activity = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        Net.settle();

        ListView list = (ListView) activity.findViewById(R.id.message_lv);
        // Row 0 dated 2024-05-06 and row 3 dated 2024-04-28 show the newest first.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("模拟收益消息", row(list, 0, R.id.message_type));
        assertEquals("2024-05-06", row(list, 0, R.id.tv_date));
        assertEquals("15:06", row(list, 0, R.id.tv_time));
        assertEquals("2024-04-28", row(list, 3, R.id.tv_date));

        // The account page's heartbeat now finds nothing unread.
        AccountPageActivity account = Robolectric.buildActivity(AccountPageActivity.class).setup().get();
        Net.settle();
        assertEquals(View.GONE, account.findViewById(R.id.title_right_num).getVisibility());
    }
}
