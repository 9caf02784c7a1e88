/*
 * Holds one information entry as five Serializable strings: description, id, sort key, status and
 * title. Each has a plain getter and setter, and each stays null until set.
 */
package com.rf.magazine.entity;

import java.io.Serializable;

public class InformationInfo implements Serializable {

    /**
     * 描述
     */
    private String dtDesc;

    /**
     * 编号
     */
    private String dtId;

    /**
     * 排序
     */
    private String dtSort;

    /**
     * 状态
     */
    private String dtStatus;

    /**
     * 标题
     */
    private String dtTitle;

    public String getDtDesc() {
        return dtDesc;
    }

    public void setDtDesc(String dtDesc) {
        this.dtDesc = dtDesc;
    }

    public String getDtId() {
        return dtId;
    }

    public void setDtId(String dtId) {
        this.dtId = dtId;
    }

    /**
     * The sort key is kept as a string, so ordering entries by comparing it as text puts "10"
     * before "9".
     */
    public String getDtSort() {
        return dtSort;
    }

    public void setDtSort(String dtSort) {
        this.dtSort = dtSort;
    }

    public String getDtStatus() {
        return dtStatus;
    }

    public void setDtStatus(String dtStatus) {
        this.dtStatus = dtStatus;
    }

    public String getDtTitle() {
        return dtTitle;
    }

    public void setDtTitle(String dtTitle) {
        this.dtTitle = dtTitle;
    }
}
