/*
 * Signs a JSON message by taking the text of its reqData object, appending the key, and writing
 * the lowercase hex MD5 of that into the message's sign field. The key is static and shared by all
 * callers, so it must be set before toJson is used.
 */
package com.dalmenix.ihomebank.zjtlcb.lnd.livenessdetector.utils.security;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;

/**
 * 金融云报文签名：sign = MD5(reqData 报文 + 密钥) 的十六进制小写，写回报文的 sign 字段
 */
public class SecurityUtil {

    private static String secretKey = "";

    public static void setSecretKey(String key) {
        // A null key is stored as empty text.
        secretKey = key == null ? "" : key;
    }

    /**
     * 给报文签名，返回要发送的报文；报文不是 JSON 时原样返回
     */
    public static String toJson(String json) {
        try {
            JSONObject message = new JSONObject(json);
            JSONObject reqData = message.optJSONObject("reqData");
            // A missing or non-object reqData signs the key alone.
            String data = reqData == null ? "" : reqData.toString();
            message.put("sign", md5(data + secretKey));
            return message.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return json;
        }
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                // Two hex digits per byte, e.g. -1 gives ff and 10 gives 0a, so 16 bytes give 32
                // characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
