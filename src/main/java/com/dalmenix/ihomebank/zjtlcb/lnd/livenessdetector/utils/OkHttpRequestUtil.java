/*
 * Sends a JSON string as a blocking OkHttp POST with the given code in the requestCode header and
 * returns the answer body. The calling thread waits until the answer arrives or fails.
 */
package com.dalmenix.ihomebank.zjtlcb.lnd.livenessdetector.utils;

import android.util.Log;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 金融云请求：把 JSON 报文 POST 到 url，交易码放在请求头 requestCode，返回应答报文
 */
public class OkHttpRequestUtil {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * One client per instance, reused by every call on it.
     */
    private OkHttpClient client = new OkHttpClient();

    public String okHttpRequest(String json, String url, String requestCode, String tag) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .header("requestCode", requestCode)
                .tag(tag)
                .post(RequestBody.create(JSON, json))
                .build();
        Response response = client.newCall(request).execute();
        // A non-2xx status closes the body and throws an IOException that names the code and the
        // HTTP status.
        if (!response.isSuccessful()) {
            response.body().close();
            throw new IOException(requestCode + " 请求失败: " + response.code());
        }
        String body = response.body().string();
        // The full answer is logged at error level under the caller's tag.
        Log.e(tag, requestCode + " 应答: " + body);
        return body;
    }
}
