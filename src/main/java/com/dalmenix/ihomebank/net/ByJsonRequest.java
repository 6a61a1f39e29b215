/*
 * Builds every API call as a POST to NetPublicConstant.URL. The builder collects the type,
 * version, parameters, expected return type and listeners. desEncodeThenBuildAndSend then
 * serialises the parameters with Gson, encodes them into the data field and queues an XJsonRequest
 * that parses the reply into returnType. All setters must run before sending, because the send
 * step reads the fields at that moment.
 */
package com.dalmenix.ihomebank.net;

import android.util.Log;

import com.android.volley.Request;
import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.constants.NetPublicConstant;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 所有接口请求的构建入口：
 * POST NetPublicConstant.URL，表单字段 type(接口类型)、ver(版本)、data(参数json两次Base64)，
 * 由 XJsonRequest 解析返回并回调监听。
 */
public class ByJsonRequest {

    public static class Builder<T> {
        private String type;
        private String ver;
        private Map<String, ?> params;
        private Type returnType;
        private XRequestListener<T> requestListener;
        private XErrorListener errorListener;

        public Builder() {
        }

        // 锁会话标志：sid 已在参数里，线路上不变
        public Builder(boolean isLock) {
            this();
        }

        public Builder<T> setTypeVerParamsAndReturnClass(String type, String ver, Map<String, ?> params, Type returnType) {
            this.type = type;
            this.ver = ver;
            this.params = params;
            this.returnType = returnType;
            return this;
        }

        @SuppressWarnings("unchecked")
        public Builder<T> requestListener(XRequestListener<?> requestListener) {
            // The cast is unchecked, and the listener's type argument is not compared with
            // returnType here.
            this.requestListener = (XRequestListener<T>) requestListener;
            return this;
        }

        public Builder<T> errorListener(XErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        /**
         * 参数转json后编码，组装请求并加入请求队列
         */
        public XJsonRequest<T> desEncodeThenBuildAndSend() {
            String json = new Gson().toJson(params);
            // Only type and ver are logged; the parameter JSON is not written to the log.
            Log.d("request_params", type + " " + ver);
            XJsonRequest<T> request = new XJsonRequest<T>(NetPublicConstant.URL, requestListener, errorListener);
            request.setMethod(Request.Method.POST);
            // Tells the request which type to parse the response into, for example a TypeToken for
            // List<ElectricMeterBean>.
            request.setExpectReturnType(returnType);
            request.addParam("type", type);
            request.addParam("ver", ver);
            request.addParam("data", DataEncryptionUtil.encodeData(json));
            MyApplcation.addRequest(request);
            return request;
        }
    }
}
