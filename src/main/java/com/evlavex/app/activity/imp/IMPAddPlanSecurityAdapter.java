/*
 * Supplies the popup's rows from the activity's periodNames array, for both the row count and each
 * row's text, so the adapter keeps no data of its own.
 */
package com.evlavex.app.activity.imp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlavex.app.R;

public class IMPAddPlanSecurityAdapter extends BaseAdapter {
	
	final IMP_AddInvestmentPlanActivity activity;

	public IMPAddPlanSecurityAdapter(IMP_AddInvestmentPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null or empty periodNames array gives a count of zero, so no rows are built.
		return (activity.periodNames != null && activity.periodNames.length>0) ? activity.periodNames.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View item_calendar = View.inflate(activity.activityContext, R.layout.item_pop_security, null);
		TextView tv_cal = (TextView) item_calendar.findViewById(R.id.tv_item_security);
		tv_cal.setText(activity.periodNames[position]);
		return item_calendar;
	}

}
