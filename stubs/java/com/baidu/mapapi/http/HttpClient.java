// Plain stand-in for the Baidu cloud (LBS) search SDK (no cloud service): there is no auth token (so no cloud request is
// built) and the request callbacks.
package com.baidu.mapapi.http;

public class HttpClient {

    public static String getAuthToken() {
        return null;
    }

    public static String getPhoneInfo() {
        return "";
    }

    public enum HttpStateError {
        NO_ERROR, NETWORK_ERROR
    }

    public static abstract class ProtoResultCallback {
        public abstract void onSuccess(String result);

        public abstract void onFailed(HttpStateError error);
    }
}
