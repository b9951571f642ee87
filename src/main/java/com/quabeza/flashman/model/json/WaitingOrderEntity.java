/*
 * Gson-shaped reply of an order list. BaseResponse carries the code and message, and its data
 * holds a count, a price sum and the orders. Each OrderInfo is one order with the courier's
 * earnings, send time, the receiver's name, phone, address and coordinates, its status and type,
 * and the customers' reminders. The reminders reuse OrderListBean.Reminder so the same view can
 * show them.
 */
package com.quabeza.flashman.model.json;

import com.quabeza.flashman.base.BaseResponse;
import com.quabeza.flashman.entity.OrderListBean;

import java.util.List;

/**
 * Reply of the order lists (selfGuaOrder/list): code 4000, or 4003 for a lost login.
 */
public class WaitingOrderEntity extends BaseResponse<WaitingOrderEntity.DataBean> {

    /**
     * countNum arrives as a String and sumPrice as a double. Neither is checked against orderInfo,
     * which is null when the reply omits it.
     */
    public static class DataBean {
        private String countNum;
        private double sumPrice;
        private List<OrderInfo> orderInfo;

        public String getCountNum() {
            return countNum;
        }

        public double getSumPrice() {
            return sumPrice;
        }

        public List<OrderInfo> getOrderInfo() {
            return orderInfo;
        }

        /**
         * One order of a list row. status: 22/20 waiting, 0 to pick up, 31 picked up, 10
         * delivering, 5 refunded, 29 given up; orderType 7 is a reservation.
         */
        public static class OrderInfo {
            private double guardProfit;
            /**
             * sendTime is a long while finishTime is a String, so the two need different
             * formatting.
             */
            private long sendTime;
            private String endName;
            private String endPhone;
            private String endAddress;
            /**
             * The receiver's coordinates; each stays 0 when the reply leaves it out.
             */
            private double endLatitude;
            private double endLongitude;
            /**
             * orderNo is a long here but a String in the bill and trade replies.
             */
            private long orderNo;
            private int orderRunNum;
            private List<Reminder> reminderList;
            private String finishTime;
            private int status;
            private int orderType;
            private String discardGuardName;

            public double getGuardProfit() {
                return guardProfit;
            }

            public long getSendTime() {
                return sendTime;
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

            public double getEndLatitude() {
                return endLatitude;
            }

            public double getEndLongitude() {
                return endLongitude;
            }

            public long getOrderNo() {
                return orderNo;
            }

            public int getOrderRunNum() {
                return orderRunNum;
            }

            /**
             * Null when the reply omits the list.
             */
            public List<Reminder> getReminderList() {
                return reminderList;
            }

            public String getFinishTime() {
                return finishTime;
            }

            public int getStatus() {
                return status;
            }

            public int getOrderType() {
                return orderType;
            }

            public String getDiscardGuardName() {
                return discardGuardName;
            }

            /**
             * A customer's reminder (催单): the same shape as the running version's, so a row shows
             * it with view.OrderUrgeLinear.
             */
            public static class Reminder extends OrderListBean.Reminder {
            }
        }
    }
}
