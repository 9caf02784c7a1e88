/*
 * Maps each element of the rspBodyVo array to a MagazineInfo via Gson and collects them in
 * response order.
 */
package com.rf.magazine.parse;

import com.google.gson.Gson;
import com.rf.magazine.entity.MagazineInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MagazineListHandler extends JsonHandler {

    private List<MagazineInfo> magazineInfoList;

    public MagazineListHandler(){
        super();
        // One list per handler; reusing it for a second response appends rather than replaces, so
        // only a new handler gives a list holding just one response.
        magazineInfoList = new ArrayList<MagazineInfo>();
    }

    public List<MagazineInfo> getMagazineInfoList() {
        return magazineInfoList;
    }

    @Override
    protected void parseJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                JSONArray rspBody = jsonObject.optJSONArray("rspBodyVo");
                // An absent rspBodyVo yields an empty list.
                if (rspBody != null) {
                    for (int i = 0; i < rspBody.length(); i++) {
                        MagazineInfo magazineInfo = new Gson().fromJson(rspBody.optString(i), MagazineInfo.class);
                        magazineInfoList.add(magazineInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
