/*
 * Turns the rspBodyVo array of a reply into OrderItemInfo objects, one per element and in array
 * order. They go into a list that the constructor creates empty.
 */
package com.rf.magazine.parse;

import com.google.gson.Gson;
import com.rf.magazine.entity.OrderItemInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Collects the orders of rspBodyVo.
 */
public class OrderInfoListHandler extends JsonHandler {

    private List<OrderItemInfo> orderItemInfoList;

    public OrderInfoListHandler() {
        super();
        orderItemInfoList = new ArrayList<OrderItemInfo>();
    }

    public List<OrderItemInfo> getOrderItemInfoList() {
        return orderItemInfoList;
    }

    @Override
    protected void parseJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                JSONArray rspBody = jsonObject.optJSONArray("rspBodyVo");
                // When the key is absent or is not an array, the list stays empty and never null.
                if (rspBody != null) {
                    for (int i = 0; i < rspBody.length(); i++) {
                        // Each element is passed to Gson as text. A malformed one throws, which
                        // ends the loop and keeps the orders already added.
                        OrderItemInfo orderItemInfo = new Gson().fromJson(rspBody.optString(i), OrderItemInfo.class);
                        orderItemInfoList.add(orderItemInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
