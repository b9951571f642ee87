package com.quabeza.flashman.base;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every API reply: {"code":1000,"msg":"...","data":...}. Codes 1000 and 4000 mean
 * success (see BaseSubscriber).
 */
public class BaseResponse<T> {
    private int code;
    @SerializedName("msg")
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
