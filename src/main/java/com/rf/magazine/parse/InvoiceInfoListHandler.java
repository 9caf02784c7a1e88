/*
 * Collects InvoiceInfo objects from the invoiceInfoList array nested inside the rspBodyVo object,
 * one Gson conversion per element.
 */
package com.rf.magazine.parse;

import com.google.gson.Gson;
import com.rf.magazine.entity.InvoiceInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvoiceInfoListHandler extends JsonHandler {

    private List<InvoiceInfo> invoiceInfoList;

    public InvoiceInfoListHandler(){
        super();
        // Appended to across parses and never cleared.
        invoiceInfoList = new ArrayList<>();
    }

    public List<InvoiceInfo> getInvoiceInfoList() {
        return invoiceInfoList;
    }

    @Override
    protected void parseJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                JSONObject rspBody = jsonObject.optJSONObject("rspBodyVo");
                // Unlike the other list handlers here, rspBodyVo is an object, not the array
                // itself; if it is an array or missing, optJSONObject gives null and the list
                // stays empty.
                if (rspBody != null) {
                    JSONArray invoiceInfoArray = rspBody.optJSONArray("invoiceInfoList");
                    if (invoiceInfoArray != null) {
                        for (int i = 0; i < invoiceInfoArray.length(); i++) {
                            InvoiceInfo invoiceInfo = new Gson().fromJson(invoiceInfoArray.optString(i), InvoiceInfo.class);
                            invoiceInfoList.add(invoiceInfo);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
