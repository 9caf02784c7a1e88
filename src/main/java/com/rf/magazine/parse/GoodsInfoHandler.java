/*
 * Parses rspBodyVo into a GoodsInfo and then replaces three of its parts from the raw JSON: the
 * image list, keeping only images whose imageType is "2", plus expandMap and expressFeeInfo, each
 * converted to its own type with Gson. Image parsing runs even if Gson produced no GoodsInfo, but
 * nothing is set on a null result.
 */
package com.rf.magazine.parse;

import com.google.gson.Gson;
import com.rf.magazine.entity.ExpandMapInfo;
import com.rf.magazine.entity.ExpressFeeInfo;
import com.rf.magazine.entity.GoodsImgInfo;
import com.rf.magazine.entity.GoodsInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsInfoHandler extends JsonHandler {
    private GoodsInfo goodsInfo;

    public GoodsInfoHandler(){
        super();
    }

    public GoodsInfo getGoodsInfo() {
        return goodsInfo;
    }

    @Override
    protected void parseJson(JSONObject jsonObject) {
        if(jsonObject != null) {
            try {
                JSONObject rspBody = jsonObject.optJSONObject("rspBodyVo");
                // Reassigned on every parse, so the getter reflects the last response only.
                goodsInfo = new Gson().fromJson(jsonObject.optString("rspBodyVo"),GoodsInfo.class);
                if(rspBody != null){
                    JSONArray goodsImgArray = rspBody.optJSONArray("magGoodsImageList");
                    JSONObject expandMapObject = rspBody.optJSONObject("expandMap");
                    JSONObject expressFeeObject = rspBody.optJSONObject("expressFeeInfo");
                    List<GoodsImgInfo> goodsImgInfoList = new ArrayList<GoodsImgInfo>();
                    // Without magGoodsImageList the image list stays empty.
                    for (int i = 0; goodsImgArray != null && i < goodsImgArray.length(); i++) {
                        GoodsImgInfo goodsImgInfo = new Gson().fromJson(goodsImgArray.optString(i),GoodsImgInfo.class);
                        // Images of any other type are dropped. Example: types ["1","2","2"] leave
                        // two images in the list.
                        if("2".equals(goodsImgInfo.getImageType())){
                            goodsImgInfoList.add(goodsImgInfo);
                        }
                    }
                    // expandMap and expressFeeInfo are applied whenever present and goodsInfo is
                    // not null.
                    if(goodsInfo != null){
                        // The filtered list is set even when empty.
                        goodsInfo.setGoodsImgInfos(goodsImgInfoList);
                        if(expandMapObject != null){
                            // The field is re-read as text because Gson parses from the JSON
                            // string of that field.
                            ExpandMapInfo expandMapInfo = new Gson().fromJson(rspBody.optString("expandMap"), ExpandMapInfo.class);
                            goodsInfo.setExpandMapInfo(expandMapInfo);
                        }
                        if(expressFeeObject != null){
                            ExpressFeeInfo expressFeeInfo = new Gson().fromJson(rspBody.optString("expressFeeInfo"), ExpressFeeInfo.class);
                            goodsInfo.setExpressFeeInfo(expressFeeInfo);
                        }
                    }
                }
            } catch (Exception e) {
                // Errors are printed only, leaving goodsInfo as far as it was filled.
                e.printStackTrace();
            }
        }
    }
}
