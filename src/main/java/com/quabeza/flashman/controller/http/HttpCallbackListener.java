/*
 * Callback pair for an HTTP request: one method gets the response text, the other the failure.
 */
package com.quabeza.flashman.controller.http;

public interface HttpCallbackListener {
    void onFinish(String response);
    void onError(Exception e);
}
