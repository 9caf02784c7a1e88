/*
 * Turns the rspBodyVo array of a reply into GoodsInfo objects, one per element and in array order.
 * They go into a list that the constructor creates empty.
 */
package com.rf.magazine.parse;

import com.google.gson.Gson;
import com.rf.magazine.entity.GoodsInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Collects the goods of rspBodyVo.
 */
public class GoodsListHandler extends JsonHandler {

    private List<GoodsInfo> goodsInfoList;

    public GoodsListHandler() {
        super();
        goodsInfoList = new ArrayList<GoodsInfo>();
    }

    public List<GoodsInfo> getGoodsInfoList() {
        return goodsInfoList;
    }

    @Override
    protected void parseJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                JSONArray rspBody = jsonObject.optJSONArray("rspBodyVo");
                // When there is no array, because the key is absent or holds something else, the
                // list stays empty and never null.
                if (rspBody != null) {
                    for (int i = 0; i < rspBody.length(); i++) {
                        // optString turns each element back into text for Gson. A bad element
                        // throws and ends the loop, keeping the items parsed before it.
                        GoodsInfo goodsInfo = new Gson().fromJson(rspBody.optString(i), GoodsInfo.class);
                        goodsInfoList.add(goodsInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
