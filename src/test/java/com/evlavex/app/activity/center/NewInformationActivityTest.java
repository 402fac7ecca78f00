/*
 * Covers the news screen and the pull-to-refresh list it uses. The first test loads the news and
 * checks the rows after the header and banner. It then taps a news row and checks that the started
 * web page carries the news title and a URL ending in that item's id. The second test drives a
 * bare XListView with touch events and counts refresh callbacks, so a second pull fires again once
 * stopRefresh ended the first.
 */
package com.evlavex.app.activity.center;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavex.app.Net;
import com.evlavex.app.R;
import com.evlavex.app.xlistview.XListView;
import com.evlavex.app.xlistview.XListViewListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewInformationActivityTest {

    @Test
    public void listsTheNewsAndAnItemOpensItsPage() {
        // Called only for its effect, before the screen is built and sends its first request.
        Net.backend();
        NewInformationActivity activity = Robolectric.buildActivity(NewInformationActivity.class).setup().get();
        Net.settle();

        ListView list = (ListView) activity.findViewById(R.id.newinfor_ls);
        // Below the list's own header: the banner row, then the stand-in's three news items.
        int first = list.getHeaderViewsCount() + 1;
        // Footers are left out of the count: with one list header, first is 2, so the adapter must
        // hold 5 rows before its footers.
        assertEquals(first + 3, list.getAdapter().getCount() - list.getFooterViewsCount());
        View row = list.getAdapter().getView(first, null, list);
        assertEquals("A股三大指数集体收涨", ((TextView) row.findViewById(R.id.tv_newstitle)).getText().toString());

        // The same index is given as both position and id, so the screen may use either to pick
        // the news item.
        list.performItemClick(row, first, first);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebView_Title_Activity.class.getName(), page.getComponent().getClassName());
        WebView_Title_Activity web = Robolectric.buildActivity(WebView_Title_Activity.class, page).setup().get();
        assertEquals("资讯", ((TextView) web.findViewById(R.id.title_title)).getText().toString());
        assertEquals("http://portal.example:5050/app-personal-release-2.0.0/news.html?id=101",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void aPullRefreshesAgainOnceTheLastRefreshHasStopped() {
        XListView list = new XListView(RuntimeEnvironment.getApplication());
        // An array so the anonymous listener can change the count; calling stopRefresh inside the
        // callback ends the refresh so the next pull can start another.
        int[] refreshes = {0};
        list.setXListViewListener(new XListViewListener() {
            @Override public void onPullRefresh() {
                refreshes[0]++;
                list.stopRefresh();
            }

            @Override public void onLoadMore() { }
        });
        for (int pull = 1; pull <= 2; pull++) {
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
                // Down at y 0, then move and up at y 400, is a 400-pixel drag downward, which the
                // asserts below show is enough to trigger a refresh.
                list.onTouchEvent(MotionEvent.obtain(0, 0, action, 100, action == MotionEvent.ACTION_DOWN ? 0 : 400, 0));
            }
            // After pull 1 the count must be 1 and after pull 2 it must be 2; a refresh left
            // running would keep the second pull from counting.
            assertEquals(pull, refreshes[0]);
        }
    }
}
