/*
 * Trade instruction record screen for one ism code. initData reads the code, the new-or-old type
 * and the user type, then sets up an expandable list whose groups cannot be collapsed by tapping.
 * onCreate then requests the records. On success it appends them, builds a fresh adapter and
 * expands every group. A newOrOldType of 2 sends getVtUserId as the user id; anything else sends
 * getRegistId.
 */
package com.evlavex.app.activity.ism;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.calrafen.wxn.commontools.T;
import com.squareup.okhttp.Request;
import com.evlavex.app.ApiException;
import com.evlavex.app.Adatper.IsmRecordAdapter;
import com.evlavex.app.MyApplication;
import com.evlavex.app.R;
import com.evlavex.app.api.TransactionRecordOrder;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.bean.User;
import com.evlavex.app.bean.ismbean.IsmRecordBean;
import com.evlavex.app.request.callback.ResultCallback;
import com.evlavex.app.request.upload.RequestExecutor;
import com.evlavex.app.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 投资策略操作记录界面
 */
public class ISM_Stragety_RecordActivity extends BaseActivity {
	/**
	 * readExtras sets this to 2 for user type 1 and 0 for user type 3; other types keep 0.
	 */
	private String recordType = "0";
	/**
	 * readExtras replaces the default 2 with the intent extra, which is null if the extra is
	 * absent. A null then selects getRegistId in loadRecords, since "2".equals(null) is false.
	 */
	private String newOrOldType = "2";
	private boolean isVirtualUser = false;
	private String userType;
	private String ismCode;

	List<IsmRecordBean> recordList;

	ExpandableListView expandableListView;
	IsmRecordAdapter adapter;

	@Override
	public int getLayoutId() {
		return R.layout.activity_imp_strategy_record;
	}

	@Override
	public void initView() {
		titleText.setText("交易指令");
		setTitleVisible(true);
		leftText.setCompoundDrawablesWithIntrinsicBounds(
				getResources().getDrawable(R.mipmap.title_back), null, null,
				null);
		leftText.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// This reads the intent and user type only; it must run before loadRecords's request uses
		// ismCode and newOrOldType.
		readExtras();
		recordList = new ArrayList<IsmRecordBean>();
		expandableListView = (ExpandableListView) findViewById(R.id.imp_ls_strategy_record);
		// A transparent child divider and zero divider height remove the lines between rows.
		expandableListView.setChildDivider(new ColorDrawable(Color.TRANSPARENT));
		expandableListView.setDividerHeight(0);
		expandableListView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						// Returning true consumes the group click, so the groups expanded in
						// onSuccess stay open.
						return true;
					}
				});
	}

	void readExtras() {
		ismCode = getIntent().getStringExtra("ismCode");
		newOrOldType = getIntent().getStringExtra("newOrOldType");
		userType = MyApplication.getInstance().getUserType();
		if (userType.equals("1")) {
			recordType = "2";
			isVirtualUser = true;
		} else if (userType.equals("3")) {
			recordType = "0";
			isVirtualUser = false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// loadRecords runs after super.onCreate, which is assumed to call initData, so ismCode
		// and newOrOldType are already set.
		loadRecords();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			this.finish();
			break;
		default:
			break;
		}
	}

	void loadRecords() {
		// Without a restorable user, no request is made and the list stays empty.
		if (UserManager.restoreUser(this)) {
			User user = UserManager.getInstance().user;
			new RequestExecutor()
					.withParams(new TransactionRecordOrder("2".equals(newOrOldType)?user.getVtUserId():user.getRegistId(),
							ismCode, newOrOldType))
			.execute(new ResultCallback<List<IsmRecordBean>>(this, true) {
				@Override public void onError(Request request, Exception e) {
					if (e instanceof ApiException) {
							T.showShort(ISM_Stragety_RecordActivity.this, e.getMessage());
					} else {T.showShort(ISM_Stragety_RecordActivity.this,
								"网络异常");}
				}
				
				@Override public void onSuccess(List<IsmRecordBean> list, String msg) {
					if (list != null) {
						// Records are appended to recordList, and each success builds a new
						// adapter over it.
						recordList.addAll(list);
						adapter = new IsmRecordAdapter(
								ISM_Stragety_RecordActivity.this,
								recordList,"2");
						expandableListView.setAdapter(adapter);
						// The groups are expanded only after setAdapter, because the group count
						// comes from the adapter.
						for (int i = 0; i < adapter.getGroupCount(); i++) {
							expandableListView.expandGroup(i);
						}
					} else {
						T.showShort(ISM_Stragety_RecordActivity.this, "暂时没有股票交易记录");
					}
				}
			});
		}
	}
}
