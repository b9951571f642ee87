package com.quabeza.flashman.entity;

/**
 * The "extras" JSON of an order push. status is the push kind, "4001" to "4006".
 */
public class JPushOrderEntity {
    private String status;

    public String getStatus() {
        return status;
    }
}
