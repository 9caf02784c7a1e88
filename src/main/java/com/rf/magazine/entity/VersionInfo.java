/*
 * Holds the version reply as VersionInfoHandler parses it. Every field is a string, including the
 * version code and the force flag, so callers must parse them before comparing.
 */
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

    public String getVersionContent() {
        return versionContent;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getUpdateForce() {
        return updateForce;
    }
}
