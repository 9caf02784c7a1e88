/*
 * A goods line in the cart, holding the values the cart screen reads: ids, name, image, price,
 * quantity and status. Only goodsCnt and selected have setters, so they are the two values code
 * can change after the object is built.
 */
package com.rf.magazine.entity;

/**
 * 购物车商品。 The field names are the JSON keys.
 */
public class CartGoodsInfo {
    private String cardGoodsInstId;
    private String goodsId;
    private String goodsName;
    private String goodsImageUrlOrder;
    private String dpValue;
    private String actPrice;
    /**
     * oriPrice is a float, while actPrice is a String, so any arithmetic with actPrice requires
     * parsing it first.
     */
    private float oriPrice;
    private int goodsCnt;
    private int goodsStatus;
    /**
     * Starts as false and is changed only through setSelected.
     */
    private boolean selected;

    public String getCardGoodsInstId() {
        return cardGoodsInstId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsImageUrlOrder() {
        return goodsImageUrlOrder;
    }

    public String getDpValue() {
        return dpValue;
    }

    public String getActPrice() {
        return actPrice;
    }

    public float getOriPrice() {
        return oriPrice;
    }

    public int getGoodsCnt() {
        return goodsCnt;
    }

    public void setGoodsCnt(int goodsCnt) {
        this.goodsCnt = goodsCnt;
    }

    public int getGoodsStatus() {
        return goodsStatus;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
