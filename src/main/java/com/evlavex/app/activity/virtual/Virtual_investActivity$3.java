package com.evlavex.app.activity.virtual;

/**
 * Background wait for the two summary callbacks; it must not run on the UI thread because acquire
 * blocks.
 */
class Virtual_investActivity$3 implements Runnable {
    final Virtual_investActivity activity;

    Virtual_investActivity$3(Virtual_investActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Blocks until both summary callbacks have returned their permit.
            activity.infoSemaphore.acquire();
            activity.infoSemaphore.acquire();
            activity.runOnUiThread(new Virtual_investActivity$3$1(this));
        } catch (InterruptedException e) {
            return;
        } finally {
            // Returns both permits whether the wait succeeded or was interrupted.
            activity.infoSemaphore.release();
            activity.infoSemaphore.release();
        }

    }
}
