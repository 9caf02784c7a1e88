/*
 * Holds one magazine entry as Serializable strings: id, cover image URL, title, type, link URL,
 * sort key and description, each with a plain getter and setter.
 */
package com.rf.magazine.entity;

import java.io.Serializable;

/**
 * 杂志信息
 */
public class MagazineInfo implements Serializable {
    /**
     * 杂志ID
     */
    private String reviewId;

    /**
     * 图片url
     */
    private String reviewImageUrl;

    /**
     * 杂志名称
     */
    private String reviewTitle;

    /**
     * 杂志类型
     */
    private String reviewType;

    /**
     * url
     */
    private String reviewUrl;

    /**
     * 杂志顺序
     */
    private String reviewtSort;

    /**
     * 杂志描述
     */
    private String reviewDesc;

    public String getReviewId() {
        return reviewId;
    }

    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }

    /**
     * MagazineHolder passes this URL to GlideLoadUtils to load the row's cover.
     */
    public String getReviewImageUrl() {
        return reviewImageUrl;
    }

    public void setReviewImageUrl(String reviewImageUrl) {
        this.reviewImageUrl = reviewImageUrl;
    }

    /**
     * MagazineHolder shows this title as the row's name.
     */
    public String getReviewTitle() {
        return reviewTitle;
    }

    public void setReviewTitle(String reviewTitle) {
        this.reviewTitle = reviewTitle;
    }

    public String getReviewType() {
        return reviewType;
    }

    public void setReviewType(String reviewType) {
        this.reviewType = reviewType;
    }

    /**
     * reviewUrl is separate from reviewImageUrl, and only the image URL is read by MagazineHolder.
     */
    public String getReviewUrl() {
        return reviewUrl;
    }

    public void setReviewUrl(String reviewUrl) {
        this.reviewUrl = reviewUrl;
    }

    /**
     * The accessor names follow the field's spelling, reviewtSort. The value is a string, so
     * ordering it as text puts "10" before "9".
     */
    public String getReviewtSort() {
        return reviewtSort;
    }

    public void setReviewtSort(String reviewtSort) {
        this.reviewtSort = reviewtSort;
    }

    public String getReviewDesc() {
        return reviewDesc;
    }

    public void setReviewDesc(String reviewDesc) {
        this.reviewDesc = reviewDesc;
    }
}
