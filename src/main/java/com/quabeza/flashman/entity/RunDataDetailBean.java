/*
 * Holds a run-order detail reply: the outer object wraps a single OrderInfoBean that carries every
 * order field. Both classes have getters only, and nothing in them sets or checks a field.
 */
package com.quabeza.flashman.entity;

/**
 * Detail of one run order ({"orderInfo":{...}}). orderType is "1" (purchase), "2" (take and send)
 * or "3" (queueing); startTime is epoch milliseconds as a string.
 */
public class RunDataDetailBean {

    private OrderInfoBean orderInfo;

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public static class OrderInfoBean {
        private String orderType;
        private String adtime;
        private String guardProfit;
        private String orderNo;
        private String finishTime;
        private String leaveMessage;
        /**
         * Amounts come in two shapes: goodsEstimatePrice and payMoney are numbers, while
         * guardProfit is a string.
         */
        private double goodsEstimatePrice;
        private String beginAddress;
        private String beginName;
        private String beginPhone;
        private String endName;
        private String endPhone;
        private String endAddress;
        private double payMoney;
        private String startTime;
        private String goodsName;
        private String goodsWeight;
        private String lineUpType;
        private String lineLongTime;

        public String getOrderType() {
            return orderType;
        }

        public String getAdtime() {
            return adtime;
        }

        public String getGuardProfit() {
            return guardProfit;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public String getLeaveMessage() {
            return leaveMessage;
        }

        /**
         * Returns 0.0 when no value was set, because a double field cannot be null.
         */
        public double getGoodsEstimatePrice() {
            return goodsEstimatePrice;
        }

        public String getBeginAddress() {
            return beginAddress;
        }

        public String getBeginName() {
            return beginName;
        }

        public String getBeginPhone() {
            return beginPhone;
        }

        public String getEndName() {
            return endName;
        }

        public String getEndPhone() {
            return endPhone;
        }

        public String getEndAddress() {
            return endAddress;
        }

        /**
         * As with goodsEstimatePrice, an unset payMoney reads as 0.0, so a zero cannot be told
         * apart from a missing amount.
         */
        public double getPayMoney() {
            return payMoney;
        }

        /**
         * Returned as a string, so it must be parsed to a long before it can be used as epoch
         * milliseconds.
         */
        public String getStartTime() {
            return startTime;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsWeight() {
            return goodsWeight;
        }

        public String getLineUpType() {
            return lineUpType;
        }

        public String getLineLongTime() {
            return lineLongTime;
        }
    }
}
