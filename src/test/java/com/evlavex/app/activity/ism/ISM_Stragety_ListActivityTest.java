/*
 * Reaches the strategy list from the home screen's strategy tab and checks the first batch of four
 * rows. It then checks the batch the title button loads next. Finally it opens a row's detail and
 * checks its legend, its breakdown list and its button text.
 */
package com.evlavex.app.activity.ism;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavex.app.Net;
import com.evlavex.app.R;
import com.evlavex.app.activity.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ISM_Stragety_ListActivityTest {

    /**
     * Asks the adapter for a fresh view at the position, so it reads what the adapter holds now
     * without any layout pass.
     */
    private static String rowText(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void strategiesAreListedInBatchesAndARowOpensItsDetail() {
        Net.signUp("13900000301", "abc12345");
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        home.findViewById(R.id.index_rb_strategy).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ISM_Stragety_ListActivity.class.getName(), open.getComponent().getClassName());

        ISM_Stragety_ListActivity activity = Robolectric.buildActivity(ISM_Stragety_ListActivity.class, open).setup().get();
        Net.settle();
        ListView list = (ListView) activity.findViewById(R.id.ism_invest_strategy_lv);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("稳健蓝筹", rowText(list, 1, R.id.my_ism_tv_name));
        assertEquals("成长动力", rowText(list, 3, R.id.my_ism_tv_name));
        assertEquals("剩余名额3个", rowText(list, 1, R.id.my_ism_tv_joinNum));

        // The title's right button swaps in another batch, and row 1 then holds a different
        // strategy.
        activity.findViewById(R.id.title_right).performClick();
        Net.settle();
        assertEquals("红利优选", rowText(list, 1, R.id.my_ism_tv_name));
        assertEquals("5.80%", rowText(list, 1, R.id.my_ism_tv_yield));
        assertEquals("10,000", rowText(list, 1, R.id.my_ism_tv_amount));

        // The row view is passed so the click handler sees the tapped row; the intent it starts is
        // the recommended-strategy detail.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ISMRecommendDetailActivity.class.getName(), detail.getComponent().getClassName());
        ISMRecommendDetailActivity shown = Robolectric.buildActivity(ISMRecommendDetailActivity.class, detail).setup().get();
        Net.settle();
        LinearLayout legend = (LinearLayout) shown.findViewById(R.id.ll_parent);
        assertEquals(3, legend.getChildCount());
        assertEquals("能源", ((TextView) legend.getChildAt(1).findViewById(R.id.tv_category)).getText().toString());
        ListView broads = (ListView) shown.findViewById(R.id.list);
        assertEquals(3, broads.getAdapter().getCount());
        assertEquals("30.00%", rowText(broads, 1, R.id.tv_scale));
        // Here the button carries a remaining-places text rather than an invest label.
        assertEquals("剩余名额3个", ((TextView) shown.findViewById(R.id.addinvest_btn)).getText().toString());
    }
}
