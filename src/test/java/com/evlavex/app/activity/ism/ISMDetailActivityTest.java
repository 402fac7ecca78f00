/*
 * Opens ISMDetailActivity with the four extras it reads and checks its title, button label and
 * three legend rows. It then opens ISMDetailOperationalActivity with no intent at all and counts
 * its ten list rows.
 */
package com.evlavex.app.activity.ism;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavex.app.Net;
import com.evlavex.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ISMDetailActivity and ISMDetailOperationalActivity have no caller: they open with the extras they read. */
@RunWith(RobolectricTestRunner.class)
public class ISMDetailActivityTest {

    @Test
    public void bothOpenWithTheExtrasTheyRead() {
        Net.signUp("13900000351", "abc12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ISMDetailActivity.class)
                .putExtra("ISMId", "1002").putExtra("orderId", "").putExtra("operateFlag", "01").putExtra("from", "01");
        ISMDetailActivity detail = Robolectric.buildActivity(ISMDetailActivity.class, intent).setup().get();
        Net.settle();
        // The title echoes the ISMId extra exactly as it was passed.
        assertEquals("1002", ((TextView) detail.findViewById(R.id.title_title)).getText().toString());
        assertEquals("投资", ((TextView) detail.findViewById(R.id.addinvest_btn)).getText().toString());
        assertEquals(3, ((LinearLayout) detail.findViewById(R.id.ll_parent)).getChildCount());

        // No intent is given here, and the list still fills with ten rows.
        ISMDetailOperationalActivity operational = Robolectric.buildActivity(ISMDetailOperationalActivity.class).setup().get();
        assertEquals(10, ((ListView) operational.findViewById(R.id.list)).getAdapter().getCount());
    }
}
