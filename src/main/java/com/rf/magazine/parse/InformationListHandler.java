/*
 * Fills a list of InformationInfo objects from the array under rspBodyVo, one Gson conversion per
 * element.
 */
package com.rf.magazine.parse;

import com.google.gson.Gson;
import com.rf.magazine.entity.InformationInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InformationListHandler extends JsonHandler {

    private List<InformationInfo> informationInfoList;

    public InformationListHandler() {
        super();
        // Created in the constructor so the getter never returns null, even before or without a
        // successful parse.
        this.informationInfoList = new ArrayList<>();
    }

    public List<InformationInfo> getInformationInfoList() {
        return informationInfoList;
    }

    @Override
    protected void parseJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                JSONArray rspBody = jsonObject.optJSONArray("rspBodyVo");
                if (rspBody != null) {
                    for (int i = 0; i < rspBody.length(); i++) {
                        InformationInfo informationInfo = new Gson().fromJson(rspBody.optString(i), InformationInfo.class);
                        informationInfoList.add(informationInfo);
                    }
                }
            } catch (Exception e) {
                // Exceptions are printed only; the list keeps what was added, and the caller sees
                // no sign of the partial parse beyond its length.
                e.printStackTrace();
            }
        }
    }
}
