package com.quabeza.flashman.model.json;

import com.quabeza.flashman.base.BaseResponse;

/**
 * Reply whose data, if any, is a plain string (passwords, position upload, push id, reply).
 */
public class RequestErrorStrEntity extends BaseResponse<String> {

    public String getMsg() {
        return getMessage();
    }
}
