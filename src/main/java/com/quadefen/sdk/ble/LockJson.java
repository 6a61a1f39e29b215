/*
 * Converts lock data to and from JSON text. It builds the mode payload and a numbered password
 * list, and reads an access token from a JSON response. It also decodes fixed-width hex unlock
 * records from the lock into UnlockRecord objects and returns them as a JSON array. Most methods
 * catch JSONException, print it, and return null or an empty string instead of throwing.
 */
package com.quadefen.sdk.ble;

import com.quadefen.sdk.crypto.LockUtil;
import com.quadefen.sdk.model.lock.LockMode;
import com.quadefen.sdk.model.lock.UnlockRecord;

import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LockJson {

    /**
     * Always writes "mode". It adds "endTime" only when mode equals RENT's code, 1. For example,
     * mode 0 with time 5 gives {"mode":0}. On a JSONException it returns "".
     */
    public static String buildModeJson(int mode, long time) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mode", mode);
            if (mode == LockMode.RENT.getMode()) {
                jsonObject.put("endTime", time);
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns null when the text is not valid JSON or has no "access_token" key.
     */
    public static String parseAccessToken(String accessTokenJson) {
        String accessToken = null;
        try {
            JSONObject jsonObject = new JSONObject(accessTokenJson);
            if (jsonObject.has("access_token")) {
                accessToken = jsonObject.getString("access_token");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return accessToken;
    }

    /**
     * 密码列表
     */
    public static String buildPasswordJson(List<String> passwordList) {
        // A null or empty list gives null, not "[]".
        if (passwordList == null || passwordList.size() == 0) {
            return null;
        }

        JSONArray jsonArray;
        JSONObject jsonObject;
        try {
            jsonArray = new JSONArray();
            for (int i = 0; i < passwordList.size(); i++) {
                jsonObject = new JSONObject();
                // Positions are 1-based, so list index 0 is sent as pwdPosition 1.
                jsonObject.put("pwdPosition", i + 1);
                jsonObject.put("lockPwd", passwordList.get(i));
                jsonArray.put(jsonObject);
            }
            return jsonArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Expects at least 32 hex characters (16 bytes). A shorter string makes substring throw
     * StringIndexOutOfBoundsException, and anything past character 32 is ignored.
     */
    private static UnlockRecord parseUnlockRecord(String record) {
        UnlockRecord unlockRecord = new UnlockRecord();

        //1字节  锁内部记录索引
        int index = LockUtil.parseHex(record.substring(0, 2));
        unlockRecord.setIndex(index);
        //2字节  年
        int year = LockUtil.parseHex(record.substring(2, 6));
        //1字节  月
        int month = LockUtil.parseHex(record.substring(6, 8));
        //1字节  日
        int day = LockUtil.parseHex(record.substring(8, 10));
        //1字节  时 (去掉首位)
        String binaryStr = LockUtil.hexToBinary(record.substring(10, 12));
        // Drops the first binary digit before parsing in base 2, so that leading digit never
        // counts toward the hour.
        binaryStr = binaryStr.substring(1);
        int hour = Integer.parseInt(binaryStr, 2);
        //1字节  分
        int minute = LockUtil.parseHex(record.substring(12, 14));
        //1字节  秒
        int second = LockUtil.parseHex(record.substring(14, 16));
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, so a month byte of 3 is passed as 2, which is March. The
        // default time zone applies.
        calendar.set(year, month - 1, day, hour, minute, second);
        // getInstance starts from the current time, so the milliseconds must be cleared to keep
        // results repeatable.
        calendar.set(Calendar.MILLISECOND, 0);
        unlockRecord.setTime(calendar.getTimeInMillis());
        //1字节  密码位
        int pwdPosition = LockUtil.parseHex(record.substring(16, 18));
        unlockRecord.setPwdPosition(pwdPosition);
        //1字节  类型
        int type = UnlockRecord.TYPE_UNKNOWN;
        // The flag is compared as raw hex text, not as a parsed number. Any value not listed stays
        // TYPE_UNKNOWN.
        String typeFlag = record.substring(18, 20);
        if ("31".equals(typeFlag)) {
            type = UnlockRecord.TYPE_PASS;
        } else if ("38".equals(typeFlag)) {
            type = UnlockRecord.TYPE_TEMP;
        } else if ("39".equals(typeFlag)) {
            type = UnlockRecord.TYPE_IC;
        } else if ("40".equals(typeFlag)) {
            type = UnlockRecord.TYPE_APP;
        }
        unlockRecord.setType(type);

        // Keeps the 12 hex characters that UnlockRecord later slices into a user id or a temporary
        // password.
        unlockRecord.setData(record.substring(20, 32));

        return unlockRecord;
    }

    /**
     * 开锁记录
     */
    public static String buildUnlockRecordsJson(List<String> unlockRecords) {
        // A null list throws NullPointerException at the loop, and an empty list gives "[]".
        // Records are emitted in list order.
        JSONArray jsonArray = new JSONArray();

        for (String record : unlockRecords) {
            UnlockRecord unlockRecord = parseUnlockRecord(record);
            jsonArray.put(unlockRecord.toJSONObject());
        }

        return jsonArray.toString();
    }

}
