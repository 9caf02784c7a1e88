/*
 * Describes one promotion as four Serializable strings: amount, description, name and a display
 * amount, each with a plain getter and setter.
 */
package com.rf.magazine.entity;

import java.io.Serializable;

public class ExpressFeeInfo implements Serializable {

    /**
     * 促销金额
     */
    private String promotionAmount;

    /**
     * 促销描述
     */
    private String promotionDesc;

    /**
     * 促销名称
     */
    private String promotionName;

    /**
     * 展示金额
     */
    private String showAmount;

    public String getPromotionAmount() {
        return promotionAmount;
    }

    public void setPromotionAmount(String promotionAmount) {
        this.promotionAmount = promotionAmount;
    }

    public String getPromotionDesc() {
        return promotionDesc;
    }

    public void setPromotionDesc(String promotionDesc) {
        this.promotionDesc = promotionDesc;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    /**
     * showAmount is stored apart from promotionAmount and is never derived from it here, so the
     * two agree only if both are set to match. Being strings, neither is checked for a number
     * format.
     */
    public String getShowAmount() {
        return showAmount;
    }

    public void setShowAmount(String showAmount) {
        this.showAmount = showAmount;
    }
}
