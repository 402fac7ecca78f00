/*
 * Checks the brokerage screen as reached from the account page. A user who has bound a brokerage
 * account and placed a strategy order sees the brokerage name, the account code, the asset total
 * and six holding rows; an unbound user gets a toast. The open helper builds the account page,
 * taps its security entry, asserts that the started intent targets MySecurityActivity and builds
 * that screen from the same intent. It settles requests after each build so each screen is filled
 * from replies.
 */
package com.evlavex.app.activity.center;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavex.app.Net;
import com.evlavex.app.R;
import com.evlavex.app.api.InvestmentOrder;
import com.evlavex.app.api.imp.BindBrokerageRequest;
import com.evlavex.app.bean.User;
import com.evlavex.app.request.upload.RequestExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MySecurityActivityTest {

    /** The brokerage screen as the account page opens it. */
    private static MySecurityActivity open() {
        AccountPageActivity page = Robolectric.buildActivity(AccountPageActivity.class).setup().get();
        Net.settle();
        page.findViewById(R.id.center_security_tv).performClick();
        // getNextStartedActivity hands back the intent the click started; building from it keeps
        // any extras the account page put in.
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(MySecurityActivity.class.getName(), intent.getComponent().getClassName());
        MySecurityActivity activity = Robolectric.buildActivity(MySecurityActivity.class, intent).setup().get();
        Net.settle();
        return activity;
    }

    private static String text(MySecurityActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheBoundAccountItsMoneyAndWhatTheRunningStrategyHolds() {
        User user = Net.signUp("13900000341", "abc12345");
        new RequestExecutor().withParams(new BindBrokerageRequest(user.getRegistId(), user.getUserId(), "B01", "660041",
                "135790", ";", "P001")).execute(new Net.Keep<String>() { });
        // The binding must settle before the order is sent, since the order names the bound
        // account.
        Net.settle();
        new RequestExecutor().withParams(new InvestmentOrder(user.getRegistId(), user.getUserId(), "1001", "B01", "660041",
                "135790", "12000", ";")).execute(new Net.Keep<String>() { });
        Net.settle();
        // endWaits runs after the order so the strategy is running by the time the screen loads
        // its holdings.
        Net.backend().endWaits();

        MySecurityActivity activity = open();
        assertEquals("示例证券", text(activity, R.id.tv_security_name));
        assertEquals("660041", text(activity, R.id.tv_security_code));
        // The asset total is shown with two decimals.
        assertEquals("488000.00", text(activity, R.id.tv_asset));
        assertEquals(6, ((ListView) activity.findViewById(R.id.mystock_listview)).getAdapter().getCount());
    }

    @Test
    public void anUnboundUserIsTold() {
        Net.signUp("13900000342", "abc12345");
        open();
        // open() still asserts that MySecurityActivity was started, so the unbound user reaches
        // the brokerage screen and the toast is raised there.
        assertEquals("暂未绑定券商", ShadowToast.getTextOfLatestToast());
    }
}
