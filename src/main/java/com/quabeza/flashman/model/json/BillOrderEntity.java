/*
 * Gson-shaped reply for the orders of one bill day. BaseResponse carries the code and message, and
 * each DataBean is one order with its kinds, finish time, the courier's earnings, and the shop's
 * and customer's names and phones.
 */
package com.quabeza.flashman.model.json;

import com.quabeza.flashman.base.BaseResponse;

import java.util.List;

/**
 * Reply of one bill day's orders (guaBill/getGuaBillOrderInfo): code 1000 and the orders.
 */
public class BillOrderEntity extends BaseResponse<List<BillOrderEntity.DataBean>> {

    /**
     * Alias of getMessage for callers that read msg.
     */
    public String getMsg() {
        return getMessage();
    }

    /**
     * orderType 1 takeaway, 2 errand; type (errands) 0 send, 1 take, 2 buy, 3 queue, 6 takeaway.
     */
    public static class DataBean {
        /**
         * orderType separates takeaway from errand, and type sorts errands further, as the class
         * comment lists.
         */
        private int orderType;
        private int type;
        private String finishTime;
        private double guardProfit;
        private String shopName;
        private String shopPhone;
        private String userName;
        private String userPhone;
        /**
         * adtime and finishTime stay raw strings, and no date format is parsed here.
         */
        private String adtime;
        private String orderNo;

        public int getOrderType() {
            return orderType;
        }

        public int getType() {
            return type;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public double getGuardProfit() {
            return guardProfit;
        }

        public String getShopName() {
            return shopName;
        }

        public String getShopPhone() {
            return shopPhone;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public String getAdtime() {
            return adtime;
        }

        public String getOrderNo() {
            return orderNo;
        }
    }
}
