/*
 * Holds one purchased item of an order as strings, including the count, prices and creation time,
 * with a plain getter and setter for each, and does not implement Serializable. OrderGoodsHolder
 * reads the image URL, name, count and line price for a row, and OrderHolder sums the counts of an
 * order's items.
 */
package com.rf.magazine.entity;

/**
 * 订单信息
 */
public class OrderInfo {

    /**
     * 商品总价
     */
    private String calPrice;

    /**
     * 创建时间
     */
    private String createTime;

    /**
     * 商品数量
     */
    private String goodsCnt;

    /**
     * 商品ID
     */
    private String 	goodsId;

    /**
     * 商品图片url
     */
    private String 	goodsImageUrlOrder;

    /**
     * 商品名称
     */
    private String 	goodsName;

    /**
     * 订单ID
     */
    private String 	orderId;

    /**
     * 订单实例Id
     */
    private String 	orderInstId;

    /**
     * 单价
     */
    private String 	unitPrice;

    /**
     * OrderGoodsHolder shows this line price, as stored, after a ¥ sign.
     */
    public String getCalPrice() {
        return calPrice;
    }

    public void setCalPrice(String calPrice) {
        this.calPrice = calPrice;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * The count is text. OrderHolder parses it with Integer.parseInt, so a value such as "2"
     * works, while null or "2.0" throws NumberFormatException. OrderGoodsHolder shows it followed
     * by 件.
     */
    public String getGoodsCnt() {
        return goodsCnt;
    }

    public void setGoodsCnt(String goodsCnt) {
        this.goodsCnt = goodsCnt;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsImageUrlOrder() {
        return goodsImageUrlOrder;
    }

    public void setGoodsImageUrlOrder(String goodsImageUrlOrder) {
        this.goodsImageUrlOrder = goodsImageUrlOrder;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * orderId and orderInstId are separate fields, each set on its own.
     */
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderInstId() {
        return orderInstId;
    }

    public void setOrderInstId(String orderInstId) {
        this.orderInstId = orderInstId;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }
}
