/*
 * Parses rspBodyVo into a GoodsCostingInfo, then rebuilds its order list by hand. Each element of
 * magOrderInstList becomes a MagOrderInfo through Gson, and that element's magGoodsInfo is
 * converted separately to a GoodsInfo and attached with setGoodsInfo. The finished list is set
 * with setMagOrderInfoList.
 */
package com.rf.magazine.parse;

import com.google.gson.Gson;
import com.rf.magazine.entity.GoodsCostingInfo;
import com.rf.magazine.entity.GoodsInfo;
import com.rf.magazine.entity.MagOrderInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsCostingInfoHandler extends JsonHandler{
    private GoodsCostingInfo goodsCostingInfo;
    public GoodsCostingInfoHandler(){
        super();
    }

    public GoodsCostingInfo getGoodsCostingInfo() {
        return goodsCostingInfo;
    }

    @Override
    protected void parseJson(JSONObject jsonObject) {
        if(jsonObject != null) {
            try {
                // Each parse replaces the previous result.
                goodsCostingInfo = new Gson().fromJson(jsonObject.optString("rspBodyVo"), GoodsCostingInfo.class);
                if(goodsCostingInfo != null){
                    JSONObject rspBody = jsonObject.optJSONObject("rspBodyVo");
                    if(rspBody != null){
                        JSONArray magOrderInfoArray = rspBody.optJSONArray("magOrderInstList");
                        if(magOrderInfoArray != null){
                            // The order list is set only when magOrderInstList is an array;
                            // otherwise the object keeps whatever Gson assigned.
                            List<MagOrderInfo> magOrderInfoList = new ArrayList<MagOrderInfo>();
                            for (int i = 0; i < magOrderInfoArray.length(); i++) {
                                MagOrderInfo magOrderInfo = new Gson().fromJson(magOrderInfoArray.optString(i),MagOrderInfo.class);
                                JSONObject magOrderInfoObject = magOrderInfoArray.optJSONObject(i);
                                String goodsInfo = magOrderInfoObject.optString("magGoodsInfo");
                                if(goodsInfo != null){
                                    magOrderInfo.setGoodsInfo(new Gson().fromJson(goodsInfo,GoodsInfo.class));
                                }
                                magOrderInfoList.add(magOrderInfo);
                            }
                            goodsCostingInfo.setMagOrderInfoList(magOrderInfoList);
                        }
                    }
                }
            } catch (Exception e) {
                // An exception partway leaves goodsCostingInfo as built so far, without the
                // rebuilt order list.
                e.printStackTrace();
            }
        }
    }
}
