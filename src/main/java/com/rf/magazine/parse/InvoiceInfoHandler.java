/*
 * Converts the rspBodyVo object of a response into one InvoiceInfo with Gson; each parse replaces
 * the previous value, and a Gson error leaves it as it was.
 */
package com.rf.magazine.parse;

import com.google.gson.Gson;
import com.rf.magazine.entity.InvoiceInfo;

import org.json.JSONObject;

public class InvoiceInfoHandler extends JsonHandler{
    private InvoiceInfo invoiceInfo;

    public InvoiceInfoHandler(){
        super();
    }

    public InvoiceInfo getInvoiceInfo() {
        return invoiceInfo;
    }

    @Override
    protected void parseJson(JSONObject jsonObject) {
        if(jsonObject != null) {
            try {
                invoiceInfo = new Gson().fromJson(jsonObject.optString("rspBodyVo"), InvoiceInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
