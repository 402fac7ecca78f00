/*
 * Binds a brokerage account to the signed-in user. initData sets up the secure 6-digit password
 * field and loads the brokerage list into the shared brokerages field. Tapping the brokerage text
 * opens a popup over that list, and picking a row sets selected. bind checks the selection, the
 * account, the password length and the stored user, in that order. It then sends the request with
 * the secure field's PIN value and the device's IP and MAC. The keyboard receiver is registered in
 * onStart and unregistered in onStop, so it listens only while the screen is visible.
 */
package com.evlavex.app.activity.others;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.cloudcore.iprotect.plugin.CEditText;
import cn.cloudcore.iprotect.plugin.CEditTextAttrSet;

import com.calrafen.wxn.commontools.S;
import com.calrafen.wxn.commontools.T;
import com.calrafen.wxn.commontools.TimeUtils;
import com.squareup.okhttp.Request;
import com.evlavex.app.ApiException;
import com.evlavex.app.R;
import com.evlavex.app.activity.ism.ISMRecommendDetailActivity;
import com.evlavex.app.activity.ism.ISM_ConfirmInvestActivity;
import com.evlavex.app.api.imp.BindBrokerageRequest;
import com.evlavex.app.api.request.BrokeragesRequest;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.bean.BrokerBean;
import com.evlavex.app.bean.User;
import com.evlavex.app.request.callback.ResultCallback;
import com.evlavex.app.request.upload.RequestExecutor;
import com.evlavex.app.utils.UserManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 绑定券商: pick a brokerage, enter the account and its 6-digit password on the secure keyboard,
 * and bind them to the user. Extra "from": "04" (the strategy detail) goes back to that screen
 * with "fromwhere" "1", which carries on with the investment; any other caller is simply returned
 * to, and asks again whether a brokerage is bound.
 */
public class BoundBrokeActivity extends BaseActivity {
    /** Brokerages on offer, shown by BrokerageAdapter. */
    List<BrokerBean.BrokeragesArrayEntity> brokerages = new ArrayList<>();
    /** Action of the secure keyboard's input-complete broadcast (KeyboardReceiver). */
    String action = "cn.cloudcore.iprotect.plugin.ckbd";

    /**
     * Caller's "from" extra. Only "04" changes what happens after a successful bind.
     */
    private String from;
    /**
     * Null until a popup row is picked. bind refuses to send without it.
     */
    private BrokerBean.BrokeragesArrayEntity selected;
    private TextView brokerageView;
    private EditText accountInput;
    private CEditText passwordInput;
    private PopupWindow brokeragePopup;
    private KeyboardReceiver receiver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bound_broker;
    }

    @Override
    public void initView() {
        from = getIntent().getStringExtra("from");
        titleText.setText("绑定券商");
        leftText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.title_back), null, null, null);
        leftText.setOnClickListener(this);
    }

    @Override
    public void initData() {
        brokerageView = (TextView) findViewById(R.id.tv_bound_brokerage);
        brokerageView.setOnClickListener(this);
        accountInput = (EditText) findViewById(R.id.et_bound_account);
        passwordInput = (CEditText) findViewById(R.id.et_bound_pwd);
        Button bindButton = (Button) findViewById(R.id.btn_bound_broker);
        bindButton.setOnClickListener(this);

        // The field takes exactly 6 characters, masks them with '*', and randomizes the key
        // layout. checkPwdLength enforces the same length before sending.
        CEditTextAttrSet attrSet = new CEditTextAttrSet();
        attrSet.name = "password";
        attrSet.textColor = Color.BLACK;
        attrSet.maskChar = '*';
        attrSet.softkbdType = 2;
        attrSet.minLength = 6;
        attrSet.maxLength = 6;
        attrSet.kbdRandom = true;
        passwordInput.initialize(attrSet);
        // The field uses the public key modulus held by ISM_ConfirmInvestActivity, so both screens
        // share that key.
        passwordInput.publicKeyModulus(ISM_ConfirmInvestActivity.publicKey);
        // onStart registers this object, so it must exist before the first onStart.
        receiver = new KeyboardReceiver(this);
        loadBrokerages();
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter(action);
        // The flagged overload exists from API 33. RECEIVER_NOT_EXPORTED keeps other apps from
        // delivering this action to the receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with onStart, so each registration is undone once. Unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        unregisterReceiver(receiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The secure field is told explicitly that the screen is ending, and any open popup is
        // closed so it does not outlive the window.
        passwordInput.onDestroy();
        if (brokeragePopup != null) {
            brokeragePopup.dismiss();
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.tv_bound_brokerage:
                showBrokerages();
                break;
            case R.id.btn_bound_broker:
                bind();
                break;
        }
    }

    /**
     * 校验密码长度: the brokerage password has 6 digits; tells the user otherwise.
     */
    boolean checkPwdLength() {
        // getLength counts the characters typed on the secure keyboard. Any count other than 6,
        // such as 5, fails with a toast.
        if (passwordInput.getLength() != 6) {
            T.showShort(activityContext, "请输入6位券商交易密码");
            return false;
        }
        return true;
    }

    private void loadBrokerages() {
        new RequestExecutor().withParams(new BrokeragesRequest()).execute(new ResultCallback<BrokerBean>(this, true) {
            @Override
            public void onError(Request request, Exception e) {
                // On failure the list stays as it was, which is empty on the first load.
                // showBrokerages then reports that none are available.
                T.showShort(BoundBrokeActivity.this, e instanceof ApiException ? e.getMessage() : "网络异常");
            }

            @Override
            public void onSuccess(BrokerBean bean, String msg) {
                // A null bean or a null array leaves the list empty instead of throwing.
                brokerages.clear();
                if (bean != null && bean.getBrokeragesArray() != null) {
                    brokerages.addAll(bean.getBrokeragesArray());
                }
            }
        });
    }

    /** The brokerages in a list under the choice; picking one shows its name. */
    private void showBrokerages() {
        // Covers both a failed load and one still running, since the list fills only on success.
        if (brokerages.isEmpty()) {
            T.showShort(this, "暂无可选券商");
            return;
        }
        // The layout's root must be a ListView for this cast to hold.
        ListView listView = (ListView) View.inflate(this, R.layout.pop_bound_brokerage, null);
        listView.setAdapter(new BrokerageAdapter(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes brokerages directly, assuming BrokerageAdapter shows that list
                // in order.
                selected = brokerages.get(position);
                brokerageView.setText(selected.getBrokerageName());
                brokeragePopup.dismiss();
            }
        });
        // Before layout the brokerage view has width 0, so the popup falls back to full width. The
        // last argument makes the popup focusable while it is open.
        brokeragePopup = new PopupWindow(listView, brokerageView.getWidth() > 0 ? brokerageView.getWidth()
                : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        brokeragePopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        brokeragePopup.showAsDropDown(brokerageView);
    }

    /**
     * The checks stop at the first failure, each with its own toast. restoreUser comes last, so a
     * missing user matters only once the form is complete.
     */
    private void bind() {
        if (selected == null) {
            T.showShort(this, "请选择券商");
            return;
        }
        String account = accountInput.getText().toString().trim();
        if (S.isEmpty(account)) {
            T.showShort(this, "请输入券商账号");
            return;
        }
        if (!checkPwdLength() || !UserManager.restoreUser(this)) {
            return;
        }
        User user = UserManager.getInstance().user;
        // The PIN value is taken with the current timestamp at send time, and macAndIp runs on
        // this thread while the request is built.
        new RequestExecutor().withParams(new BindBrokerageRequest(user.getRegistId(), user.getUserId(),
                selected.getBrokerageCode(), account, passwordInput.getPinValue(TimeUtils.getTimeStamp()),
                macAndIp(), selected.getPartId())).execute(new ResultCallback<String>(this, true) {
            @Override
            public void onError(Request request, Exception e) {
                T.showShort(BoundBrokeActivity.this, e instanceof ApiException ? e.getMessage() : "网络异常");
            }

            @Override
            public void onSuccess(String body, String msg) {
                T.showShort(BoundBrokeActivity.this, "绑定成功");
                // Only the "04" caller is reopened. CLEAR_TOP with SINGLE_TOP brings back its
                // existing instance and drops the screens above it, and "fromwhere" "1" is the
                // signal to carry on. Any other caller just sees this screen finish.
                if ("04".equals(from)) {
                    Intent intent = new Intent(BoundBrokeActivity.this, ISMRecommendDetailActivity.class);
                    intent.putExtra("fromwhere", "1");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
                finish();
            }
        });
    }

    /** "IP;MAC" of the first network interface with an IPv4 address ("" parts when unknown). */
    public static String macAndIp() {
        try {
            // Interfaces and their addresses are scanned in the order the system returns them, and
            // the first non-loopback 4-byte (IPv4) address wins. IPv6 addresses have 16 bytes and
            // are skipped.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        StringBuilder mac = new StringBuilder();
                        byte[] hw = ni.getHardwareAddress();
                        for (int i = 0; hw != null && i < hw.length; i++) {
                            // Each byte becomes two upper-case hex digits with no separator, so a
                            // 6-byte hardware address gives 12 characters. A null hardware address
                            // leaves the MAC part empty.
                            mac.append(String.format("%02X", hw[i]));
                        }
                        return address.getHostAddress() + ";" + mac;
                    }
                }
            }
        } catch (Exception e) {
            // no interface to read: the server takes the empty pair
        }
        // Reached when no interface has an IPv4 address or reading them throws. Both halves are
        // then empty.
        return ";";
    }
}
