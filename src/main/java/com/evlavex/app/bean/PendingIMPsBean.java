/*
 * Holds one record and its attached sub-records as mutable data with no logic of its own. Every
 * private field has a setter that stores the value as given and a getter that returns it
 * unchanged, so nothing is checked, converted or defaulted beyond Java's own zero and null
 * starting values. The outer record owns a list of IsmCustomsEntity objects that follow the same
 * accessor pattern. Both classes implement Serializable, so a record and its list can be written
 * out as one object graph, and callers may set fields in any order.
 */
package com.evlavex.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * With no constructor declared, Java supplies a public no-argument one and every field starts as
 * null, 0 or 0.0, so a reader cannot tell a stored zero from a value never set. No
 * serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping a field can therefore make streams written before the change fail to read
 * with InvalidClassException.
 */
public class PendingIMPsBean implements Serializable {

    /**
     * Identifier and code fields are plain strings; nothing here checks their format or
     * uniqueness, or that they are non-empty.
     */
    private String impImpid;
    private String impUserid;
    private String impAccid;
    private String impImpcode;
    /**
     * These time and date values are strings with no parsing or format check here, so callers
     * parse them themselves, and nothing keeps any order between them.
     */
    private String impPendingtime;
    private String impEffectivetime;
    private String impUserstoptime;
    private String impRundate;
    private String impStopdate;
    private String impRisklevel;
    private String impProfitlevel;
    /**
     * These whole-number fields are int while the return and risk figures are double. A ratio such
     * as impExpendablefund / impInitialfund done in int arithmetic truncates, so 300 / 1000 gives
     * 0 rather than 0.3 unless one side is cast to double first.
     */
    private int impInitialfund;
    /**
     * The three expected-return doubles are set independently. Nothing here keeps impExpreturndown
     * at or below impExpreturn, or impExpreturn at or below impExpreturnup, so a caller that needs
     * that order must enforce it.
     */
    private double impExpreturn;
    private double impExpreturndown;
    private double impExpreturnup;
    private double impFunctionreturn;
    /**
     * Typed Object, unlike the double impLossstop beside it, so it holds whatever the setter
     * received, null included. Callers must check its runtime type before treating it as a number,
     * since a bare cast throws ClassCastException on the wrong type.
     */
    private Object impEarnstop;
    private double impLossstop;
    private String impVenturecapital;
    private String impAlias;
    /**
     * Like the expected-return trio, these three doubles carry no range or ordering rule between
     * them.
     */
    private double impRisknum;
    private double impRisknumdown;
    private double impRisknumup;
    /**
     * Stored as int, so values above 2,147,483,647 cannot be held, and adding two such fields in
     * int can wrap to a negative total; widen to long before summing large values.
     */
    private int impExpendablefund;
    private int impHoldingvalue;
    private String impUsermac;
    private String impStatus;
    /**
     * Another Object field: null until set, and of whatever runtime type its caller supplied.
     */
    private Object profitLoss;
    /**
     * Null until setIsmCustoms runs. The setter keeps the caller's list object and getIsmCustoms
     * hands back that same reference, so additions or removals made through either side show up in
     * this bean. Writing the bean with Java serialization also needs the list's own class to be
     * Serializable, as ArrayList is.
     */
    private List<IsmCustomsEntity> ismCustoms;

    /**
     * This and the other setters assign without validation, so null, empty or out-of-range input
     * is stored as given, and a later call simply overwrites an earlier one.
     */
    public void setImpImpid(String impImpid) {
        this.impImpid = impImpid;
    }

    public void setImpUserid(String impUserid) {
        this.impUserid = impUserid;
    }

    public void setImpAccid(String impAccid) {
        this.impAccid = impAccid;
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

    public void setImpInitialfund(int impInitialfund) {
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

    public void setImpExpendablefund(int impExpendablefund) {
        this.impExpendablefund = impExpendablefund;
    }

    public void setImpHoldingvalue(int impHoldingvalue) {
        this.impHoldingvalue = impHoldingvalue;
    }

    public void setImpUsermac(String impUsermac) {
        this.impUsermac = impUsermac;
    }

    public void setImpStatus(String impStatus) {
        this.impStatus = impStatus;
    }

    public void setProfitLoss(Object profitLoss) {
        this.profitLoss = profitLoss;
    }

    /**
     * Accepts null and empty lists alike, so code iterating getIsmCustoms must handle both cases.
     */
    public void setIsmCustoms(List<IsmCustomsEntity> ismCustoms) {
        this.ismCustoms = ismCustoms;
    }

    /**
     * Getters return the field as stored; the String and Object ones give null when their setter
     * never ran.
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

    /**
     * Returns 0 both when 0 was set and when setImpInitialfund was never called, since int fields
     * start at 0.
     */
    public int getImpInitialfund() {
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
     * Returns Object, so the caller must cast; null comes back when nothing or null was set.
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

    public int getImpExpendablefund() {
        return impExpendablefund;
    }

    public int getImpHoldingvalue() {
        return impHoldingvalue;
    }

    public String getImpUsermac() {
        return impUsermac;
    }

    public String getImpStatus() {
        return impStatus;
    }

    /**
     * Same contract as getImpEarnstop: an uncast Object that may be null.
     */
    public Object getProfitLoss() {
        return profitLoss;
    }

    public List<IsmCustomsEntity> getIsmCustoms() {
        return ismCustoms;
    }

    /**
     * Declared static, so an instance holds no hidden reference to an outer PendingIMPsBean and
     * can be built alone. It belongs to a record only by sitting in that record's ismCustoms list,
     * and ismImpid is a plain string that nothing here checks against the parent's impImpid. Like
     * the outer class, it has the implicit no-argument constructor and no serialVersionUID.
     */
    public static class IsmCustomsEntity implements Serializable {

        private String ismIsmid;
        private String ismImpid;
        private String ismIm;
        private String ismUserid;
        private String ismIsmcode;
        private String ismIsmname;
        /**
         * Begin, end, run and stop dates are unparsed strings; nothing here checks that a begin
         * date comes before its matching end date.
         */
        private String ismPropabegindate;
        private String ismPropaenddate;
        private String ismRaisebegindate;
        private String ismRaiseenddate;
        private String ismProrundate;
        private String ismProstopdate;
        /**
         * These Object fields keep whatever runtime type they were given, which may differ between
         * records, so readers should test with instanceof before casting.
         */
        private Object ismProsource;
        private Object ismRealreturn;
        private Object ismMaxstoresum;
        private Object ismMininvestshare;
        /**
         * ismInitialratio is stored apart from ismInitialfund, and nothing here derives one from
         * the other, so changing one leaves the other as it was until its own setter runs.
         */
        private double ismExpreturn;
        private int ismInitialfund;
        private double ismInitialratio;
        private double ismFunctionreturn;
        /**
         * Unlike the int amount fields of the outer record, these are Object and may hold null or
         * any boxed or string form, so arithmetic across the two levels needs explicit conversion.
         */
        private Object ismExpendablefund;
        private Object ismHoldingfund;
        private Object ismTotalfund;
        private Object ismProfit;
        private Object ismRisklevel;
        private Object ismProdesc;
        private Object ismCreatetime;
        private String ismStatus;
        private String ismSetstatustime;
        /**
         * Primitive int, so an unset value reads as 0 and cannot be told apart from a real 0.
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
         * These two ints lack the ism prefix and are set independently of everything else. If a
         * caller derives one value from another in int arithmetic, order matters: 1000 * 30 / 100
         * gives 300, while 30 / 100 * 1000 gives 0.
         */
        private int proportion;
        private int allocatedAmount;

        /**
         * Nested setters, like the outer ones, store their argument with no checks.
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

        public void setIsmExpreturn(double ismExpreturn) {
            this.ismExpreturn = ismExpreturn;
        }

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

        public void setIsmCreatetime(Object ismCreatetime) {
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

        public void setProportion(int proportion) {
            this.proportion = proportion;
        }

        public void setAllocatedAmount(int allocatedAmount) {
            this.allocatedAmount = allocatedAmount;
        }

        /**
         * Nested getters return the stored value; the Object-typed ones need a cast by the caller.
         */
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

        public double getIsmExpreturn() {
            return ismExpreturn;
        }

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

        public Object getIsmRisklevel() {
            return ismRisklevel;
        }

        public Object getIsmProdesc() {
            return ismProdesc;
        }

        public Object getIsmCreatetime() {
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

        /**
         * Returns the stored int unchanged; no total across the list's entries is kept or checked
         * here.
         */
        public int getProportion() {
            return proportion;
        }

        /**
         * Like getProportion, this reads only this entry's own field, so any sum over a record's
         * ismCustoms list must be computed by the caller.
         */
        public int getAllocatedAmount() {
            return allocatedAmount;
        }
    }

}
