/*
 * Shows the amount, term and expected yield chosen on the amount screen, then sends the investment
 * order. The data arrives in intent extras set by ISM_AddStregtyActivity. For account type "1" the
 * password field is hidden and confirm sends CreateVtUserOrder; other accounts type a trading PIN
 * into a CEditText set up with the server public key, its length is checked, and it is sent with
 * the bound brokerage in InvestmentOrder or, for a top-up, AppendInvestMoneyOrder. If no complete
 * brokerage is cached in brokerageBean, queryBrokerage fetches one and re-enters submitOrder. A
 * broadcast receiver for the keyboard action is registered in onStart and released together with
 * the field in onDestroy.
 */
package com.evlavex.app.activity.ism;

import android.content.IntentFilter;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.cloudcore.iprotect.plugin.CEditText;
import cn.cloudcore.iprotect.plugin.CEditTextAttrSet;

import com.calrafen.wxn.commontools.L;
import com.calrafen.wxn.commontools.S;
import com.calrafen.wxn.commontools.T;
import com.calrafen.wxn.commontools.TimeUtils;
import com.squareup.okhttp.Request;
import com.evlavex.app.ApiException;
import com.evlavex.app.MyApplication;
import com.evlavex.app.R;
import com.evlavex.app.activity.IndexActivity;
import com.evlavex.app.activity.others.BoundBrokeActivity;
import com.evlavex.app.api.AppendInvestMoneyOrder;
import com.evlavex.app.api.BrokerageInfoOrder;
import com.evlavex.app.api.CreateVtUserOrder;
import com.evlavex.app.api.InvestmentOrder;
import com.evlavex.app.base.ActivityStack;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.bean.User;
import com.evlavex.app.bean.ismbean.BoundedBrokerageBean;
import com.evlavex.app.bean.ismbean.ISMHeaderBean;
import com.evlavex.app.bean.ismbean.RecommendedIsmBean;
import com.evlavex.app.request.callback.ResultCallback;
import com.evlavex.app.request.upload.RequestExecutor;
import com.evlavex.app.utils.ConfirmDialog;
import com.evlavex.app.utils.DialogListener;
import com.evlavex.app.utils.UserManager;

import java.math.BigInteger;
import java.security.SecureRandom;

public class ISM_ConfirmInvestActivity extends BaseActivity {

    /**
     * 服务器的公钥
     */
    public static String publicKey = "a0661982beb093b0ccc2af5987a19ba6f344a283c68b3bc27965e2fc1def3cf8a730675c667c99b3691731ca882c75409bc391593128a01fdcd3d0383678060aeefe3afe5347ad334a4d8016ee5e967deb07c2054aa681d725bd4a50b97fa8294eb41e29c88cefc86d911d57572f410570525f8c1c4b910d3fb1c40c88a5d3e3";

    /**
     * 追加投资 (true追加 false初次投资)
     */
    private boolean isAppend = false;
    /**
     * 是否是虚拟账户 true 是 false 否
     */
    private boolean isVirtualAccount = false;
    /***
     * 交易密码输入框
     */
    private CEditText passwordInput;

    /**
     * 密码格式是否正确
     */
    private boolean passwordValid = false;
    /*** 确定*/
    private Button confirmButton;
    /**
     * ISM代码
     */
    private String ismCode;
    /**
     * 金额
     */
    private String orderNum;
    /***ISM信息*/
    private RecommendedIsmBean ismBean;
    /**
     * 总金额
     */
    private TextView moneyView;
    /**
     * 预计投资 期限
     */
    private TextView daysView;
    /**
     * 预计年化收益率
     */
    private TextView yieldView;
    /**
     * Always given a fixed text in initData rather than a value from either bean.
     */
    private TextView ratioView;
    /**
     * 是否是详情界面,否来自列表界面
     */
    private boolean isDetail;
    private ISMHeaderBean headerBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ism_buy_strategy_verify;
    }

    @Override
    public void initView() {
        titleText.setText("投资确认");
        leftText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.title_back), null, null, null);
        leftText.setOnClickListener(this);
    }

    @Override
    public void initData() {

        // Same account-type rule as the amount screen: "1" is virtual, "3" is not, and any other
        // value keeps false.
        if (MyApplication.getInstance().getAccountType().equals("1")) {
            isVirtualAccount = true;
        } else if (MyApplication.getInstance().getAccountType().equals("3")) {
            isVirtualAccount = false;
        }
        // These keys match the Bundle built by ISM_AddStregtyActivity; headerBean may be null when
        // that screen came from the list.
        isDetail = getIntent().getBooleanExtra("isISMDetail", false);
        headerBean = (ISMHeaderBean) getIntent().getSerializableExtra("headerBean");

        isAppend = getIntent().getBooleanExtra("isAppend", false);
        ismCode = getIntent().getStringExtra("ismCode");
        orderNum = getIntent().getStringExtra("orderNum");
        ismBean = (RecommendedIsmBean) getIntent().getSerializableExtra("ismBean");

        moneyView = (TextView) findViewById(R.id.strategy_confirm_tv_money);
        daysView = (TextView) findViewById(R.id.strategy_confirm_tv_day);
        yieldView = (TextView) findViewById(R.id.strategy_confirm_tv_yield);
        ratioView = (TextView) findViewById(R.id.strategy_confirm_tv_ratio);

        /**总投资金额*/
        moneyView.setText(S.formatNumber(orderNum));
        // The header's term and rate win when opened from the detail screen; if neither bean is
        // present, the day and yield views keep their layout text.
        if (isDetail && headerBean != null) {
            daysView.setText(headerBean.getTotalOperatingDays() + "天");
            yieldView.setText(S.get2Decimal(headerBean.getExpectProfitRate()) + "%");
        } else {
            if (ismBean != null) {
                daysView.setText(ismBean.getOperateDay() + "天");
                // The double rate is turned into a string with + "" because S.get2Decimal is given
                // a string here, as with the header rate.
                yieldView.setText(S.get2Decimal(ismBean.getExpectProfit() + "") + "%");
            }
        }
        ratioView.setText("12%");

        passwordInput = (CEditText) findView(R.id.et_account_security_pwd_value);
        passwordInput.clear();
        passwordInput.setEnabled(true);
        passwordInput.setFocusable(true);

        // Virtual accounts never configure the secure field, so getPinValue is only reached on the
        // non-virtual path.
        if (isVirtualAccount) {
            passwordInput.setVisibility(View.GONE);
        } else {
            initPasswordInput();
        }
        // This instance is the one registerReceiver uses in onStart and unregisterReceiver
        // releases in onDestroy.
        resultReceiver = new ConfirmInvestKeyboardReceiver(this);
        initConfirmButton();

    }

    void initConfirmButton() {
        confirmButton = (Button) findView(R.id.ism_invest_ok_btn);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.ism_invest_ok_btn:
                //提交下单
                if (!isVirtualAccount) checkPasswordLength();
                if (isVirtualAccount || passwordValid) submitOrder();
                break;
        }
    }

    /**券商信息*/
    BoundedBrokerageBean brokerageBean;

    /**
     * This submits the order. Virtual accounts go straight to the virtual order.
     * Otherwise a brokerage with both an account and a code is needed; if none is cached,
     * queryBrokerage fetches one and calls back here when it succeeds.
     */
    final void submitOrder() {
        if (isVirtualAccount) {
            submitVirtualOrder();   //虚拟下单
            return;
        }
        if (brokerageBean != null && brokerageBean.getBrokerage() != null
                && brokerageBean.getBrokerage().getBrokerageAccount() != null
                && brokerageBean.getBrokerage().getBrokerageCode() != null) {
            // isAppend chooses between the buy and the top-up request; both take the code and
            // account from the cached brokerage.
            if (!isAppend) {
                /**购买买入单*/
                submitBuyOrder();
            } else {
                submitAppendOrder();
            }
        } else {

            // queryBrokerage stores its result in brokerageBean, so once a complete brokerage is
            // cached, later clicks skip the request.
            queryBrokerage();
        }
    }

    private ConfirmInvestKeyboardReceiver resultReceiver;
    /**
     * Action the keyboard receiver listens for; onStart builds its IntentFilter from this value.
     */
    String receiverAction = "cn.cloudcore.iprotect.plugin.ckbd";

    @Override
    public void onStart() {
        // Registers the receiver each time the screen starts; it is only unregistered in
        // onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(receiverAction);
        registerReceiver(resultReceiver, filter);
        super.onStart();
    }

    /***
     * 校验密码长度
     */

    final void checkPasswordLength() {
        passwordValid = true;


        // Lengths 6 to 14 inclusive pass: 5 or 15 characters show the format message and leave
        // passwordValid false.
        short length = passwordInput.getLength();
        if (length < 6 || length > 14) {
            T.showShort(activityContext, "您输入的的密码格式不正确!");
            passwordValid = false;
        }
        updateConfirmButton();
    }

    /**
     * The button's enabled state follows the latest length check.
     */
    private void updateConfirmButton() {
        if (passwordValid) {
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
    }

    /**
     * 初始化密码输入手动输入
     */
    private void initPasswordInput() {
        // The attributes are filled first and only take effect when initialize receives them
        // below.
        CEditTextAttrSet attrSet = new CEditTextAttrSet();

        /* edit name*/
        attrSet.name = "password";


        /** 文字颜色*/
        attrSet.textColor = Color.BLACK;

        attrSet.maskChar = '.';
        attrSet.softkbdType = 2;
        attrSet.softkbdStype = 0;
        attrSet.softkbdMode = 0;
        attrSet.softkbdView = 1;
        // The field is limited to exactly 6 characters, which also lies inside the 6 to 14 range
        // checked on confirm.
        attrSet.minLength = 6;
        attrSet.maxLength = 6;

        /* kbdVibrator*/
        attrSet.kbdVibrator = true;
        // This later assignment replaces the '.' set above, so '*' is the mask character passed to
        // initialize.
        attrSet.maskChar = '*';
        attrSet.kbdRandom = true;
        attrSet.clearWhenOpenKbd = false;

        // The error text is set before initialize, and the public key is set after it.
        passwordInput.setError("您输入的密码有误,请重新输入", null);

        passwordInput.initialize(attrSet);

        passwordInput.publicKeyModulus(publicKey);       //设置公钥

        passwordInput.requestFocus();

        // A 70-bit random number is reduced mod 10^20 and printed as 20 zero-padded digits after
        // "2:", e.g. 123 becomes "2:00000000000000000123".
        passwordInput.setHashRandom(String.format("2:%020d", new BigInteger(70, new SecureRandom()).mod(BigInteger.TEN.pow(20))));

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Both references must exist, since onDestroy can run after a failed setup; any
            // exception, such as from unregistering a receiver that is not registered, is ignored.
            if (passwordInput != null && resultReceiver != null) {
                unregisterReceiver(resultReceiver);
                passwordInput.onDestroy();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 提交购买数据
     */
    private void submitBuyOrder() {
        // If the stored user cannot be restored, nothing is sent and no message is shown; the same
        // holds for the other requests.
        if (UserManager.restoreUser(this)) {
            User user = UserManager.getInstance().user;
            // Reads the PIN from the secure field and stamps it with the current time.
            // brokerageBean must be non-null here, which submitOrder checks before calling.
            new RequestExecutor().withParams(new InvestmentOrder(user.getRegistId(), user.getUserId(),
                    ismCode, brokerageBean.getBrokerage().getBrokerageCode(), brokerageBean.getBrokerage().getBrokerageAccount(),
                    passwordInput.getPinValue(TimeUtils.getTimeStamp()), orderNum, BoundBrokeActivity.macAndIp())).execute(new ResultCallback<String>(ISM_ConfirmInvestActivity.this, true) {

                @Override
                public void onError(Request request, Exception e) {
                    // Server-side ApiException messages are shown to the user; other failures are
                    // only logged.
                    if (e instanceof ApiException) {
                        T.showShort(ISM_ConfirmInvestActivity.this, e.getMessage());
                    } else {
                        L.e("MainActivity", "onError===========   " + e.getMessage());
                    }
                }

                @Override
                public void onSuccess(String data, String resultMsg) {
                    // The listener given to the constructor does nothing; the one passed to
                    // configure closes the dialog and moves to ISM_MyActivity when its button is
                    // pressed.
                    final ConfirmDialog dialogButton = new ConfirmDialog(ISM_ConfirmInvestActivity.this, false, new DialogListener() {

                        @Override
                        public void onRightClick() {
                        }

                        @Override
                        public void onLeftClick() {
                        }
                    });
                    dialogButton.configure(ISM_ConfirmInvestActivity.this, null, "下单成功", null, "确定", null, null, true, null, new DialogListener() {

                        @Override
                        public void onRightClick() {
                        }

                        @Override
                        public void onLeftClick() {
                            dialogButton.dismiss();
                            jumpAndFinishNoBundle(ISM_MyActivity.class);
                        }
                    });
                    dialogButton.show();

                }
            });

        }
    }

    /**
     * 提交追加数据
     */
    private void submitAppendOrder() {
        if (UserManager.restoreUser(this)) {
            User user = UserManager.getInstance().user;
            // Unlike the buy request, this one is built without the user id and relies on the
            // regist id.
            new RequestExecutor().withParams(new AppendInvestMoneyOrder(user.getRegistId(),
                    ismCode, brokerageBean.getBrokerage().getBrokerageCode(), brokerageBean.getBrokerage().getBrokerageAccount(),
                    passwordInput.getPinValue(TimeUtils.getTimeStamp()), orderNum, BoundBrokeActivity.macAndIp())).execute(new ResultCallback<String>(ISM_ConfirmInvestActivity.this, true) {

                @Override
                public void onError(Request request, Exception e) {
                    if (e instanceof ApiException) {
                        T.showShort(ISM_ConfirmInvestActivity.this, e.getMessage());
                    } else {
                        L.e("MainActivity", "onError===========   " + e.getMessage());
                    }
                }

                @Override
                public void onSuccess(String data, String resultMsg) {
                    // A top-up confirms with a toast and goes to IndexActivity instead of showing
                    // a dialog.
                    T.showShort(ISM_ConfirmInvestActivity.this, "追加成功");
                    jumpAndFinishNoBundle(IndexActivity.class);
                }
            });
        }
    }


    /**
     * 获取绑定的券商
     */
    private void queryBrokerage() {
        if (UserManager.restoreUser(this)) {
            User user = UserManager.getInstance().user;
            new RequestExecutor().withParams(new BrokerageInfoOrder(user.getUserId())).execute(new ResultCallback<BoundedBrokerageBean>(this, true) {

                @Override
                public void onError(Request request, Exception e) {
                    if (e instanceof ApiException) {
                        T.showShort(ISM_ConfirmInvestActivity.this, e.getMessage());
                    } else {
                        L.e("MainActivity", "onError===========   " + e);
                    }
                }

                @Override
                public void onSuccess(BoundedBrokerageBean data, String resultMsg) {
                    // The result is cached even when incomplete, so a later click repeats this
                    // query until a complete brokerage arrives.
                    brokerageBean = data;
                    if (brokerageBean != null && brokerageBean.getBrokerage() != null
                            && brokerageBean.getBrokerage().getBrokerageAccount() != null
                            && brokerageBean.getBrokerage().getBrokerageCode() != null) {

                        // Now that the brokerage fields are set, submitOrder takes the buy or
                        // top-up branch instead of querying again.
                        submitOrder();
                    } else {
                        T.showShort(ISM_ConfirmInvestActivity.this, "暂未绑定券商");
                    }
                }
            });
        }
    }

    /**
     * 提交虚拟账户数据
     */
    private void submitVirtualOrder() {
        if (UserManager.restoreUser(this)) {
            User user = UserManager.getInstance().user;
            // The virtual order sends the user's vtUserId and the amount, with no PIN or
            // brokerage.
            new RequestExecutor().withParams(new CreateVtUserOrder(user.getUserId(), ismCode, user.getVtUserId(), orderNum)).execute(new ResultCallback<String>(this, true) {

                @Override
                public void onError(Request request, Exception e) {
                    if (e instanceof ApiException) {
                        T.showShort(ISM_ConfirmInvestActivity.this, e.getMessage());
                    } else {
                        L.e("MainActivity", "onError===========   " + e);
                    }
                }

                @Override
                public void onSuccess(String data, String resultMsg) {
                    T.showShort(ISM_ConfirmInvestActivity.this, "虚拟下单成功");

                    // Goes back to ISM_MyActivity if it is still on the activity stack; otherwise
                    // it falls back to IndexActivity.
                    if (!ActivityStack.isActivityAlive(ISM_MyActivity.class)) {   //判断页面是否存在

                        jumpAndFinishNoBundle(IndexActivity.class);
                    } else {
                        jumpAndFinishNoBundle(ISM_MyActivity.class);
                    }
                }
            });
        }
    }

}
