/*
 * Groups the cost of a magazine order: postage and order total as strings, plus the list of
 * MagOrderInfo lines. The totals are whatever the setters were given and are not computed from the
 * lines.
 */
package com.rf.magazine.entity;

import java.util.List;

public class GoodsCostingInfo {

    /**
     * 杂志总费用（邮费）
     */
    private String expressMoney;

    /**
     * 杂志订单总费用
     */
    private String totalMoney;

    /**
     * 杂志订单列表
     */
    private List<MagOrderInfo> magOrderInfoList;

    public String getExpressMoney() {
        return expressMoney;
    }

    public void setExpressMoney(String expressMoney) {
        this.expressMoney = expressMoney;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public List<MagOrderInfo> getMagOrderInfoList() {
        return magOrderInfoList;
    }

    public void setMagOrderInfoList(List<MagOrderInfo> magOrderInfoList) {
        this.magOrderInfoList = magOrderInfoList;
    }
}
