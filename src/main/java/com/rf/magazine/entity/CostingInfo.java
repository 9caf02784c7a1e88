package com.rf.magazine.entity;

/**
 * One goods line to price or order: how many of which goods. The field names are the JSON keys.
 */
public class CostingInfo {
    private String goodsCnt;
    private String goodsId;

    public CostingInfo(String goodsCnt, String goodsId) {
        this.goodsCnt = goodsCnt;
        this.goodsId = goodsId;
    }
}
