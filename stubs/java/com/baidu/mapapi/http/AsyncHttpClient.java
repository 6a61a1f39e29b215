// Plain stand-in for the Baidu cloud (LBS) search SDK (no cloud service): no request is sent; the callback gets a network error.
package com.baidu.mapapi.http;

public class AsyncHttpClient {

    public void get(String url, HttpClient.ProtoResultCallback callback) {
        callback.onFailed(HttpClient.HttpStateError.NETWORK_ERROR);
    }
}
