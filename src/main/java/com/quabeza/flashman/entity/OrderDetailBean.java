/*
 * Models the full detail of one order as a mutable bean: pickup and drop-off addresses, contacts
 * and coordinates, money amounts, status codes, times, and nested types for the guard, the payer
 * and the shops with their goods. Every field outside the nested Guard is reached through a getter
 * and setter pair, and no method computes or checks a value. Primitive fields read 0 until set and
 * object fields read null, so a reader cannot tell a real zero from a value that was never set.
 * Several fields also held by OrderListBean.GuardOrderInfoBean use a different Java type here.
 */
package com.quabeza.flashman.entity;

import java.util.List;

public class OrderDetailBean {


    /**
     * adtime is kept as text; nothing in this class parses it.
     */
    private String adtime;
    private String beginAddress;
    /**
     * Coordinates are strings, so a caller must parse them, for example with Double.parseDouble,
     * before using them as numbers; a null or non-numeric value makes that parse throw.
     */
    private String beginLatitude;
    private String beginLongitude;
    private String beginName;
    private String beginPhone;
    /**
     * Money amounts are doubles, so sums such as goods plus delivery plus packing fee can pick up
     * binary rounding, for example 0.1 + 0.2 gives 0.30000000000000004; round before showing or
     * comparing them.
     */
    private double deliveryFee;
    private String endAddress;
    private String endLatitude;
    private String endLongitude;
    private double goodsMoney;
    private double guardProfit;
    private double ladderReduce;
    private String leaveMessage;
    private int lineId;
    /**
     * orderRunNum and status are ints here, where the list bean keeps them as strings, so copying
     * them across needs Integer.parseInt or String.valueOf.
     */
    private int orderRunNum;
    /**
     * orderNo is a long here but a String in OrderListBean.GuardOrderInfoBean and in the order
     * requests, so moving it between them needs a conversion. A long holds up to 19 digits.
     */
    private long orderNo;
    /**
     * payMoney, goodsMoney, quoteMoney and the fees are independent fields; the bean never checks
     * that payMoney matches any sum of them.
     */
    private double payMoney;
    private String payType;
    /**
     * preferentPrice is the only price held as a String, so it must be parsed before any
     * arithmetic with the double amounts.
     */
    private String preferentPrice;
    private double quoteMoney;
    /**
     * refundReason and refundStatus are ints here, while the list bean keeps both as strings.
     */
    private int refundReason;
    private int refundStatus;
    private String sellerOrderNum;
    /**
     * sendTime is a long here but a String in the list bean, so moving it between them needs a
     * parse or String.valueOf.
     */
    private long sendTime;
    private int status;
    private double totalGoodsPrice;
    private double totalRefundMoney;
    /**
     * guard, payPerson and orderShopList stay null until their setters run, so readers must check
     * them before dereferencing or iterating.
     */
    private Guard guard;
    private PayPerson payPerson;
    private double packingFee;
    private List<OrderShop> orderShopList;

    public String getAdtime() {
        return adtime;
    }

    public void setAdtime(String adtime) {
        this.adtime = adtime;
    }

    public String getBeginAddress() {
        return beginAddress;
    }

    public void setBeginAddress(String beginAddress) {
        this.beginAddress = beginAddress;
    }

    public String getBeginLatitude() {
        return beginLatitude;
    }

    public void setBeginLatitude(String beginLatitude) {
        this.beginLatitude = beginLatitude;
    }

    public String getBeginLongitude() {
        return beginLongitude;
    }

    public void setBeginLongitude(String beginLongitude) {
        this.beginLongitude = beginLongitude;
    }

    public String getBeginName() {
        return beginName;
    }

    public void setBeginName(String beginName) {
        this.beginName = beginName;
    }

    public String getBeginPhone() {
        return beginPhone;
    }

    public void setBeginPhone(String beginPhone) {
        this.beginPhone = beginPhone;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getEndLatitude() {
        return endLatitude;
    }

    public void setEndLatitude(String endLatitude) {
        this.endLatitude = endLatitude;
    }

    public String getEndLongitude() {
        return endLongitude;
    }

    public void setEndLongitude(String endLongitude) {
        this.endLongitude = endLongitude;
    }

    public double getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(double deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public double getGoodsMoney() {
        return goodsMoney;
    }

    public void setGoodsMoney(double goodsMoney) {
        this.goodsMoney = goodsMoney;
    }

    public double getGuardProfit() {
        return guardProfit;
    }

    public void setGuardProfit(double guardProfit) {
        this.guardProfit = guardProfit;
    }

    public double getLadderReduce() {
        return ladderReduce;
    }

    public void setLadderReduce(double ladderReduce) {
        this.ladderReduce = ladderReduce;
    }

    public String getLeaveMessage() {
        return leaveMessage;
    }

    public void setLeaveMessage(String leaveMessage) {
        this.leaveMessage = leaveMessage;
    }

    public int getOrderRunNum() {
        return orderRunNum;
    }

    public void setOrderRunNum(int orderRunNum) {
        this.orderRunNum = orderRunNum;
    }

    public double getPackingFee() {
        return packingFee;
    }

    public void setPackingFee(double packingFee) {
        this.packingFee = packingFee;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public long getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(long orderNo) {
        this.orderNo = orderNo;
    }

    public int getLineId() {
        return lineId;
    }

    public void setLineId(int lineId) {
        this.lineId = lineId;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPreferentPrice() {
        return preferentPrice;
    }

    public void setPreferentPrice(String preferentPrice) {
        this.preferentPrice = preferentPrice;
    }

    public double getQuoteMoney() {
        return quoteMoney;
    }

    public void setQuoteMoney(double quoteMoney) {
        this.quoteMoney = quoteMoney;
    }

    public int getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(int refundReason) {
        this.refundReason = refundReason;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getSellerOrderNum() {
        return sellerOrderNum;
    }

    public void setSellerOrderNum(String sellerOrderNum) {
        this.sellerOrderNum = sellerOrderNum;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getTotalGoodsPrice() {
        return totalGoodsPrice;
    }

    public void setTotalGoodsPrice(double totalGoodsPrice) {
        this.totalGoodsPrice = totalGoodsPrice;
    }

    public double getTotalRefundMoney() {
        return totalRefundMoney;
    }

    public void setTotalRefundMoney(double totalRefundMoney) {
        this.totalRefundMoney = totalRefundMoney;
    }

    public Guard getGuard() {
        return guard;
    }

    public void setGuard(Guard guard) {
        this.guard = guard;
    }


    public PayPerson getPayPerson() {
        return payPerson;
    }

    public void setPayPerson(PayPerson payPerson) {
        this.payPerson = payPerson;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * bean.
     */
    public List<OrderShop> getOrderShopList() {
        return orderShopList;
    }

    /**
     * Keeps the caller's list by reference; later changes to that list are seen through
     * getOrderShopList.
     */
    public void setOrderShopList(List<OrderShop> orderShopList) {
        this.orderShopList = orderShopList;
    }

    public static class Guard{
        private int guardId;
        private String guardPhone;
        private String guardName;

    }
    /**
     * Describes the payer by address, name and phone, all plain strings with getter and setter
     * pairs.
     */
    public static class PayPerson {

        private String payAddress;
        private String payName;
        private String payPhone;

        public String getPayAddress() {
            return payAddress;
        }

        public void setPayAddress(String payAddress) {
            this.payAddress = payAddress;
        }

        public String getPayName() {
            return payName;
        }

        public void setPayName(String payName) {
            this.payName = payName;
        }

        public String getPayPhone() {
            return payPhone;
        }

        public void setPayPhone(String payPhone) {
            this.payPhone = payPhone;
        }
    }

    /**
     * Groups one shop's name, contact phone and integer categorySign with that shop's goods list;
     * goodsDetailList is null until set and is returned by reference.
     */
    public static class OrderShop {

        private int categorySign;
        private String infoPhone;
        private String shopName;
        private List<SelfGoodsDetailDTO> goodsDetailList;

        public int getCategorySign() {
            return categorySign;
        }

        public void setCategorySign(int categorySign) {
            this.categorySign = categorySign;
        }

        public String getInfoPhone() {
            return infoPhone;
        }

        public void setInfoPhone(String infoPhone) {
            this.infoPhone = infoPhone;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public List<SelfGoodsDetailDTO> getGoodsDetailList() {
            return goodsDetailList;
        }

        public void setGoodsDetailList(List<SelfGoodsDetailDTO> goodsDetailList) {
            this.goodsDetailList = goodsDetailList;
        }
    }
}
