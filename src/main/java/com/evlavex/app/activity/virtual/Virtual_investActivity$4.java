package com.evlavex.app.activity.virtual;

import com.evlavex.app.utils.BeanDateComparator;

import java.util.Collections;

/**
 * Merges both result lists once both list callbacks have finished, then sorts them.
 */
class Virtual_investActivity$4 implements Runnable {
    final Virtual_investActivity activity;

    Virtual_investActivity$4(Virtual_investActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Blocks until both list callbacks have returned their permit.
            activity.listSemaphore.acquire();
            activity.listSemaphore.acquire();
            // Rebuilt in place because the adapter holds this same list.
            activity.displayList.clear();
            activity.displayList.addAll(activity.ismList);
            activity.displayList.addAll(activity.impList);
            // Orders order rows and plan rows together by BeanDateComparator.
            Collections.sort(activity.displayList, new BeanDateComparator());
            activity.runOnUiThread(new Virtual_investActivity$4$1(this));
        } catch (InterruptedException e) {
            return;
        } finally {
            // Returns both permits whether the merge succeeded or was interrupted.
            activity.listSemaphore.release();
            activity.listSemaphore.release();
        }

    }
}
