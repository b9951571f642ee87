/*
 * Gson-shaped reply of the trade details list. BaseResponse holds the result code and message, and
 * each DataBean is one trade with its time, type, amount, pay type, order number and status.
 */
package com.quabeza.flashman.model.json;

import com.quabeza.flashman.base.BaseResponse;

import java.util.List;

/**
 * Reply of the trade details (guaTrade/list): code 4000, or 4003 for a lost login.
 */
public class DetailsShopEntity extends BaseResponse<List<DetailsShopEntity.DataBean>> {

    /**
     * Alias of getMessage for callers that read msg.
     */
    public String getMsg() {
        return getMessage();
    }

    /**
     * One trade; detailsTime is "yyyy-MM-dd HH:mm:ss".
     */
    public static class DataBean {
        private String detailsTime;
        private String orderType;
        private double payMoney;
        private String payType;
        private String orderNo;
        /**
         * qMoney is a String while payMoney is a double, so only payMoney can be summed without
         * parsing.
         */
        private String qMoney;
        private String orderStatus;

        public String getDetailsTime() {
            return detailsTime;
        }

        public String getOrderType() {
            return orderType;
        }

        public double getPayMoney() {
            return payMoney;
        }

        public String getPayType() {
            return payType;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getQMoney() {
            return qMoney;
        }

        public String getOrderStatus() {
            return orderStatus;
        }
    }
}
