/*
 * Holds an invoice title record and its PDF links as Serializable strings: title id, name and
 * type, review status, user id, company address, bank account, phone and tax number, plus a
 * product name and two PDF URLs. Each field has a plain getter and setter with no checks, and
 * every field stays null until set.
 */
package com.rf.magazine.entity;

import java.io.Serializable;

public class InvoiceInfo implements Serializable {

    /**
     * pdf文件url
     */
    private String pdfUrl;
    /**
     * fp_pdf_url
     */
    private String fpPdfUrl;
    /**
     * pro_name
     */
    private String proName;
    /**
     * 发票抬头审核状态
     */
    private String infoStatus;

    /**
     * 发票抬头ID
     */
    private String invoiceInfoId;

    /**
     * 发票抬头信息名称
     */
    private String invoiceName;

    /**
     * 发票抬头类型
     */
    private String titleType;

    /**
     * 单位地址
     */
    private String address;

    /**
     * 银行账户
     */
    private String bankAccount;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 公司电话
     */
    private String comPhone;

    /**
     * 纳税号
     */
    private String taxNum;

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    /**
     * Like every field here, the review status is a string, not a number, so it is compared as
     * text.
     */
    public String getInfoStatus() {
        return infoStatus;
    }

    public void setInfoStatus(String infoStatus) {
        this.infoStatus = infoStatus;
    }

    public String getInvoiceInfoId() {
        return invoiceInfoId;
    }

    public void setInvoiceInfoId(String invoiceInfoId) {
        this.invoiceInfoId = invoiceInfoId;
    }

    public String getInvoiceName() {
        return invoiceName;
    }

    public void setInvoiceName(String invoiceName) {
        this.invoiceName = invoiceName;
    }

    /**
     * The title type is a free string, and nothing here limits it to a set of values.
     */
    public String getTitleType() {
        return titleType;
    }

    public void setTitleType(String titleType) {
        this.titleType = titleType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getComPhone() {
        return comPhone;
    }

    public void setComPhone(String comPhone) {
        this.comPhone = comPhone;
    }

    /**
     * The tax number is stored exactly as given, with no format or length check.
     */
    public String getTaxNum() {
        return taxNum;
    }

    public void setTaxNum(String taxNum) {
        this.taxNum = taxNum;
    }

    /**
     * pdfUrl and fpPdfUrl are independent fields. Setting one leaves the other unchanged, possibly
     * still null, so a reader has to check the one it needs.
     */
    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public String getFpPdfUrl() {
        return fpPdfUrl;
    }

    public void setFpPdfUrl(String fpPdfUrl) {
        this.fpPdfUrl = fpPdfUrl;
    }
}
