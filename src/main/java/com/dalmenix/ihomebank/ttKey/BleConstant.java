/*
 * Shared string constants for Bluetooth lock work: two broadcast action names plus fixed command
 * and extra keys.
 */
package com.dalmenix.ihomebank.ttKey;

public class BleConstant {
    private static final String PACKAGE_NAME = "com.example.ttlock";
    /**
     * The prefix makes the full action "com.example.ttlock.ACTION_BLE_DEVICE"; a receiver must
     * filter on this exact string.
     */
    public static final String ACTION_BLE_DEVICE = PACKAGE_NAME + ".ACTION_BLE_DEVICE";
    public static final String ACTION_BLE_DISCONNECTED = PACKAGE_NAME + ".ACTION_BLE_DISCONNECTED";

    public static final String DEVICE = "DEVICE";
    public static final String LOCK = "LOCK";
    public static final String UNLOCK = "UNLOCK";
    public static final String ADD_ADMIN = "ADDADMIN";
    public static final String ADD_ICCARD = "ADDICCARD";
    public static final String ADD_ALISA = "ADDALISA";
    public static final String CLEAR_ICCARD = "CLEARICCARD";
    public static final String DELETE_ICCARD = "DELETEICCARD";
    /**
     * These two values are camel case, unlike the upper-case keys above, so matching must be
     * exact.
     */
    public static final String CHECKLOCKTIME = "checkLockTime";
    public static final String DEVICETIME = "getLockTime";
}
