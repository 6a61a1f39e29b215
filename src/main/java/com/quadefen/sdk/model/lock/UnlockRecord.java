/*
 * Holds one decoded unlock event and turns it into a JSON object. The raw data string is shared:
 * getUserId and getTempPass cut different slices from it. toJSONObject fills only the slice that
 * matches the type (userId for app unlocks, tempPass for temporary ones) and writes empty strings
 * otherwise.
 */
package com.quadefen.sdk.model.lock;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UnlockRecord {

    /**
     * These codes differ from the wire flags; for example, flag "39" becomes TYPE_IC, 2.
     */
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_PASS = 1;
    public static final int TYPE_IC = 2;
    public static final int TYPE_APP = 3;
    public static final int TYPE_TEMP = 4;

    private int index;
    private long time;
    private int pwdPosition;
    private int type;
    private String data;

    public int getIndex() {
        return index;
    }

    public int getPwdPosition() {
        return pwdPosition;
    }

    /**
     * Returns the first 10 characters of data, so "123456789012" gives "1234567890". Returns ""
     * when data is null, empty or shorter than 10.
     */
    public String getTempPass() {
        if (!TextUtils.isEmpty(data) && data.length() >= 10) {
            return data.substring(0, 10);
        }
        return "";
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    /**
     * Drops the first character, so "A12345" gives "12345". A one-character data gives "", and
     * null or empty data also gives "".
     */
    public String getUserId() {
        if (!TextUtils.isEmpty(data) && data.length() >= 1) {
            return data.substring(1);
        }
        return "";
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPwdPosition(int pwdPosition) {
        this.pwdPosition = pwdPosition;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Writes the index under the key "lockIndex". Returns null if any put throws JSONException.
     */
    public JSONObject toJSONObject() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("lockIndex", index);
            jsonObject.put("time", time);
            jsonObject.put("pwdPosition", pwdPosition);
            jsonObject.put("type", type);
            // userId and tempPass are always written, so every object has the same set of keys.
            if (type == TYPE_APP) {
                jsonObject.put("userId", getUserId());
                jsonObject.put("tempPass", "");
            } else if (type == TYPE_TEMP) {
                jsonObject.put("userId", "");
                jsonObject.put("tempPass", getTempPass());
            } else {
                jsonObject.put("userId", "");
                jsonObject.put("tempPass", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return jsonObject;
    }
}
