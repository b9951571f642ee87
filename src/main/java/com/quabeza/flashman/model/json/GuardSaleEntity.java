package com.quabeza.flashman.model.json;

import com.quabeza.flashman.base.BaseResponse;
import com.quabeza.flashman.entity.GuardSaleBean;

/**
 * Reply of the courier's sales: orders and earnings of the day and of the month.
 */
public class GuardSaleEntity extends BaseResponse<GuardSaleBean> {

    public String getMsg() {
        return getMessage();
    }
}
