/*
 * Carries delivery details for a magazine order line as plain Serializable fields: city, magazine
 * name, two journal number strings, a float shipping fee and a delivery mode. Each has a getter
 * and setter with no checks.
 */
package com.rf.magazine.entity;

import java.io.Serializable;

public class ExpandMapInfo implements Serializable {

    /**
     * 配送城市名称
     */
    private String deliveryCity;

    /**
     * 杂志名称
     */
    private String magazineName;

    /**
     * 杂志期号
     */
    private String journalNumber;

    /**
     * 期数
     */
    private String journalNum;

    /**
     * 运费
     */
    private float expressFee;

    /**
     * 配送方式
     */
    private String distributionMode;

    public String getDeliveryCity() {
        return deliveryCity;
    }

    public void setDeliveryCity(String deliveryCity) {
        this.deliveryCity = deliveryCity;
    }

    public String getMagazineName() {
        return magazineName;
    }

    public void setMagazineName(String magazineName) {
        this.magazineName = magazineName;
    }

    /**
     * journalNumber and journalNum are separate fields, and setting one leaves the other
     * unchanged.
     */
    public String getJournalNumber() {
        return journalNumber;
    }

    public void setJournalNumber(String journalNumber) {
        this.journalNumber = journalNumber;
    }

    public String getJournalNum() {
        return journalNum;
    }

    public void setJournalNum(String journalNum) {
        this.journalNum = journalNum;
    }

    /**
     * The fee is a float that stays 0.0 until set, so an unset fee cannot be told apart from a
     * free delivery.
     */
    public float getExpressFee() {
        return expressFee;
    }

    public void setExpressFee(float expressFee) {
        this.expressFee = expressFee;
    }

    public String getDistributionMode() {
        return distributionMode;
    }

    public void setDistributionMode(String distributionMode) {
        this.distributionMode = distributionMode;
    }
}
