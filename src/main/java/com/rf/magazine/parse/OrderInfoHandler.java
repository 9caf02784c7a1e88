package com.rf.magazine.parse;

import com.google.gson.Gson;
import com.rf.magazine.entity.OrderItemInfo;

import org.json.JSONObject;

/**
 * Reads one order, with its address, invoice and goods, from rspBodyVo.
 */
public class OrderInfoHandler extends JsonHandler {
    private OrderItemInfo orderItemInfo;

    public OrderInfoHandler() {
        super();
    }

    public OrderItemInfo getOrderItemInfo() {
        return orderItemInfo;
    }

    @Override
    protected void parseJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                // If rspBodyVo is absent, optString gives "" and orderItemInfo stays null.
                orderItemInfo = new Gson().fromJson(jsonObject.optString("rspBodyVo"), OrderItemInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
