package com.rf.magazine.parse;

import com.google.gson.Gson;
import com.rf.magazine.entity.UserInfo;

import org.json.JSONObject;

/**
 * Reads the user from rspBodyVo.
 */
public class UserInfoHandler extends JsonHandler {
    private UserInfo userInfo;

    public UserInfoHandler() {
        super();
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    protected void parseJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                // If rspBodyVo is absent, optString gives "" and userInfo stays null.
                userInfo = new Gson().fromJson(jsonObject.optString("rspBodyVo"), UserInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
