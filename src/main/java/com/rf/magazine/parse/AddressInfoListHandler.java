/*
 * Turns a response whose rspBodyVo is a JSON array into AddressInfo objects, one per element,
 * parsed with Gson in array order.
 */
package com.rf.magazine.parse;

import com.google.gson.Gson;
import com.rf.magazine.entity.AddressInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddressInfoListHandler extends JsonHandler {

    private List<AddressInfo> addressInfoList;

    public AddressInfoListHandler(){
        super();
        // The list is created once and only appended to, so parsing a second response on the same
        // handler adds to the first result.
        addressInfoList = new ArrayList<AddressInfo>();
    }

    public List<AddressInfo> getAddressInfoList() {
        return addressInfoList;
    }

    @Override
    protected void parseJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                JSONArray rspBody = jsonObject.optJSONArray("rspBodyVo");
                if (rspBody != null) {
                    for (int i = 0; i < rspBody.length(); i++) {
                        AddressInfo addressInfo = new Gson().fromJson(rspBody.optString(i), AddressInfo.class);
                        addressInfoList.add(addressInfo);
                    }
                }
            } catch (Exception e) {
                // A Gson error ends the loop early but keeps the entries added before it.
                e.printStackTrace();
            }
        }
    }
}
