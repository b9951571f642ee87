/*
 * Plain holder of one goods line of an order: name, spec, feature, count, a list price, an
 * activity price, an activity type and a refund mark. Each field is read and written by its getter
 * and setter, with no checks. Nothing here relates the two prices, so a caller must choose which
 * one to show or total.
 */
package com.quabeza.flashman.entity;

/**
 * One goods line. activityPrice is held apart from goodsPrice, and refundSign is stored
 * per line rather than per order.
 */
public class SelfGoodsDetailDTO {

    /**
     * The numeric fields stay 0 until they are set, so an unset activity type or refund mark reads
     * as 0 rather than as missing.
     */
    private int actiType;
    private double activityPrice;
    private String feature;
    private String goodsName;
    private int goodsNum;
    private double goodsPrice;
    private int refundSign;
    private String specName;

    public int getActiType() {
        return actiType;
    }

    public void setActiType(int actiType) {
        this.actiType = actiType;
    }

    public double getActivityPrice() {
        return activityPrice;
    }

    public void setActivityPrice(double activityPrice) {
        this.activityPrice = activityPrice;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public int getRefundSign() {
        return refundSign;
    }

    public void setRefundSign(int refundSign) {
        this.refundSign = refundSign;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }
}
