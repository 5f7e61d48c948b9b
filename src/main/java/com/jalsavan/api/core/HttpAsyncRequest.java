/*
 * Wraps one shared static AsyncHttpClient to send asynchronous GET and POST requests and turn JSON
 * replies into beans for two kinds of callback. ResponseHandler requests expect an envelope with
 * errorCode, errorMsg and optional data, which processResponse unpacks into a bean, a list or a
 * bare success. ResultHandler requests map the whole reply object onto the bean class. The public
 * HttpParams overloads send JsonParams as a raw JSON string body and MapParams as loopj
 * RequestParams. The client must be installed with setClient or setHttpClient before any request
 * or setUserAgent call, because each of them dereferences it.
 */
package com.jalsavan.api.core;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.jalsavan.api.handler.ResponseHandler;
import com.jalsavan.api.handler.ResultHandler;
import com.jalsavan.app.AppContext;
import com.jalsavan.vo.MyModifiListVO;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;

/**
 * Http请求类 封装了所有的Http请求
 * 网络层处理错误的方式:
 * 		通过HttpStatucode和errorCode进行处理
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class HttpAsyncRequest {
    // Log tag shared by every request and callback log line below, so one logcat filter shows a
    // request's whole lifecycle.
    public static final String TAG = "req";

    public final static String UTF_8 = "UTF-8";
    // Envelope keys read by processResponse: a reply without errorCode is a parse failure, a
    // nonzero errorCode goes to onFailed together with errorMsg, and data holds the object or
    // array to convert.
    public final static String KEY_ERR_CODE = "errorCode";
    public final static String KEY_ERR_MSG = "errorMsg";
    public final static String KEY_DATA = "data";

    // Single client used by every request method; it starts null and must be assigned by setClient
    // or setHttpClient first. Headers and user agent live on the client object itself, so
    // installing a new instance drops whatever was set on the previous one.
    private static AsyncHttpClient client;
    // Cookie cache served by getCookie; a null or empty value means it is reloaded from the config
    // property on the next read. setCookie does not write to it.
    private static String appCookie;
    // Last user agent passed to setUserAgent, kept alongside the value pushed into the client.
    private static String userAgent;


    // Installs the client with a 12000 ms (12 second) timeout; unlike setHttpClient it adds no
    // default headers and sets no user agent.
    public static void setClient(AsyncHttpClient httpclient) {
        client = httpclient;
        client.setTimeout(12000); //设置 超时时间
    }

    // Installs the client with a fixed Host header and a keep-alive Connection header, and permits
    // circular redirects on the underlying Apache client; no timeout is set on this path.
    public static void setHttpClient(AsyncHttpClient httpclient) {
        client = httpclient;
        client.addHeader("Host", "app-host.example");
        client.addHeader("Connection", "Keep-Alive");
        client.getHttpClient().getParams().setParameter(ClientPNames.ALLOW_CIRCULAR_REDIRECTS, true);
        // Must come after the assignment to client, because setUserAgent writes to the static
        // client; the value comes from the app config.
        setUserAgent(AppContext.getConfig().getUserAgent());
    }

    // Records the agent and applies it to the current client, so a client must already be set; a
    // later setClient or setHttpClient call does not reapply it.
    public static void setUserAgent(String userAgent) {
        HttpAsyncRequest.userAgent = userAgent;
        client.setUserAgent(userAgent);
    }

    // Adds the cookie as a default header on the current client, so it travels with every later
    // request made through that instance; appCookie is left untouched, so getCookie is unaffected.
    public static void setCookie(String cookie) {
        client.addHeader("Cookie", cookie);
        final Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 7);
    }

    // Empties the cookie cache so that the next getCookie call reloads it from config; the Cookie
    // header already added to the client stays in place.
    public static void cleanCookie() {
        appCookie = "";
    }

    // Lazy read: only a null or empty cache triggers the config lookup, and whatever that lookup
    // returns, including null, is cached and returned.
    public static String getCookie() {
        if (appCookie == null || "".equals(appCookie)) {
            appCookie = AppContext.getConfig().getProperty("cookie");
        }
        return appCookie;
    }

    // Exposes the shared client to callers that need loopj calls not wrapped here; it is null
    // until one of the setters runs.
    public static AsyncHttpClient getClient() {
        return client;
    }

    /**
     * 异步get请求, 自动将json转换为bean
     * @param urlString get请求的url
     * @param param get请求的参数, 不支持JsonParams
     * @param res 回调接口, 通过res判断当前的http请求是否成功
     * @param clazz bean的类名，通过解析json 转换为bean
     */
    public static <T> void get(String urlString, HttpParams param,
                               final ResponseHandler<T> res, final Class<T> clazz) {
        // JSON bodies are not supported for GET: this branch only logs code 31003, sends nothing
        // and never notifies res, so the caller gets no callback at all. Any other param is cast
        // to MapParams, and its RequestParams go to the private overload.
        if (param instanceof JsonParams) {
            Log.e(TAG, "error code=31003 msg=not support");
        } else {
            get(urlString, ((MapParams) param).getParams(), res, clazz);
        }
    }

    /**
     * 异步post提交请求, 自动将json转换为bean
     * @param urlString post提交的地址
     * @param param post提交的参数
     * @param res 回调接口, 通过res判断当前的http请求是否成功
     * @param clazz bean的类名，通过解析json 转换为bean
     */
    public static <T> void post(String urlString, HttpParams param,
                                final ResponseHandler<T> res, final Class<T> clazz) {
        // JsonParams become a raw JSON string body via the String overload. MapParams become
        // RequestParams, which the RequestParams overload also sends as JSON by turning on the
        // JSON streamer.
        if (param instanceof JsonParams) {
            post(urlString, ((JsonParams) param).toJsonString(), res, clazz);
        } else {
            post(urlString, ((MapParams) param).getParams(), res, clazz);
        }
    }

    /**
     * 异步get请求, 自动将json转换为bean
     * @param urlString get请求的url
     * @param res 回调接口, 通过res判断当前的http请求是否成功
     * @param clazz bean的类名，通过解析json 转换为bean
     */
    public static <T> void get(String urlString,
                               final ResponseHandler<T> res, final Class<T> clazz) {
        // Sends the URL as given, with no extra parameters. The anonymous handler below is the
        // pattern every request method repeats: log lifecycle events, require status 200, parse
        // the body as a JSON object and hand it to processResponse.
        client.get(urlString, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                Log.i(TAG, "onStart url=" + urlString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decodes with the platform default charset rather than an explicit UTF-8, before
                // logging and parsing.
                String response = new String(responseBody);
                Log.i(TAG, "onSuccess " + response + " url=" + urlString);
                // A null handler is allowed: the request still runs, and its outcome is only
                // logged.
                if (null == res) {
                    Log.d(TAG, "res=null url=" + urlString);
                    return;
                }

                // loopj delivers any 2xx reply to onSuccess, but only exactly 200 is parsed, so a
                // 204, for example, is reported as REQ_FAILD with the code in the message.
                if (statusCode != 200) {
                    // statusCode异常, 不继续解析json
                    res.onFailed(ApiError.REQ_FAILD, "http request failed statusCode=" + statusCode);
                    Log.d(TAG, "request failed statusCode=" + statusCode + " url=" + urlString);
                    return;
                }

                // A null parse result and malformed JSON are both reported as PARSE_FAILD. Only
                // JSONException is caught, so other runtime exceptions from processResponse
                // propagate out of this callback.
                try {
                    JSONObject obj = JSON.parseObject(response);
                    if (null != obj) {
                        processResponse(obj, res, clazz);
                    } else {
                        res.onFailed(ApiError.PARSE_FAILD, "parse failed");
                        Log.d(TAG, "parse failed url=" + urlString + " res=" + response);
                    }
                } catch (JSONException e) {
                    res.onFailed(ApiError.PARSE_FAILD, "parse failed");
                    Log.d(TAG, "parse failed url=" + urlString + " res=" + response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Reached for error statuses and for transport errors alike; the body is ignored,
                // and only statusCode reaches the handler, inside a REQ_FAILD message.
                Log.d(TAG, " onFailure " + error.toString() + " url=" + urlString);
                error.printStackTrace();

                if (null == res) {
                    Log.d(TAG, "res=null url=" + urlString);
                    return;
                }
                // Every transport failure uses the same generic message format, so callers tell
                // failures apart by the int code, not by the text.
                res.onFailed(ApiError.REQ_FAILD,
                        "http request failed statusCode=" + statusCode); // 访问失败!!!!
                Log.d(TAG, "request failed statusCode=" + statusCode + " url=" + urlString);
            }

            // Retry, progress and finish events are only logged and never reach the handler.
            @Override
            public void onRetry(int retryNo) {
                Log.i(TAG, "onRetry url=" + urlString);
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                Log.i(TAG, "onProgress url=" + urlString);
            }

            @Override
            public void onFinish() {
                Log.i(TAG, "onFinish url=" + urlString);
            }
        });
    }

    /**
     * 异步post提交请求, 自动将json转换为bean
     * @param urlString post提交的地址
     * @param res 回调接口, 通过res判断当前的http请求是否成功
     * @param clazz bean的类名，通过解析json 转换为bean
     */
    public static <T> void post(String urlString,
                                final ResponseHandler<T> res, final Class<T> clazz) {
        // Same flow as the bodiless GET above, but as a POST with no entity; replies still go
        // through processResponse.
        client.post(urlString, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                Log.i(TAG, "onStart url=" + urlString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.i(TAG, "onSuccess " + response + " url=" + urlString);
                if (null == res) {
                    Log.d(TAG, "res=null url=" + urlString);
                    return;
                }

                // The same 200-only gate as every other handler: a 201 reply, for example, becomes
                // REQ_FAILD without its body being read.
                if (statusCode != 200) {
                    // statusCode异常, 不继续解析json
                    res.onFailed(ApiError.REQ_FAILD, "http request failed statusCode=" + statusCode);
                    Log.d(TAG, "request failed statusCode=" + statusCode + " url=" + urlString);
                    return;
                }

                // A reply that parses as JSON but lacks errorCode still ends as PARSE_FAILD; that
                // is decided inside processResponse, not here.
                try {
                    JSONObject obj = JSON.parseObject(response);
                    if (null != obj) {
                        processResponse(obj, res, clazz);
                    } else {
                        res.onFailed(ApiError.PARSE_FAILD, "parse failed");
                        Log.d(TAG, "parse failed url=" + urlString + " res=" + response);
                    }
                } catch (JSONException e) {
                    res.onFailed(ApiError.PARSE_FAILD, "parse failed");
                    Log.d(TAG, "parse failed url=" + urlString + " res=" + response);
                }
            }

            // The response body is neither parsed nor passed on here, so any error JSON the server
            // sent along with an error status does not reach the handler.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d(TAG, "onFailure " + error.toString() + " url=" + urlString);
                error.printStackTrace();

                if (null == res) {
                    Log.d(TAG, "res=null url=" + urlString);
                    return;
                }
                res.onFailed(ApiError.REQ_FAILD,
                        "http request failed statusCode=" + statusCode); // 访问失败!!!!
                Log.d(TAG, "request failed statusCode=" + statusCode + " url=" + urlString);
            }

            @Override
            public void onRetry(int retryNo) {
                Log.i(TAG, "onRetry url=" + urlString);
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                Log.i(TAG, "onProgress url=" + urlString);
            }

            @Override
            public void onFinish() {
                Log.i(TAG, "onFinish url=" + urlString);
            }
        });
    }


    // Private GET used by the HttpParams overload; loopj appends the RequestParams to the URL as a
    // query string. The param is logged through toString first, so it must be non-null.
    private static <T> void get(String urlString, RequestParams param,
                                final ResponseHandler<T> res, final Class<T> clazz) {
        Log.i(TAG, "get param=" + param.toString() + " url=" + urlString);
        client.get(urlString, param, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                Log.i(TAG, "onStart url=" + urlString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.i(TAG, "onSuccess " + response + " url=" + urlString);
                if (null == res) {
                    Log.d(TAG, "res=null url=" + urlString);
                    return;
                }

                if (statusCode != 200) {
                    // statusCode异常, 不继续解析json
                    res.onFailed(ApiError.REQ_FAILD, "http request failed statusCode=" + statusCode);
                    Log.d(TAG, "request failed statusCode=" + statusCode + " url=" + urlString);
                    return;
                }

                try {
                    JSONObject obj = JSON.parseObject(response);
                    if (null != obj) {
                        // Envelope handling is shared with the POST variants through
                        // processResponse, so any change to the errorCode or data rules affects
                        // every ResponseHandler request.
                        processResponse(obj, res, clazz);
                    } else {
                        res.onFailed(ApiError.PARSE_FAILD, "parse failed");
                        Log.d(TAG, "parse failed url=" + urlString + " res=" + response);
                    }
                } catch (JSONException e) {
                    res.onFailed(ApiError.PARSE_FAILD, "parse failed");
                    Log.d(TAG, "parse failed url=" + urlString + " res=" + response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d(TAG, "onFailure " + error.toString() + " url=" + urlString);
                error.printStackTrace();

                if (null == res) {
                    Log.d(TAG, "res=null url=" + urlString);
                    return;
                }
                res.onFailed(ApiError.REQ_FAILD,
                        "http request failed statusCode=" + statusCode); // 访问失败!!!!
                Log.d(TAG, "request failed statusCode=" + statusCode + " url=" + urlString);
            }

            @Override
            public void onRetry(int retryNo) {
                Log.i(TAG, "onRetry url=" + urlString);
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                Log.i(TAG, "onProgress url=" + urlString);
            }

            @Override
            public void onFinish() {
                Log.i(TAG, "onFinish url=" + urlString);
            }
        });
    }


    // Private POST for MapParams; the reply handling matches the GET variants.
    private static <T> void post(String urlString, RequestParams param,
                                 final ResponseHandler<T> res, final Class<T> clazz) {
        // Turning on the JSON streamer makes loopj send the map as a JSON body instead of form
        // fields; the flag is set on the caller's RequestParams object itself.
        param.setUseJsonStreamer(true); //json方式
        client.post(urlString, param, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                Log.i(TAG, "onStart url=" + urlString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.i(TAG, "onSuccess " + response + " url=" + urlString);
                if (null == res) {
                    Log.d(TAG, "res=null url=" + urlString);
                    return;
                }

                if (statusCode != 200) {
                    // statusCode异常, 不继续解析json
                    res.onFailed(ApiError.REQ_FAILD, "http request failed statusCode=" + statusCode);
                    Log.d(TAG, "request failed statusCode=" + statusCode + " url=" + urlString);
                    return;
                }

                try {
                    JSONObject obj = JSON.parseObject(response);
                    if (null != obj) {
                        processResponse(obj, res, clazz);
                    } else {
                        res.onFailed(ApiError.PARSE_FAILD, "parse failed");
                        Log.d(TAG, "parse failed url=" + urlString + " res=" + response);
                    }
                } catch (JSONException e) {
                    res.onFailed(ApiError.PARSE_FAILD, "parse failed");
                    Log.d(TAG, "parse failed url=" + urlString + " res=" + response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The Throwable is both logged and printed, but the handler only ever sees
                // REQ_FAILD here, never a server-side errorCode.
                Log.d(TAG, "onFailure " + error.toString() + " url=" + urlString);
                error.printStackTrace();

                if (null == res) {
                    Log.d(TAG, "res=null url=" + urlString);
                    return;
                }
                res.onFailed(ApiError.REQ_FAILD,
                        "http request failed statusCode=" + statusCode); // 访问失败!!!!
                Log.d(TAG, "request failed statusCode=" + statusCode + " url=" + urlString);
            }

            @Override
            public void onRetry(int retryNo) {
                Log.i(TAG, "onRetry url=" + urlString);
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                Log.i(TAG, "onProgress url=" + urlString);
            }

            @Override
            public void onFinish() {
                Log.i(TAG, "onFinish url=" + urlString);
            }
        });
    }


    // Sends JSON text that is already serialised. If building the entity fails, for example
    // because jsonParam is null, the failure is reported synchronously on the caller's thread
    // before any request goes out. This path calls res directly, so res must be non-null here,
    // even though the async callbacks tolerate null.
    private static <T> void post(String urlString, String jsonParam,
                                 final ResponseHandler<T> res, final Class<T> clazz) {
        Log.i(TAG, "post param=" + jsonParam + " url=" + urlString);
        StringEntity entity = null;
        try {
            entity = new StringEntity(jsonParam, "utf-8");
            // The content type is set on the entity and passed again to client.post below, so both
            // must change together if the body format changes.
            entity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json;charset=utf-8"));
        } catch (Exception e1) {
            e1.printStackTrace();
            Log.e(TAG, "error post param=" + jsonParam + " url=" + urlString);
            res.onFailed(ApiError.REQ_FAILD, "http request failed " +
                    "StringEntity exception jsonParam=" + jsonParam);
            return;
        }
        // The application context is passed so that loopj can associate the request with it, since
        // loopj cancels requests by context.
        client.post(AppContext.getInstance(), urlString, entity, "application/json;charset=utf-8", new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                Log.i(TAG, "onStart url=" + urlString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.i(TAG, "onSuccess " + response + " url=" + urlString);
                if (null == res) {
                    Log.d(TAG, "res=null url=" + urlString);
                    return;
                }

                if (statusCode != 200) {
                    // statusCode异常, 不继续解析json
                    res.onFailed(ApiError.REQ_FAILD, "http request failed statusCode=" + statusCode);
                    Log.d(TAG, "request failed statusCode=" + statusCode + " url=" + urlString);
                    return;
                }

                try {
                    JSONObject obj = JSON.parseObject(response);
                    if (null != obj) {
                        processResponse(obj, res, clazz);
                    } else {
                        res.onFailed(ApiError.PARSE_FAILD, "parse failed");
                        Log.d(TAG, "parse failed url=" + urlString + " res=" + response);
                    }
                } catch (JSONException e) {
                    res.onFailed(ApiError.PARSE_FAILD, "parse failed");
                    Log.d(TAG, "parse failed url=" + urlString + " res=" + response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d(TAG, "onFailure " + error.toString() + " url=" + urlString);
                error.printStackTrace();

                if (null == res) {
                    Log.d(TAG, "res=null url=" + urlString);
                    return;
                }
                res.onFailed(ApiError.REQ_FAILD,
                        "http request failed statusCode=" + statusCode); // 访问失败!!!!
                Log.d(TAG, "request failed statusCode=" + statusCode + " url=" + urlString);
            }

            @Override
            public void onRetry(int retryNo) {
                Log.i(TAG, "onRetry url=" + urlString);
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                Log.i(TAG, "onProgress url=" + urlString);
            }

            @Override
            public void onFinish() {
                Log.i(TAG, "onFinish url=" + urlString);
            }
        });
    }


    // Unpacks the envelope into a single handler call. For example, {"errorCode":0} gives
    // onSuccess(); {"errorCode":0,"data":{...}} gives onSuccess(bean);
    // {"errorCode":0,"data":[{...},{...}]} gives a two-element list;
    // {"errorCode":5,"errorMsg":"m"} gives onFailed(5, "m"); a reply lacking errorCode gives
    // PARSE_FAILD.
    private static <T> void processResponse(JSONObject obj, ResponseHandler<T> res, Class<T> clazz) {
        if (obj.containsKey(HttpAsyncRequest.KEY_ERR_CODE)) // 解析errCode
        {
            // getIntValue yields 0 for a null value, so "errorCode":null counts as success.
            int errCode = obj.getIntValue(HttpAsyncRequest.KEY_ERR_CODE);
            if (obj.containsKey(HttpAsyncRequest.KEY_ERR_CODE))
            {
                // errorMsg is optional; when it is absent, the handler receives null as the
                // message.
                String errMsg = obj.getString(HttpAsyncRequest.KEY_ERR_MSG);

                // The server's own code is passed to onFailed unchanged rather than being mapped
                // to an ApiError value.
                if (errCode != 0) {
                    //判断是否是错误信息还是成功信息
                    res.onFailed(errCode, errMsg);
                    Log.d(TAG, "failed code=" + errCode + " msg=" + errMsg);
                    return;
                }
                // An absent data key means success with no payload (the final else), while a data
                // key whose value is null is treated as a parse failure.
                if (obj.containsKey(HttpAsyncRequest.KEY_DATA))  // 解析data
                {
                    Object value = obj.get(HttpAsyncRequest.KEY_DATA);
                    if (null == value) {
                        res.onFailed(ApiError.PARSE_FAILD, "parse failed");
                        Log.d(TAG, "parse failed");

                        return;
                    }

                    // The branch follows the runtime type fastjson gave to data: an object becomes
                    // one bean, an array becomes a list, and anything else (string, number,
                    // boolean) becomes PARSE_FAILD.
                    if (value instanceof JSONObject)   // 解析bean
                    {
                        JSONObject data = (JSONObject) value; // 获取JsonObject对象
                        try {
                            // A mismatch between the object's fields and clazz is reported as
                            // BEAN_NOT_MATCH, unlike the ResultHandler requests, where the same
                            // failure becomes PARSE_FAILD.
                            T bean = JSON.toJavaObject(data, clazz);
                            res.onSuccess(bean);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e(TAG, "code=31001" +
                                    " msg=json and bean not match exception=" + e.toString());
                            res.onFailed(ApiError.BEAN_NOT_MATCH, "json and bean not match"); // bean和json不匹配
                        }
                    } else if (value instanceof JSONArray) // 解析beanlist
                    {
                        JSONArray data = (JSONArray) value; // 获取JsonArraty
                        // MyModifiListVO lists bypass fastjson mapping: each element's phone,
                        // address, name and addressId strings are copied into the bean by hand, so
                        // JSON fields with other names are ignored.
                        if (clazz == MyModifiListVO.class) {
                            List<MyModifiListVO> beans = new ArrayList<MyModifiListVO>();
                            JSONObject obje;
                            for (int i = 0; i < data.size(); i++) {
                                // Every element must be a JSON object, since it is cast directly.
                                obje = (JSONObject) data.get(i);
                                MyModifiListVO bean = new MyModifiListVO();
                                bean.setModifyPhone(obje.getString("phone"));
                                bean.setModifyAdress(obje.getString("address"));
                                bean.setModifyName(obje.getString("name"));
                                bean.setModifyAdressId(obje.getString("addressId"));

                                // default must be present and hold an integer, for example "1" or
                                // 1 becomes 1; a missing or non-numeric value makes
                                // Integer.valueOf throw NumberFormatException, which this method
                                // does not catch.
                                bean.setDefault(Integer.valueOf(obje.getString("default")));
                                beans.add(bean);
                            }
                            // The concrete list is cast to List<T>; this holds because clazz
                            // equals MyModifiListVO.class, so T is MyModifiListVO.
                            res.onSuccess((List<T>) beans);
                        } else {
                            // Elements are converted in order into a fresh list, which reaches the
                            // handler only if every conversion succeeds.
                            List<T> beans = new ArrayList<T>(); // 获取泛型的列表对象
                            boolean exceptFlag = false;
                            try {
                                for (int i = 0; i < data.size(); i++) {
                                    JSONObject obje = (JSONObject) data.get(i);
                                    // fastjson maps each element onto clazz, and the first
                                    // JSONException ends the loop.
                                    T bean = JSON.toJavaObject(obje, clazz);
                                    beans.add(bean);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.e(TAG, "code=31001" +
                                        " msg=json and bean not match exception=" + e.toString());
                                // The flag keeps delivery all-or-nothing: with three elements
                                // where the second fails, the first bean is discarded and only
                                // BEAN_NOT_MATCH is reported.
                                exceptFlag = true;
                            }

                            if (!exceptFlag) {
                                res.onSuccess(beans);
                            } else {
                                res.onFailed(ApiError.BEAN_NOT_MATCH, "json and bean not match"); // bean和json不匹配
                            }
                        }

                    } else {
                        res.onFailed(ApiError.PARSE_FAILD, "parse failed");
                        Log.d(TAG, "parse failed");
                    }


                }
                // 没有data项, 说明成功了
                else {
                    // A success with nothing to convert, such as an acknowledgement reply, uses
                    // the no-argument callback.
                    res.onSuccess();
                }
            }
            // 解析error code失败了
            else {
                res.onFailed(ApiError.PARSE_FAILD, "parse failed");
                Log.d(TAG, "parse failed");
            }
        } else {
            // A reply without errorCode is never treated as success, even when it is well-formed
            // JSON.
            res.onFailed(ApiError.PARSE_FAILD, "parse failed");
            Log.d(TAG, "parse failed");
        }
    }


    /**
     * 异步get请求, 将整个json转换为bean
     * @param urlString get请求的url
     * @param res 回调接口, 通过res判断当前的http请求是否成功
     * @param clazz bean的类名，通过解析json 转换为bean
     */
    public static <T> void get(String urlString,
                               final ResultHandler<T> res, final Class<T> clazz) {
        // ResultHandler variant with no envelope: the whole reply object is mapped onto clazz, so
        // errorCode and errorMsg are seen only if clazz declares matching fields.
        client.get(urlString, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                Log.i(TAG, "onStart url=" + urlString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.i(TAG, "onSuccess " + response + " url=" + urlString);
                if (null == res) {
                    Log.d(TAG, "resultHandler=null url=" + urlString);
                    return;
                }

                if (statusCode != 200) {
                    // statusCode异常, 不继续解析json
                    res.onFailed(ApiError.REQ_FAILD, "http request failed statusCode=" + statusCode);
                    Log.d(TAG, "request failed statusCode=" + statusCode + " url=" + urlString);
                    return;
                }

                try {
                    JSONObject obj = JSON.parseObject(response);
                    if (null != obj) {
                        // The conversion sits inside the try, so a mismatch between JSON and bean
                        // is reported as PARSE_FAILD with log code 31002, not as BEAN_NOT_MATCH.
                        T bean = JSON.toJavaObject(obj, clazz);
                        res.onSuccess(bean);
                    } else {
                        res.onFailed(ApiError.PARSE_FAILD, "parse failed");
                        Log.d(TAG, "parse failed url=" + urlString + " res=" + response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    res.onFailed(ApiError.PARSE_FAILD, "parse failed");
                    Log.e(TAG, "code=31002 msg=parse failed exception=" + e.toString());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // As in the envelope requests, transport failures yield REQ_FAILD carrying only
                // the status code.
                Log.d(TAG, " onFailure " + error.toString() + " url=" + urlString);
                error.printStackTrace();

                if (null == res) {
                    Log.d(TAG, "res=null url=" + urlString);
                    return;
                }
                res.onFailed(ApiError.REQ_FAILD,
                        "http request failed statusCode=" + statusCode); // 访问失败!!!!
                Log.d(TAG, "request failed statusCode=" + statusCode + " url=" + urlString);
            }

            @Override
            public void onRetry(int retryNo) {
                Log.i(TAG, "onRetry url=" + urlString);
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                Log.i(TAG, "onProgress url=" + urlString);
            }

            @Override
            public void onFinish() {
                Log.i(TAG, "onFinish url=" + urlString);
            }
        });
    }


    /**
     * 异步post提交请求, 将整个json转换为bean
     * @param urlString post提交的地址
     * @param res 回调接口, 通过res判断当前的http请求是否成功
     * @param clazz bean的类名，通过解析json 转换为bean
     */
    public static <T> void post(String urlString,
                                final ResultHandler<T> res, final Class<T> clazz) {
        // Bodiless POST whose reply object becomes the bean directly. No errorCode check runs, so
        // a server error reply sent with status 200 is delivered through onSuccess if it converts.
        client.post(urlString, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                Log.i(TAG, "onStart url=" + urlString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.i(TAG, "onSuccess " + response + " url=" + urlString);
                if (null == res) {
                    Log.d(TAG, "res=null url=" + urlString);
                    return;
                }

                if (statusCode != 200) {
                    // statusCode异常, 不继续解析json
                    res.onFailed(ApiError.REQ_FAILD, "http request failed statusCode=" + statusCode);
                    Log.d(TAG, "request failed statusCode=" + statusCode + " url=" + urlString);
                    return;
                }

                try {
                    JSONObject obj = JSON.parseObject(response);
                    if (null != obj) {
                        T bean = JSON.toJavaObject(obj, clazz);
                        res.onSuccess(bean);
                    } else {
                        res.onFailed(ApiError.PARSE_FAILD, "parse failed");
                        Log.d(TAG, "parse failed url=" + urlString + " res=" + response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    res.onFailed(ApiError.PARSE_FAILD, "parse failed");
                    Log.e(TAG, "code=31002 msg=parse failed exception=" + e.toString());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d(TAG, "onFailure " + error.toString() + " url=" + urlString);
                error.printStackTrace();

                if (null == res) {
                    Log.d(TAG, "res=null url=" + urlString);
                    return;
                }
                res.onFailed(ApiError.REQ_FAILD,
                        "http request failed statusCode=" + statusCode); // 访问失败!!!!
                Log.d(TAG, "request failed statusCode=" + statusCode + " url=" + urlString);
            }

            @Override
            public void onRetry(int retryNo) {
                Log.i(TAG, "onRetry url=" + urlString);
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                Log.i(TAG, "onProgress url=" + urlString);
            }

            @Override
            public void onFinish() {
                Log.i(TAG, "onFinish url=" + urlString);
            }
        });
    }


    // Same dispatch as the ResponseHandler GET: JsonParams are rejected with only a 31003 log and
    // no callback, and anything else must be a MapParams.
    public static <T> void get(String urlString, HttpParams param,
                               final ResultHandler<T> res, final Class<T> clazz) {
        if (param instanceof JsonParams) {
            Log.e(TAG, "error code=31003 msg=not support");
        } else {
            get(urlString, ((MapParams) param).getParams(), res, clazz);
        }
    }

    // Routes to the JSON-string POST or the RequestParams POST for ResultHandler, following the
    // same dispatch as the ResponseHandler version above.
    public static <T> void post(String urlString, HttpParams param,
                                final ResultHandler<T> res, final Class<T> clazz) {
        if (param instanceof JsonParams) {
            post(urlString, ((JsonParams) param).toJsonString(), res, clazz);
        } else {
            post(urlString, ((MapParams) param).getParams(), res, clazz);
        }
    }


    // Query-string GET for ResultHandler; the param is logged through toString before sending, so
    // it must be non-null.
    private static <T> void get(String urlString, RequestParams param,
                                final ResultHandler<T> res, final Class<T> clazz) {
        Log.i(TAG, "get param=" + param.toString() + " url=" + urlString);
        client.get(urlString, param, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                Log.i(TAG, "onStart url=" + urlString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.i(TAG, "onSuccess " + response + " url=" + urlString);
                if (null == res) {
                    Log.d(TAG, "res=null url=" + urlString);
                    return;
                }

                if (statusCode != 200) {
                    // statusCode异常, 不继续解析json
                    res.onFailed(ApiError.REQ_FAILD, "http request failed statusCode=" + statusCode);
                    Log.d(TAG, "request failed statusCode=" + statusCode + " url=" + urlString);
                    return;
                }

                try {
                    JSONObject obj = JSON.parseObject(response);
                    if (null != obj) {
                        T bean = JSON.toJavaObject(obj, clazz);
                        res.onSuccess(bean);
                    } else {
                        res.onFailed(ApiError.PARSE_FAILD, "parse failed");
                        Log.d(TAG, "parse failed url=" + urlString + " res=" + response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    res.onFailed(ApiError.PARSE_FAILD, "parse failed");
                    Log.e(TAG, "code=31002 msg=parse failed exception=" + e.toString());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d(TAG, "onFailure " + error.toString() + " url=" + urlString);
                error.printStackTrace();

                if (null == res) {
                    Log.d(TAG, "res=null url=" + urlString);
                    return;
                }
                res.onFailed(ApiError.REQ_FAILD,
                        "http request failed statusCode=" + statusCode); // 访问失败!!!!
                Log.d(TAG, "request failed statusCode=" + statusCode + " url=" + urlString);
            }

            @Override
            public void onRetry(int retryNo) {
                Log.i(TAG, "onRetry url=" + urlString);
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                Log.i(TAG, "onProgress url=" + urlString);
            }

            @Override
            public void onFinish() {
                Log.i(TAG, "onFinish url=" + urlString);
            }
        });
    }


    // RequestParams POST for ResultHandler, which again forces a JSON body by enabling the
    // streamer on the caller's object.
    private static <T> void post(String urlString, RequestParams param,
                                 final ResultHandler<T> res, final Class<T> clazz) {
        param.setUseJsonStreamer(true); //json方式
        client.post(urlString, param, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                Log.i(TAG, "onStart url=" + urlString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.i(TAG, "onSuccess " + response + " url=" + urlString);
                if (null == res) {
                    Log.d(TAG, "res=null url=" + urlString);
                    return;
                }

                if (statusCode != 200) {
                    // statusCode异常, 不继续解析json
                    res.onFailed(ApiError.REQ_FAILD, "http request failed statusCode=" + statusCode);
                    Log.d(TAG, "request failed statusCode=" + statusCode + " url=" + urlString);
                    return;
                }

                try {
                    JSONObject obj = JSON.parseObject(response);
                    if (null != obj) {
                        // An empty JSON object {} still converts, giving a bean with default field
                        // values, and is delivered as success.
                        T bean = JSON.toJavaObject(obj, clazz);
                        res.onSuccess(bean);
                    } else {
                        res.onFailed(ApiError.PARSE_FAILD, "parse failed");
                        Log.d(TAG, "parse failed url=" + urlString + " res=" + response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    res.onFailed(ApiError.PARSE_FAILD, "parse failed");
                    Log.e(TAG, "code=31002 msg=parse failed exception=" + e.toString());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d(TAG, "onFailure " + error.toString() + " url=" + urlString);
                error.printStackTrace();

                if (null == res) {
                    Log.d(TAG, "res=null url=" + urlString);
                    return;
                }
                res.onFailed(ApiError.REQ_FAILD,
                        "http request failed statusCode=" + statusCode); // 访问失败!!!!
                Log.d(TAG, "request failed statusCode=" + statusCode + " url=" + urlString);
            }

            @Override
            public void onRetry(int retryNo) {
                Log.i(TAG, "onRetry url=" + urlString);
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                Log.i(TAG, "onProgress url=" + urlString);
            }

            @Override
            public void onFinish() {
                Log.i(TAG, "onFinish url=" + urlString);
            }
        });
    }


    // String-body POST for ResultHandler. Entity building and its synchronous failure report match
    // the ResponseHandler version, so res must be non-null here as well.
    private static <T> void post(String urlString, String jsonParam,
                                 final ResultHandler<T> res, final Class<T> clazz) {
        Log.i(TAG, "post param=" + jsonParam + " url=" + urlString);
        StringEntity entity = null;
        try {
            entity = new StringEntity(jsonParam, "utf-8");
            entity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json;charset=utf-8"));
        } catch (Exception e1) {
            e1.printStackTrace();
            Log.e(TAG, "error post param=" + jsonParam + " url=" + urlString);
            res.onFailed(ApiError.REQ_FAILD, "http request failed " +
                    "StringEntity exception jsonParam=" + jsonParam);
            return;
        }
        // Same context and content-type arguments as the ResponseHandler string POST.
        client.post(AppContext.getInstance(), urlString, entity, "application/json;charset=utf-8", new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                Log.i(TAG, "onStart url=" + urlString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.i(TAG, "onSuccess " + response + " url=" + urlString);
                if (null == res) {
                    Log.d(TAG, "res=null url=" + urlString);
                    return;
                }

                // The same status gate as elsewhere: only a 200 reply goes on to conversion.
                if (statusCode != 200) {
                    // statusCode异常, 不继续解析json
                    res.onFailed(ApiError.REQ_FAILD, "http request failed statusCode=" + statusCode);
                    Log.d(TAG, "request failed statusCode=" + statusCode + " url=" + urlString);
                    return;
                }

                try {
                    JSONObject obj = JSON.parseObject(response);
                    if (null != obj) {
                        T bean = JSON.toJavaObject(obj, clazz);
                        res.onSuccess(bean);
                    } else {
                        res.onFailed(ApiError.PARSE_FAILD, "parse failed");
                        Log.d(TAG, "parse failed url=" + urlString + " res=" + response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    res.onFailed(ApiError.PARSE_FAILD, "parse failed");
                    Log.e(TAG, "code=31002 msg=parse failed exception=" + e.toString());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d(TAG, "onFailure " + error.toString() + " url=" + urlString);
                error.printStackTrace();

                if (null == res) {
                    Log.d(TAG, "res=null url=" + urlString);
                    return;
                }
                res.onFailed(ApiError.REQ_FAILD,
                        "http request failed statusCode=" + statusCode); // 访问失败!!!!
                Log.d(TAG, "request failed statusCode=" + statusCode + " url=" + urlString);
            }

            // The lifecycle hooks below only log, each tagged with the URL captured from the
            // enclosing method.
            @Override
            public void onRetry(int retryNo) {
                Log.i(TAG, "onRetry url=" + urlString);
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                Log.i(TAG, "onProgress url=" + urlString);
            }

            @Override
            public void onFinish() {
                Log.i(TAG, "onFinish url=" + urlString);
            }
        });
    }


}
