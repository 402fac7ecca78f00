/*
 * Holds one entry of an investment list as a mutable data object. Its private fields are reached
 * only through plain setters that store the argument and getters that return it unchanged.
 * Per-item detail lives in IsmCustomsEntity objects, one per element of the ismCustoms list, and
 * they follow the same store-and-return pattern. No method computes, validates or converts a
 * value, so every number, date string and Object field reaches callers exactly as it was set. Any
 * field never set keeps its Java default of 0, 0.0 or null. No call order is required: instances
 * come from the implicit no-argument constructor and are filled field by field.
 */
package com.evlavex.app.bean;

import java.util.List;

/**
 *  我的投资列表--imp对象
 */
public class ImpOrderBean {

    /**
     * Stores the rate exactly as passed. Nothing scales, rounds or range-checks it, so its unit is
     * whatever the caller used, and negative values or NaN are kept and later returned by
     * getAnnualEarningsRate.
     */
    public void setAnnualEarningsRate(double annualEarningsRate) {
        this.annualEarningsRate = annualEarningsRate;
    }

    /**
     * Declared after the setter that writes it, which is fine because Java resolves instance
     * fields regardless of their textual order. Like every double here it starts at 0.0, so an
     * unset rate cannot be told apart from a real zero.
     */
    private double annualEarningsRate;
    /**
     * Each String field below stays null until its setter runs, and its getter returns that null
     * rather than an empty string. Any code that formats or compares these values must allow for
     * null.
     */
    private String impAccid;
    private String impImpid;
    private String impAlias;
    private String impImpcode;
    private String impUserid;
    private String impUsertype;
    private String impVenturecapital;
    /**
     * Held as int while the other fund amounts are double, so only whole units fit. A caller
     * holding 1000.9 must convert it first, and a plain (int) cast truncates it to 1000 rather
     * than rounding.
     */
    private int impInitialfund;
    /**
     * Double values keep binary rounding error, so sums of amounts may print with long tails; for
     * example, 0.1 + 0.2 gives 0.30000000000000004. Display code should format these values rather
     * than rely on toString.
     */
    private double impOvertotalfund;
    private String impStatus;
    private String impStatusl2;
    private String impRisklevel;
    /**
     * Set one by one, with no method relating them. Any ordering among impRisknum, impRisknumup
     * and impRisknumdown holds only if the code that fills this bean keeps it.
     */
    private double impRisknum;
    private double impRisknumup;
    private double impRisknumdown;
    private double impExpendablefund;
    private double impHoldingvalue;
    private double impFunctionreturn;
    private double impExpreturn;
    /**
     * The same holds for impExpreturn and its up and down variants: each is stored independently
     * and none is derived from another.
     */
    private double impExpreturnup;
    private double impExpreturndown;
    /**
     * Times and dates in this class are kept as text and never parsed here, so a malformed value
     * surfaces only where a caller parses it. Ordering two of them with String.compareTo matches
     * time order only when both use the same fixed-width, largest-unit-first format.
     */
    private String impEffectivetime;
    private double impLossstop;
    private String impLossclosetime;
    private String impLossclosestoptime;
    private String impProfitlevel;
    /**
     * Typed Object, so it holds whatever value was assigned, whether a number, a string or null. A
     * reader must test it with instanceof before casting, because a wrong cast throws
     * ClassCastException.
     */
    private Object impEarnstop;
    /**
     * A count and a unit code are stored as two separate ints. Nothing in this class combines them
     * into a duration or checks the unit code against any set of allowed values.
     */
    private int impEntrusttimevalue;
    private int impEntrusttimeunit;
    private String impRealstopdate;
    private String impStopdate;
    private String impUserstoptime;
    private String impUserstopclosetime;
    private String impUserstopclosestoptime;
    private String impUsermac;
    private String impPendingtime;
    private String impRundate;
    private String impUsercanceltime;
    /**
     * These values are stored, not computed. Setting impHoldingvalue or impInitialfund does not
     * update profitLoss or totalIncome, so whoever fills the bean must keep them consistent.
     */
    private double profitLoss;
    private double totalIncome;
    /**
     * An int here, while IsmCustomsEntity keeps ismLeftstock as a String, so comparing an order's
     * value with an item's value needs a conversion.
     */
    private int leftStock;
    private int operationCycle;
    /**
     * Nothing clamps this value, so a figure below zero or above whatever maximum a display
     * expects is kept and returned as is.
     */
    private double progressPercent;
    private String currentSerDate;

    /**
     * Null until setIsmCustoms runs, so getIsmCustoms can return null and callers must check
     * before iterating. An empty list and an absent list are distinct states.
     */
    private List<IsmCustomsEntity> ismCustoms;

    public void setProfitLoss(double profitLoss) {
        this.profitLoss = profitLoss;
    }

    public void setProgressPercent(double progressPercent) {
        this.progressPercent = progressPercent;
    }

    public void setImpFunctionreturn(double impFunctionreturn) {
        this.impFunctionreturn = impFunctionreturn;
    }

    public void setImpEffectivetime(String impEffectivetime) {
        this.impEffectivetime = impEffectivetime;
    }

    public void setImpRisklevel(String impRisklevel) {
        this.impRisklevel = impRisklevel;
    }

    public void setImpStopdate(String impStopdate) {
        this.impStopdate = impStopdate;
    }

    public void setImpExpreturnup(double impExpreturnup) {
        this.impExpreturnup = impExpreturnup;
    }

    public void setImpOvertotalfund(double impOvertotalfund) {
        this.impOvertotalfund = impOvertotalfund;
    }

    public void setImpLossclosestoptime(String impLossclosestoptime) {
        this.impLossclosestoptime = impLossclosestoptime;
    }

    public void setImpVenturecapital(String impVenturecapital) {
        this.impVenturecapital = impVenturecapital;
    }

    public void setImpProfitlevel(String impProfitlevel) {
        this.impProfitlevel = impProfitlevel;
    }

    public void setImpLossclosetime(String impLossclosetime) {
        this.impLossclosetime = impLossclosetime;
    }

    public void setImpStatusl2(String impStatusl2) {
        this.impStatusl2 = impStatusl2;
    }

    public void setImpEntrusttimeunit(int impEntrusttimeunit) {
        this.impEntrusttimeunit = impEntrusttimeunit;
    }

    public void setImpPendingtime(String impPendingtime) {
        this.impPendingtime = impPendingtime;
    }

    public void setImpUserstoptime(String impUserstoptime) {
        this.impUserstoptime = impUserstoptime;
    }

    public void setImpUserstopclosetime(String impUserstopclosetime) {
        this.impUserstopclosetime = impUserstopclosetime;
    }

    public void setImpExpreturn(double impExpreturn) {
        this.impExpreturn = impExpreturn;
    }

    public void setImpAlias(String impAlias) {
        this.impAlias = impAlias;
    }

    public void setImpUserstopclosestoptime(String impUserstopclosestoptime) {
        this.impUserstopclosestoptime = impUserstopclosestoptime;
    }

    public void setImpUsertype(String impUsertype) {
        this.impUsertype = impUsertype;
    }

    public void setImpExpreturndown(double impExpreturndown) {
        this.impExpreturndown = impExpreturndown;
    }

    public void setImpExpendablefund(double impExpendablefund) {
        this.impExpendablefund = impExpendablefund;
    }

    public void setImpRealstopdate(String impRealstopdate) {
        this.impRealstopdate = impRealstopdate;
    }

    public void setImpRisknum(double impRisknum) {
        this.impRisknum = impRisknum;
    }

    /**
     * Takes an int, so the fractional part of an amount is lost before this call, not inside it.
     */
    public void setImpInitialfund(int impInitialfund) {
        this.impInitialfund = impInitialfund;
    }

    public void setImpUserid(String impUserid) {
        this.impUserid = impUserid;
    }

    public void setImpEntrusttimevalue(int impEntrusttimevalue) {
        this.impEntrusttimevalue = impEntrusttimevalue;
    }

    public void setLeftStock(int leftStock) {
        this.leftStock = leftStock;
    }

    public void setImpRisknumdown(double impRisknumdown) {
        this.impRisknumdown = impRisknumdown;
    }

    public void setImpHoldingvalue(double impHoldingvalue) {
        this.impHoldingvalue = impHoldingvalue;
    }

    public void setImpStatus(String impStatus) {
        this.impStatus = impStatus;
    }

    public void setTotalIncome(double totalIncome) {
        this.totalIncome = totalIncome;
    }

    public void setImpImpcode(String impImpcode) {
        this.impImpcode = impImpcode;
    }

    public void setImpRisknumup(double impRisknumup) {
        this.impRisknumup = impRisknumup;
    }

    /**
     * Accepts any object, including null, without checking its type; the matching getter hands
     * back the same reference.
     */
    public void setImpEarnstop(Object impEarnstop) {
        this.impEarnstop = impEarnstop;
    }

    public void setImpAccid(String impAccid) {
        this.impAccid = impAccid;
    }

    public void setImpImpid(String impImpid) {
        this.impImpid = impImpid;
    }

    public void setOperationCycle(int operationCycle) {
        this.operationCycle = operationCycle;
    }

    public void setImpRundate(String impRundate) {
        this.impRundate = impRundate;
    }

    public void setImpUsercanceltime(String impUsercanceltime) {
        this.impUsercanceltime = impUsercanceltime;
    }

    public void setImpLossstop(double impLossstop) {
        this.impLossstop = impLossstop;
    }

    public void setImpUsermac(String impUsermac) {
        this.impUsermac = impUsermac;
    }

    public void setCurrentSerDate(String currentSerDate) {
        this.currentSerDate = currentSerDate;
    }

    /**
     * Keeps the caller's list itself, not a copy. Elements added or removed through that list
     * later also appear through getIsmCustoms, and changes made through the getter's result reach
     * the caller's list.
     */
    public void setIsmCustoms(List<IsmCustomsEntity> ismCustoms) {
        this.ismCustoms = ismCustoms;
    }

    /**
     * Returns 0.0 if setAnnualEarningsRate was never called.
     */
    public double getAnnualEarningsRate() {
        return annualEarningsRate;
    }

    public double getProfitLoss() {
        return profitLoss;
    }

    public double getProgressPercent() {
        return progressPercent;
    }

    public double getImpFunctionreturn() {
        return impFunctionreturn;
    }

    public String getImpEffectivetime() {
        return impEffectivetime;
    }

    public String getImpRisklevel() {
        return impRisklevel;
    }

    public String getImpStopdate() {
        return impStopdate;
    }

    public double getImpExpreturnup() {
        return impExpreturnup;
    }

    public double getImpOvertotalfund() {
        return impOvertotalfund;
    }

    public String getImpLossclosestoptime() {
        return impLossclosestoptime;
    }

    public String getImpVenturecapital() {
        return impVenturecapital;
    }

    public String getImpProfitlevel() {
        return impProfitlevel;
    }

    public String getImpLossclosetime() {
        return impLossclosetime;
    }

    public String getImpStatusl2() {
        return impStatusl2;
    }

    public int getImpEntrusttimeunit() {
        return impEntrusttimeunit;
    }

    public String getImpPendingtime() {
        return impPendingtime;
    }

    public String getImpUserstoptime() {
        return impUserstoptime;
    }

    public String getImpUserstopclosetime() {
        return impUserstopclosetime;
    }

    public double getImpExpreturn() {
        return impExpreturn;
    }

    public String getImpAlias() {
        return impAlias;
    }

    public String getImpUserstopclosestoptime() {
        return impUserstopclosestoptime;
    }

    public String getImpUsertype() {
        return impUsertype;
    }

    public double getImpExpreturndown() {
        return impExpreturndown;
    }

    public double getImpExpendablefund() {
        return impExpendablefund;
    }

    public String getImpRealstopdate() {
        return impRealstopdate;
    }

    public double getImpRisknum() {
        return impRisknum;
    }

    /**
     * Returns 0 when unset, the same value as a real zero amount.
     */
    public int getImpInitialfund() {
        return impInitialfund;
    }

    public String getImpUserid() {
        return impUserid;
    }

    public int getImpEntrusttimevalue() {
        return impEntrusttimevalue;
    }

    public int getLeftStock() {
        return leftStock;
    }

    public double getImpRisknumdown() {
        return impRisknumdown;
    }

    public double getImpHoldingvalue() {
        return impHoldingvalue;
    }

    public String getImpStatus() {
        return impStatus;
    }

    public double getTotalIncome() {
        return totalIncome;
    }

    public String getImpImpcode() {
        return impImpcode;
    }

    public double getImpRisknumup() {
        return impRisknumup;
    }

    /**
     * Returns the stored reference unchanged, so the caller still has to check its runtime type.
     */
    public Object getImpEarnstop() {
        return impEarnstop;
    }

    public String getImpAccid() {
        return impAccid;
    }

    public String getImpImpid() {
        return impImpid;
    }

    public int getOperationCycle() {
        return operationCycle;
    }

    public String getImpRundate() {
        return impRundate;
    }

    public String getImpUsercanceltime() {
        return impUsercanceltime;
    }

    public double getImpLossstop() {
        return impLossstop;
    }

    public String getImpUsermac() {
        return impUsermac;
    }

    public String getCurrentSerDate() {
        return currentSerDate;
    }

    /**
     * Returns the same list object that was set, or null if none was, without copying it.
     */
    public List<IsmCustomsEntity> getIsmCustoms() {
        return ismCustoms;
    }

    /**
     * A static nested class, so each entry has no hidden link to an enclosing ImpOrderBean and can
     * be created directly with new ImpOrderBean.IsmCustomsEntity(). ImpOrderBean reaches entries
     * only through the list in ismCustoms. As in the outer class, every setter stores its argument
     * and every getter returns it, with no checks.
     */
    public static class IsmCustomsEntity {
        private String ismImpid;
        private String ismUserid;
        private String ismIsmid;
        private String ismIm;
        private String ismIsmcode;
        private String ismIsmname;
        /**
         * ismTotalfund and ismAddreleasefund are doubles and ismInitialfund is an int, while
         * ismHoldingfund and ismExpendablefund are Object. Code that adds these together must
         * first unbox or convert the Object fields and handle null.
         */
        private double ismTotalfund;
        private Object ismHoldingfund;
        private int ismInitialfund;
        private double ismAddreleasefund;
        private Object ismExpendablefund;
        private String ismStatus;
        private String ismSetstatustime;
        /**
         * Every Object-typed field in this class keeps whatever the filler supplied and defaults
         * to null. Casting one to a concrete type without an instanceof test can throw
         * ClassCastException.
         */
        private Object ismMadrow;
        private Object ismProsource;
        private Object ismSignum;
        private Object ismStocknum;
        private double ismFunctionreturn;
        private double ismExpreturn;
        private Object ismRisklevel;
        private Object ismRisknum;
        private Object ismMininvestshare;
        private Object ismMaxstoresum;
        /**
         * An int count with default 0; nothing here checks that it is positive.
         */
        private int ismSlicecycle;
        /**
         * These date and time strings are stored as given, with no parsing and no check that a
         * begin value comes before its end value.
         */
        private String ismRaisebegindate;
        private String ismRaiseenddate;
        private String ismPropabegindate;
        private String ismPropaenddate;
        private String ismProrundate;
        private String ismProstopdate;
        private Object ismProsendnumber;
        private Object ismProsendresult;
        private Object ismProsendtime;
        private Object ismProdesc;
        private Object ismProsendflag;
        private String ismRealcreatetime;
        private String ismCreatetime;
        private String ismRealstopdate;
        private Object ismRealreturn;
        private Object ismProfit;
        private Object ismClassnum;
        private String ismVenturecapital;
        /**
         * Stored as text, so numeric use needs parsing, and Integer.parseInt throws
         * NumberFormatException when this is null or holds non-digit content.
         */
        private String ismLeftstock;
        /**
         * An int, so a share such as 33.3 cannot be stored and a caller must round it. Nothing
         * checks that the proportions of all entries in a list add up to any total.
         */
        private int proportion;//投资比例,默认为0

        public void setIsmProstopdate(String ismProstopdate) {
            this.ismProstopdate = ismProstopdate;
        }

        public void setIsmRealreturn(Object ismRealreturn) {
            this.ismRealreturn = ismRealreturn;
        }

        public void setIsmProsendtime(Object ismProsendtime) {
            this.ismProsendtime = ismProsendtime;
        }

        public void setIsmPropabegindate(String ismPropabegindate) {
            this.ismPropabegindate = ismPropabegindate;
        }

        public void setIsmRaiseenddate(String ismRaiseenddate) {
            this.ismRaiseenddate = ismRaiseenddate;
        }

        public void setIsmLeftstock(String ismLeftstock) {
            this.ismLeftstock = ismLeftstock;
        }

        /**
         * Declared among the methods rather than with the other fields, which has no effect in
         * Java. It is an independent int: nothing computes it from proportion and a fund total, so
         * the two can disagree unless the filler keeps them in step.
         */
        private int allocatedAmount;


        public void setAllocatedAmount(int allocatedAmount) {
            this.allocatedAmount = allocatedAmount;
        }


        public void setIsmStatus(String ismStatus) {
            this.ismStatus = ismStatus;
        }

        public void setIsmExpendablefund(Object ismExpendablefund) {
            this.ismExpendablefund = ismExpendablefund;
        }

        public void setIsmRealcreatetime(String ismRealcreatetime) {
            this.ismRealcreatetime = ismRealcreatetime;
        }

        public void setIsmHoldingfund(Object ismHoldingfund) {
            this.ismHoldingfund = ismHoldingfund;
        }

        public void setIsmProsendflag(Object ismProsendflag) {
            this.ismProsendflag = ismProsendflag;
        }

        public void setIsmRisklevel(Object ismRisklevel) {
            this.ismRisklevel = ismRisklevel;
        }

        public void setIsmClassnum(Object ismClassnum) {
            this.ismClassnum = ismClassnum;
        }

        /**
         * Stores any int, including negative values or values above 100, without checking.
         */
        public void setProportion(int proportion) {
            this.proportion = proportion;
        }

        public void setIsmImpid(String ismImpid) {
            this.ismImpid = ismImpid;
        }

        public void setIsmStocknum(Object ismStocknum) {
            this.ismStocknum = ismStocknum;
        }

        public void setIsmAddreleasefund(double ismAddreleasefund) {
            this.ismAddreleasefund = ismAddreleasefund;
        }

        public void setIsmTotalfund(double ismTotalfund) {
            this.ismTotalfund = ismTotalfund;
        }

        /**
         * Like the outer impInitialfund, this is an int, so amounts arrive already truncated or
         * rounded by the caller.
         */
        public void setIsmInitialfund(int ismInitialfund) {
            this.ismInitialfund = ismInitialfund;
        }

        public void setIsmSlicecycle(int ismSlicecycle) {
            this.ismSlicecycle = ismSlicecycle;
        }

        public void setIsmProfit(Object ismProfit) {
            this.ismProfit = ismProfit;
        }

        public void setIsmIsmid(String ismIsmid) {
            this.ismIsmid = ismIsmid;
        }

        public void setIsmExpreturn(double ismExpreturn) {
            this.ismExpreturn = ismExpreturn;
        }

        public void setIsmProsendnumber(Object ismProsendnumber) {
            this.ismProsendnumber = ismProsendnumber;
        }

        public void setIsmIsmname(String ismIsmname) {
            this.ismIsmname = ismIsmname;
        }

        public void setIsmSignum(Object ismSignum) {
            this.ismSignum = ismSignum;
        }

        public void setIsmRaisebegindate(String ismRaisebegindate) {
            this.ismRaisebegindate = ismRaisebegindate;
        }

        public void setIsmRisknum(Object ismRisknum) {
            this.ismRisknum = ismRisknum;
        }

        public void setIsmIsmcode(String ismIsmcode) {
            this.ismIsmcode = ismIsmcode;
        }

        public void setIsmProsource(Object ismProsource) {
            this.ismProsource = ismProsource;
        }

        public void setIsmProdesc(Object ismProdesc) {
            this.ismProdesc = ismProdesc;
        }

        public void setIsmFunctionreturn(double ismFunctionreturn) {
            this.ismFunctionreturn = ismFunctionreturn;
        }

        public void setIsmMaxstoresum(Object ismMaxstoresum) {
            this.ismMaxstoresum = ismMaxstoresum;
        }

        public void setIsmProsendresult(Object ismProsendresult) {
            this.ismProsendresult = ismProsendresult;
        }

        public void setIsmRealstopdate(String ismRealstopdate) {
            this.ismRealstopdate = ismRealstopdate;
        }

        public void setIsmMininvestshare(Object ismMininvestshare) {
            this.ismMininvestshare = ismMininvestshare;
        }

        public void setIsmCreatetime(String ismCreatetime) {
            this.ismCreatetime = ismCreatetime;
        }

        /**
         * Writes ismInitialratio, which is declared at the end of the class; field position does
         * not matter to the compiler.
         */
        public void setIsmInitialratio(double ismInitialratio) {
            this.ismInitialratio = ismInitialratio;
        }

        public void setIsmSetstatustime(String ismSetstatustime) {
            this.ismSetstatustime = ismSetstatustime;
        }

        public void setIsmUserid(String ismUserid) {
            this.ismUserid = ismUserid;
        }

        public void setIsmMadrow(Object ismMadrow) {
            this.ismMadrow = ismMadrow;
        }

        public void setIsmVenturecapital(String ismVenturecapital) {
            this.ismVenturecapital = ismVenturecapital;
        }

        public void setIsmPropaenddate(String ismPropaenddate) {
            this.ismPropaenddate = ismPropaenddate;
        }

        public void setIsmProrundate(String ismProrundate) {
            this.ismProrundate = ismProrundate;
        }

        public void setIsmIm(String ismIm) {
            this.ismIm = ismIm;
        }

        public String getIsmProstopdate() {
            return ismProstopdate;
        }

        public Object getIsmRealreturn() {
            return ismRealreturn;
        }

        public Object getIsmProsendtime() {
            return ismProsendtime;
        }

        public String getIsmPropabegindate() {
            return ismPropabegindate;
        }

        public String getIsmRaiseenddate() {
            return ismRaiseenddate;
        }

        public String getIsmLeftstock() {
            return ismLeftstock;
        }

        /**
         * Returns 0 until setAllocatedAmount is called.
         */
        public int getAllocatedAmount() {
            return allocatedAmount;
        }

        public String getIsmStatus() {
            return ismStatus;
        }

        public Object getIsmExpendablefund() {
            return ismExpendablefund;
        }

        public String getIsmRealcreatetime() {
            return ismRealcreatetime;
        }

        public Object getIsmHoldingfund() {
            return ismHoldingfund;
        }

        public Object getIsmProsendflag() {
            return ismProsendflag;
        }

        public Object getIsmRisklevel() {
            return ismRisklevel;
        }

        public Object getIsmClassnum() {
            return ismClassnum;
        }

        /**
         * Returns 0 when setProportion was never called.
         */
        public int getProportion() {
            return proportion;
        }

        public String getIsmImpid() {
            return ismImpid;
        }

        public Object getIsmStocknum() {
            return ismStocknum;
        }

        public double getIsmAddreleasefund() {
            return ismAddreleasefund;
        }

        public double getIsmTotalfund() {
            return ismTotalfund;
        }

        public int getIsmInitialfund() {
            return ismInitialfund;
        }

        public int getIsmSlicecycle() {
            return ismSlicecycle;
        }

        public Object getIsmProfit() {
            return ismProfit;
        }

        public String getIsmIsmid() {
            return ismIsmid;
        }

        public double getIsmExpreturn() {
            return ismExpreturn;
        }

        public Object getIsmProsendnumber() {
            return ismProsendnumber;
        }

        public String getIsmIsmname() {
            return ismIsmname;
        }

        public Object getIsmSignum() {
            return ismSignum;
        }

        public String getIsmRaisebegindate() {
            return ismRaisebegindate;
        }

        public Object getIsmRisknum() {
            return ismRisknum;
        }

        public String getIsmIsmcode() {
            return ismIsmcode;
        }

        public Object getIsmProsource() {
            return ismProsource;
        }

        public Object getIsmProdesc() {
            return ismProdesc;
        }

        public double getIsmFunctionreturn() {
            return ismFunctionreturn;
        }

        public Object getIsmMaxstoresum() {
            return ismMaxstoresum;
        }

        public Object getIsmProsendresult() {
            return ismProsendresult;
        }

        public String getIsmRealstopdate() {
            return ismRealstopdate;
        }

        public Object getIsmMininvestshare() {
            return ismMininvestshare;
        }

        public String getIsmCreatetime() {
            return ismCreatetime;
        }

        /**
         * Returns 0.0 for an entry whose ratio was never set, which cannot be told apart from a
         * real zero ratio.
         */
        public double getIsmInitialratio() {
            return ismInitialratio;
        }

        public String getIsmSetstatustime() {
            return ismSetstatustime;
        }

        public String getIsmUserid() {
            return ismUserid;
        }

        public Object getIsmMadrow() {
            return ismMadrow;
        }

        public String getIsmVenturecapital() {
            return ismVenturecapital;
        }

        public String getIsmPropaenddate() {
            return ismPropaenddate;
        }

        public String getIsmProrundate() {
            return ismProrundate;
        }

        public String getIsmIm() {
            return ismIm;
        }

        /**
         * A double ratio, unlike the int proportion field. The two are stored independently and no
         * method converts one into the other, so, for example, a ratio of 0.25 and a proportion of
         * 30 can coexist.
         */
        private double ismInitialratio;
    }
}
