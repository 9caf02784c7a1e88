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

    public String getImageType() {
        return imageType;
    }
}
