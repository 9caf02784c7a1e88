/*
 * Converts the rspBodyVo array of a response into BannerInfo objects with Gson, keeping the order
 * of the array.
 */
package com.rf.magazine.parse;

import com.google.gson.Gson;
import com.rf.magazine.entity.BannerInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerListHandler extends JsonHandler {

    private List<BannerInfo> bannerInfoList;

    public BannerListHandler(){
        super();
        bannerInfoList = new ArrayList<BannerInfo>();
    }

    public List<BannerInfo> getBannerInfoList() {
        return bannerInfoList;
    }

    @Override
    protected void parseJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                JSONArray rspBody = jsonObject.optJSONArray("rspBodyVo");
                // A missing or non-array rspBodyVo leaves the list empty rather than signalling an
                // error; the result code set by the base class still applies.
                if (rspBody != null) {
                    for (int i = 0; i < rspBody.length(); i++) {
                        BannerInfo bannerInfo = new Gson().fromJson(rspBody.optString(i), BannerInfo.class);
                        bannerInfoList.add(bannerInfo);
                    }
                }
            } catch (Exception e) {
                // Entries parsed before a failure stay in the list.
                e.printStackTrace();
            }
        }
    }
}
