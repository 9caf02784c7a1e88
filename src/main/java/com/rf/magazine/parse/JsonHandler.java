/*
 * Base for response parsers: the public parseJson reads the body, interprets the rspHeadVo result
 * header, then passes the whole JSON object to the subclass's parseJson to build typed results.
 */
package com.rf.magazine.parse;

import android.content.Context;
import android.util.Log;

import okhttp3.Response;

import org.json.JSONObject;

public abstract class JsonHandler {

	private String resultCode = null;
	private String resultMsg = null;
	private String header = null;

	/**
	 * 转化成json对象
	 * @param response
	 */
	public void parseJson(Context context, Response response) {
		try {
			if (response == null) {
				setResultCode("-1");
			}else {
				// string() consumes the body, so a response can be parsed only once.
				String jsonStr = response.body().string();
				Log.e("tag","response result : "+ jsonStr);
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONObject headObject = jsonObject.optJSONObject("rspHeadVo");
				if (headObject != null) {
					// A server code of "0" is stored as "1"; code 20017 leaves resultCode
					// unchanged, which is null on a fresh handler.
					if ("0".equals(headObject.optString("resultCode"))) {
						setResultCode("1");
					} else if("20017".equals(headObject.optString("resultCode"))){
						// 20017 不更新结果码
					}else{
						setResultCode(headObject.optString("resultCode"));
					}
					setResultMsg(headObject.optString("resultMsg"));
					parseJson(jsonObject);
					return;
				}else{
					// Without rspHeadVo the subclass parse is skipped.
					setResultCode("-1");
					setResultMsg("数据解析错误");
				}
			}
		} catch (Exception e) {
			// Invalid JSON or a failed body read ends here, overwriting any code set earlier.
			setResultCode("-1");
			setResultMsg("网络请求失败...");
		}
	}

	/**
	 * 子类实现，取得json结果数据对象
	 *
	 * @param response
	 */
	abstract protected void parseJson(JSONObject response);


	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}


	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}
}
