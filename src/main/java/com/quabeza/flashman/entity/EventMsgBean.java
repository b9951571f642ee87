/*
 * Wraps one message string, fixed at construction since there is no setter.
 */
package com.quabeza.flashman.entity;

public class EventMsgBean {

    public EventMsgBean(String msg) {
        this.msg = msg;
    }

    private String msg;

    public String getMsg() {
        return msg;
    }
}
