/*
 * Adds an order id and a byte payload to EmptyHolder; setProtobuf keeps the given array reference,
 * not a copy.
 */
package com.talvotra.sdk.adlibrary;

public class OrderData extends EmptyHolder {
    protected String orderId;
    protected byte[] protobufData;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProtobuf(byte[] protobuf) {
        this.protobufData = protobuf;
    }
}
