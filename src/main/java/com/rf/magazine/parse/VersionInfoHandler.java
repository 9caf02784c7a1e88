package com.rf.magazine.parse;

import com.google.gson.Gson;
import com.rf.magazine.entity.VersionInfo;

import org.json.JSONObject;

/**
 * Reads the current version from rspBodyVo.
 */
public class VersionInfoHandler extends JsonHandler {
    private VersionInfo versionInfo;

    public VersionInfoHandler() {
        super();
    }

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }

    @Override
    protected void parseJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                // If rspBodyVo is absent, optString gives "" and versionInfo stays null.
                versionInfo = new Gson().fromJson(jsonObject.optString("rspBodyVo"), VersionInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
