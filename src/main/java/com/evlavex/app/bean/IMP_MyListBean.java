/*
 * Carries a list-shaped result in two levels. The outer object pairs a whole-number count with a
 * list of row objects, and each nested row is a flat set of values, almost all stored as text,
 * plus two fields typed as Object. Every member is a plain field with a getter and setter. Setters
 * only assign and getters only return, so no value is parsed, checked or computed here. Calls may
 * come in any order, and a later setter call replaces the earlier value.
 */
package com.evlavex.app.bean;

import java.util.List;

/**
 * Outer holder whose two fields are independent, so nothing ties the count to the list. For
 * example, after setTotal(25) and setRows with a list of 10 rows, getTotal still returns 25 while
 * getRows().size() returns 10.
 */
public class IMP_MyListBean {

    /**
     * Defaults to 0 when setTotal is never called, which reads the same as an explicit count of
     * zero.
     */
    private int total;
    /**
     * Stays null until setRows runs, so callers that iterate the rows must handle null as well as
     * an empty list.
     */
    private List<RowsEntity> rows;

    /**
     * Accepts any int, including negative values; no check keeps it non-negative or matches it to
     * the size of rows.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Stores the given reference as is, with no copy, so later changes the caller makes to that
     * list show up through getRows.
     */
    public void setRows(List<RowsEntity> rows) {
        this.rows = rows;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Returns the stored reference itself, so adding or removing through it changes the list held
     * by this object.
     */
    public List<RowsEntity> getRows() {
        return rows;
    }

    /**
     * One row of the list. Numbers, dates and flags all arrive and leave as String, so their
     * format, precision and empty values pass through unchanged. Any arithmetic or date handling
     * must parse them outside this class.
     */
    public static class RowsEntity {

        private String impImpid;              //策略编号
        private String impAccid;              //资金账号
        private String impUserid;             //用户id
        private String impUsertype;           //会员id
        private String impAlias;              //策略名称
        private String impEffectivetime;       //计算起始日(发行日)
        private String impPendingtime;        //挂起时间(开始时间)
        private String impUserstoptime;       //用户停止时间(结束时间)
        private String impProfitlevel;        //盈利水平
        private String impHoldingvalue;       //持仓市值
        /**
         * Typed as Object while impLossstop beside it is a String, so a reader cannot assume a
         * type and must check it with instanceof before casting.
         */
        private Object    impEarnstop;           //盈利止损
        private String impLossstop;           //亏损止损
        private String impFunctionreturn;       //功能回报
        private String impExpreturn;          //预期回报
        private String impExpreturndown;      //预期回报 下线
        private String impExpreturnup;        //预期回报 上限
        private String impInitialfund;        //目标认购金额

        private String impExpendablefund;    //可用资金

        private String impRisknum;           //风险权重值
        private String impRisknumup;         //风险权重值 上限
        private String impRisknumdown;       //风险权重值 下限

        /**
         * Starts as null like the other text fields and is only stored and returned, never read or
         * checked inside this class.
         */
        private String impUsermac;

        private String impRundate;         //开始时间
        private String impStopdate;         //结束时间

        private String impVenturecapital;         //风投资金
        private String impStatus;         //策略状态
        private String impRealstopdate;         //实际停止时间

        private String impImpcode;            //策略代码
        private String impRisklevel;          //风险等级


        /**
         * The accessors below come in getter and setter pairs, ordered differently from the field
         * declarations. Each pair touches exactly one field, and none of them validates or
         * converts its value.
         */
        public String getImpRealstopdate() {
            return impRealstopdate;
        }

        public void setImpRealstopdate(String impRealstopdate) {
            this.impRealstopdate = impRealstopdate;
        }

        public String getImpImpid() {
            return impImpid;
        }

        public void setImpImpid(String impImpid) {
            this.impImpid = impImpid;
        }

        public String getImpUserid() {
            return impUserid;
        }

        public void setImpUserid(String impUserid) {
            this.impUserid = impUserid;
        }

        public String getImpAccid() {
            return impAccid;
        }

        public void setImpAccid(String impAccid) {
            this.impAccid = impAccid;
        }

        public String getImpUsertype() {
            return impUsertype;
        }

        public void setImpUsertype(String impUsertype) {
            this.impUsertype = impUsertype;
        }

        public String getImpImpcode() {
            return impImpcode;
        }

        public void setImpImpcode(String impImpcode) {
            this.impImpcode = impImpcode;
        }

        public String getImpPendingtime() {
            return impPendingtime;
        }

        public void setImpPendingtime(String impPendingtime) {
            this.impPendingtime = impPendingtime;
        }

        public String getImpEffectivetime() {
            return impEffectivetime;
        }

        public void setImpEffectivetime(String impEffectivetime) {
            this.impEffectivetime = impEffectivetime;
        }

        public String getImpUserstoptime() {
            return impUserstoptime;
        }

        public void setImpUserstoptime(String impUserstoptime) {
            this.impUserstoptime = impUserstoptime;
        }

        public String getImpRundate() {
            return impRundate;
        }

        public void setImpRundate(String impRundate) {
            this.impRundate = impRundate;
        }

        public String getImpStopdate() {
            return impStopdate;
        }

        public void setImpStopdate(String impStopdate) {
            this.impStopdate = impStopdate;
        }

        public String getImpRisklevel() {
            return impRisklevel;
        }

        public void setImpRisklevel(String impRisklevel) {
            this.impRisklevel = impRisklevel;
        }

        public String getImpProfitlevel() {
            return impProfitlevel;
        }

        public void setImpProfitlevel(String impProfitlevel) {
            this.impProfitlevel = impProfitlevel;
        }

        public String getImpInitialfund() {
            return impInitialfund;
        }

        public void setImpInitialfund(String impInitialfund) {
            this.impInitialfund = impInitialfund;
        }

        public String getImpExpreturn() {
            return impExpreturn;
        }

        public void setImpExpreturn(String impExpreturn) {
            this.impExpreturn = impExpreturn;
        }

        public String getImpExpreturndown() {
            return impExpreturndown;
        }

        public void setImpExpreturndown(String impExpreturndown) {
            this.impExpreturndown = impExpreturndown;
        }

        public String getImpExpreturnup() {
            return impExpreturnup;
        }

        public void setImpExpreturnup(String impExpreturnup) {
            this.impExpreturnup = impExpreturnup;
        }

        public String getImpFunctionreturn() {
            return impFunctionreturn;
        }

        public void setImpFunctionreturn(String impFunctionreturn) {
            this.impFunctionreturn = impFunctionreturn;
        }

        /**
         * Returns whatever object was stored, possibly null; the declared type gives no guarantee
         * that it is a number or text.
         */
        public Object getImpEarnstop() {
            return impEarnstop;
        }

        public void setImpEarnstop(Object impEarnstop) {
            this.impEarnstop = impEarnstop;
        }

        public String getImpLossstop() {
            return impLossstop;
        }

        public void setImpLossstop(String impLossstop) {
            this.impLossstop = impLossstop;
        }

        public String getImpVenturecapital() {
            return impVenturecapital;
        }

        public void setImpVenturecapital(String impVenturecapital) {
            this.impVenturecapital = impVenturecapital;
        }

        public String getImpAlias() {
            return impAlias;
        }

        public void setImpAlias(String impAlias) {
            this.impAlias = impAlias;
        }

        public String getImpRisknum() {
            return impRisknum;
        }

        public void setImpRisknum(String impRisknum) {
            this.impRisknum = impRisknum;
        }

        public String getImpRisknumdown() {
            return impRisknumdown;
        }

        public void setImpRisknumdown(String impRisknumdown) {
            this.impRisknumdown = impRisknumdown;
        }

        public String getImpRisknumup() {
            return impRisknumup;
        }

        public void setImpRisknumup(String impRisknumup) {
            this.impRisknumup = impRisknumup;
        }

        public String getImpExpendablefund() {
            return impExpendablefund;
        }

        public void setImpExpendablefund(String impExpendablefund) {
            this.impExpendablefund = impExpendablefund;
        }

        public String getImpHoldingvalue() {
            return impHoldingvalue;
        }

        public void setImpHoldingvalue(String impHoldingvalue) {
            this.impHoldingvalue = impHoldingvalue;
        }

        public String getImpUsermac() {
            return impUsermac;
        }

        public void setImpUsermac(String impUsermac) {
            this.impUsermac = impUsermac;
        }

        public String getImpStatus() {
            return impStatus;
        }

        public void setImpStatus(String impStatus) {
            this.impStatus = impStatus;
        }

        /**
         * Declared as Object, so it may hold a single value, a collection or null, and its shape
         * is whatever the caller stored with setIsmCustoms.
         */
        private Object ismCustoms;


        /**
         * Plain stored text like the fields above. Nothing in this class computes these from other
         * fields, so each one changes only when its own setter is called.
         */
        private String profitLoss;           //盈亏
        private String totalIncome;           //累计收入
        private String leftStock;             //剩余份数
        private String annualEarningsRate;       //年收益率/预期最大回撤值
        private String operationCycle;           //运行周期
        private String currentSerDate;           //系统当前日期


        /**
         * Returns the stored object unchanged; a caller expecting a list must check its type
         * first, because the declared type is Object.
         */
        public Object getIsmCustoms() {
            return ismCustoms;
        }

        public void setIsmCustoms(Object ismCustoms) {
            this.ismCustoms = ismCustoms;
        }

        public String getProfitLoss() {
            return profitLoss;
        }

        public void setProfitLoss(String profitLoss) {
            this.profitLoss = profitLoss;
        }

        public String getTotalIncome() {
            return totalIncome;
        }

        public void setTotalIncome(String totalIncome) {
            this.totalIncome = totalIncome;
        }

        public String getLeftStock() {
            return leftStock;
        }

        public void setLeftStock(String leftStock) {
            this.leftStock = leftStock;
        }

        public String getAnnualEarningsRate() {
            return annualEarningsRate;
        }

        public void setAnnualEarningsRate(String annualEarningsRate) {
            this.annualEarningsRate = annualEarningsRate;
        }

        public String getOperationCycle() {
            return operationCycle;
        }

        public void setOperationCycle(String operationCycle) {
            this.operationCycle = operationCycle;
        }

        /**
         * Returns the stored text unchanged, so any comparison with the other date-like fields
         * needs parsing to a common format outside this class.
         */
        public String getCurrentSerDate() {
            return currentSerDate;
        }

        public void setCurrentSerDate(String currentSerDate) {
            this.currentSerDate = currentSerDate;
        }
    }
}
