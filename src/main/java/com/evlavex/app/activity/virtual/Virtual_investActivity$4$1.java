package com.evlavex.app.activity.virtual;

import com.evlavex.app.utils.BeanDateComparator;

import java.util.Collections;

/**
 * Rebuilds the merged list and refreshes it on the UI thread, where the list view reads it.
 */
class Virtual_investActivity$4$1 implements Runnable {
    final Virtual_investActivity$4 sortTask;

    Virtual_investActivity$4$1(Virtual_investActivity$4 sortTask) {
        this.sortTask = sortTask;
    }

    @Override
    public void run() {
        // Rebuilt in place because the adapter holds this same list.
        sortTask.activity.displayList.clear();
        sortTask.activity.displayList.addAll(sortTask.activity.ismList);
        sortTask.activity.displayList.addAll(sortTask.activity.impList);
        // Orders order rows and plan rows together by BeanDateComparator.
        Collections.sort(sortTask.activity.displayList, new BeanDateComparator());
        // Runs on the UI thread, where the adapter must be notified of the change.
        sortTask.activity.adapter.notifyDataSetChanged();
    }
}
