package com.rf.magazine.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 商品信息。 The field names are the JSON keys.
 */
public class GoodsInfo implements Serializable {
    private String goodsId;
    private String goodsName;
    private String dpType;
    private String dpValue;
    private String actPrice;
    private String goodsImageUrlOrder;
    private String goodsDetails;
    private String goodsCnt;
    private List<GoodsImgInfo> goodsImgInfos;
    private ExpandMapInfo expandMapInfo;
    private ExpressFeeInfo expressFeeInfo;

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

    public String getDpType() {
        return dpType;
    }

    public void setDpType(String dpType) {
        this.dpType = dpType;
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

    public String getGoodsImageUrlOrder() {
        return goodsImageUrlOrder;
    }

    public void setGoodsImageUrlOrder(String goodsImageUrlOrder) {
        this.goodsImageUrlOrder = goodsImageUrlOrder;
    }

    public String getGoodsDetails() {
        return goodsDetails;
    }

    public void setGoodsDetails(String goodsDetails) {
        this.goodsDetails = goodsDetails;
    }

    public String getGoodsCnt() {
        return goodsCnt;
    }

    public void setGoodsCnt(String goodsCnt) {
        this.goodsCnt = goodsCnt;
    }

    public List<GoodsImgInfo> getGoodsImgInfos() {
        return goodsImgInfos;
    }

    public void setGoodsImgInfos(List<GoodsImgInfo> goodsImgInfos) {
        this.goodsImgInfos = goodsImgInfos;
    }

    public ExpandMapInfo getExpandMapInfo() {
        return expandMapInfo;
    }

    public void setExpandMapInfo(ExpandMapInfo expandMapInfo) {
        this.expandMapInfo = expandMapInfo;
    }

    public ExpressFeeInfo getExpressFeeInfo() {
        return expressFeeInfo;
    }

    public void setExpressFeeInfo(ExpressFeeInfo expressFeeInfo) {
        this.expressFeeInfo = expressFeeInfo;
    }
}
