/*
 * Holds one response envelope with code, msg, status and a DataBean payload, as plain fields with
 * getters and setters and no other logic. DataBean groups three summary beans, DateAllBean,
 * MonthAllBean and SumAllBean, with three lists whose element type is left open. Values go in only
 * through the setters, or through whatever binds the fields, and come out unchanged through the
 * getters. Nothing validates them or derives one value from another. SettingContract.View takes
 * this type in onSucceedQueryInComeDetails.
 */
package com.quabeza.flashman.model.json;

import java.util.List;

/**
 * No constructor is declared, so the implicit public no-argument one is the only way to create it;
 * adding a constructor with parameters would remove that one.
 */
public class QueryInComeDetailsEntity {

    /**
     * code is text, not a number, so any check against it has to be a string comparison.
     */
    private String code;
    /**
     * data stays null until it is set, so getData() needs a null check before anything reads the
     * nested beans.
     */
    private DataBean data;
    private String msg;
    /**
     * status is a primitive, so an unset status reads as false, the same as an explicit false;
     * callers cannot tell the two apart.
     */
    private boolean status;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * DataBean is static, so it can be created without an outer QueryInComeDetailsEntity. An unset
     * bean field reads as null and an unset list reads as null, not as an empty list.
     */
    public static class DataBean {

        private DateAllBean dateAll;

        private MonthAllBean monthAll;

        private SumAllBean sumAll;
        /**
         * With the wildcard element type, the elements of these three lists come back only as
         * Object, so callers must check the runtime type and cast before using them.
         */
        private List<?> kindDateSum;
        private List<?> kindMonthSum;
        private List<?> kindSum;

        public DateAllBean getDateAll() {
            return dateAll;
        }

        public void setDateAll(DateAllBean dateAll) {
            this.dateAll = dateAll;
        }

        public MonthAllBean getMonthAll() {
            return monthAll;
        }

        public void setMonthAll(MonthAllBean monthAll) {
            this.monthAll = monthAll;
        }

        public SumAllBean getSumAll() {
            return sumAll;
        }

        public void setSumAll(SumAllBean sumAll) {
            this.sumAll = sumAll;
        }

        public List<?> getKindDateSum() {
            return kindDateSum;
        }

        public void setKindDateSum(List<?> kindDateSum) {
            this.kindDateSum = kindDateSum;
        }

        public List<?> getKindMonthSum() {
            return kindMonthSum;
        }

        public void setKindMonthSum(List<?> kindMonthSum) {
            this.kindMonthSum = kindMonthSum;
        }

        public List<?> getKindSum() {
            return kindSum;
        }

        public void setKindSum(List<?> kindSum) {
            this.kindSum = kindSum;
        }

        /**
         * DateAllBean, MonthAllBean and SumAllBean declare isreminder, totBoxPrice and version
         * with the same names and types; only their price and count fields differ.
         */
        public static class DateAllBean {
            /**
             * avgDatePrice is stored as given and is never computed here. For example, a datePrice
             * of 90.0 with a dateSum of 3 does not make it 30.0; it keeps whatever value was set.
             */
            private double avgDatePrice;
            private double datePrice;
            private int dateSum;
            private int isreminder;
            private double totBoxPrice;
            private int version;

            public double getAvgDatePrice() {
                return avgDatePrice;
            }

            public void setAvgDatePrice(double avgDatePrice) {
                this.avgDatePrice = avgDatePrice;
            }

            public double getDatePrice() {
                return datePrice;
            }

            public void setDatePrice(double datePrice) {
                this.datePrice = datePrice;
            }

            public int getDateSum() {
                return dateSum;
            }

            public void setDateSum(int dateSum) {
                this.dateSum = dateSum;
            }

            public int getIsreminder() {
                return isreminder;
            }

            public void setIsreminder(int isreminder) {
                this.isreminder = isreminder;
            }

            public double getTotBoxPrice() {
                return totBoxPrice;
            }

            public void setTotBoxPrice(double totBoxPrice) {
                this.totBoxPrice = totBoxPrice;
            }

            public int getVersion() {
                return version;
            }

            public void setVersion(int version) {
                this.version = version;
            }
        }

        /**
         * Has the same shape as DateAllBean with month-named fields. Its int fields read as 0 and
         * its double fields as 0.0 when they are never set.
         */
        public static class MonthAllBean {
            private double avgMonthPrice;
            private int isreminder;
            private double monthPrice;
            private int monthSum;
            private double totBoxPrice;
            private int version;

            public double getAvgMonthPrice() {
                return avgMonthPrice;
            }

            public void setAvgMonthPrice(double avgMonthPrice) {
                this.avgMonthPrice = avgMonthPrice;
            }

            public int getIsreminder() {
                return isreminder;
            }

            public void setIsreminder(int isreminder) {
                this.isreminder = isreminder;
            }

            public double getMonthPrice() {
                return monthPrice;
            }

            public void setMonthPrice(double monthPrice) {
                this.monthPrice = monthPrice;
            }

            public int getMonthSum() {
                return monthSum;
            }

            public void setMonthSum(int monthSum) {
                this.monthSum = monthSum;
            }

            public double getTotBoxPrice() {
                return totBoxPrice;
            }

            public void setTotBoxPrice(double totBoxPrice) {
                this.totBoxPrice = totBoxPrice;
            }

            public int getVersion() {
                return version;
            }

            public void setVersion(int version) {
                this.version = version;
            }
        }

        /**
         * Unlike the other two beans, whose counts are dateSum and monthSum, this one keeps its
         * count in totalOrder and its price in totalPrice.
         */
        public static class SumAllBean {
            private double avgTotalPrice;
            private int isreminder;
            private double totBoxPrice;
            private int totalOrder;
            private double totalPrice;
            private int version;

            public double getAvgTotalPrice() {
                return avgTotalPrice;
            }

            public void setAvgTotalPrice(double avgTotalPrice) {
                this.avgTotalPrice = avgTotalPrice;
            }

            public int getIsreminder() {
                return isreminder;
            }

            public void setIsreminder(int isreminder) {
                this.isreminder = isreminder;
            }

            public double getTotBoxPrice() {
                return totBoxPrice;
            }

            public void setTotBoxPrice(double totBoxPrice) {
                this.totBoxPrice = totBoxPrice;
            }

            public int getTotalOrder() {
                return totalOrder;
            }

            public void setTotalOrder(int totalOrder) {
                this.totalOrder = totalOrder;
            }

            public double getTotalPrice() {
                return totalPrice;
            }

            public void setTotalPrice(double totalPrice) {
                this.totalPrice = totalPrice;
            }

            public int getVersion() {
                return version;
            }

            public void setVersion(int version) {
                this.version = version;
            }
        }
    }
}
