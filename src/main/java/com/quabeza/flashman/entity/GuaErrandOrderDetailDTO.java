package com.quabeza.flashman.entity;

/**
 * Detail of one errand order ({"orderInfo":{...}}). The order info is OrderDetailBean plus the
 * customer's name and phone and the seller's phone.
 */
public class GuaErrandOrderDetailDTO {

    private OrderInfoBean orderInfo;

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public static class OrderInfoBean extends OrderDetailBean {
        private String endName;
        private String endPhone;
        private String sellerPhone;

        public String getEndName() {
            return endName;
        }

        public String getEndPhone() {
            return endPhone;
        }

        public String getSellerPhone() {
            return sellerPhone;
        }
    }
}
