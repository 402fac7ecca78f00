package com.evlavex.app.activity.virtual;

/**
 * Waits for both list callbacks, then has the UI thread merge and sort the two result lists.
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
