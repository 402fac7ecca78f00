/*
 * Robolectric tests of the account page for a newly signed-up user. open builds the activity and
 * waits for its network calls, so the labels hold the server's data. tap clicks a view and returns
 * the intent that the click started. The second test first submits a risk assessment through the
 * app's own request, so that the page and the result screen show the assessed level.
 */
package com.evlavex.app.activity.center;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evlavex.app.Net;
import com.evlavex.app.R;
import com.evlavex.app.activity.message.MyMessageActivity;
import com.evlavex.app.activity.others.RiskTestActivity;
import com.evlavex.app.activity.others.RiskTestRsultActivity;
import com.evlavex.app.model.RiskAssessmentBody;
import com.evlavex.app.request.upload.RequestExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountPageActivityTest {

    private static AccountPageActivity open() {
        AccountPageActivity activity = Robolectric.buildActivity(AccountPageActivity.class).setup().get();
        // Lets the requests started during setup finish and their results reach the views before
        // any test reads them.
        Net.settle();
        return activity;
    }

    private static String text(AccountPageActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent tap(AccountPageActivity a, int id) {
        a.findViewById(id).performClick();
        // Returns null when the click started no activity, and then the caller's getComponent
        // throws.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void showsTheUserUnreadBadgeShareAndEntries() {
        Net.signUp("13900000721", "abc12345");
        AccountPageActivity activity = open();

        // The username label shows the phone number used at sign-up.
        assertEquals("13900000721", text(activity, R.id.tv_username));
        // A new user has no risk assessment and no linked broker, so both rows show their default
        // texts.
        assertEquals("未评测", text(activity, R.id.center_risk_tv));
        assertEquals("未绑定券商", text(activity, R.id.center_security_tv));
        // The stand-in's messages are all unread for a new user.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.title_right_num).getVisibility());

        // Sharing is checked only through the toast text, which holds the share message and the
        // invite page address.
        activity.findViewById(R.id.page_tv_share).performClick();
        assertEquals("分享: 智能投资，从这里开始，快来一起体验吧！ http://share.example:9090/store/FILES/App/website/invite.html",
                ShadowToast.getTextOfLatestToast());

        assertEquals(MyMessageActivity.class.getName(), tap(activity, R.id.title_right).getComponent().getClassName());
        assertEquals(NewInformationActivity.class.getName(), tap(activity, R.id.center_newinfor_tv).getComponent().getClassName());
        assertEquals(FeedBackActivity.class.getName(), tap(activity, R.id.center_feedback_tv).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), tap(activity, R.id.center_setting_tv).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), tap(activity, R.id.center_about_tv).getComponent().getClassName());
        Intent gold = tap(activity, R.id.center_mygold_tv);
        assertEquals(MyGoldActivity.class.getName(), gold.getComponent().getClassName());
        // The gold count is passed to MyGoldActivity as a string extra, not as an int.
        assertEquals("70", gold.getStringExtra("goldCount"));
        Intent risk = tap(activity, R.id.ll_center_risk);
        assertEquals(RiskTestActivity.class.getName(), risk.getComponent().getClassName());
        // With no assessment, the risk row opens the risk test and passes "from" as "2".
        assertEquals("2", risk.getStringExtra("from"));
    }

    @Test
    public void anAssessedLevelIsShownAndOpensItsResult() {
        String userId = Net.signUp("13900000722", "abc12345").getUserId();
        // Stores risk level "2" for this user before the page is opened, and settles so that the
        // backend already holds it.
        new RequestExecutor().withParams(new RiskAssessmentBody(userId, "2")).execute(new Net.Keep<String>() { });
        Net.settle();
        AccountPageActivity activity = open();
        // Level "2" is shown as this label.
        assertEquals("平衡型", text(activity, R.id.center_risk_tv));

        // Once a level exists, the same row opens the result screen instead of the test.
        Intent result = tap(activity, R.id.ll_center_risk);
        assertEquals(RiskTestRsultActivity.class.getName(), result.getComponent().getClassName());
        // Builds the result screen from the very intent that was started, so the level must pass
        // through its extras.
        RiskTestRsultActivity shown = Robolectric.buildActivity(RiskTestRsultActivity.class, result).setup().get();
        assertEquals("平衡型", ((TextView) shown.findViewById(R.id.riskresult_tip)).getText().toString());
    }
}
