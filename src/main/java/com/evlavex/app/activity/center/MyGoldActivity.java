/*
 * Shows a bean count handed in by the caller and a list of bean records fetched from the server.
 * The count is read once from the launching intent in initData. The list is fetched on every
 * onResume through MyEasyBeansRequest; MyGoldCallback then fills goldList and refreshes adapter,
 * both of which initData creates.
 */
package com.evlavex.app.activity.center;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavex.app.Adatper.GoldAdapter;
import com.evlavex.app.R;
import com.evlavex.app.request.MyEasyBeansRequest;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.bean.MyGoldBean;
import com.evlavex.app.request.upload.RequestExecutor;
import com.evlavex.app.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：我的易豆
 */
public class MyGoldActivity extends BaseActivity {
    private ListView listView;
    private TextView countView;

    /**
     * Package-private so MyGoldCallback can refill it in place; the adapter holds this same list
     * object, so it must not be reassigned.
     */
    List<MyGoldBean> goldList;
    GoldAdapter adapter;
    private String goldCount = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mycenter_mygold;
    }

    @Override
    public void initView() {
        setTitleVisible(true);
        titleText.setText("我的易豆");
        leftText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.title_back), null, null, null);
        leftText.setOnClickListener(this);
        virtualText.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        readGoldCount();
        listView = (ListView) findViewById(R.id.mycenter_ls_mygold);
        countView = (TextView) findViewById(R.id.mygold_tv_count);
        // A missing "goldCount" extra leaves goldCount null, so the view shows "0"; an extra of
        // "12" is shown as "12".
        if (goldCount == null) {
            countView.setText("0");
        } else {
            countView.setText(goldCount);
        }

        goldList = new ArrayList<>();
        adapter = new GoldAdapter(this, goldList);
        listView.setAdapter(adapter);
    }

    void readGoldCount() {
        goldCount = getIntent().getStringExtra("goldCount");
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadGold();
    }

    void loadGold() {
        //我的易豆
        if (UserManager.restoreUser(this)) {
            new RequestExecutor().withParams(new MyEasyBeansRequest(UserManager.getInstance().user.getUserId())).execute(
                    new MyGoldCallback(this, this, true));
        }
    }
}
