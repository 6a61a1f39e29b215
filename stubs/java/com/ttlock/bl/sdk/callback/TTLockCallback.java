// Stand-in for the TTLock BLE SDK (not served): the answers of TTLockAPI's simulated lock. Every
// answer has an empty default, so the app overrides only those it handles.
package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.Error;
import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;

public abstract class TTLockCallback {

    public void onFoundDevice(ExtendedBluetoothDevice device) {
    }

    public void onDeviceConnected(ExtendedBluetoothDevice device) {
    }

    public void onDeviceDisconnected(ExtendedBluetoothDevice device) {
    }

    public void onAddAdministrator(ExtendedBluetoothDevice device, String lockVersionString, String adminPs, String unlockKey, String adminKeyboardPwd, String deletePwd, String pwdInfo, long timestamp, String aesKeystr, int feature, String modelNumber, String hardwareRevision, String firmwareRevision, Error error) {
    }

    public void onResetEKey(ExtendedBluetoothDevice device, int lockFlagPos, Error error) {
    }

    public void onSetAdminKeyboardPassword(ExtendedBluetoothDevice device, String password, Error error) {
    }

    public void onSetDeletePassword(ExtendedBluetoothDevice device, String password, Error error) {
    }

    public void onUnlock(ExtendedBluetoothDevice device, int uniqueid, int lockFlagPos, long lockTime, Error error) {
    }

    public void onLock(ExtendedBluetoothDevice device, int status, Error error) {
    }

    public void onSetLockTime(ExtendedBluetoothDevice device, Error error) {
    }

    public void onGetLockTime(ExtendedBluetoothDevice device, long time, Error error) {
    }

    public void onResetKeyboardPassword(ExtendedBluetoothDevice device, String pwdInfo, long timestamp, Error error) {
    }

    public void onResetLock(ExtendedBluetoothDevice device, Error error) {
    }

    public void onAddKeyboardPassword(ExtendedBluetoothDevice device, int addType, String password, long startTime, long endTime, Error error) {
    }

    /**
     * The TTLockAPI stub has no operation that answers through this callback.
     */
    public void onModifyKeyboardPassword(ExtendedBluetoothDevice device, int i, String s, String s2, Error error) {
    }

    public void onDeleteOneKeyboardPassword(ExtendedBluetoothDevice device, int uniqueid, String password, Error error) {
    }

    /**
     * The TTLockAPI stub has no operation that answers through this callback.
     */
    public void onDeleteAllKeyboardPassword(ExtendedBluetoothDevice device, Error error) {
    }

    public void onGetOperateLog(ExtendedBluetoothDevice device, String records, Error error) {
    }

    /**
     * The TTLockAPI stub has no operation that answers through this callback.
     */
    public void onSearchDeviceFeature(ExtendedBluetoothDevice device, int status, int isAdmin, Error error) {
    }

    public void onModifyICCardPeriod(ExtendedBluetoothDevice device, int status, long no, long start, long end, Error error) {
    }

    public void onDeleteICCard(ExtendedBluetoothDevice device, int unixTime, long cardNumber, Error error) {
    }

    public void onClearICCard(ExtendedBluetoothDevice device, int status, Error error) {
    }

    /**
     * From here down, the TTLockAPI stub calls only onAddICCard. The others answer operations the
     * stub lacks (auto-lock time, fingerprints, wristbands, lock version, DFU and more), so an app
     * waiting on them gets no answer here, unlike with the real SDK.
     */
    public void onSearchAutoLockTime(ExtendedBluetoothDevice device, int uniqueid, int status, int second, int battery, Error error) {
    }

    public void onSearchBicycleStatus(ExtendedBluetoothDevice device, int lock_type, int lock_switch_status, Error error) {
    }

    /**
     * The stub's lock answers through the three-argument onLock, never this one.
     */
    public void onLock(ExtendedBluetoothDevice device, int error, int type, int battery, long unixTime, Error error1) {
    }

    public void onAddICCard(ExtendedBluetoothDevice device, int status, int cardType, long cardNumber, Error error) {
    }

    public void onModifyFingerPrintPeriod(ExtendedBluetoothDevice device, int n, long l, long l1, long l2, Error error) {
    }

    public void onDeleteFingerPrint(ExtendedBluetoothDevice device, int n, long l, Error error) {
    }

    public void onClearFingerPrint(ExtendedBluetoothDevice device, int l, Error error) {
    }

    public void onAddFingerPrint(ExtendedBluetoothDevice device, int status, int totalCount, long fingerPrintNumber, Error error) {
    }

    public void onSetWristbandKeyRssi(Error error) {
    }

    public void onSetWristbandKeyToDev(Error error) {
    }

    public void onSetWristbandKeyToLock(ExtendedBluetoothDevice device, int rssi, Error error) {
    }

    public void onFingerPrintCollection(ExtendedBluetoothDevice device, int status, Error error) {
    }

    public void onModifyAutoLockTime(ExtendedBluetoothDevice device, int currentTime, int duration, Error error) {
    }

    public void onGetLockVersion(ExtendedBluetoothDevice device, int protocolType, int protocolVersion, int scene, int groupId, int orgId, Error error) {
    }

    public void onSetMaxNumberOfKeyboardPassword(ExtendedBluetoothDevice device, int maxNum, Error error) {
    }

    public void onRecoveryData(ExtendedBluetoothDevice device, int energy, Error error) {
    }

    public void onEnterDFUMode(ExtendedBluetoothDevice device, Error error) {
    }

    public void onReadDeviceInfo(ExtendedBluetoothDevice device, String modelNumber, String hardwareRevision, String firmwareRevision, String nbOperator, String nbImei) {
    }

    public void onSetLockName(ExtendedBluetoothDevice device, String lockname, Error error) {
    }

    public void onResetKeyboardPasswordProgress(ExtendedBluetoothDevice device, int totalCount, Error error) {
    }

    public void onScreenPasscodeOperate(ExtendedBluetoothDevice device, int type, int status, Error error) {
    }

    /**
     * The stub reports added passwords through the six-argument onAddKeyboardPassword, never this
     * one.
     */
    public void onAddKeyboardPassword(ExtendedBluetoothDevice device, int electricQuantity, String password, long uniqueID, Error error) {
    }
}
