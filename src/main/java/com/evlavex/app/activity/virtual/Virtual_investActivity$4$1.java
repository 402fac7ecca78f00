package com.evlavex.app.activity.virtual;

/**
 * Refreshes the list on the UI thread after the merged list is rebuilt.
 */
class Virtual_investActivity$4$1 implements Runnable {
    final Virtual_investActivity$4 sortTask;

    Virtual_investActivity$4$1(Virtual_investActivity$4 sortTask) {
        this.sortTask = sortTask;
    }

    @Override
    public void run() {
        // Runs on the UI thread, where the adapter must be notified of the change.
        sortTask.activity.adapter.notifyDataSetChanged();
        sortTask.activity.listSemaphore.release();
        sortTask.activity.listSemaphore.release();
    }
}
