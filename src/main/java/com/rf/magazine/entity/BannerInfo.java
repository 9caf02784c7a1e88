package com.rf.magazine.entity;

/**
 * 轮播图。 The field names are the JSON keys.
 */
public class BannerInfo {
    private String adImageUrl;
    private String adLinkUrl;
    private String wheelType;

    public String getAdImageUrl() {
        return adImageUrl;
    }

    public String getAdLinkUrl() {
        return adLinkUrl;
    }

    public String getWheelType() {
        return wheelType;
    }
}
