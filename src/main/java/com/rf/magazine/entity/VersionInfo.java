package com.rf.magazine.entity;

/**
 * 版本信息。 The field names are the JSON keys.
 */
public class VersionInfo {
    private String versionCode;
    private String versionContent;
    private String downloadUrl;
    private String updateForce;

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionContent() {
        return versionContent;
    }

    public void setVersionContent(String versionContent) {
        this.versionContent = versionContent;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getUpdateForce() {
        return updateForce;
    }

    public void setUpdateForce(String updateForce) {
        this.updateForce = updateForce;
    }
}
