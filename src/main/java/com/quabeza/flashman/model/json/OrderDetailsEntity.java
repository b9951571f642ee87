package com.quabeza.flashman.model.json;

import com.quabeza.flashman.base.BaseResponse;
import com.quabeza.flashman.entity.OrderDetailBean;

/**
 * Reply of one order's details: the customer (PayPerson), the shops with their goods and the
 * customer's note, the same shape as the running version's OrderDetailBean.
 */
public class OrderDetailsEntity extends BaseResponse<OrderDetailsEntity.DataBean> {

    public static class DataBean extends OrderDetailBean {
    }
}
