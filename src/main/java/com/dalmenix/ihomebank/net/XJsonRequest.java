/*
 * Sends a Volley request with caller-set headers and form params and turns the server's JSON reply
 * into an object of the type given to setExpectReturnType. parseNetworkResponse runs on a Volley
 * worker thread. It reads type, data and code either from the top level or from inside the
 * decrypted data, decrypts data with DataEncryptionUtil and builds the result with Gson. A
 * non-zero code is reported to the error listener on the main thread through handlerError, which
 * also clears isCodeZero so that the deliverError Volley calls for the returned error does not
 * report the same failure again.
 */
package com.dalmenix.ihomebank.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spanned;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.bean.ElectricMeterBean;
import com.dalmenix.ihomebank.bean.MeterDetailBean;
import com.dalmenix.ihomebank.util.DebugLog;
import com.dalmenix.ihomebank.util.SPUtils;
import com.dalmenix.ihomebank.util.String2Spanned;
import com.orhanobut.logger.Logger;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义JsonRequest
 * 自定义添加Headers,自定义添加Params
 */
public class XJsonRequest<T> extends Request<T> {

    /**
     * Receives parsed results; when it is null, parseNetworkResponse skips all parsing and returns
     * a null success.
     */
    private XRequestListener<T> listener;
    private XErrorListener errorListener;
    /**
     * Gson target type; it must be set before the request runs, or parsing ends with the "must
     * specify return type" error.
     */
    private Type expectReturnType;
    private Map<String, String> headers = new HashMap<>();
    private int method = -1;
    private Map<String, String> params = new HashMap<>();
    /**
     * Starts true and is cleared only by handlerError; deliverError calls the error listener only
     * while it is still true.
     */
    private boolean isCodeZero = true;

    public XJsonRequest(String url, XRequestListener<T> listener, XErrorListener errorListener) {
        // getMethod reads the method field, which this constructor leaves at -1, so the POST given
        // to super is not what getMethod reports.
        super(Request.Method.POST, url, null);
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public XJsonRequest(int method, String url, XRequestListener<T> listener, XErrorListener errorListener) {
        super(method, url, null);
        this.method = method;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    /***
     * 执行回调方法,父类没有空实现留个空就子类自己实现
     */
    @Override
    protected void deliverResponse(T t) {
        // Exceptions thrown by the listener are printed and swallowed, so they do not propagate
        // into Volley's delivery.
        if(null != listener) {
            try {
                listener.onResponse(t);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
        // Every transport error is passed on with code "0"; only the message depends on the error
        // kind.
        if (null != errorListener&& isCodeZero) {
            try {
                if (error instanceof NoConnectionError) {
                    errorListener.onErrorResponse((NoConnectionError) error, "0", "网络连接异常，请检查网络...");
                } else if (error instanceof TimeoutError || error instanceof ServerError) {
                    if (error instanceof TimeoutError) {
                        TimeoutError timeoutError = (TimeoutError) error;
                        errorListener.onErrorResponse(timeoutError, "0", "服务器异常");
                    } else {
                        ServerError serverError = (ServerError) error;
                        errorListener.onErrorResponse(serverError, "0", "服务器异常");
                    }

                }else if (error instanceof VolleyError) {
                    // Other errors pass their own message, which may be null.
                    errorListener.onErrorResponse(error,"0",error.getMessage());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Returns this so calls can be chained; a repeated name replaces the earlier value.
     */
    public XJsonRequest<T> addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers;
    }

    public XJsonRequest<T> setMethod(int method) {
        this.method = method;
        return this;
    }

    /**
     * Volley asks this method which HTTP method to use. The value stays -1 unless a method is
     * passed to the constructor or setMethod is called, and -1 is Volley's legacy get-or-post value, where a
     * non-empty body from getParams makes the request a POST.
     */
    @Override
    public int getMethod() {
        return method;
    }

    public XJsonRequest<T> addParam(String name, String value) {
        params.put(name, value);
        return this;
    }

    /**
     * Copies every entry into the request's own map; a null map makes putAll throw
     * NullPointerException.
     */
    public XJsonRequest<T> addParams(Map<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley's default body encoding turns these pairs into a form-encoded body; being a
        // HashMap, each name carries one value and order is not kept.
        return params;
    }

    public Type getExpectReturnType() {
        return expectReturnType;
    }

    public void setExpectReturnType(Type expectReturnType) {
        this.expectReturnType = expectReturnType;
    }

    @Override
    protected Response<T>

    parseNetworkResponse(NetworkResponse response) {
        String json = null;
        try {
            // Uses the charset named in Content-Type; if that name is unsupported, the platform
            // default charset is used instead.
            json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            json = new String(response.data);
        }
        try {
            if (listener == null)
                return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
            JSONObject jsonObject = null;
            T result;
            jsonObject = new JSONObject(json);
            // This is a key lookup on the top-level object. When the key is present, the
            // top-level code and encrypted data branch runs. Otherwise the code is
            // read from inside the decrypted data.
            if (jsonObject.has("code")) {
                // getString throws JSONException when type, data or code is missing, which the
                // outer catch turns into the generic error at the end.
                String type = jsonObject.getString("type");
                String data = jsonObject.getString("data");
                String code = jsonObject.getString("code");
                // A type of "E" is rejected before any decryption is tried.
                if (type.equals("E")) {
                    Log.d("request_params", "服务器出错!" + type);
                    return Response.error(new VolleyError("服务器出错!"));
                } else if (getExpectReturnType() != null) {
                    data = DataEncryptionUtil.decodeData(data);
                } else {
                    Log.d("request_params", "必须指定返回数据类型" + getExpectReturnType());
                    return Response.error(new VolleyError("必须指定返回数据类型"));
                }
                if (code.equals("0")) {
                    Logger.json(data);
                    // Field names map to lower-case underscore keys, so a field userName is read
                    // from user_name; final, static and private fields are skipped, and Spanned
                    // fields are built by String2Spanned.
                    Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.PRIVATE).registerTypeAdapter(Spanned.class, new String2Spanned()).create();
                    // Any data containing one of these success phrases is replaced by the plain
                    // success text before parsing, so Gson is given a fixed string instead of the
                    // server's variable text.
                    if(data.contains("操作成功,非低电量"))
                    {
                        data = "操作成功";
                    }
                    if(data.contains("操作成功:"))
                    {
                        data = "操作成功";
                    }
                    result = gson.fromJson(data, expectReturnType);
                    Log.d("request_params", "实体类类型：" + (result == null ? "null" : result.getClass().toString()));
                    Log.d("request_params", "--------------------------------------------请求结束-------------------------------------------------");
                    // A null result falls through to the generic error at the end of the method.
                    if(result != null)
                    {
                        return Response.success(
                                result, HttpHeaderParser.parseCacheHeaders(response));
                    }

                }else{
                    // The error listener gets the server's data text as the message, delivered on
                    // the main thread by handlerError.
                    if (null != errorListener) {
                        String error = jsonObject.getString("data");
                        if (error != null) {
                            Log.d("request_params", "-------------------------------------请求失败----------------------------1!" + error);
                            handlerError(new CodeErrorException(error),code,error);

                        } else {
                            Log.d("request_params", "-----------------------------------------请求失败-------------------------------2" + error);
                            handlerError(new CodeErrorException("请求失败!"),code,error);
                        }

                    }
                    // Code 1111 yields the retry message only when a session value is stored;
                    // every other failure code yields the generic error.
                    if (!"".equals("" + SPUtils.get(MyApplcation.ctx, null, "session", ""))) {
                        if(code.equals("1111"))
                        {
                            return Response.error(new VolleyError("网络连接错误,请重试..."));
                        }
                    }
                    return Response.error(new VolleyError("请求异常!"));
                }

            }else {
                // In this format the top level holds only type and encrypted data, and the code
                // sits inside the decrypted text.
                String type = jsonObject.getString("type");
                String data = jsonObject.getString("data");

                if (type.equals("E")) {
                    Log.d("request_params", "服务器出错!" + type);
                    return Response.error(new VolleyError("服务器出错!"));
                } else if (getExpectReturnType() != null) {
                    data = DataEncryptionUtil.decodeData(data);
                } else {
                    Log.d("request_params", "必须指定返回数据类型" + getExpectReturnType());
                    return Response.error(new VolleyError("必须指定返回数据类型"));
                }
                // The decrypted text must itself be a JSON object, for example
                // {"code":"0","data":[...]}, where getString returns the array as text for Gson.
                jsonObject = new JSONObject(data);
                String code = jsonObject.getString("code");
                if (code.equals("0")) {
                    data = jsonObject.getString("data");
                    Logger.json(data);
                    // Unlike the top-level branch, this Gson adds no modifier exclusion, so
                    // private fields are filled as well.
                    Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).registerTypeAdapter(Spanned.class, new String2Spanned()).create();
                    if(data.contains("操作成功,非低电量"))
                    {
                        data = "操作成功";
                    }
                    if(data.contains("操作成功:"))
                    {
                        data = "操作成功";
                    }
                    try {
                       result = gson.fromJson(data, expectReturnType);
                        // 电表列表需从原始JSON补回switchFlag
                        if(result instanceof List && ((List) result).size() > 0)
                        {
                            if(((List) result).get(0) instanceof ElectricMeterBean)
                            {
                                List<ElectricMeterBean> bean = (List<ElectricMeterBean>) result;
                                JSONArray jsonArray = new JSONArray(data);
                                int arrayCount = jsonArray.length();
                                // Pairs raw element i with bean i and raw detail j with list item
                                // j, relying on Gson keeping array order; a missing emeter_list
                                // key throws and lands in the catch below.
                                for (int i=0; arrayCount > i;i++)
                                {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    List<MeterDetailBean> eeterList=bean.get(i).getEmeter_list();
                                    JSONArray listData = object.getJSONArray("emeter_list");
                                    int listCount = listData.length();
                                    for (int j = 0; listCount > j; j++) {
                                        JSONObject detail = listData.getJSONObject(j);
                                        eeterList.get(j).setSwitchFlag(detail.getString("switchFlag"));
                                    }
                                }
                            }
                        }

                        Log.d("request_params", "实体类类型：" + result.getClass().toString());
                        Log.d("request_params", "--------------------------------------------请求结束-------------------------------------------------");
                        if(result != null)
                        {
                            return Response.success(
                                    result, HttpHeaderParser.parseCacheHeaders(response));
                        }
                    }catch (Exception e)
                    {
                        // Any exception while parsing or copying flags is printed, and the method
                        // then returns the generic error.
                        e.printStackTrace();
                    }

                }else{
                    if (null != errorListener) {
                        String error = jsonObject.getString("data");
                        if (error != null) {
                            Log.d("request_params", "-------------------------------------请求失败----------------------------1!" + error);
                            handlerError(new CodeErrorException(error),code,error);

                        } else {
                            Log.d("request_params", "-----------------------------------------请求失败-------------------------------2" + error);
                            handlerError(new CodeErrorException("请求失败!"),code,error);
                        }

                    }
                    if (!"".equals("" + SPUtils.get(MyApplcation.ctx, null, "session", ""))) {
                        if(code.equals("1111"))
                        {
                            return Response.error(new VolleyError("网络连接错误,请重试..."));
                        }
                    }
                    return Response.error(new VolleyError("请求异常!"));
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached after a JSON error, a null parse result or an exception in the decrypted-data
        // branch.
        return Response.error(new VolleyError("请求异常!"));
    }

    /**
     * Splits long text into several log calls so each stays near 3500 characters.
     */
    private void printLogDetail(String TAG, String message) {
        try {
            int lastIndex = 0;
            int index = 3500;
            // Each chunk ends at the first newline at or after 3500 characters past the chunk
            // start, and that newline is dropped; for example, with a newline at offset 3600, the
            // first chunk is 0 to 3599 and the next starts at 3601.
            while (message.length() - lastIndex > index) {
                for (int i = 0; i < message.length() - lastIndex - index; i++) {
                    char indexChar = message.charAt(index + i + lastIndex);
                    if (indexChar == '\n') {
                        DebugLog.v(TAG, message.substring(lastIndex, index + i + lastIndex));
                        lastIndex = index + i + lastIndex + 1;
                        break;
                    }
                }
            }
            // Whatever remains after the last split, up to 3500 characters or more if no split was
            // made, is logged as the final chunk.
            DebugLog.v(TAG, message.substring(lastIndex, message.length()));
        } catch (Exception e) {
            // If splitting throws, the whole message is logged in one call.
            DebugLog.v(TAG, message);
        }
    }

    private void handlerError(final Exception exception, final String code, final String msg) {
        // Cleared synchronously, before parseNetworkResponse returns its error, so the
        // deliverError that Volley runs afterwards skips the listener.
        isCodeZero = false;
        // A Handler on the main looper moves the callback off the Volley worker thread; the
        // message itself carries nothing and only triggers the call.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                errorListener.onErrorResponse(exception, code, msg);
                super.handleMessage(message);
            }
        };
        handler.sendEmptyMessage(0);
    }
}
