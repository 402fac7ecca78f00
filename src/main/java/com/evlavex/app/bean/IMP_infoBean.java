/*
 * Holds one record in detail together with a list of nested sub-records. It uses the same field
 * names as the list row in IMP_MyListBean, but its numeric fields are typed as double or int
 * instead of text. The outer class and the nested IsmCustomsEntity are plain containers: each
 * setter assigns one field and each getter returns it, with no parsing, checking or arithmetic.
 * The nested list is reached only through getIsmCustoms, and its entries are filled through their
 * own setters. No call order is required, and repeating a setter replaces the earlier value.
 */
package com.evlavex.app.bean;

import java.util.List;

/**
 * Primitive fields start at 0 or 0.0 and reference fields at null, so a getter on a field never
 * set returns that default. A double of 0.0 therefore cannot tell an unset amount from a real
 * zero.
 */
public class IMP_infoBean {

    private String impImpid;
    private String impUserid;
    private String impAccid;
    private String impUsertype;
    private String impImpcode;
    private String impPendingtime;
    private String impEffectivetime;
    private String impUserstoptime;
    private String impRundate;
    private String impStopdate;
    private String impRisklevel;
    private String impProfitlevel;
    /**
     * Amounts, returns and risk figures are double, so they hold binary floating-point values and
     * a value such as 0.1 is stored only approximately. Exact decimal sums need the caller to
     * convert, for example to BigDecimal.
     */
    private double impInitialfund;
    private double impExpreturn;
    private double impExpreturndown;
    private double impExpreturnup;
    private double impFunctionreturn;
    /**
     * The only Object field in the outer class, so its runtime type is not fixed and readers must
     * check it before casting; the loss counterpart two lines below is a double.
     */
    private Object impEarnstop;
    private double impLossstop;
    /**
     * Kept as String although the money fields around it are double, so its text passes through
     * untouched.
     */
    private String impVenturecapital;
    private String impAlias;
    private double impRisknum;
    private double impRisknumdown;
    private double impRisknumup;
    private double impExpendablefund;
    private double impHoldingvalue;
    private String impUsermac;
    private String impStatus;
    /**
     * profitLoss is a double but the next four values are int, so those four hold whole numbers
     * only. A caller that casts 12.7 with (int) stores 12, and values beyond 2147483647 do not
     * fit.
     */
    private double profitLoss;
    private int totalIncome;
    private int leftStock;
    private int annualEarningsRate;
    private int operationCycle;
    private String currentSerDate;
    /**
     * Null until setIsmCustoms runs, and the list may also be empty; code that walks it must
     * handle both cases.
     */
    private List<IsmCustomsEntity> ismCustoms;

    public void setImpImpid(String impImpid) {
        this.impImpid = impImpid;
    }

    public void setImpUserid(String impUserid) {
        this.impUserid = impUserid;
    }

    public void setImpAccid(String impAccid) {
        this.impAccid = impAccid;
    }

    public void setImpUsertype(String impUsertype) {
        this.impUsertype = impUsertype;
    }

    public void setImpImpcode(String impImpcode) {
        this.impImpcode = impImpcode;
    }

    public void setImpPendingtime(String impPendingtime) {
        this.impPendingtime = impPendingtime;
    }

    public void setImpEffectivetime(String impEffectivetime) {
        this.impEffectivetime = impEffectivetime;
    }

    public void setImpUserstoptime(String impUserstoptime) {
        this.impUserstoptime = impUserstoptime;
    }

    public void setImpRundate(String impRundate) {
        this.impRundate = impRundate;
    }

    public void setImpStopdate(String impStopdate) {
        this.impStopdate = impStopdate;
    }

    public void setImpRisklevel(String impRisklevel) {
        this.impRisklevel = impRisklevel;
    }

    public void setImpProfitlevel(String impProfitlevel) {
        this.impProfitlevel = impProfitlevel;
    }

    /**
     * Stores the value exactly as given; negative amounts, NaN and infinity are all accepted,
     * since no range is checked.
     */
    public void setImpInitialfund(double impInitialfund) {
        this.impInitialfund = impInitialfund;
    }

    public void setImpExpreturn(double impExpreturn) {
        this.impExpreturn = impExpreturn;
    }

    public void setImpExpreturndown(double impExpreturndown) {
        this.impExpreturndown = impExpreturndown;
    }

    public void setImpExpreturnup(double impExpreturnup) {
        this.impExpreturnup = impExpreturnup;
    }

    public void setImpFunctionreturn(double impFunctionreturn) {
        this.impFunctionreturn = impFunctionreturn;
    }

    public void setImpEarnstop(Object impEarnstop) {
        this.impEarnstop = impEarnstop;
    }

    public void setImpLossstop(double impLossstop) {
        this.impLossstop = impLossstop;
    }

    public void setImpVenturecapital(String impVenturecapital) {
        this.impVenturecapital = impVenturecapital;
    }

    public void setImpAlias(String impAlias) {
        this.impAlias = impAlias;
    }

    public void setImpRisknum(double impRisknum) {
        this.impRisknum = impRisknum;
    }

    public void setImpRisknumdown(double impRisknumdown) {
        this.impRisknumdown = impRisknumdown;
    }

    public void setImpRisknumup(double impRisknumup) {
        this.impRisknumup = impRisknumup;
    }

    public void setImpExpendablefund(double impExpendablefund) {
        this.impExpendablefund = impExpendablefund;
    }

    public void setImpHoldingvalue(double impHoldingvalue) {
        this.impHoldingvalue = impHoldingvalue;
    }

    public void setImpUsermac(String impUsermac) {
        this.impUsermac = impUsermac;
    }

    public void setImpStatus(String impStatus) {
        this.impStatus = impStatus;
    }

    /**
     * Takes a double while the four setters after it take int, so a fractional profit or loss is
     * kept here but not in those fields.
     */
    public void setProfitLoss(double profitLoss) {
        this.profitLoss = profitLoss;
    }

    /**
     * Takes an int, unlike the String setter with the same name in IMP_MyListBean.RowsEntity, so
     * copying between the two beans needs explicit conversion. For example, Integer.parseInt on
     * text like 3.5 throws NumberFormatException instead of returning a number.
     */
    public void setTotalIncome(int totalIncome) {
        this.totalIncome = totalIncome;
    }

    public void setLeftStock(int leftStock) {
        this.leftStock = leftStock;
    }

    public void setAnnualEarningsRate(int annualEarningsRate) {
        this.annualEarningsRate = annualEarningsRate;
    }

    public void setOperationCycle(int operationCycle) {
        this.operationCycle = operationCycle;
    }

    public void setCurrentSerDate(String currentSerDate) {
        this.currentSerDate = currentSerDate;
    }

    /**
     * Keeps the caller's list reference without copying, so later changes to that list are visible
     * here.
     */
    public void setIsmCustoms(List<IsmCustomsEntity> ismCustoms) {
        this.ismCustoms = ismCustoms;
    }

    /**
     * The getters below return fields directly; reference-typed ones may be null and primitive
     * ones return 0 or 0.0 when never set.
     */
    public String getImpImpid() {
        return impImpid;
    }

    public String getImpUserid() {
        return impUserid;
    }

    public String getImpAccid() {
        return impAccid;
    }

    public String getImpUsertype() {
        return impUsertype;
    }

    public String getImpImpcode() {
        return impImpcode;
    }

    public String getImpPendingtime() {
        return impPendingtime;
    }

    public String getImpEffectivetime() {
        return impEffectivetime;
    }

    public String getImpUserstoptime() {
        return impUserstoptime;
    }

    public String getImpRundate() {
        return impRundate;
    }

    public String getImpStopdate() {
        return impStopdate;
    }

    public String getImpRisklevel() {
        return impRisklevel;
    }

    public String getImpProfitlevel() {
        return impProfitlevel;
    }

    public double getImpInitialfund() {
        return impInitialfund;
    }

    public double getImpExpreturn() {
        return impExpreturn;
    }

    public double getImpExpreturndown() {
        return impExpreturndown;
    }

    public double getImpExpreturnup() {
        return impExpreturnup;
    }

    public double getImpFunctionreturn() {
        return impFunctionreturn;
    }

    /**
     * Returns the stored object as is; it may be a number, text or null.
     */
    public Object getImpEarnstop() {
        return impEarnstop;
    }

    public double getImpLossstop() {
        return impLossstop;
    }

    public String getImpVenturecapital() {
        return impVenturecapital;
    }

    public String getImpAlias() {
        return impAlias;
    }

    public double getImpRisknum() {
        return impRisknum;
    }

    public double getImpRisknumdown() {
        return impRisknumdown;
    }

    public double getImpRisknumup() {
        return impRisknumup;
    }

    public double getImpExpendablefund() {
        return impExpendablefund;
    }

    public double getImpHoldingvalue() {
        return impHoldingvalue;
    }

    public String getImpUsermac() {
        return impUsermac;
    }

    public String getImpStatus() {
        return impStatus;
    }

    public double getProfitLoss() {
        return profitLoss;
    }

    public int getTotalIncome() {
        return totalIncome;
    }

    public int getLeftStock() {
        return leftStock;
    }

    public int getAnnualEarningsRate() {
        return annualEarningsRate;
    }

    public int getOperationCycle() {
        return operationCycle;
    }

    public String getCurrentSerDate() {
        return currentSerDate;
    }

    /**
     * Returns the held list itself, not a copy, so changes made through it alter this object's
     * contents.
     */
    public List<IsmCustomsEntity> getIsmCustoms() {
        return ismCustoms;
    }

    /**
     * One nested entry of the list. It mixes String, double, int and Object fields; the Object
     * fields hold values whose type is not fixed here, and the two int fields at the end hold
     * whole numbers only.
     */
    public static class IsmCustomsEntity {

        private String ismIsmid;
        private String ismImpid;
        private String ismIm;
        private String ismUserid;
        private String ismIsmcode;
        private String ismIsmname;
        /**
         * Date-like values are kept as text, so ordering or comparing them depends on the caller
         * parsing a shared format.
         */
        private String ismPropabegindate;
        private String ismPropaenddate;
        private String ismRaisebegindate;
        private String ismRaiseenddate;
        private String ismProrundate;
        private String ismProstopdate;
        /**
         * These Object-typed fields stay null until set and may hold values of any type, so each
         * read needs an instanceof check before a cast.
         */
        private Object ismProsource;
        private Object ismRealreturn;
        private Object ismMaxstoresum;
        private Object ismMininvestshare;
        /**
         * These four double fields default to 0.0, so an entry with no value set reads as zero.
         */
        private double ismExpreturn;
        private double ismInitialfund;
        private double ismInitialratio;
        private double ismFunctionreturn;
        private Object ismExpendablefund;
        private Object ismHoldingfund;
        private Object ismTotalfund;
        private Object ismProfit;
        private Object ismRisklevel;
        private Object ismProdesc;
        private String ismCreatetime;
        private String ismStatus;
        private String ismSetstatustime;
        /**
         * Whole-number field that reads as 0 if never set.
         */
        private int ismSlicecycle;
        private Object ismProsendflag;
        private Object ismProsendresult;
        private Object ismProsendtime;
        private Object ismProsendnumber;
        private Object ismMadrow;
        private Object ismRisknum;
        private Object ismClassnum;
        private Object ismStocknum;
        private Object ismSignum;
        private String ismVenturecapital;
        /**
         * Held as text here, while leftStock in the outer class is an int, so moving the value
         * between them needs parsing or formatting.
         */
        private String ismLeftstock;
        /**
         * proportion and allocatedAmount are int, so fractional shares or amounts cannot be
         * stored; casting 33.3 with (int) keeps 33. Nothing checks their values against other
         * entries.
         */
        private int proportion;
        private int allocatedAmount;

        /**
         * The setters below only assign; none trims text, rejects null or checks a range.
         */
        public void setIsmIsmid(String ismIsmid) {
            this.ismIsmid = ismIsmid;
        }

        public void setIsmImpid(String ismImpid) {
            this.ismImpid = ismImpid;
        }

        public void setIsmIm(String ismIm) {
            this.ismIm = ismIm;
        }

        public void setIsmUserid(String ismUserid) {
            this.ismUserid = ismUserid;
        }

        public void setIsmIsmcode(String ismIsmcode) {
            this.ismIsmcode = ismIsmcode;
        }

        public void setIsmIsmname(String ismIsmname) {
            this.ismIsmname = ismIsmname;
        }

        public void setIsmPropabegindate(String ismPropabegindate) {
            this.ismPropabegindate = ismPropabegindate;
        }

        public void setIsmPropaenddate(String ismPropaenddate) {
            this.ismPropaenddate = ismPropaenddate;
        }

        public void setIsmRaisebegindate(String ismRaisebegindate) {
            this.ismRaisebegindate = ismRaisebegindate;
        }

        public void setIsmRaiseenddate(String ismRaiseenddate) {
            this.ismRaiseenddate = ismRaiseenddate;
        }

        public void setIsmProrundate(String ismProrundate) {
            this.ismProrundate = ismProrundate;
        }

        public void setIsmProstopdate(String ismProstopdate) {
            this.ismProstopdate = ismProstopdate;
        }

        public void setIsmProsource(Object ismProsource) {
            this.ismProsource = ismProsource;
        }

        public void setIsmRealreturn(Object ismRealreturn) {
            this.ismRealreturn = ismRealreturn;
        }

        public void setIsmMaxstoresum(Object ismMaxstoresum) {
            this.ismMaxstoresum = ismMaxstoresum;
        }

        public void setIsmMininvestshare(Object ismMininvestshare) {
            this.ismMininvestshare = ismMininvestshare;
        }

        /**
         * Takes a double, while ismExpendablefund, ismHoldingfund and ismTotalfund are Object, so
         * amounts in one entry are not all read the same way.
         */
        public void setIsmExpreturn(double ismExpreturn) {
            this.ismExpreturn = ismExpreturn;
        }

        public void setIsmInitialfund(double ismInitialfund) {
            this.ismInitialfund = ismInitialfund;
        }

        public void setIsmInitialratio(double ismInitialratio) {
            this.ismInitialratio = ismInitialratio;
        }

        public void setIsmFunctionreturn(double ismFunctionreturn) {
            this.ismFunctionreturn = ismFunctionreturn;
        }

        public void setIsmExpendablefund(Object ismExpendablefund) {
            this.ismExpendablefund = ismExpendablefund;
        }

        public void setIsmHoldingfund(Object ismHoldingfund) {
            this.ismHoldingfund = ismHoldingfund;
        }

        public void setIsmTotalfund(Object ismTotalfund) {
            this.ismTotalfund = ismTotalfund;
        }

        public void setIsmProfit(Object ismProfit) {
            this.ismProfit = ismProfit;
        }

        public void setIsmRisklevel(Object ismRisklevel) {
            this.ismRisklevel = ismRisklevel;
        }

        public void setIsmProdesc(Object ismProdesc) {
            this.ismProdesc = ismProdesc;
        }

        public void setIsmCreatetime(String ismCreatetime) {
            this.ismCreatetime = ismCreatetime;
        }

        public void setIsmStatus(String ismStatus) {
            this.ismStatus = ismStatus;
        }

        public void setIsmSetstatustime(String ismSetstatustime) {
            this.ismSetstatustime = ismSetstatustime;
        }

        public void setIsmSlicecycle(int ismSlicecycle) {
            this.ismSlicecycle = ismSlicecycle;
        }

        public void setIsmProsendflag(Object ismProsendflag) {
            this.ismProsendflag = ismProsendflag;
        }

        public void setIsmProsendresult(Object ismProsendresult) {
            this.ismProsendresult = ismProsendresult;
        }

        public void setIsmProsendtime(Object ismProsendtime) {
            this.ismProsendtime = ismProsendtime;
        }

        public void setIsmProsendnumber(Object ismProsendnumber) {
            this.ismProsendnumber = ismProsendnumber;
        }

        public void setIsmMadrow(Object ismMadrow) {
            this.ismMadrow = ismMadrow;
        }

        public void setIsmRisknum(Object ismRisknum) {
            this.ismRisknum = ismRisknum;
        }

        public void setIsmClassnum(Object ismClassnum) {
            this.ismClassnum = ismClassnum;
        }

        public void setIsmStocknum(Object ismStocknum) {
            this.ismStocknum = ismStocknum;
        }

        public void setIsmSignum(Object ismSignum) {
            this.ismSignum = ismSignum;
        }

        public void setIsmVenturecapital(String ismVenturecapital) {
            this.ismVenturecapital = ismVenturecapital;
        }

        public void setIsmLeftstock(String ismLeftstock) {
            this.ismLeftstock = ismLeftstock;
        }

        public void setProportion(int proportion) {
            this.proportion = proportion;
        }

        public void setAllocatedAmount(int allocatedAmount) {
            this.allocatedAmount = allocatedAmount;
        }

        public String getIsmIsmid() {
            return ismIsmid;
        }

        public String getIsmImpid() {
            return ismImpid;
        }

        public String getIsmIm() {
            return ismIm;
        }

        public String getIsmUserid() {
            return ismUserid;
        }

        public String getIsmIsmcode() {
            return ismIsmcode;
        }

        public String getIsmIsmname() {
            return ismIsmname;
        }

        public String getIsmPropabegindate() {
            return ismPropabegindate;
        }

        public String getIsmPropaenddate() {
            return ismPropaenddate;
        }

        public String getIsmRaisebegindate() {
            return ismRaisebegindate;
        }

        public String getIsmRaiseenddate() {
            return ismRaiseenddate;
        }

        public String getIsmProrundate() {
            return ismProrundate;
        }

        public String getIsmProstopdate() {
            return ismProstopdate;
        }

        /**
         * Returns the stored object unchanged, possibly null.
         */
        public Object getIsmProsource() {
            return ismProsource;
        }

        public Object getIsmRealreturn() {
            return ismRealreturn;
        }

        public Object getIsmMaxstoresum() {
            return ismMaxstoresum;
        }

        public Object getIsmMininvestshare() {
            return ismMininvestshare;
        }

        public double getIsmExpreturn() {
            return ismExpreturn;
        }

        public double getIsmInitialfund() {
            return ismInitialfund;
        }

        public double getIsmInitialratio() {
            return ismInitialratio;
        }

        public double getIsmFunctionreturn() {
            return ismFunctionreturn;
        }

        public Object getIsmExpendablefund() {
            return ismExpendablefund;
        }

        public Object getIsmHoldingfund() {
            return ismHoldingfund;
        }

        public Object getIsmTotalfund() {
            return ismTotalfund;
        }

        public Object getIsmProfit() {
            return ismProfit;
        }

        public Object getIsmRisklevel() {
            return ismRisklevel;
        }

        public Object getIsmProdesc() {
            return ismProdesc;
        }

        public String getIsmCreatetime() {
            return ismCreatetime;
        }

        public String getIsmStatus() {
            return ismStatus;
        }

        public String getIsmSetstatustime() {
            return ismSetstatustime;
        }

        public int getIsmSlicecycle() {
            return ismSlicecycle;
        }

        public Object getIsmProsendflag() {
            return ismProsendflag;
        }

        public Object getIsmProsendresult() {
            return ismProsendresult;
        }

        public Object getIsmProsendtime() {
            return ismProsendtime;
        }

        public Object getIsmProsendnumber() {
            return ismProsendnumber;
        }

        public Object getIsmMadrow() {
            return ismMadrow;
        }

        public Object getIsmRisknum() {
            return ismRisknum;
        }

        public Object getIsmClassnum() {
            return ismClassnum;
        }

        public Object getIsmStocknum() {
            return ismStocknum;
        }

        public Object getIsmSignum() {
            return ismSignum;
        }

        public String getIsmVenturecapital() {
            return ismVenturecapital;
        }

        public String getIsmLeftstock() {
            return ismLeftstock;
        }

        /**
         * Returns 0 when setProportion was never called, the same as an explicit zero.
         */
        public int getProportion() {
            return proportion;
        }

        /**
         * Returns the whole-number amount as stored; any fraction was already lost when the caller
         * converted it to int.
         */
        public int getAllocatedAmount() {
            return allocatedAmount;
        }
    }
}
