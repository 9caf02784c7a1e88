package com.rf.magazine.parse;

import com.google.gson.Gson;
import com.rf.magazine.entity.SignInfo;

import org.json.JSONObject;

/**
 * Reads the payment signature from rspBodyVo.
 */
public class SignInfoHandler extends JsonHandler {
    private SignInfo signInfo;

    public SignInfoHandler() {
        super();
    }

    public SignInfo getSignInfo() {
        return signInfo;
    }

    @Override
    protected void parseJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                // If rspBodyVo is absent, optString gives "" and signInfo stays null.
                signInfo = new Gson().fromJson(jsonObject.optString("rspBodyVo"), SignInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
