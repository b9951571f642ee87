/*
 * Classifies a failed network call into a ResponeThrowable that holds a numeric code and a
 * user-facing message. HTTP status errors, server-reported errors, parse errors, connection errors
 * and TLS handshake failures each get their own branch, checked in order. The first matching
 * branch wins, and anything else falls through to 9000.
 */
package com.quabeza.flashman.net;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

public class RetrofitException {
    /**
     * 对Throwable进行自定义处理
     */
    public static ResponeThrowable convert(Throwable e) {
        ResponeThrowable responeThrowable;
        if (e instanceof HttpException) {//HTTP错误
            HttpException httpException = (HttpException) e;
            // Every HTTP status, 4xx or 5xx alike, maps to 9003 with the same fixed text.
            responeThrowable = new ResponeThrowable(e, 9003);
            httpException.code();
            responeThrowable.message = "网络错误";
        } else if (e instanceof ServerException) {//服务器返回的错误
            ServerException resultException = (ServerException) e;
            // Keeps the server's own code and message, so ErrorHandler can tell codes such as 1002
            // apart.
            responeThrowable = new ResponeThrowable(resultException, resultException.code);
            responeThrowable.message = resultException.getMessage();
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            responeThrowable = new ResponeThrowable(e, 9001);
            responeThrowable.message = "解析错误";
        } else if (e instanceof ConnectException
                || e instanceof SocketTimeoutException
                || e instanceof UnknownHostException) {
            // For example, a SocketTimeoutException after OkHttp's 20-second read timeout lands
            // here as 9002.
            responeThrowable = new ResponeThrowable(e, 9002);
            responeThrowable.message = "连接失败";
        } else if (e instanceof SSLHandshakeException) {
            responeThrowable = new ResponeThrowable(e, 9005);
            responeThrowable.message = "证书验证失败";
        } else {
            responeThrowable = new ResponeThrowable(e, 9000);
            responeThrowable.message = "未知错误";
        }
        return responeThrowable;
    }

    public static class ResponeThrowable extends Exception {
        public int code;
        /**
         * This field is separate from Throwable's message: getMessage() still returns the wrapped
         * cause's toString(), so callers read this field.
         */
        public String message;

        public ResponeThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;

        }
    }
}
