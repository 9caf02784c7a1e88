/*
 * Describes one magazine order line as Serializable fields: a float line price, an int count, a
 * goods id, the nested GoodsInfo and a float unit price.
 */
package com.rf.magazine.entity;

import java.io.Serializable;

public class MagOrderInfo implements Serializable {

    /**
     * 商品价格
     */
    private float calPrice;
    /**
     * 购买件数
     */
    private int goodsCnt;
    /**
     * 商品id
     */
    private String goodsId;
    /**
     * 商品信息
     */
    private GoodsInfo goodsInfo;
    /**
     * 单件价格
     */
    private float unitPrice;

    /**
     * calPrice is stored as given and is not computed from unitPrice and goodsCnt. Setting a count
     * of 3 with a unit price of 10 leaves calPrice unchanged.
     */
    public float getCalPrice() {
        return calPrice;
    }

    public void setCalPrice(float calPrice) {
        this.calPrice = calPrice;
    }

    public int getGoodsCnt() {
        return goodsCnt;
    }

    public void setGoodsCnt(int goodsCnt) {
        this.goodsCnt = goodsCnt;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public GoodsInfo getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(GoodsInfo goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public float getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(float unitPrice) {
        this.unitPrice = unitPrice;
    }
}
