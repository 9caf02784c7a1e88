/*
 * Builds CartInfo objects from the rspBodyVo array and gives each its goods. Every element is read
 * twice: Gson converts the whole element to a CartInfo, then the same element is read as a
 * JSONObject so its "list" array can be converted item by item into CartGoodsInfo objects and set
 * on that CartInfo.
 */
package com.rf.magazine.parse;

import com.google.gson.Gson;
import com.rf.magazine.entity.CartGoodsInfo;
import com.rf.magazine.entity.CartInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CartListHandler extends JsonHandler {

    private List<CartInfo> cartInfoList;

    public CartListHandler(){
        super();
        cartInfoList = new ArrayList<CartInfo>();
    }

    public List<CartInfo> getCartInfoList() {
        return cartInfoList;
    }

    @Override
    protected void parseJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                JSONArray rspBody = jsonObject.optJSONArray("rspBodyVo");
                if (rspBody != null) {
                    for (int i = 0; i < rspBody.length(); i++) {
                        CartInfo cartInfo = new Gson().fromJson(rspBody.optString(i), CartInfo.class);
                        // optJSONObject gives null when the element is not an object, in which
                        // case no goods list is attached.
                        JSONObject cartInfoObject = rspBody.optJSONObject(i);
                        if(cartInfoObject != null){
                            List<CartGoodsInfo> cartGoodsInfoList = new ArrayList<CartGoodsInfo>();
                            JSONArray cartGoodsInfoArray = cartInfoObject.optJSONArray("list");
                            if(cartGoodsInfoArray != null){
                                for (int j = 0; j < cartGoodsInfoArray.length(); j++) {
                                    CartGoodsInfo cartGoodsInfo = new Gson().fromJson(cartGoodsInfoArray.optString(j),CartGoodsInfo.class);
                                    cartGoodsInfoList.add(cartGoodsInfo);
                                }
                                // The goods list is set only when the element has a "list" array;
                                // otherwise the CartInfo keeps whatever Gson assigned.
                                if(cartInfo != null){
                                    cartInfo.setCartGoodsInfoList(cartGoodsInfoList);
                                }
                            }
                        }
                        // Added even when Gson produced null, so list positions follow array
                        // positions.
                        cartInfoList.add(cartInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
