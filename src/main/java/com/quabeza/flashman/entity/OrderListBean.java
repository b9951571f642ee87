/*
 * Models a page of order listings: a count, a price total and a list of per-order rows. Each row,
 * GuardOrderInfoBean, carries addresses, contacts, coordinates, goods, money, status and queue
 * fields, nearly all as strings, plus a list of Reminder entries. Rows implement MultiItemEntity
 * from the BaseRecyclerViewAdapterHelper library, so a multi-type adapter calls getItemType on
 * each row to pick its layout, and that value comes from parsing orderType. Status and refund
 * codes stay strings here, so callers compare text rather than numbers.
 */
package com.quabeza.flashman.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class OrderListBean {


    /**
     * countNum is text while sumPrice is a double, so a numeric count needs Integer.parseInt, and
     * a null or non-numeric value makes that throw.
     */
    private String countNum;
    private double sumPrice;
    /**
     * Null until setGuardOrderInfo runs; the getter hands back the stored list itself, so anything
     * sharing it sees later changes.
     */
    private List<GuardOrderInfoBean> guardOrderInfo;

    public void setCountNum(String countNum) {
        this.countNum = countNum;
    }

    public void setSumPrice(double sumPrice) {
        this.sumPrice = sumPrice;
    }

    public String getCountNum() {
        return countNum;
    }

    public double getSumPrice() {
        return sumPrice;
    }

    public List<GuardOrderInfoBean> getGuardOrderInfo() {
        return guardOrderInfo;
    }

    public void setGuardOrderInfo(List<GuardOrderInfoBean> guardOrderInfo) {
        this.guardOrderInfo = guardOrderInfo;
    }



    /**
     * One order row with plain accessors; getItemType is the only method that computes anything.
     */
    public static class GuardOrderInfoBean implements MultiItemEntity {
        private String adtime;
        private String beginAddress;
        /**
         * Coordinates arrive as strings and must be parsed, for example with Double.parseDouble,
         * before use as numbers; null makes that parse throw.
         */
        private String beginLatitude;
        private String beginLongitude;
        private String beginName;
        private String beginPhone;
        private String endAddress;
        private String endLatitude;
        private String endLongitude;
        /**
         * Unlike OrderDetailBean, a row also carries endName and endPhone alongside the drop-off
         * address.
         */
        private String endName;
        private String endPhone;
        /**
         * goodsEstimatePrice, guardProfit and totalRefundMoney are the row's only doubles;
         * weights, counts, codes and times are all text.
         */
        private double goodsEstimatePrice;
        private String goodsName;
        private String goodsType;
        private String goodsWeight;
        private double guardProfit;
        private String leaveMessage;
        /**
         * A String here, as the order requests take it. It is a long in OrderDetailBean.
         */
        private String orderNo;
        /**
         * orderRunNum and status are strings here but ints in OrderDetailBean; moving them across
         * needs Integer.parseInt, which throws on null or non-numeric text.
         */
        private String orderRunNum;
        /**
         * sendTime, startTime and finishTime are all text, while OrderDetailBean keeps sendTime as
         * a long.
         */
        private String sendTime;
        private String discardGuardName;
        private String finishTime;
        /**
         * status compares as text, so "1" and "01" differ even though both parse to 1.
         */
        private String status;
        private String refundStatus;
        private String refundReason;
        private String sellerOrderNum;
        /**
         * orderType drives getItemType, so it must hold decimal integer text before the row
         * reaches a multi-type adapter.
         */
        private String orderType;
        /**
         * orderRegion, orderCity and orderProvince are independent strings with no check that they
         * agree.
         */
        private String orderRegion;
        private String orderCity;
        private String orderProvince;
        /**
         * totalRefundMoney reads 0.0 if never set, the same as a zero refund.
         */
        private double totalRefundMoney;
        private String startTime;
        /**
         * lineUpType and lineLongTime are plain strings with no parsing or checks in this class.
         */
        private String lineUpType;
        private String lineLongTime;
        /**
         * reminderList is null until set and is returned by reference, not copied.
         */
        private List<Reminder> reminderList;

        public void setFinishTime(String finishTime) {
            this.finishTime = finishTime;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public void setDiscardGuardName(String discardGuardName) {
            this.discardGuardName = discardGuardName;
        }

        public String getDiscardGuardName() {
            return discardGuardName;
        }

        public void setReminderList(List<Reminder> reminderList) {
            this.reminderList = reminderList;
        }

        public List<Reminder> getReminderList() {
            return reminderList;
        }

        public void setAdtime(String adtime) {
            this.adtime = adtime;
        }

        public void setBeginAddress(String beginAddress) {
            this.beginAddress = beginAddress;
        }

        public void setBeginLatitude(String beginLatitude) {
            this.beginLatitude = beginLatitude;
        }

        public void setBeginLongitude(String beginLongitude) {
            this.beginLongitude = beginLongitude;
        }

        public void setBeginName(String beginName) {
            this.beginName = beginName;
        }

        public void setBeginPhone(String beginPhone) {
            this.beginPhone = beginPhone;
        }

        public void setEndAddress(String endAddress) {
            this.endAddress = endAddress;
        }

        public void setEndLatitude(String endLatitude) {
            this.endLatitude = endLatitude;
        }

        public void setEndLongitude(String endLongitude) {
            this.endLongitude = endLongitude;
        }

        public void setEndName(String endName) {
            this.endName = endName;
        }

        public void setEndPhone(String endPhone) {
            this.endPhone = endPhone;
        }

        public void setGoodsEstimatePrice(double goodsEstimatePrice) {
            this.goodsEstimatePrice = goodsEstimatePrice;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setGoodsType(String goodsType) {
            this.goodsType = goodsType;
        }

        public void setGoodsWeight(String goodsWeight) {
            this.goodsWeight = goodsWeight;
        }

        public void setGuardProfit(double guardProfit) {
            this.guardProfit = guardProfit;
        }

        public void setLeaveMessage(String leaveMessage) {
            this.leaveMessage = leaveMessage;
        }

        public void setLineLongTime(String lineLongTime) {
            this.lineLongTime = lineLongTime;
        }

        public void setLineUpType(String lineUpType) {
            this.lineUpType = lineUpType;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setOrderRunNum(String orderRunNum) {
            this.orderRunNum = orderRunNum;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getAdtime() {
            return adtime;
        }

        public String getBeginAddress() {
            return beginAddress;
        }

        public String getBeginLatitude() {
            return beginLatitude;
        }

        public String getBeginLongitude() {
            return beginLongitude;
        }

        public String getBeginName() {
            return beginName;
        }

        public String getBeginPhone() {
            return beginPhone;
        }

        public String getEndAddress() {
            return endAddress;
        }

        public String getEndLatitude() {
            return endLatitude;
        }

        public String getEndLongitude() {
            return endLongitude;
        }

        public String getEndName() {
            return endName;
        }

        public String getEndPhone() {
            return endPhone;
        }

        public double getGoodsEstimatePrice() {
            return goodsEstimatePrice;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public String getGoodsWeight() {
            return goodsWeight;
        }

        public double getGuardProfit() {
            return guardProfit;
        }

        public String getLeaveMessage() {
            return leaveMessage;
        }

        public String getLineLongTime() {
            return lineLongTime;
        }

        public String getLineUpType() {
            return lineUpType;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderRunNum() {
            return orderRunNum;
        }

        public String getSendTime() {
            return sendTime;
        }

        public String getStartTime() {
            return startTime;
        }

        /**
         * Parses orderType on every call without caching: "2" gives view type 2, while null or
         * text such as "a" makes Integer.parseInt throw NumberFormatException, which propagates to
         * whatever called getItemType.
         */
        @Override
        public int getItemType() {
            return Integer.parseInt(orderType);
        }


        public void setStatus(String status) {
            this.status = status;
        }

        public void setRefundStatus(String refundStatus) {
            this.refundStatus = refundStatus;
        }

        public void setRefundReason(String refundReason) {
            this.refundReason = refundReason;
        }

        public void setSellerOrderNum(String sellerOrderNum) {
            this.sellerOrderNum = sellerOrderNum;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public void setOrderRegion(String orderRegion) {
            this.orderRegion = orderRegion;
        }

        public void setOrderCity(String orderCity) {
            this.orderCity = orderCity;
        }

        public void setOrderProvince(String orderProvince) {
            this.orderProvince = orderProvince;
        }

        public void setTotalRefundMoney(double totalRefundMoney) {
            this.totalRefundMoney = totalRefundMoney;
        }


        public String getStatus() {
            return status;
        }

        public String getRefundStatus() {
            return refundStatus;
        }

        public String getRefundReason() {
            return refundReason;
        }

        public String getSellerOrderNum() {
            return sellerOrderNum;
        }

        public String getOrderType() {
            return orderType;
        }

        public String getOrderRegion() {
            return orderRegion;
        }

        public String getOrderCity() {
            return orderCity;
        }

        public String getOrderProvince() {
            return orderProvince;
        }

        public double getTotalRefundMoney() {
            return totalRefundMoney;
        }


    }
    /**
     * A reminder entry with an int id, a time kept as text and an int frequency; the ints read 0
     * until set.
     */
    public static class Reminder{
        private int id;
        private String reminderTime;
        private int frequency;

        public String getReminderTime() {
            return reminderTime;
        }

        /**
         * The setter is spelled setRemindertime with a lower-case t, so callers must use that
         * exact spelling; it still writes reminderTime.
         */
        public void setRemindertime(String reminderTime) {
            this.reminderTime = reminderTime;
        }

        public int getFrequency() {
            return frequency;
        }

        public void setFrequency(int frequency) {
            this.frequency = frequency;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
