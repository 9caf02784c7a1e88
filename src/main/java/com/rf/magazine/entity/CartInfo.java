/*
 * Holds one cart group as plain fields: an id, the goods in it, a selection flag, a shop name and
 * an int goods status, each read and written through a matching getter and setter.
 */
package com.rf.magazine.entity;

import java.util.List;

/**
 * 购物车实体类
 */
public class CartInfo {
    /**
     * 购物车Id
     */
    private String id;

    /**
     * 购物车商品信息
     */
    private List<CartGoodsInfo> cartGoodsInfoList;

    /**
     * 商品是否选中
     */
    private boolean isSelected;

    /**
     * 店铺名称
     */
    private String dpName;

    /**
     * 商品状态
     */
    private int goodsStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored list itself, so changes made through it change this cart. It is null
     * until set.
     */
    public List<CartGoodsInfo> getCartGoodsInfoList() {
        return cartGoodsInfoList;
    }

    public void setCartGoodsInfoList(List<CartGoodsInfo> cartGoodsInfoList) {
        this.cartGoodsInfoList = cartGoodsInfoList;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getDpName() {
        return dpName;
    }

    public void setDpName(String dpName) {
        this.dpName = dpName;
    }

    public int getGoodsStatus() {
        return goodsStatus;
    }

    public void setGoodsStatus(int goodsStatus) {
        this.goodsStatus = goodsStatus;
    }
}
