/*
 * Builds the dictionary option list from the rspBodyVo array, placing a synthetic "全部" entry with
 * an empty value before the server's entries.
 */
package com.rf.magazine.parse;

import com.google.gson.Gson;
import com.rf.magazine.entity.DictInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DictListHandler extends JsonHandler {

    private List<DictInfo> dictInfoList;

    public DictListHandler(){
        super();
        dictInfoList = new ArrayList<DictInfo>();
    }

    public List<DictInfo> getDictInfoList() {
        return dictInfoList;
    }

    @Override
    protected void parseJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                JSONArray rspBody = jsonObject.optJSONArray("rspBodyVo");
                // Added before the array is checked, so a fresh handler's list starts with this
                // entry at index 0 even when rspBodyVo is missing, and server entries start at
                // index 1; a second parse on the same handler adds another such entry.
                DictInfo defaultDictInfo = new DictInfo();
                defaultDictInfo.setDictLabel("全部");
                defaultDictInfo.setDictValue("");
                dictInfoList.add(defaultDictInfo);
                if (rspBody != null) {
                    for (int i = 0; i < rspBody.length(); i++) {
                        DictInfo dictInfo = new Gson().fromJson(rspBody.optString(i), DictInfo.class);
                        dictInfoList.add(dictInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
