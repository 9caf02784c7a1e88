/*
 * A delivery address: addrId, consignee, phone number, a region text (positionStr), the street
 * details and an address type. The class is Serializable, so an instance can be put into an Intent
 * or Bundle as an extra. Every field is a String and may be null when absent.
 */
package com.rf.magazine.entity;

import java.io.Serializable;

/**
 * 收货地址。 The field names are the JSON keys.
 */
public class AddressInfo implements Serializable {
    /**
     * The only identifier in the class.
     */
    private String addrId;
    private String consignee;
    private String telno;
    private String positionStr;
    private String detailAddr;
    private String addrType;

    public String getAddrId() {
        return addrId;
    }

    public void setAddrId(String addrId) {
        this.addrId = addrId;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getTelno() {
        return telno;
    }

    public void setTelno(String telno) {
        this.telno = telno;
    }

    public String getPositionStr() {
        return positionStr;
    }

    public void setPositionStr(String positionStr) {
        this.positionStr = positionStr;
    }

    public String getDetailAddr() {
        return detailAddr;
    }

    public void setDetailAddr(String detailAddr) {
        this.detailAddr = detailAddr;
    }

    /**
     * addrType has a getter but no setter, so only code that writes the field directly can give it
     * a value.
     */
    public String getAddrType() {
        return addrType;
    }
}
