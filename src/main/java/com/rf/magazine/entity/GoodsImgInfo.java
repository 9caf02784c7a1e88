package com.rf.magazine.entity;

import java.io.Serializable;

/**
 * 商品图片。 The field names are the JSON keys.
 */
public class GoodsImgInfo implements Serializable {
    private String imageUrl;
    private String imageType;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }
}
