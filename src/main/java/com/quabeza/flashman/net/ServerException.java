/*
 * Unchecked error carrying a server's code and message for RetrofitException.convert to pass on.
 */
package com.quabeza.flashman.net;

/**
 * 服务器返回的错误
 */
public class ServerException extends RuntimeException {
    public int code;

    public ServerException(int errCode, String errMsg) {
        super(errMsg);
        this.code = errCode;
    }
}
