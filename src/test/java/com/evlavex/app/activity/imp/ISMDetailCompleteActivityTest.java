/*
 * Drives a trial order through its life on the test backend, then checks how
 * ISMDetailCompleteActivity shows it. The order is created, its wait is ended, it is stopped
 * early, and the month's ended orders are fetched. The first of those goes into the intent the way
 * the trial history passes it. Net.settle() follows each request and click, so every answer is in
 * before anything is read. The test ends by sharing from the title-bar menu.
 */
package com.evlavex.app.activity.imp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavex.app.Net;
import com.evlavex.app.R;
import com.evlavex.app.api.CreateVtUserOrder;
import com.evlavex.app.api.EndVtUserOrder;
import com.evlavex.app.api.StopOperatingOrder;
import com.evlavex.app.bean.User;
import com.evlavex.app.bean.ismbean.QueryOpenAndOperateInvestedIsmBean;
import com.evlavex.app.request.upload.RequestExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ISMDetailCompleteActivityTest {

    /**
     * Reads a TextView's text by id; a view of another kind fails here with a ClassCastException.
     */
    private static String text(ISMDetailCompleteActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aStoppedTrialOrderIsShownWithWhatItStillHoldsAndShared() {
        User user = Net.signUp("13900000331", "abc12345");
        new RequestExecutor().withParams(new CreateVtUserOrder(user.getUserId(), "1001", user.getVtUserId(), "10000"))
                .execute(new Net.Keep<String>() { });
        Net.settle();
        Net.backend().endWaits();
        new RequestExecutor().withParams(new StopOperatingOrder(user.getVtUserId(), "1001", null)).execute(new Net.Keep<String>() { });
        Net.settle();
        // The month value is not zero-padded, so a March date gives "-3" rather than "-03". The
        // same string is both the start and the end of the query, which limits it to the current
        // month, the one in which the order was just stopped.
        String month = LocalDate.now().getYear() + "-" + LocalDate.now().getMonthValue();
        Net.Keep<List<QueryOpenAndOperateInvestedIsmBean>> ended = new Net.Keep<List<QueryOpenAndOperateInvestedIsmBean>>() { };
        new RequestExecutor().withParams(new EndVtUserOrder(user.getUserId(), month, month)).execute(ended);
        Net.settle();

        // As the trial history (Virtual_HistoryActivity) opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ISMDetailCompleteActivity.class)
                .putExtra("ismCode", "1001").putExtra("orderType", "2").putExtra("myIsmBeans", ended.value.get(0));
        ISMDetailCompleteActivity activity = Robolectric.buildActivity(ISMDetailCompleteActivity.class, intent).setup().get();
        Net.settle();
        assertEquals("您已经提前终止投资策略，持仓股票可通过券商查询", text(activity, R.id.tv_info));
        assertEquals("10000.00", text(activity, R.id.ism_complete_invest));
        assertEquals("30天", text(activity, R.id.ism_complete_cycle));
        ListView held = (ListView) activity.findViewById(R.id.list);
        // Six rows are still listed after the stop, and the first carries the early-termination
        // reason.
        assertEquals(6, held.getAdapter().getCount());
        assertEquals("提前终止，留存券商账户", ((TextView) held.getAdapter().getView(0, null, held).findViewById(R.id.tv_reason)).getText().toString());

        // The title's right button opens a popup menu; item 1 of its list is the share action,
        // whose result shows up as a toast with an id starting with S.
        activity.findViewById(R.id.title_right).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list))
                .performItemClick(null, 1, 1);
        Net.settle();
        String share = ShadowToast.getTextOfLatestToast();
        assertTrue(share, share.startsWith("分享: ") && share.contains("vt_share_info.html?id=S"));
    }
}
