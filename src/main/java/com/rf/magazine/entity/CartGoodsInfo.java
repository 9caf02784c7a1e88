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
    private float oriPrice;
    private int goodsCnt;
    private int goodsStatus;
    private boolean selected;

    public String getCardGoodsInstId() {
        return cardGoodsInstId;
    }

    public void setCardGoodsInstId(String cardGoodsInstId) {
        this.cardGoodsInstId = cardGoodsInstId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsImageUrlOrder() {
        return goodsImageUrlOrder;
    }

    public void setGoodsImageUrlOrder(String goodsImageUrlOrder) {
        this.goodsImageUrlOrder = goodsImageUrlOrder;
    }

    public String getDpValue() {
        return dpValue;
    }

    public void setDpValue(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getActPrice() {
        return actPrice;
    }

    public void setActPrice(String actPrice) {
        this.actPrice = actPrice;
    }

    public float getOriPrice() {
        return oriPrice;
    }

    public void setOriPrice(float oriPrice) {
        this.oriPrice = oriPrice;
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

    public void setGoodsStatus(int goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
