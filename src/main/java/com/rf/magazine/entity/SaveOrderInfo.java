/*
 * Bundles what is needed to save an order: the list of CostingInfo order instances and the
 * AddressInfo recipient. Each getter returns the stored reference, which is null until set.
 */
package com.rf.magazine.entity;

import java.util.List;

/**
 * 保存订单
 */
public class SaveOrderInfo {

    /**
     * 订单实例列表
     */
    private List<CostingInfo> orderInstList;

    /**
     * 收件人信息
     */
    private AddressInfo orderBase;

    public List<CostingInfo> getOrderInstList() {
        return orderInstList;
    }

    public void setOrderInstList(List<CostingInfo> orderInstList) {
        this.orderInstList = orderInstList;
    }

    public AddressInfo getOrderBase() {
        return orderBase;
    }

    public void setOrderBase(AddressInfo orderBase) {
        this.orderBase = orderBase;
    }
}
