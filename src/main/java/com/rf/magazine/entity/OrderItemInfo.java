/*
 * Holds one order as Gson builds it from rspBodyVo. The nested address, invoice and goods list are
 * filled from JSON objects and arrays with the same names. Money and time stay as the strings that
 * were sent, and only the invoice can be replaced after parsing.
 */
package com.rf.magazine.entity;

import java.util.List;

/**
 * 订单。 The field names are the JSON keys.
 */
public class OrderItemInfo {
    private String orderId;
    private String orderStatus;
    private String invoiceStatus;
    private String payMethod;
    /**
     * The totals are text, so they must be parsed before any sum or comparison.
     */
    private String totalMoney;
    private String expressMoney;
    private String createTime;
    private AddressInfo addressInfo;
    private InvoiceInfo invoiceInfo;
    /**
     * This is null when the key is absent. It holds OrderInfo elements, which are a separate type
     * from this class.
     */
    private List<OrderInfo> orderInfoList;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public String getExpressMoney() {
        return expressMoney;
    }

    public String getCreateTime() {
        return createTime;
    }

    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    public InvoiceInfo getInvoiceInfo() {
        return invoiceInfo;
    }

    public void setInvoiceInfo(InvoiceInfo invoiceInfo) {
        this.invoiceInfo = invoiceInfo;
    }

    public List<OrderInfo> getOrderInfoList() {
        return orderInfoList;
    }
}
