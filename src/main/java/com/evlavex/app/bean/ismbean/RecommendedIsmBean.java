package com.evlavex.app.bean.ismbean;

import java.io.Serializable;

/**
 * A recommended ISM strategy in the list, passed on whole as the "ismBean" extra. expectProfit is
 * an annual percentage (3.65 means 3.65%); inviestNumMin is the smallest investment in yuan;
 * joinNum counts the user's places taken (3 at most); sliceCycle is the run length in days.
 */
public class RecommendedIsmBean implements Serializable {

    /**
     * Serializable so it can travel whole as an Intent extra; every field type must stay
     * serializable too.
     */
    private String proId;
    private String proName;
    private String buildBeginDate;
    /**
     * Days, kept as the server's text.
     */
    private String sliceCycle;
    private double expectProfit;
    /**
     * Whole yuan; an int cannot hold a fractional minimum.
     */
    private int inviestNumMin;
    /**
     * Counts the user's places, 0 to 3.
     */
    private int joinNum;
    private String proRisk;
    private String operateDay;

    public String getProId() {
        return proId;
    }

    public String getProName() {
        return proName;
    }

    public String getBuildBeginDate() {
        return buildBeginDate;
    }

    public String getSliceCycle() {
        return sliceCycle;
    }

    public double getExpectProfit() {
        return expectProfit;
    }

    public int getInviestNumMin() {
        return inviestNumMin;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public String getProRisk() {
        return proRisk;
    }

    public String getOperateDay() {
        return operateDay;
    }
}
