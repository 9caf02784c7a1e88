/*
 * Runs one HTTP call with OkHttp on whichever thread executes it and hands the outcome to a
 * listener. run calls doRequest, which picks doGet, doPost, doUpload or doPostJson from mAction.
 * Each of those builds its own client, sends synchronously, and returns the Response only on a
 * successful status, otherwise null. A returned response goes to the JsonHandler, which reads the
 * body, and the listener then gets the handler's code, message and the handler itself; a null
 * response gives code "-1". Parameters live in valuePair, which the context-taking constructors
 * create when absent and extend with channelId.
 */
package com.rf.magazine.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.rf.magazine.parse.JsonHandler;
import com.rf.magazine.utils.LogUtil;
import com.rf.magazine.utils.StringUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpRequest implements Runnable {

    /**
     * Chooses the branch in doRequest; any value other than the four constants below makes
     * doRequest return null, so the listener gets code "-1".
     */
    private int mAction = 0;

    public static final int GET = 0;
    public static final int POST = 2;
    public static final int UPLOAD = 3;
    public static final int POST_JSON = 5;

    private String urlRequest;
    private String mType;
    /**
     * The caller's map is stored as given, not copied, so the channelId entry added in the
     * constructor also shows up in the caller's map.
     */
    private Map<String, String> valuePair;
    private File mFile;
    private Context mContext;

    private IRequestListener mIRequestListener = null;
    private JsonHandler mHandler = null;

    public HttpRequest(int action, String type, String urlRequest, IRequestListener iRequestListener, JsonHandler mHandler) {
        this.mAction = action;
        this.urlRequest = urlRequest;
        this.mType = type;
        this.mIRequestListener = iRequestListener;
        this.mHandler = mHandler;
    }

    public HttpRequest(Context mContext, int action, String type, String urlRequest, Map<String, String> paramsMap, IRequestListener iRequestListener, JsonHandler mHandler) {

        this(action, type, urlRequest, iRequestListener, mHandler);
        this.mContext = mContext;
        this.valuePair = paramsMap;
        this.urlRequest = urlRequest;
        // A null map becomes an empty one so every request method can iterate it; channelId is
        // then put last, overriding any channelId the caller supplied.
        if (this.valuePair == null) {
            this.valuePair = new HashMap<String, String>();
        }
        this.valuePair.put("channelId", "android");
    }
    /**
     * 重载参数列表，添加文件参数
     *
     * @param file
     */
    public HttpRequest(Context context, int action, String type, String urlRequest, Map<String, String> paramsMap, File file, IRequestListener iRequestListener, JsonHandler mHandler) {
        this(context, action, type, urlRequest, paramsMap, iRequestListener, mHandler);
        this.mFile = file;
    }


    @Override
    public void run() {
        Response response = doRequest();
        try {
            // Without a listener the request is still sent but its result is dropped; with a
            // response but no handler the listener is not called at all.
            if (mIRequestListener != null) {
                if (response != null) {
                    if(mHandler != null){
                        // Must run before notify: the handler reads and consumes the body here and
                        // only then holds the result code and message.
                        mHandler.parseJson(mContext,response);
                        mIRequestListener.notify(mType, mHandler.getResultCode(), mHandler.getResultMsg(), mHandler);
                    }
                }else{
                    mIRequestListener.notify(mType, "-1", "网络请求失败...", null);
                }
            }
        } catch (Exception e) {
            // Exceptions from parsing or from the listener are printed and end the task; nothing
            // is rethrown to the executor.
            e.printStackTrace();
        }

    }


    /**
     * Exceptions from the chosen method are printed and turned into null, the same result as a
     * non-successful status.
     */
    public Response doRequest() {
        try {
            if (mAction == GET) {
                return doGet();
            } else if (mAction == POST) {
                return doPost();
            } else if (mAction == UPLOAD) {
                return doUpload();
            }else if(mAction == POST_JSON){
                return doPostJson();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * get请求，参数拼接在url后
     *
     * @return
     * @throws Exception
     */
    private Response doGet() throws Exception {
        Response response = null;

        OkHttpClient okHttpClient = new OkHttpClient();

        // A new client per call, with a 60-second connect timeout; other timeouts keep the library
        // defaults.
        okHttpClient = okHttpClient.newBuilder().connectTimeout(60, TimeUnit.SECONDS).build();
        urlRequest = urlRequest + concatParams();
        LogUtil.e("TAG",urlRequest);
        // encryptID and sessionId are sent as headers here while also staying in the query string
        // built above.
        String encryptId = valuePair.get("encryptID");
        String sessionId = valuePair.get("sessionId");
        // A missing or empty sessionId is replaced by a value from StringUtils.getRandomReqNo(32),
        // so each such request sends a different session_id.
        if(TextUtils.isEmpty(sessionId)){
            sessionId = StringUtils.getRandomReqNo(32);
        }
        Request request = new Request.Builder().url(urlRequest).
                addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                .addHeader("Connection","close")
                .addHeader("Accept", "*/*")
                .addHeader("platform", "3")
                .addHeader("encryptID", encryptId)
                .addHeader("session_id", sessionId)
                .build();
        response = okHttpClient.newCall(request).execute();
        if (response.isSuccessful()) {
            System.out.println(response.code());
        } else {
            // The error body is read only to print it; returning null makes run report code "-1".
            String respStr = response.body().string();
            System.out.println(respStr);
            return null;
        }

        return response;
    }

    /**
     * 表单参数的post请求
     *
     * @return
     * @throws Exception
     */
    private Response doPost() throws Exception {
        // Logs the URL as if the parameters were a query string; the request itself sends them
        // only in the form body and leaves urlRequest unchanged.
        LogUtil.e("TAG",urlRequest + concatParams());
        Response response = null;

        OkHttpClient okHttpClient = new OkHttpClient();

        okHttpClient = okHttpClient.newBuilder().connectTimeout(60, TimeUnit.SECONDS).build();

        FormBody.Builder formBuilder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : valuePair.entrySet()) {
            // Null values are sent as empty strings, so the key is still present in the form.
            formBuilder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        RequestBody formBody = formBuilder.build();

        // header replaces any earlier value while addHeader appends, so two Accept headers are
        // sent.
        Request request = new Request.Builder()
                .url(urlRequest)
                .header("User-Agent", "OkHttp Headers.java")
                .addHeader("Accept", "application/json;q=0.5")
                .addHeader("http_reffer", android.os.Build.MODEL)
                .addHeader("Accept", "application/vnd.github.v3+json")
                .addHeader("Content-Type", "application/json; charset=UTF-8")
                .post(formBody)
                .build();
        response = okHttpClient.newCall(request).execute();

        if (response.isSuccessful()) {
            System.out.println(response.code());
        } else {
            LogUtil.e("TAG","response--->"+response.code());
            response.close();
            return null;
        }
        return response;
    }
    /**
     * 参数拼接为字符串请求体的post请求
     *
     * @return
     * @throws Exception
     */
    private Response doPostJson() throws Exception {
        LogUtil.e("TAG",urlRequest + concatParams());
        Response response = null;

        OkHttpClient okHttpClient = new OkHttpClient();

        okHttpClient = okHttpClient.newBuilder().connectTimeout(60, TimeUnit.SECONDS).build();

        StringBuffer paraStrBuffer = new StringBuffer();
        for (String keys : valuePair.keySet()) {
            // Produces "k1=v1&k2=v2&" with the trailing ampersand kept and each value URL-encoded.
            // A null value appears as the text "null".
            paraStrBuffer.append(keys + "=" + URLEncoder.encode(String.valueOf(valuePair.get(keys)), "UTF-8") + "&");
        }
        // The body is form-encoded text despite the method name. Example: {a=1, b="x y"} gives
        // "a=1&b=x+y&" in map iteration order.
        MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType,paraStrBuffer.toString());
        Request request = new Request.Builder()
                .url(urlRequest)
                .header("User-Agent", "OkHttp Headers.java")
                .addHeader("Accept", "application/json;q=0.5")
                .addHeader("http_reffer", android.os.Build.MODEL)
                .addHeader("Accept", "application/vnd.github.v3+json")
                .addHeader("Content-Type", "application/json; charset=UTF-8")
                .post(body)
                .build();
        response = okHttpClient.newCall(request).execute();

        if (response.isSuccessful()) {
            System.out.println(response.code());
        } else {
            LogUtil.e("TAG","response--->"+response.code());
            response.close();
            return null;
        }
        return response;
    }

    /**
     * Unlike the other methods, this client keeps the default connect timeout instead of 60
     * seconds.
     */
    private Response doUpload() throws Exception {
        OkHttpClient okHttpClient = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        if (mFile != null) {
            // The file is labelled image/jpeg under the part name "file" whatever its actual type;
            // with no file only text parts are sent.
            RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), mFile);
            builder.addFormDataPart("file", mFile.getName(), body);
        }
        Set<String> set = valuePair.keySet();
        for (String key : set) {
            builder.addFormDataPart(key, valuePair.get(key));
        }
        RequestBody requestBody = builder.build();
        Response response = null;
        Request request = new Request.Builder()
                .url(urlRequest)
                .addHeader("User-Agent", "android")
                .header("Content-Type", "text/html; charset=utf-8;")
                .post(requestBody)
                .build();

        response = okHttpClient.newCall(request).execute();
        // Unlike the other methods, a failed upload's body is neither read nor logged; the
        // response is closed.
        if (response.isSuccessful()) {
            System.out.println(response.code());
            return response;
        } else {
            response.close();
            return null;
        }
    }

    /**
     * 拼接参数
     *
     * @return
     */
    private String concatParams() throws UnsupportedEncodingException {
        StringBuffer paramsStr = new StringBuffer();
        // Starts with "?" for a URL without a query and "&" for one that already has one, so the
        // parameters extend an existing query.
        if (!urlRequest.contains("?")) {
            paramsStr.append("?");
        }else{
            paramsStr.append("&");
        }
        for (Map.Entry<String, String> entry : valuePair.entrySet()) {
            paramsStr.append(entry.getKey()).append("=").append(entry.getValue() == null ? "" : URLEncoder.encode(entry.getValue(), "UTF-8")).append("&");
        }
        // Drops the last character, which is the trailing "&" or, for an empty map, the lone
        // prefix. Example: "x?k=1" with {channelId=android} builds "&channelId=android&" and
        // returns "&channelId=android"; an empty map returns "".
        return paramsStr.toString().substring(0, paramsStr.toString().length() - 1);
    }
}
