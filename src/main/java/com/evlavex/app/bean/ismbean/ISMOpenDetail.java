/*
 * Holds one product's detail record as a Serializable object graph three levels deep: the top
 * object carries dates, descriptive text, limits and a risk figure, then a list of BroadsEntity
 * groups, each with its own list of SubBroadsEntity entries. Nearly every value is kept as a
 * String, and only riskNum is numeric, so any date or number comparison is left to callers. The
 * class does no parsing, validation or defaulting: each setter stores its argument and each getter
 * returns the stored field. Every object field starts as null until something sets it.
 */
package com.evlavex.app.bean.ismbean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance walks the whole tree, so the two nested types also implement
 * Serializable; the List objects passed to setBroads and setSubBroads must be Serializable at
 * runtime too (ArrayList is), or writing fails with NotSerializableException.
 */
public class ISMOpenDetail  implements Serializable{

    /**
     * All date fields are plain text, and nothing here checks their format or that a begin date
     * comes before its end date.
     */
    private String buildBeginDate;
    private String buildEndDate;
    /**
     * carryNumMax and inviestNumMin are stored as text, so a caller doing arithmetic must parse
     * them, and nothing here rejects empty or non-numeric text.
     */
    private String carryNumMax;
    private String createDate;
    private String expectProfit;
    private String inviestNumMin;
    private String proBeginDate;
    private String proDescript;
    private String proEndDate;
    private String proId;
    private String proName;
    private String proRisk;
    private String proSource;
    private String propaBeginDate;
    private String propaEndDate;
    private String raiseBeginDate;
    private String raiseEndDate;
    /**
     * This is the only primitive field, so it reads 0.0 when never set and cannot be told apart
     * from a real zero.
     */
    private double riskNum;
    private String sliceCycle;
    /**
     * Stays null until setBroads is called, so callers iterating it must handle null as well as an
     * empty list.
     */
    private List<BroadsEntity> broads;
    private String totalOperatingDays;

    public String getTotalOperatingDays() {
        return totalOperatingDays;
    }

    public void setTotalOperatingDays(String totalOperatingDays) {
        this.totalOperatingDays = totalOperatingDays;
    }

    public void setBuildBeginDate(String buildBeginDate) {
        this.buildBeginDate = buildBeginDate;
    }

    public void setBuildEndDate(String buildEndDate) {
        this.buildEndDate = buildEndDate;
    }

    public void setCarryNumMax(String carryNumMax) {
        this.carryNumMax = carryNumMax;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setExpectProfit(String expectProfit) {
        this.expectProfit = expectProfit;
    }

    public void setInviestNumMin(String inviestNumMin) {
        this.inviestNumMin = inviestNumMin;
    }

    public void setProBeginDate(String proBeginDate) {
        this.proBeginDate = proBeginDate;
    }

    public void setProDescript(String proDescript) {
        this.proDescript = proDescript;
    }

    public void setProEndDate(String proEndDate) {
        this.proEndDate = proEndDate;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public void setProRisk(String proRisk) {
        this.proRisk = proRisk;
    }

    public void setProSource(String proSource) {
        this.proSource = proSource;
    }

    public void setPropaBeginDate(String propaBeginDate) {
        this.propaBeginDate = propaBeginDate;
    }

    public void setPropaEndDate(String propaEndDate) {
        this.propaEndDate = propaEndDate;
    }

    public void setRaiseBeginDate(String raiseBeginDate) {
        this.raiseBeginDate = raiseBeginDate;
    }

    public void setRaiseEndDate(String raiseEndDate) {
        this.raiseEndDate = raiseEndDate;
    }

    public void setRiskNum(double riskNum) {
        this.riskNum = riskNum;
    }

    public void setSliceCycle(String sliceCycle) {
        this.sliceCycle = sliceCycle;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * show up in this object.
     */
    public void setBroads(List<BroadsEntity> broads) {
        this.broads = broads;
    }

    public String getBuildBeginDate() {
        return buildBeginDate;
    }

    public String getBuildEndDate() {
        return buildEndDate;
    }

    public String getCarryNumMax() {
        return carryNumMax;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getExpectProfit() {
        return expectProfit;
    }

    public String getInviestNumMin() {
        return inviestNumMin;
    }

    public String getProBeginDate() {
        return proBeginDate;
    }

    public String getProDescript() {
        return proDescript;
    }

    public String getProEndDate() {
        return proEndDate;
    }

    public String getProId() {
        return proId;
    }

    public String getProName() {
        return proName;
    }

    public String getProRisk() {
        return proRisk;
    }

    public String getProSource() {
        return proSource;
    }

    public String getPropaBeginDate() {
        return propaBeginDate;
    }

    public String getPropaEndDate() {
        return propaEndDate;
    }

    public String getRaiseBeginDate() {
        return raiseBeginDate;
    }

    public String getRaiseEndDate() {
        return raiseEndDate;
    }

    public double getRiskNum() {
        return riskNum;
    }

    public String getSliceCycle() {
        return sliceCycle;
    }

    /**
     * Returns the stored list directly, which may be null, and changes made through it alter this
     * bean's state.
     */
    public List<BroadsEntity> getBroads() {
        return broads;
    }

    /**
     * Declared static so it can be instantiated and serialized without an enclosing ISMOpenDetail
     * instance; a non-static inner class would hold a hidden reference to its outer object.
     */
    public static class BroadsEntity implements Serializable {

        private String broadId;
        private String broadName;
        /**
         * The three proportion values are independent strings, and nothing here keeps
         * broadProportion between broadProportionDown and broadProportionUp.
         */
        private String broadProportion;
        private String broadProportionDown;
        private String broadProportionUp;
        /**
         * This proId is a separate copy from the top-level one, and no code here keeps the two
         * equal.
         */
        private String proId;
        /**
         * Null until set, and shared by reference in the same way as the outer broads list.
         */
        private List<SubBroadsEntity> subBroads;

        public void setBroadId(String broadId) {
            this.broadId = broadId;
        }

        public void setBroadName(String broadName) {
            this.broadName = broadName;
        }

        public void setBroadProportion(String broadProportion) {
            this.broadProportion = broadProportion;
        }

        public void setBroadProportionDown(String broadProportionDown) {
            this.broadProportionDown = broadProportionDown;
        }

        public void setBroadProportionUp(String broadProportionUp) {
            this.broadProportionUp = broadProportionUp;
        }

        public void setProId(String proId) {
            this.proId = proId;
        }

        public void setSubBroads(List<SubBroadsEntity> subBroads) {
            this.subBroads = subBroads;
        }

        public String getBroadId() {
            return broadId;
        }

        public String getBroadName() {
            return broadName;
        }

        public String getBroadProportion() {
            return broadProportion;
        }

        public String getBroadProportionDown() {
            return broadProportionDown;
        }

        public String getBroadProportionUp() {
            return broadProportionUp;
        }

        public String getProId() {
            return proId;
        }

        public List<SubBroadsEntity> getSubBroads() {
            return subBroads;
        }

        /**
         * Nested static inside BroadsEntity so that each group owns its own list of entries; it is
         * static and Serializable for the same reasons as its parent.
         */
        public static class SubBroadsEntity implements Serializable {

            /**
             * broadId and proId repeat identifiers held by the enclosing levels, but they are
             * plain fields that nothing here links or checks.
             */
            private String broadId;
            /**
             * downPrice, price and upPrice are kept as text with no range check, so a caller
             * comparing them must parse all three first.
             */
            private String downPrice;
            private String innerCode;
            private String price;
            private String priorType;
            private String proId;
            private String secId;
            private String secName;
            private String upPrice;
            /**
             * Held as an uninterpreted string, so any meaning given to particular values is up to
             * the code that reads it.
             */
            private String validStatus;

            public void setBroadId(String broadId) {
                this.broadId = broadId;
            }

            public void setDownPrice(String downPrice) {
                this.downPrice = downPrice;
            }

            public void setInnerCode(String innerCode) {
                this.innerCode = innerCode;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setPriorType(String priorType) {
                this.priorType = priorType;
            }

            public void setProId(String proId) {
                this.proId = proId;
            }

            public void setSecId(String secId) {
                this.secId = secId;
            }

            public void setSecName(String secName) {
                this.secName = secName;
            }

            public void setUpPrice(String upPrice) {
                this.upPrice = upPrice;
            }

            public void setValidStatus(String validStatus) {
                this.validStatus = validStatus;
            }

            public String getBroadId() {
                return broadId;
            }

            public String getDownPrice() {
                return downPrice;
            }

            public String getInnerCode() {
                return innerCode;
            }

            public String getPrice() {
                return price;
            }

            public String getPriorType() {
                return priorType;
            }

            public String getProId() {
                return proId;
            }

            public String getSecId() {
                return secId;
            }

            public String getSecName() {
                return secName;
            }

            public String getUpPrice() {
                return upPrice;
            }

            public String getValidStatus() {
                return validStatus;
            }
        }
    }

}
