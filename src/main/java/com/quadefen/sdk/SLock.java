/*
 * Acts as the single entry point of a smart-lock SDK. Public methods check session state and
 * arguments, then hand the work either to a Bluetooth client or to an HTTP task. Outcomes come
 * back through the BleCallback and HttpCallback methods, which turn numeric result codes into
 * ResultData or ResultError for the app's CommonCallback. Calls must follow an order: init sets
 * context, appId and appSecret before login can run, and login must store a token before almost
 * every other method passes checkLogin. Binding a lock is a chain spread across callbacks (device
 * check, BLE initialisation, server bind), with the MAC, bind key and password info kept in fields
 * between steps.
 */
package com.quadefen.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.quadefen.sdk.ble.BleClient;
import com.quadefen.sdk.ble.LockJson;
import com.quadefen.sdk.callback.BleCallback;
import com.quadefen.sdk.callback.HttpCallback;
import com.quadefen.sdk.callback.InitResultCallback;
import com.quadefen.sdk.callback.ProgressCallback;
import com.quadefen.sdk.callback.visible.CommonCallback;
import com.quadefen.sdk.callback.visible.InitBindCallback;
import com.quadefen.sdk.callback.visible.ResetLockPassCallback;
import com.quadefen.sdk.callback.visible.SearchLocksCallback;
import com.quadefen.sdk.callback.visible.UnlockCallback;
import com.quadefen.sdk.crypto.LockUtil;
import com.quadefen.sdk.http.account.RegisterUserTask;
import com.quadefen.sdk.http.account.TokenTask;
import com.quadefen.sdk.http.device.BindDeviceTask;
import com.quadefen.sdk.http.device.CheckDeviceTask;
import com.quadefen.sdk.http.device.GetDeviceTask;
import com.quadefen.sdk.http.device.ListDevicesTask;
import com.quadefen.sdk.http.device.RenameDeviceTask;
import com.quadefen.sdk.http.device.UnbindDeviceTask;
import com.quadefen.sdk.http.device.UpdateElectricQuantityTask;
import com.quadefen.sdk.log.SdkLog;
import com.quadefen.sdk.model.ErrorCode;
import com.quadefen.sdk.model.ID;
import com.quadefen.sdk.model.ResultData;
import com.quadefen.sdk.model.ResultError;
import com.quadefen.sdk.model.lock.InitResult;
import com.quadefen.sdk.model.lock.LockMode;

import java.util.Calendar;
import java.util.List;

/**
 * Keeps the shared state for one app session and also receives the transport callbacks, so every
 * BLE client and HTTP task created here reports back into this same object.
 */
public class SLock implements BleCallback, HttpCallback {

    public static final String TAG = "SLock";

    /**
     * Static, so it is shared process-wide; setIsDebug writes this same field through the
     * instance.
     */
    public static boolean isDebug = false;

    /**
     * Created lazily on the first getServices call and reused afterwards, so all fields below act
     * as process-wide session state.
     */
    private static SLock instance;
    private String appId;
    private String appSecret;
    /**
     * Set from the body of a successful HTTP login response (code 1002) and cleared by logout;
     * checkLogin treats null or empty as logged out, and it is passed to every HTTP task.
     */
    private String token;

    private InitBindCallback initBindCallback;

    /**
     * Captured from the BLE init result and held until the server bind succeeds, when it becomes
     * the payload of the INIT_BIND_LOCK success.
     */
    private String pwdInfo;
    /**
     * Stored by initBindLock because the later callbacks receive only a code and a body, so the
     * BLE init and bind steps read the key from here.
     */
    private String bindKey;

    /**
     * Remembered across the asynchronous bind chain; a second initBindLock before the first chain
     * finishes overwrites it.
     */
    private String lockMac;

    /**
     * Replaced on every unLock call, even if validation then fails, and receives battery reports
     * from the BLE client.
     */
    private UnlockCallback unlockCallback;

    /**
     * Null until init runs; checkInit uses that null to detect a missing init, and the value is
     * handed to every BleClient and HTTP task.
     */
    private Context context;

    private CommonCallback commonCallback;

    /**
     * Without a CommonCallback the result is dropped and only logged, so setCommonCallback must
     * come before any call whose outcome matters.
     */
    private void notifySuccess(ResultData data) {
        if (this.commonCallback == null) {
            SdkLog.error(TAG, "Please set CommonCallback! - SLock.getServices().setCommonCallback()");
            return;
        }

        this.commonCallback.onSuccess(data);
    }

    private void notifyFailed(ResultError error) {
        if (this.commonCallback == null) {
            SdkLog.error(TAG, "Please set CommonCallback! - SLock.getServices().setCommonCallback()");
            return;
        }

        this.commonCallback.onFailed(error);
    }

    /**
     * Checks context, then appId, then appSecret, and reports only the first missing one, each
     * with its own error code.
     */
    private boolean checkInit() {
        if (context == null) {
            SdkLog.error(TAG, "Please initialize! - SLock.getServices().init()");
            notifyFailed(new ResultError(ID.ERROR, ErrorCode.NOT_INIT));
            return false;
        } else if (TextUtils.isEmpty(appId)) {
            SdkLog.error(TAG, "Initialize - appId is empty");
            notifyFailed(new ResultError(ID.INIT, ErrorCode.APP_ID_EMPTY));
            return false;
        } else if (TextUtils.isEmpty(appSecret)) {
            SdkLog.error(TAG, "Initialize - appSecret is empty");
            notifyFailed(new ResultError(ID.INIT, ErrorCode.APP_SECRET_EMPTY));
            return false;
        }

        return true;
    }

    /**
     * Only the presence of a token is checked, not whether the server still accepts it.
     */
    private boolean checkLogin() {
        if (TextUtils.isEmpty(token)) {
            SdkLog.error(TAG, "Please login! - SLock.getServices().login()");
            notifyFailed(new ResultError(ID.ERROR, ErrorCode.NOT_LOGIN));
            return false;
        }

        return true;
    }

    /**
     * Only emptiness and an exact length of 12 are checked, so "AABBCCDDEEFF" passes while
     * "AA:BB:CC:DD:EE:FF" (17 chars) fails with MAC_FORMAT_ERROR; the characters themselves are
     * not inspected.
     */
    private boolean checkMac(String mac) {
        if (TextUtils.isEmpty(mac)) {
            SdkLog.error(TAG, "Mac can not be empty!");
            notifyFailed(new ResultError(ID.ERROR, ErrorCode.MAC_EMPTY));
            return false;
        } else if (mac.length() != 12) {
            SdkLog.error(TAG, "Mac format error!");
            notifyFailed(new ResultError(ID.ERROR, ErrorCode.MAC_FORMAT_ERROR));
            return false;
        }

        return true;
    }

    /**
     * Requires one or more ASCII digits: "007" passes, while "12a" and "-5" fail with
     * USER_ID_FORMAT_ERROR.
     */
    private boolean checkUserId(String userId) {
        if (TextUtils.isEmpty(userId)) {
            SdkLog.error(TAG, "User id can not be empty!");
            notifyFailed(new ResultError(ID.ERROR, ErrorCode.USER_ID_EMPTY));
            return false;
        } else if (!userId.matches("[0-9]+")) {
            SdkLog.error(TAG, "User id format error!");
            notifyFailed(new ResultError(ID.ERROR, ErrorCode.USER_ID_FORMAT_ERROR));
            return false;
        }

        return true;
    }

    /**
     * Accepts 1 to 55 inclusive; 0 and 56 both fail with LOCK_PASS_INDEX_ERROR.
     */
    private boolean checkPassIndex(int passIndex) {
        if (passIndex < 1 || passIndex > 55) {
            SdkLog.error(TAG, "Pass index error!");
            notifyFailed(new ResultError(ID.ERROR, ErrorCode.LOCK_PASS_INDEX_ERROR));
            return false;
        }

        return true;
    }

    private boolean checkRenterPass(String renterPass) {
        if (renterPass == null) {
            SdkLog.error(TAG, "Renter pass is empty!");
            notifyFailed(new ResultError(ID.ERROR, ErrorCode.LOCK_PASS_EMPTY));
            return false;
        }

        // Spaces are removed before measuring, so "12 345" counts as 5 and fails, while an empty
        // or all-space string counts as 0 and is accepted; lengths 6 to 10 pass.
        String tmp = renterPass.replaceAll(" ", "");
        if (tmp.length() > 0 && tmp.length() < 6) {
            SdkLog.error(TAG, "Renter pass length error!");
            notifyFailed(new ResultError(ID.ERROR, ErrorCode.LOCK_PASS_LENGTH_ERROR));
            return false;
        } else if (tmp.length() > 10) {
            SdkLog.error(TAG, "Renter pass length error!");
            notifyFailed(new ResultError(ID.ERROR, ErrorCode.LOCK_PASS_LENGTH_ERROR));
            return false;
        }

        return true;
    }

    /**
     * Requires exactly five entries and checks them in order, stopping at the first bad one so
     * only one error is reported; a null list is not handled here because setRentMode filters it
     * out first.
     */
    private boolean checkRenterPasses(List<String> renterPasses) {
        if (renterPasses.size() != 5) {
            SdkLog.error(TAG, "Renter pass count error!");
            notifyFailed(new ResultError(ID.ERROR, ErrorCode.RENTER_PASS_COUNT_ERROR));
            return false;
        }

        for (String renterPass : renterPasses) {
            if (!checkRenterPass(renterPass)) {
                return false;
            }
        }

        return true;
    }

    public static SLock getServices() {
        if (instance == null) {
            instance = new SLock();
        }

        return instance;
    }

    /**
     * Like the other BLE methods, it only starts the operation; success or failure arrives later
     * through onBleSuccess or onBleFailed.
     */
    public void closeRentMode(String mac) {
        if (checkLogin() && checkMac(mac)) {
            BleClient.getInstance(context, this).syncClock(mac);
        }
    }

    /**
     * Performs no checks at all, unlike the other public methods.
     */
    public void disconnectBle() {
        BleClient.getInstance(context, this).disconnect();
    }

    /**
     * Checks run in order login, MAC, index, password, and the first failure reports and stops; an
     * empty password passes checkRenterPass.
     */
    public void editLockPass(String mac, int passIndex, String pass) {
        if (checkLogin()) {
            if (checkMac(mac)) {
                if (checkPassIndex(passIndex)) {
                    if (checkRenterPass(pass)) {
                        BleClient.getInstance(context, this).setPassword(mac, passIndex, pass);
                    }
                }
            }
        }
    }

    public void factoryReset(String mac) {
        if (checkLogin() && checkMac(mac)) {
            BleClient.getInstance(context, this).clearLock(mac);
        }
    }

    public void getLockInfo(String mac) {
        if (checkLogin() && checkMac(mac)) {
            new GetDeviceTask(context, this)
                    .start(token, mac);
        }
    }

    public void getLockMode(String mac) {
        if (checkLogin() && checkMac(mac)) {
            BleClient.getInstance(context, this).readConfig(mac);
        }
    }

    /**
     * Page and row counts are sent as strings with no range check.
     */
    public void getLocks(int page, int rows) {
        if (checkLogin()) {
            new ListDevicesTask(context, this)
                    .start(token, String.valueOf(page), String.valueOf(rows));
        }
    }

    /**
     * Computed locally with no lock or network contact; null means a check failed and was already
     * reported through CommonCallback.
     */
    public String getTempPass(String mac, int year, int month, int dayOfMonth) {
        if (checkLogin() && checkMac(mac)) {
            Calendar calendar = Calendar.getInstance();
            // Calendar months are zero-based, so a caller's month 3 becomes index 2; only the date
            // fields are set, so the millisecond value keeps the current time of day.
            calendar.set(year, month - 1, dayOfMonth);
            return LockUtil.generateToken(mac, calendar.getTimeInMillis());
        }

        return null;
    }

    public String getTempPass(String mac, long time) {
        if (checkLogin() && checkMac(mac)) {
            return LockUtil.generateToken(mac, time);
        }

        return null;
    }
    
    public void getUnlockRecords(String mac) {
        if (checkLogin() && checkMac(mac)) {
            BleClient.getInstance(context, this).readLogs(mac);
        }
    }

    /**
     * The fields are assigned before validation, so a failed init still overwrites any earlier
     * values.
     */
    public void init(Context context, String appId, String secret) {
        this.context = context;

        this.appId = appId;
        this.appSecret = secret;

        if (checkInit()) {
            SdkLog.info(TAG, "Initialize successful!");
            notifySuccess(new ResultData(ID.INIT));
        }
    }

    /**
     * Delegates with an empty bind key.
     */
    public void initBindLock(String mac, InitBindCallback initBindCallback) {
        initBindLock(mac, "", initBindCallback);
    }

    /**
     * Fields are stored before the device check starts because the later steps run inside
     * onHttpSuccess, which has no other way to know the lock or key.
     */
    public void initBindLock(String mac, String bindKey, InitBindCallback initBindCallback) {
        if (checkLogin() && checkMac(mac)) {
            this.lockMac = mac;
            this.bindKey = bindKey;
            this.initBindCallback = initBindCallback;

            if (checkLogin() && checkMac(mac)) {
                new CheckDeviceTask(context, this)
                        .start(token, mac);
            }
        }
    }

    /**
     * Only starts the request; the token is stored in onHttpSuccess, and until then checkLogin
     * still fails.
     */
    public void login(String uidOrPhoneNumber, String password) {
        if (checkInit()) {
            new TokenTask(context, this)
                    .start(appId, appSecret, uidOrPhoneNumber, password);
        }
    }

    /**
     * Clears only the token; context, credentials and callbacks stay, so login can be called again
     * without a new init.
     */
    public void logout() {
        token = null;

        notifySuccess(new ResultData(ID.LOGOUT));
    }

    /**
     * Forwards the level to the current unlock listener and also reports it to the server using
     * the stored token.
     */
    @Override
    public void onBatteryChange(String mac, int battery) {
        if (unlockCallback != null) {
            unlockCallback.onBatteryChange(mac, battery);
        }

        new UpdateElectricQuantityTask(context, this)
                .start(token, mac, String.valueOf(battery));
    }

    /**
     * Maps each BLE code to the ID of the operation that failed, with 1000 as a generic ERROR;
     * codes not listed are ignored without notification. The same numbers mean different
     * operations in the HTTP callbacks.
     */
    @Override
    public void onBleFailed(int code, ErrorCode errorCode) {
        if (code == 1000) {
            SdkLog.error(TAG, "Ble failed!" + errorCode.toLog());
            notifyFailed(new ResultError(ID.ERROR, errorCode));
        } else if (code == 1001) {
            SdkLog.error(TAG, "Initialize bind Lock failed!");
            notifyFailed(new ResultError(ID.INIT_BIND_LOCK, errorCode));
        } else if (code == 1002) {
            SdkLog.error(TAG, "Unlock failed!" + errorCode.toLog());
            notifyFailed(new ResultError(ID.UNLOCK, errorCode));
        } else if (code == 1005) {
            SdkLog.error(TAG, "Set lock time failed!" + errorCode.toLog());
            notifyFailed(new ResultError(ID.SET_LOCK_TIME, errorCode));
        } else if (code == 1006) {
            SdkLog.error(TAG, "Time sync failed!" + errorCode.toLog());
            notifyFailed(new ResultError(ID.TIME_SYNC, errorCode));
        } else if (code == 1007) {
            SdkLog.error(TAG, "Factory reset failed!" + errorCode.toLog());
            notifyFailed(new ResultError(ID.FACTORY_RESET, errorCode));
        } else if (code == 1008) {
            SdkLog.error(TAG, "Get unlock records failed!" + errorCode.toLog());
            notifyFailed(new ResultError(ID.GET_UNLOCK_RECORDS, errorCode));
        } else if (code == 1009) {
            SdkLog.error(TAG, "Set rent mode failed!" + errorCode.toLog());
            notifyFailed(new ResultError(ID.SET_RENT_MODE, errorCode));
        } else if (code == 1010) {
            SdkLog.error(TAG, "Edit pass failed!" + errorCode.toLog());
            notifyFailed(new ResultError(ID.EDIT_PASS, errorCode));
        } else if (code == 1011) {
            SdkLog.error(TAG, "Remove pass failed!" + errorCode.toLog());
            notifyFailed(new ResultError(ID.REMOVE_PASS, errorCode));
        } else if (code == 1012) {
            SdkLog.error(TAG, "Close rent mode failed!" + errorCode.toLog());
            notifyFailed(new ResultError(ID.CLOSE_RENT_MODE, errorCode));
        } else if (code == 1013){
            SdkLog.error(TAG, "Get lock mode failed!" + errorCode.toLog());
            notifyFailed(new ResultError(ID.GET_LOCK_MODE, errorCode));
        } else if (code == 1003) {
            SdkLog.error(TAG, "Unlock and set mode failed!" + errorCode.toLog());
            notifyFailed(new ResultError(ID.UNLOCK_SET_MODE, errorCode));
        } else if (code == 1004) {
            SdkLog.error(TAG, "Reset lock pass failed!" + errorCode.toLog());
            notifyFailed(new ResultError(ID.RESET_LOCK_PASS, errorCode));
        }
    }

    /**
     * Only the unlock, records, lock-mode and reset-password results carry the BLE body in their
     * ResultData; the rest report the ID alone.
     */
    @Override
    public void onBleSuccess(int code, String body) {
        if (code == 1001) {

        } else if (code == 1002) {
            SdkLog.info(TAG, "Unlock successful!");
            notifySuccess(new ResultData(ID.UNLOCK, body));
        } else if (code == 1005) {
            SdkLog.info(TAG, "Set lock time successful!");
            notifySuccess(new ResultData(ID.SET_LOCK_TIME));
        } else if (code == 1006) {
            SdkLog.info(TAG, "Time sync successful!");
            notifySuccess(new ResultData(ID.TIME_SYNC));
        } else if (code == 1007) {
            SdkLog.info(TAG, "Factory reset successful!");
            notifySuccess(new ResultData(ID.FACTORY_RESET));
        } else if (code == 1008) {
            SdkLog.info(TAG, "Get unlock records successful!");
            notifySuccess(new ResultData(ID.GET_UNLOCK_RECORDS, body));
        } else if (code == 1009) {
            SdkLog.info(TAG, "Set rent mode successful!");
            notifySuccess(new ResultData(ID.SET_RENT_MODE));
        } else if (code == 1010) {
            SdkLog.info(TAG, "Edit pass successful!");
            notifySuccess(new ResultData(ID.EDIT_PASS));
        } else if (code == 1011) {
            SdkLog.info(TAG, "Remove pass successful!");
            notifySuccess(new ResultData(ID.REMOVE_PASS));
        } else if (code == 1012) {
            SdkLog.info(TAG, "Close rent mode successful!");
            notifySuccess(new ResultData(ID.CLOSE_RENT_MODE));
        } else if (code == 1013){
            SdkLog.info(TAG, "Get lock mode successful!");
            notifySuccess(new ResultData(ID.GET_LOCK_MODE, body));
        } else if (code == 1003) {
            SdkLog.info(TAG, "Unlock and set mode successful!");
            notifySuccess(new ResultData(ID.UNLOCK_SET_MODE));
        } else if (code == 1004) {
            SdkLog.info(TAG, "Reset lock pass successful!");
            notifySuccess(new ResultData(ID.RESET_LOCK_PASS, body));
        }
    }

    /**
     * Codes 1003 and 1004 both report INIT_BIND_LOCK because both belong to the bind chain, so the
     * app sees one operation whichever step failed.
     */
    @Override
    public void onHttpFailed(int code, ErrorCode errorCode) {
        if (code == 1001) {
            SdkLog.error(TAG, "Register failed!" + errorCode.toLog());
            notifyFailed(new ResultError(ID.REGISTER, errorCode));
        } else if (code == 1002) {
            SdkLog.error(TAG, "Login failed!" + errorCode.toLog());
            notifyFailed(new ResultError(ID.LOGIN, errorCode));
        } else if (code == 1003) {
            SdkLog.error(TAG, "Initialize bind lock failed!" + errorCode.toLog());
            notifyFailed(new ResultError(ID.INIT_BIND_LOCK, errorCode));
        } else if (code == 1004) {
            SdkLog.error(TAG, "Initialize bind lock failed!" + errorCode.toLog());
            notifyFailed(new ResultError(ID.INIT_BIND_LOCK, errorCode));
        } else if (code == 1005) {

        } else if (code == 1006) {
            SdkLog.error(TAG, "Get lock list failed!" + errorCode.toLog());
            notifyFailed(new ResultError(ID.GET_LOCKS, errorCode));
        } else if (code == 1007) {
            SdkLog.error(TAG, "Get lock info failed!" + errorCode.toLog());
            notifyFailed(new ResultError(ID.GET_LOCK_INFO, errorCode));
        } else if (code == 1008) {
            SdkLog.error(TAG, "Update lock name failed!" + errorCode.toLog());
            notifyFailed(new ResultError(ID.UPDATE_LOCK_NAME, errorCode));
        } else if (code == 1019) {
            SdkLog.error(TAG, "Unbind lock failed!" + errorCode.toLog());
            notifyFailed(new ResultError(ID.UNBIND_LOCK, errorCode));
        }
    }

    /**
     * Besides forwarding results, this method drives the bind chain: the device check (1003)
     * starts BLE initialisation, and the bind result (1004) ends it.
     */
    @Override
    public void onHttpSuccess(int code, String result) {
        if (code == 1001) {
            SdkLog.info(TAG, "Register successful!");
            notifySuccess(new ResultData(ID.REGISTER, result));
        } else if (code == 1002) {
            token = LockJson.parseAccessToken(result);

            SdkLog.info(TAG, "Login successful!");
            notifySuccess(new ResultData(ID.LOGIN));
        } else if (code == 1003) {
            // Uses the server-supplied timestamp when the body is non-empty and falls back to the
            // local clock otherwise; Long.parseLong throws on a non-numeric body.
            long timestamp = System.currentTimeMillis();

            if (!TextUtils.isEmpty(result)) {
                timestamp = Long.parseLong(result);
            }

            // Reads lockMac and bindKey saved by initBindLock; SLock.this is passed so BLE results
            // still reach this object.
            BleClient.getInstance(context, SLock.this).initLock(lockMac, bindKey, timestamp, new InitResultCallback() {
                @Override
                public void onProgress(int current, int total) {
                    if (initBindCallback != null) {
                        // Float division avoids an integer result of 0; for example, current 3 of
                        // total 12 gives 0.25 × 100 = 25 percent.
                        initBindCallback.onProgress((int) ((((float) current) / total) * 100));
                    }
                }

                @Override
                public void onResult(InitResult initResult) {
                    // Saved before the bind request so that the 1004 success branch can return it
                    // once the server confirms.
                    pwdInfo = initResult.getPwdInfo();
                    new BindDeviceTask(context, SLock.this)
                            .start(token, lockMac, bindKey, String.valueOf(initResult.getBattery()), initResult.getHardwareRevision(), initResult.getFirmwareRevision());
                }
            });
        } else if (code == 1004) {
            SdkLog.info(TAG, "Initialize bind lock successful!");

            // The final 100 is sent only after the server bind succeeds, so the listener reaches
            // full progress only when the whole chain is done.
            if (initBindCallback != null) {
                initBindCallback.onProgress(100);
            }

            notifySuccess(new ResultData(ID.INIT_BIND_LOCK, pwdInfo));
        } else if (code == 1005) {

        } else if (code == 1006) {
            SdkLog.info(TAG, "Get lock list successful!");
            notifySuccess(new ResultData(ID.GET_LOCKS, result));
        } else if (code == 1007) {
            SdkLog.info(TAG, "Get lock info successful!");
            notifySuccess(new ResultData(ID.GET_LOCK_INFO, result));
        } else if (code == 1008) {
            SdkLog.info(TAG, "Update lock name successful!");
            notifySuccess(new ResultData(ID.UPDATE_LOCK_NAME));
        } else if (code == 1019) {
            SdkLog.info(TAG, "Unbind lock successful!");
            notifySuccess(new ResultData(ID.UNBIND_LOCK));
        }
    }

    /**
     * Sends the app ID and secret given here, not the stored ones, but still requires a successful
     * init.
     */
    public void register(String appId, String appSecret) {
        if (checkInit()) {
            new RegisterUserTask(context, this)
                    .start(appId, appSecret);
        }
    }

    /**
     * Uses the same 1 to 55 index range as editLockPass.
     */
    public void removeLockPass(String mac, int passIndex) {
        if (checkLogin()) {
            if (checkMac(mac)) {
                if (checkPassIndex(passIndex)) {
                    BleClient.getInstance(context, this).setOption(mac, passIndex);
                }
            }
        }
    }

    /**
     * The progress listener receives percentages computed as in the bind chain, while the final
     * result, with its body, arrives through onBleSuccess as RESET_LOCK_PASS.
     */
    public void resetLockPass(String mac, ResetLockPassCallback resetLockPassCallback) {
        if (checkLogin() && checkMac(mac)) {
            BleClient.getInstance(context, this).readRecords(mac, new ProgressCallback() {
                @Override
                public void onProgress(int current, int total) {
                    if (resetLockPassCallback != null) {
                        resetLockPassCallback.onProgress((int) ((((float) current) / total) * 100));
                    }
                }
            });
        }
    }

    /**
     * Set this before init, because init reports its outcome through this callback.
     */
    public void setCommonCallback(CommonCallback commonCallback) {
        this.commonCallback = commonCallback;
    }


    public void setIsDebug(boolean isDebug) {
       this.isDebug = isDebug;
    }
    
    /**
     * The time value is passed on without any range check.
     */
    public void setLockTime(String mac, int time) {
        if (checkLogin() && checkMac(mac)) {
            BleClient.getInstance(context, this).setVolume(mac, time);
        }
    }

    /**
     * Sends no renter passwords.
     */
    public void setRentMode(String mac, long rentTime) {
        setRentMode(mac, rentTime, null);
    }

    /**
     * A null or empty list sends null to the lock; any other list must hold exactly five valid
     * passwords or nothing is sent.
     */
    public void setRentMode(String mac, long rentTime, List<String> renterPasses) {
        if (checkLogin()) {
            if (checkMac(mac)) {
                if (renterPasses == null || renterPasses.size() == 0) {
                    BleClient.getInstance(context, this).setRentPasswords(mac, rentTime, null);
                } else {
                    if (checkRenterPasses(renterPasses)) {
                        BleClient.getInstance(context, this).setRentPasswords(mac, rentTime, renterPasses);
                    }
                }
            }
        }
    }

    /**
     * Found locks go straight to the given callback, not through CommonCallback; only the login
     * check can report here.
     */
    public void startSearchLocks(long scanPeriod, SearchLocksCallback searchLocksCallback) {
        if (checkLogin()) {
            BleClient.getInstance(context, this).startSearch(scanPeriod, searchLocksCallback);
        }
    }

    /**
     * Requires a stored token, so searching cannot be stopped through this method after logout.
     */
    public void stopSearchLocks() {
        if (checkLogin()) {
            BleClient.getInstance(context, this).stopSearch();
        }
    }

    /**
     * Unlike getTempPass, the time is used as given, with no conversion.
     */
    public void timeSync(String mac, long time) {
        if (checkLogin()) {
            if (checkMac(mac)) {
                BleClient.getInstance(context, this).setTime(mac, time);
            }
        }
    }

    /**
     * Removes the binding on the server only; no BLE command is sent.
     */
    public void unBindLock(String mac) {
        if (checkLogin() && checkMac(mac)) {
            new UnbindDeviceTask(context, this).start(token, mac);
        }
    }

    /**
     * A 14-digit id such as "12345678901234" is trimmed to "345678901234" before it is sent.
     */
    public void unLock(String mac, String userId, UnlockCallback unlockCallback) {
        this.unlockCallback = unlockCallback;

        if (checkLogin()) {
            if (checkMac(mac)) {
                if (checkUserId(userId)) {
                    // Only the last 12 digits of the user id are sent
                    if (userId.length() > 12) {
                        userId = userId.substring(userId.length() - 12);
                    }

                    BleClient.getInstance(context, this).startKeyUpdate(mac, userId);
                }
            }
        }
    }

    /**
     * Same validation and trimming as the simpler unLock, but also passes a lock mode and delay to
     * startRent.
     */
    public void unLock(String mac, String userId, LockMode lockMode, long delay, UnlockCallback unlockCallback) {
        this.unlockCallback = unlockCallback;

        if (checkLogin()) {
            if (checkMac(mac)) {
                if (checkUserId(userId)) {
                    // Only the last 12 digits of the user id are sent
                    if (userId.length() > 12) {
                        userId = userId.substring(userId.length() - 12);
                    }

                    BleClient.getInstance(context, this).startRent(mac, userId, lockMode, delay);
                }
            }
        }
    }

    /**
     * The new name is sent without any check, so empty or null names reach the task unchanged.
     */
    public void updateLockName(String mac, String lockName) {
        if (checkLogin() && checkMac(mac)) {
            new RenameDeviceTask(context, this)
                    .start(token, mac, lockName);
        }
    }
}
