/*
 * Signs up a new user and opens the gold screen with a goldCount extra of 70. It then checks that
 * the header shows that count and that the list holds three gold records: a 100 registration
 * reward first, and -50 as the third record's amount.
 */
package com.evlavex.app.activity.center;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavex.app.Net;
import com.evlavex.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyGoldActivityTest {

    /**
     * Reads the text of the view with this id under v; the cast fails if that view is not a
     * TextView.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheGoldRecords() {
        Net.signUp("13900000751", "abc12345");
        MyGoldActivity activity = Robolectric.buildActivity(MyGoldActivity.class,
                new Intent().putExtra("goldCount", "70")).setup().get();
        // Lets the replies to requests sent while the screen was built arrive before the header
        // and list are read.
        Net.settle();

        assertEquals("70", text(activity.getWindow().getDecorView(), R.id.mygold_tv_count));
        ListView list = (ListView) activity.findViewById(R.id.mycenter_ls_mygold);
        assertEquals(3, list.getAdapter().getCount());
        // A null convertView makes the adapter inflate a fresh row, so its texts come only from
        // the data at position 0.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("注册奖励", text(first, R.id.mygold_tv_content));
        assertEquals("G20240501001", text(first, R.id.mygold_tv_ismcode));
        assertEquals("100", text(first, R.id.mygold_tv_num));
        assertEquals("-50", text(list.getAdapter().getView(2, null, list), R.id.mygold_tv_num));
    }
}
