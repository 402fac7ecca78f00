/*
 * Robolectric test that opens the About screen and reads the version label it shows.
 */
package com.evlavex.app.activity.center;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.evlavex.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTheAppVersion() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The whole label is compared, prefix included, so any change to its wording or to the
        // version fails this test.
        assertEquals("版本号:V2.0.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
    }
}
