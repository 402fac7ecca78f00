package com.evlavex.app.activity.virtual;

import com.calrafen.wxn.commontools.S;
import com.evlavex.app.utils.FormatUtils;

/**
 * Fills the summary figures on the UI thread once both summary callbacks have finished.
 */
class Virtual_investActivity$3$1 implements Runnable {
    final Virtual_investActivity$3 loaderTask;

    Virtual_investActivity$3$1(Virtual_investActivity$3 loaderTask) {
        this.loaderTask = loaderTask;
    }

    @Override
    public void run() {
        // Every figure defaults to "0", so a failed or empty response adds nothing to the sums.
        String totalAsset = "0";
        String holdAsset = "0";
        String floatingProfit = "0";
        String floatingIsmProfit = "0";
        String accumulateProfit = "0";
        String accumulateIsmProfit = "0";
        if (loaderTask.activity.virtualInfo != null) {
            totalAsset = loaderTask.activity.virtualInfo.getTotalAsset();
            accumulateProfit = loaderTask.activity.virtualInfo.getEndProfit();
            floatingProfit = loaderTask.activity.virtualInfo.getOperateProfit();
            loaderTask.activity.virtualDescriptionText.setText(String.format("您有 %s 体验金额可以使用", loaderTask.activity.virtualInfo.getTotalNum()));
        }

        if (loaderTask.activity.accountInfo != null) {
            holdAsset = loaderTask.activity.accountInfo.getTotalHoldingAmount() + "";
            accumulateIsmProfit = loaderTask.activity.accountInfo.getTotalIncome() + "";
            floatingIsmProfit = loaderTask.activity.accountInfo.getTotalprofitLoss() + "";
        }
        // Each total adds the virtual value to the account value, e.g. total asset "1000" plus
        // holding 500 gives 1500.0 before formatting.
        Double totalAmount = S.getNumber(totalAsset) + S.getNumber(holdAsset);
        Double profitTotalValue = S.getNumber(floatingProfit) + S.getNumber(floatingIsmProfit);
        Double accumulatProfit = S.getNumber(accumulateProfit) + S.getNumber(accumulateIsmProfit);
        loaderTask.activity.totalAssetText.setText(S.formatNumberWithoutDecimal(totalAmount.toString(), 2));
        FormatUtils.setAmountColor(loaderTask.activity.profitTotalText, S.formatNumberWithoutDecimal(accumulatProfit.toString(), 2),
                loaderTask.activity);
        FormatUtils.setAmountColor(loaderTask.activity.floatingProfitText, S.formatNumberWithoutDecimal(profitTotalValue.toString(), 2),
                loaderTask.activity);
    }
}
