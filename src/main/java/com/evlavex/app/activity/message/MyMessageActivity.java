/*
 * Shows the user's messages and then marks them read. initData binds the list to the shared
 * messages list and starts loadMessages. Its success callback refills that list, swaps the list
 * and the empty text, and only then calls clearUnread, so messages are marked read only after a
 * successful fetch. Both requests use the same user id and the all-types code, and both report
 * failures through showError.
 */
package com.evlavex.app.activity.message;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calrafen.wxn.commontools.T;
import com.squareup.okhttp.Request;
import com.evlavex.app.Adatper.MessageAdapter;
import com.evlavex.app.ApiException;
import com.evlavex.app.R;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.bean.MyMessageListBean;
import com.evlavex.app.request.ClearUnreadMessageRequest;
import com.evlavex.app.request.MsgsAssistantListRequest;
import com.evlavex.app.request.callback.ResultCallback;
import com.evlavex.app.request.upload.RequestExecutor;
import com.evlavex.app.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息: lists the user's messages (newest first), then marks them all as read.
 */
public class MyMessageActivity extends BaseActivity {
    /**
     * Message type sent with both requests: "0" stands for every type (system, profit and trial
     * profit messages).
     */
    private static final String ALL_TYPES = "0";
    /**
     * Only page 1 with 20 rows is requested, so messages past the twentieth are not shown.
     */
    private static final String PAGE_NO = "1";
    private static final String PAGE_SIZE = "20";

    private ListView listView;
    private TextView emptyText;
    /** Shared with the adapter, so it is refilled in place. */
    private final List<MyMessageListBean> messages = new ArrayList<>();
    private MessageAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_message;
    }

    @Override
    public void initView() {
        titleText.setText("我的消息");
        leftText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.title_back), null, null, null);
        leftText.setOnClickListener(this);
        virtualText.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        listView = (ListView) findViewById(R.id.message_lv);
        emptyText = (TextView) findViewById(R.id.message_tv_empty);
        adapter = new MessageAdapter(this, messages);
        listView.setAdapter(adapter);
        // Loaded once here, not on resume, so the list does not refresh when the user returns to
        // the screen.
        loadMessages();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
        }
    }

    /**
     * Fetches the first page of messages; once shown, the unread ones are marked as read.
     */
    void loadMessages() {
        if (!UserManager.restoreUser(this)) {
            return;
        }
        // Reached only after restoreUser succeeds, and this read of user relies on that.
        String userId = UserManager.getInstance().user.getUserId();
        new RequestExecutor().withParams(new MsgsAssistantListRequest(userId, ALL_TYPES, PAGE_NO, PAGE_SIZE, null))
                .execute(new ResultCallback<List<MyMessageListBean>>(this, true) {
                    @Override
                    public void onError(Request request, Exception e) {
                        showError(e);
                    }

                    @Override
                    public void onSuccess(List<MyMessageListBean> result, String msg) {
                        messages.clear();
                        if (result != null) {
                            messages.addAll(result);
                        }
                        adapter.notifyDataSetChanged();
                        // The list and the empty text switch together, so exactly one of them
                        // shows.
                        emptyText.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
                        listView.setVisibility(messages.isEmpty() ? View.GONE : View.VISIBLE);
                        // Sent even when the page came back empty. A failed fetch never reaches
                        // here.
                        clearUnread();
                    }
                });
    }

    /**
     * Marks the user's unread messages as read, which clears the unread count.
     */
    void clearUnread() {
        // Relies on the user that loadMessages restored, since loadMessages is its caller here.
        String userId = UserManager.getInstance().user.getUserId();
        new RequestExecutor().withParams(new ClearUnreadMessageRequest(userId, ALL_TYPES))
                .execute(new ResultCallback<String>(this, false) {
                    @Override
                    public void onError(Request request, Exception e) {
                        showError(e);
                    }

                    @Override
                    public void onSuccess(String result, String msg) {
                    }
                });
    }

    private void showError(Exception e) {
        // An ApiException carries a server message to show. Anything else is reported as a network
        // failure.
        if (e instanceof ApiException) {
            T.showShort(this, e.getMessage());
        } else {
            T.showShort(this, "网络异常");
        }
    }
}
