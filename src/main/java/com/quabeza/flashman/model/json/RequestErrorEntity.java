package com.quabeza.flashman.model.json;

import com.quabeza.flashman.base.BaseResponse;

/**
 * Reply that carries only a result code and its message (work state, order operation, complaint).
 */
public class RequestErrorEntity extends BaseResponse<Object> {

    public String getMsg() {
        return getMessage();
    }
}
