/*
 * Waits in the background until two permits can be taken from the activity's shared loadSemaphore.
 * Then, on the main thread, it turns the activity's loaded amounts into three formatted totals,
 * applies the stored secret-mode setting and releases the two permits it took.
 */
package com.evlavex.app.activity;

import android.os.AsyncTask;

import com.calrafen.wxn.commontools.S;
import com.calrafen.wxn.commontools.SPUtils;

public class AccountDataTask extends AsyncTask<Integer, Void, Boolean> {
    final IndexActivity activity;
    public AccountDataTask(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Integer... params) {
        return acquireSemaphores(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        applyLoadedAmounts(result);
    }

    /**
     * Takes two permits so this task blocks until both are free. It returns true in every case,
     * including after an interrupt, so applyLoadedAmounts always runs its body.
     */
    protected Boolean acquireSemaphores(Integer... params) {
        try {
            activity.loadSemaphore.acquire();
            activity.loadSemaphore.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
            activity.loadSemaphore.release();
            activity.loadSemaphore.release();
        }

        return true;
    }

    protected void applyLoadedAmounts(Boolean loaded) {
        super.onPostExecute(loaded);

        if (loaded) {
            // Each pair of amounts is added, turned into a string by concatenating it with "", and
            // passed to S.formatNumberWithoutDecimal with 2 as its second argument.
            activity.assetText = S.formatNumberWithoutDecimal((activity.capacityTotalAsset + activity.capacityHoldingAmount) + "", 2);
            activity.totalProfitText = S.formatNumberWithoutDecimal((activity.capacityEndProfit + activity.capacityIncome) + "", 2);
            activity.floatProfitText = S.formatNumberWithoutDecimal((activity.ismOperateProfit + activity.impProfitLoss) + "", 2);

            // When no "isSecret" value has been stored, the default of true is used and secret
            // mode is applied.
            boolean isSecret = SPUtils.getBoolean(activity.activityContext, "isSecret", true);
            activity.applySecretMode(isSecret);
            activity.ckbAssetVisible.setChecked(isSecret);

            // Releasing both permits here lets the next task that acquires them continue.
            activity.loadSemaphore.release();
            activity.loadSemaphore.release();
        }
    }
}
