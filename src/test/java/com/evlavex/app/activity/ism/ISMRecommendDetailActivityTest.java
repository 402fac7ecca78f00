/*
 * Follows the path from a recommended strategy's detail to a placed order on the test backend. The
 * detail helper fetches the recommended list and opens the detail with the first bean. tap clicks,
 * settles and returns the activity the click started, or null if none. open checks that intent's
 * target before building it. One test starts unbound and must bind a brokerage first; the other
 * binds through a request and goes straight to the amount, confirmation and order-list screens.
 */
package com.evlavex.app.activity.ism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavex.app.Net;
import com.evlavex.app.R;
import com.evlavex.app.activity.others.BoundBrokeActivity;
import com.evlavex.app.api.RecommendedIsmOrder;
import com.evlavex.app.api.imp.BindBrokerageRequest;
import com.evlavex.app.bean.User;
import com.evlavex.app.bean.ismbean.RecommendedIsmBean;
import com.evlavex.app.request.upload.RequestExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ISMRecommendDetailActivityTest {

    /** The detail of 稳健蓝筹 (at least 10,000) as its list row opens it. */
    private static ActivityController<ISMRecommendDetailActivity> detail(User user) {
        Net.Keep<List<RecommendedIsmBean>> list = new Net.Keep<List<RecommendedIsmBean>>() { };
        new RequestExecutor().withParams(new RecommendedIsmOrder(user.getUserId(), "0")).execute(list);
        Net.settle();
        ActivityController<ISMRecommendDetailActivity> detail = Robolectric.buildActivity(ISMRecommendDetailActivity.class,
                new Intent().putExtra("ismBean", list.value.get(0))).setup();
        Net.settle();
        return detail;
    }

    /**
     * Sets the text directly and settles, so whatever the screen does on the change has finished
     * before the next step.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        Net.settle();
    }

    private static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Net.settle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Checking the class name first makes a wrong next screen fail here with both names shown,
     * rather than later as a cast error or a null.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Net.settle();
        return activity;
    }

    @Test
    public void anUnboundUserBindsABrokerageThenGoesOnToInvest() {
        User user = Net.signUp("13900000311", "abc12345");
        ActivityController<ISMRecommendDetailActivity> detail = detail(user);
        // With no brokerage bound, the invest button leads to the binding screen instead of the
        // amount screen.
        BoundBrokeActivity bind = open(BoundBrokeActivity.class, tap(detail.get(), R.id.addinvest_btn));
        bind.findViewById(R.id.tv_bound_brokerage).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 1, 1);
        type(bind, R.id.et_bound_account, "660088");
        type(bind, R.id.et_bound_pwd, "1357");
        // A four-digit password is refused on the spot: the toast asks for six digits and no
        // screen starts.
        assertNull(tap(bind, R.id.btn_bound_broker));
        assertEquals("请输入6位券商交易密码", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_bound_pwd, "135790");
        Intent back = tap(bind, R.id.btn_bound_broker);

        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("东方示例证券", Net.backend().users().get(user.getUserId()).get("brokerageName").getAsString());
        // The intent the binding screen started is handed back to the detail as a new intent, and
        // that resumes the invest path.
        detail.newIntent(back);
        Net.settle();
        Intent add = shadowOf(detail.get()).getNextStartedActivity();
        assertEquals(ISM_AddStregtyActivity.class.getName(), add.getComponent().getClassName());
        // The default is true, so this passes only if the detail set isAppend to false explicitly,
        // marking a first investment rather than a top-up.
        assertFalse(add.getBooleanExtra("isAppend", true));
    }

    @Test
    public void anInvestmentNeedsTheMinimumAndASixDigitPasswordThenIsListed() {
        User user = Net.signUp("13900000312", "abc12345");
        // Binding through the request beforehand sends the invest button straight to
        // ISM_AddStregtyActivity.
        new RequestExecutor().withParams(new BindBrokerageRequest(user.getRegistId(), user.getUserId(), "B01", "660012",
                "135790", ";", "P001")).execute(new Net.Keep<String>() { });
        Net.settle();
        ISM_AddStregtyActivity add = open(ISM_AddStregtyActivity.class, tap(detail(user).get(), R.id.addinvest_btn));
        // 8000 is below this strategy's 10,000 minimum. The protocol box is ticked so that the
        // amount is the only reason for the refusal.
        type(add, R.id.et_account_security_value, "8000");
        ((CheckBox) add.findViewById(R.id.checkbox_protocol)).setChecked(true);
        assertNull(tap(add, R.id.additional_invest_btn));
        assertEquals("投资金额小于最小投资金额", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_account_security_value, "12000");
        assertEquals("预期收益 64.11 元", ((TextView) add.findViewById(R.id.tv_profit)).getText().toString());

        ISM_ConfirmInvestActivity confirm = open(ISM_ConfirmInvestActivity.class, tap(add, R.id.additional_invest_btn));
        // A two-digit password is refused, and the confirm button is left disabled.
        type(confirm, R.id.et_account_security_pwd_value, "12");
        tap(confirm, R.id.ism_invest_ok_btn);
        assertEquals("您输入的的密码格式不正确!", ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.findViewById(R.id.ism_invest_ok_btn).isEnabled());
        // The sixth digit completes the input: the keyboard's broadcast lets the button work again.
        type(confirm, R.id.et_account_security_pwd_value, "135790");
        assertTrue(confirm.findViewById(R.id.ism_invest_ok_btn).isEnabled());
        tap(confirm, R.id.ism_invest_ok_btn);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("下单成功", ((TextView) done.findViewById(R.id.dialog_textView_content)).getText().toString());
        // The order the backend stored carries the same macAndIp value that BoundBrokeActivity
        // computes.
        assertEquals(BoundBrokeActivity.macAndIp(), Net.backend().orders(user.getUserId()).get(0).get("macAndIp").getAsString());
        done.findViewById(R.id.dialog_textView_left).performClick();

        // The dialog's left button moves on to ISM_MyActivity, where the new order is the only
        // row, its amount shown with a grouping separator.
        ListView orders = (ListView) open(ISM_MyActivity.class, shadowOf(confirm).getNextStartedActivity()).findViewById(R.id.my_ism_listview);
        assertEquals(1, orders.getAdapter().getCount());
        assertEquals("12,000", ((TextView) orders.getAdapter().getView(0, null, orders).findViewById(R.id.tv_investmoney)).getText().toString());
    }
}
