package com.rf.magazine.parse;

import org.json.JSONObject;

/**
 * For replies whose body is not read: only the result code and message count.
 */
public class ResultHandler extends JsonHandler {

    @Override
    protected void parseJson(JSONObject jsonObject) {
    }
}
