/*
 * Holds the sale figures that HomePresenter.loadGuardSale fetches and hands straight to the view's
 * showGuardSale, with plain getters and setters and no derived values.
 */
package com.quabeza.flashman.entity;

public class GuardSaleBean {
    private double datePrice;
    private double dateSum;
    private double guardScore;
    private double monthPrice;
    /**
     * monthSum is an int while dateSum is a double, so the two counts do not share a type; any
     * number never set reads 0.
     */
    private int monthSum;

    public double getDatePrice() {
        return datePrice;
    }

    public void setDatePrice(double datePrice) {
        this.datePrice = datePrice;
    }

    public double getDateSum() {
        return dateSum;
    }

    public void setDateSum(double dateSum) {
        this.dateSum = dateSum;
    }

    public double getGuardScore() {
        return guardScore;
    }

    public void setGuardScore(double guardScore) {
        this.guardScore = guardScore;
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
}
