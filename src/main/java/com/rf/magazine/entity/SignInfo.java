/*
 * Holds signing data as four strings: a certificate id, two transaction data fields and a
 * signature of the data. Nothing here signs or checks anything, and each value is stored and
 * returned exactly as given.
 */
package com.rf.magazine.entity;

public class SignInfo {

    /**
     * 证书Id
     */
    private String merCert;

    /**
     * 认证条信息
     */
    private String tranData;
    /**
     * tranData1 is a second, independent data field, and setting tranData does not change it.
     */
    private String tranData1;

    /**
     * 认证条信息加密后的签名域
     */
    private String merSignMsg;

    public String getMerCert() {
        return merCert;
    }

    public void setMerCert(String merCert) {
        this.merCert = merCert;
    }

    public String getTranData() {
        return tranData;
    }

    public void setTranData(String tranData) {
        this.tranData = tranData;
    }

    public String getTranData1() {
        return tranData1;
    }

    public void setTranData1(String tranData1) {
        this.tranData1 = tranData1;
    }

    public String getMerSignMsg() {
        return merSignMsg;
    }

    public void setMerSignMsg(String merSignMsg) {
        this.merSignMsg = merSignMsg;
    }
}
