/*
 * Holds one record of many named values, each with a setter and a getter, and no logic links them.
 * String fields keep dates and times as text, a few numeric fields are int or double and read 0
 * when never set, and the rest are Object and read null. The later fields proportion,
 * allocatedAmount, ismVenturecapital and ismLeftstock follow the same pattern, and nothing here
 * derives allocatedAmount from proportion or from any other field.
 */
package com.evlavex.app.bean;

public class IMPDetail_toIsm {
    /**
     * The identifier fields from here on are kept as text, with no parsing or trimming.
     */
    private String ismIsmid;
    private String ismImpid;
    private String ismIm;
    private String ismUserid;
    private String ismIsmcode;
    private String ismIsmname;
    /**
     * The date pairs that start here are stored as given, and no check keeps a begin value before
     * its end value.
     */
    private String ismPropabegindate;
    private String ismPropaenddate;
    private String ismRaisebegindate;
    private String ismRaiseenddate;
    private String ismProrundate;
    private String ismProstopdate;
    /**
     * The Object-typed fields from here on accept values of any type, so a reader must check the
     * runtime type, since a number and a string would both be kept.
     */
    private Object ismProsource;
    private Object ismRealreturn;
    private Object ismMaxstoresum;
    private Object ismMininvestshare;
    /**
     * Unlike the Object fields around it, this is a primitive double, so an unset value reads 0.0
     * and cannot be told apart from a real zero.
     */
    private double ismExpreturn;
    /**
     * Held as int, so a caller with a fractional value must convert it first, and values beyond
     * Integer.MAX_VALUE (2147483647) cannot be stored.
     */
    private int ismInitialfund;
    private double ismInitialratio;
    private double ismFunctionreturn;
    private Object ismExpendablefund;
    private Object ismHoldingfund;
    private Object ismTotalfund;
    private Object ismProfit;
    private Object ismRisklevel;
    private Object ismProdesc;
    /**
     * The creation and status-change times are kept as text, in whatever format the caller
     * supplies.
     */
    private String ismCreatetime;
    /**
     * The status is a String, and this class defines no allowed values for it.
     */
    private String ismStatus;
    private String ismSetstatustime;
    /**
     * Primitive int, which defaults to 0 when never set.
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

    /**
     * Replaces the stored value with no check for null or for duplicates across records.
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
     * Stores the value without range checks, so negative or NaN doubles are kept as given.
     */
    public void setIsmExpreturn(double ismExpreturn) {
        this.ismExpreturn = ismExpreturn;
    }

    /**
     * Takes an int, so passing a long or a double needs an explicit cast by the caller, which can
     * truncate or wrap the value.
     */
    public void setIsmInitialfund(int ismInitialfund) {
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

    /**
     * No lower bound is enforced, so a zero or negative cycle is stored as is.
     */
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

    /**
     * Returns 0.0 if setIsmExpreturn was never called.
     */
    public double getIsmExpreturn() {
        return ismExpreturn;
    }

    /**
     * Returns 0 when unset, the same as a stored zero.
     */
    public int getIsmInitialfund() {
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

    /**
     * Returns the Object as stored, which may be null or of any type.
     */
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

    /**
     * Declared after the accessors but an ordinary instance field like the rest. It starts at 0.0
     * and no code in this class ties it to allocatedAmount.
     */
    private double proportion;
    /**
     * Also defaults to 0.0, and changing proportion does not update it, so callers that want the
     * two consistent must set both.
     */
    private double allocatedAmount;

    public void setProportion(double proportion) {
        this.proportion = proportion;
    }

    public void setAllocatedAmount(double allocatedAmount) {
        this.allocatedAmount = allocatedAmount;
    }

    public double getProportion() {
        return proportion;
    }

    public double getAllocatedAmount() {
        // Returns the value last set, or 0.0, because this class never computes it from other
        // fields.
        return allocatedAmount;
    }

    /**
     * Kept as a String, unlike the Object-typed fields, and null until setIsmVenturecapital runs.
     */
    private String ismVenturecapital;

    public String getIsmVenturecapital() {
        return ismVenturecapital;
    }

    public void setIsmVenturecapital(String ismVenturecapital) {
        this.ismVenturecapital = ismVenturecapital;
    }

    /**
     * Also a String and null until set, with no conversion to a number done here.
     */
    private String ismLeftstock;

    public String getIsmLeftstock() {
        return ismLeftstock;
    }

    /**
     * Stores the value as given, including null.
     */
    public void setIsmLeftstock(String ismLeftstock) {
        this.ismLeftstock = ismLeftstock;
    }

}
