/*
 * Presents the brokerages list held by BoundBrokeActivity as rows, one brokerage name per row. It
 * reads the activity's field on every call, so the adapter always reflects whatever list the
 * activity currently holds.
 */
package com.evlavex.app.activity.others;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlavex.app.R;

public class BrokerageAdapter extends BaseAdapter {
    final BoundBrokeActivity activity;

    public BrokerageAdapter(BoundBrokeActivity boundBrokeActivity) {
        super();
        activity = boundBrokeActivity;
    }

    public int getCount() {
        // A null list and an empty list both give zero rows.
        return activity.brokerages != null && activity.brokerages.size() > 0 ? activity.brokerages.size() : 0;
    }

    public Object getItem(int i) {
        return activity.brokerages.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        View itemView = View.inflate(activity.activityContext, R.layout.item_pop_security, null);
        ((TextView) itemView.findViewById(R.id.tv_item_security)).setText(activity.brokerages.get(i).getBrokerageName());
        return itemView;
    }
}
