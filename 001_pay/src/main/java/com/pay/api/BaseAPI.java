package com.pay.api;

import com.pay.PayClient;

public class BaseAPI {
    /**
     * This is null until setPayClient runs. Every subclass call dereferences it, so a call made
     * earlier throws NullPointerException.
     */
    private PayClient payClient;

    public PayClient getPayClient() {
        return payClient;
    }

    public void setPayClient(PayClient payClient) {
        this.payClient = payClient;
    }
}
