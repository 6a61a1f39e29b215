package com.quadefen.sdk.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quadefen.sdk.callback.HttpCallback;
import com.quadefen.sdk.log.SdkLog;
import com.quadefen.sdk.model.ErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Base of the lock cloud calls. Each task POSTs a JSON object to
 * System.getProperty("ihomebank.server", "http://127.0.0.1:8080") + "/lockcloud/" + path
 * and reports on the main thread through HttpCallback with its own httpId.
 * <p>
 * Answer: {"code":0,"msg":"...","data":...}. code 0 = success, the callback gets data as text
 * (a string as is, an object/array as JSON, missing or null as ""). Any other code fails with the
 * ErrorCode of that number (e.g. 20000 ALREADY_REGISTER, 20001 INVALID_TOKEN, 30002
 * LOCK_ALREADY_BIND, 30003 LOCK_NOT_EXIST, 30004 LOCK_ALREADY_UNBIND), unknown numbers with
 * RESULT_ERROR; no answer is NETWORK_ERROR, an answer that is not that JSON RESULT_EXCEPTION.
 * <pre>
 * id   task                        path             body fields                     data on success
 * 1001 RegisterUserTask            user/register    username, password              -
 * 1002 TokenTask                   user/token       app_id, app_secret,             {"access_token":"..."}
 *                                                   username, password
 * 1003 CheckDeviceTask             device/check     access_token, mac               server time in ms (lock
 *                                                                                   not bound yet, else 30002)
 * 1004 BindDeviceTask              device/bind      access_token, mac, bind_key,    -
 *                                                   battery, hardware_revision,
 *                                                   firmware_revision
 * 1005 UpdateElectricQuantityTask  device/battery   access_token, mac, battery      -
 * 1006 ListDevicesTask             device/list      access_token, page, rows        [device, ...]
 * 1007 GetDeviceTask               device/get       access_token, mac               device
 * 1008 RenameDeviceTask            device/rename    access_token, mac, name         -
 * 1019 UnbindDeviceTask            device/unbind    access_token, mac               -
 * </pre>
 * device = {"mac","name","battery","hardware_revision","firmware_revision","bind_time"}; mac is
 * 12 lower-case hex digits; all values are sent as strings.
 */
public abstract class HttpTask {

    private HttpCallback callback;

    private Handler handler = new Handler(Looper.getMainLooper());

    protected HttpTask(Context context, HttpCallback callback) {
        this.callback = callback;
    }

    /**
     * @param fields name, value, name, value ...
     */
    protected void post(final int httpId, final String path, final String... fields) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject();
                    for (int i = 0; i + 1 < fields.length; i += 2) {
                        body.put(fields[i], fields[i + 1]);
                    }
                    String url = System.getProperty("ihomebank.server", "http://127.0.0.1:8080") + "/lockcloud/" + path;
                    SdkLog.debug("HttpTask", url);
                    JSONObject answer = new JSONObject(request(url, body.toString()));
                    int code = answer.optInt("code", -1);
                    if (code == 0) {
                        Object data = answer.opt("data");
                        success(httpId, data == null || data == JSONObject.NULL ? "" : data.toString());
                    } else {
                        ErrorCode errorCode = ErrorCode.RESULT_ERROR;
                        for (ErrorCode item : ErrorCode.values()) {
                            if (item.getCode() == code) {
                                errorCode = item;
                            }
                        }
                        failed(httpId, errorCode);
                    }
                } catch (IOException e) {
                    failed(httpId, ErrorCode.NETWORK_ERROR);
                } catch (JSONException e) {
                    failed(httpId, ErrorCode.RESULT_EXCEPTION);
                }
            }
        }).start();
    }

    private static String request(String url, String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in == null) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) != -1) {
                buf.write(b, 0, n);
            }
            in.close();
            return buf.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    private void success(final int httpId, final String data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onHttpSuccess(httpId, data);
            }
        });
    }

    private void failed(final int httpId, final ErrorCode errorCode) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onHttpFailed(httpId, errorCode);
            }
        });
    }

}
