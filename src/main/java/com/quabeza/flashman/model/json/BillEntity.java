package com.quabeza.flashman.model.json;

import com.quabeza.flashman.base.BaseResponse;

import java.util.List;

/**
 * Reply of the daily bills (guaBill/getGuardBill): code 1000 and one row per day.
 */
public class BillEntity extends BaseResponse<List<BillEntity.DataBean>> {

    public String getMsg() {
        return getMessage();
    }

    /**
     * One day: all earnings and orders, then the takeaway (tof) and errand parts of them.
     */
    public static class DataBean {
        private String billTime;
        private double guardProfit;
        private int orderCount;
        private double tofProfit;
        private int tofOrderCount;
        private double errandsProfit;
        private int errandsOrderCount;

        public String getBillTime() {
            return billTime;
        }

        public double getGuardProfit() {
            return guardProfit;
        }

        public int getOrderCount() {
            return orderCount;
        }

        public double getTofProfit() {
            return tofProfit;
        }

        public int getTofOrderCount() {
            return tofOrderCount;
        }

        public double getErrandsProfit() {
            return errandsProfit;
        }

        public int getErrandsOrderCount() {
            return errandsOrderCount;
        }
    }
}
