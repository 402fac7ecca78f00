/*
 * Checks under Robolectric how MyReceiver handles a notification-opened push. The same intent is
 * delivered twice, first without and then with the extra JSON. The application's shadow records
 * which activity each delivery starts.
 */
package com.evlavex.app.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.evlavex.app.activity.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    @Test
    public void anOpenedNotificationOpensTheHomeWithItsBundle() {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "收益提醒")
                .putExtra(JPushInterface.EXTRA_ALERT, "今日收益12.50元");
        // Without the extra JSON the tap opens nothing.
        new MyReceiver().onReceive(app, push);
        // getNextStartedActivity takes the recorded starts one at a time. Null here means the
        // first delivery started nothing, so the next call sees only the second delivery's start.
        assertNull(shadowOf(app).getNextStartedActivity());

        // putExtra changes push itself, so the second delivery carries the same title and alert
        // plus infoType 1.
        new MyReceiver().onReceive(app, push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"infoType\":\"1\"}"));
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("收益提醒", home.getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE));
        assertEquals("今日收益12.50元", home.getStringExtra(JPushInterface.EXTRA_ALERT));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
    }
}
