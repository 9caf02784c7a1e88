package com.rf.magazine.http;

import android.content.Context;

import com.rf.magazine.parse.JsonHandler;

import java.io.File;
import java.util.Map;

/**
 * Wraps each call in an HttpRequest and hands it to ThreadPoolFactory. The listener is called from
 * run(), on whichever thread executes it.
 */
public class DataRequest {

    private static DataRequest sDataManage;

    /**
     * Creates one shared instance on the first call and returns it afterwards.
     */
    public static DataRequest instance() {
        if (sDataManage == null) {
            sDataManage = new DataRequest();
        }
        return sDataManage;
    }

    /**
     *  请求入口
     * @param context 应用上下文
     * @param urlRequest 请求url
     * @param mIRequestListener 请求完成回调
     * @param action 请求方式
     * @param mType 请求类型
     * @param paramsMap 请求参数
     * @param mHandler 解析类
     */
    public void request(Context context, String urlRequest,
                        IRequestListener mIRequestListener, int action, String mType, Map<String, String> paramsMap,JsonHandler mHandler) {
        // The HttpRequest constructor puts "channelId" into paramsMap, so the caller's map is
        // changed.
        HttpRequest jsonRequest = new HttpRequest(context, action, mType, urlRequest, paramsMap, mIRequestListener,mHandler);
        ThreadPoolFactory.execute(jsonRequest);
    }


    /**
     *  请求入口
     * @param context 应用上下文
     * @param urlRequest 请求url
     * @param mIRequestListener 请求完成回调
     * @param mFile 待上传文件
     * @param action 请求方式
     * @param mType 请求类型
     * @param paramsMap 请求参数
     * @param mHandler 解析类
     */
    public void request(Context context, String urlRequest,
                        IRequestListener mIRequestListener, int action, String mType, Map<String, String> paramsMap,File mFile,JsonHandler mHandler) {
        // Only the UPLOAD action sends mFile. Other actions ignore it.
        HttpRequest jsonRequest = new HttpRequest(context, action, mType, urlRequest, paramsMap, mFile,mIRequestListener,mHandler);
        ThreadPoolFactory.execute(jsonRequest);
    }
}
