/*
 * Holds one goods item as Gson builds it from a reply such as GoodsListHandler's, with each field
 * filled from the JSON key of the same name, so renaming a field breaks that mapping. Getters read
 * the values. Only the count, the image list and the two nested objects have setters, so they are
 * the only parts that can be changed after parsing.
 */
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
    /**
     * Prices and counts arrive as text, such as "12.50". Callers must parse them, and a key
     * missing from the JSON leaves the field null rather than zero.
     */
    private String actPrice;
    private String goodsImageUrlOrder;
    private String goodsDetails;
    private String goodsCnt;
    /**
     * This is null, not an empty list, when the reply has no such key, because Gson only assigns
     * the keys it finds.
     */
    private List<GoodsImgInfo> goodsImgInfos;
    private ExpandMapInfo expandMapInfo;
    private ExpressFeeInfo expressFeeInfo;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getDpType() {
        return dpType;
    }

    public String getDpValue() {
        return dpValue;
    }

    public String getActPrice() {
        return actPrice;
    }

    public String getGoodsImageUrlOrder() {
        return goodsImageUrlOrder;
    }

    public String getGoodsDetails() {
        return goodsDetails;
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
