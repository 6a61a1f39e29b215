// Stand-in for the TTLock BLE SDK (not served). No radio: it behaves as ONE simulated smart lock
// near the phone. A scan finds it, connect succeeds while Bluetooth is on (any other MAC fails with
// onDeviceDisconnected), addAdministrator puts the lock into use with new admin data, and the other
// calls check the key data they are given against the lock's own (admin password, unlock key, AES
// key, flag position, validity) and keep the lock's clock, keyboard passwords, IC cards and
// operation log. Answers arrive through the TTLockCallback on the main looper. The lock state is
// shared by all TTLockAPI objects; its battery is the system property "ttlock.battery" (default 86).
package com.ttlock.bl.sdk.api;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ttlock.bl.sdk.callback.TTLockCallback;
import com.ttlock.bl.sdk.entity.Error;
import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class TTLockAPI {

    /**
     * Only this one address connects, and every answer names it, whatever lock the app passes in;
     * the real SDK reaches the lock it is given over Bluetooth.
     */
    private static final String LOCK_MAC = "C4:7B:2E:51:09:D4";
    private static final String LOCK_NAME = "S301_09d4";
    private static final String LOCK_VERSION = "{\"protocolType\":5,\"protocolVersion\":3,\"scene\":2,\"groupId\":1,\"orgId\":1}";
    private static final int SPECIAL_VALUE = 7;

    //锁里的数据, 没有管理员时 adminPs 为 null
    private static String adminPs;
    private static String unlockKey;
    private static String aesKeystr;
    private static int lockFlagPos;
    private static long clockOffset;
    /**
     * The lock data lives in static fields of this process, shared by every TTLockAPI and lost
     * when the process ends, where a real lock keeps it in its own memory.
     */
    private static Map<String, long[]> passwords = new HashMap<>();
    private static Map<Long, long[]> cards = new HashMap<>();
    private static JSONArray records = new JSONArray();

    private static SecureRandom random = new SecureRandom();

    private TTLockCallback callback;
    private boolean connected;
    private boolean scanning;
    private Handler handler = new Handler(Looper.getMainLooper());

    public TTLockAPI(Context context, TTLockCallback callback) {
        this.callback = callback;
    }

    private interface Answer {
        void send(ExtendedBluetoothDevice device);
    }

    private void answer(final Answer answer) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Each answer carries a new device from device(), not the device the caller
                // passed, so its battery level follows the system property at the time the answer
                // runs.
                answer.send(device());
            }
        });
    }

    private static ExtendedBluetoothDevice device() {
        return new ExtendedBluetoothDevice(LOCK_MAC, LOCK_NAME, Integer.getInteger("ttlock.battery", 86));
    }

    private static boolean bleOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    private static long lockTime() {
        return System.currentTimeMillis() + clockOffset;
    }

    private static String digits(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    private static boolean isDigits(String password) {
        return password != null && password.matches("[0-9]{4,9}");
    }

    private static String newPwdInfo() {
        JSONArray array = new JSONArray();
        try {
            for (int i = 1; i <= 20; i++) {
                array.put(new JSONObject().put("pwdPosition", i).put("lockPwd", digits(8)));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return array.toString();
    }

    //带钥匙的操作: 开锁钥匙和AES密钥要与锁里的一致, 标志位不能小于锁的(重置电子钥匙后旧钥匙失效)
    private static Error checkKey(String unlockKey, int flagPos, String aesKeystr) {
        if (TTLockAPI.adminPs == null || !TTLockAPI.unlockKey.equals(unlockKey)
                || !TTLockAPI.aesKeystr.equals(aesKeystr) || flagPos < lockFlagPos) {
            return Error.LOCK_KEY_INVALID;
        }
        return Error.SUCCESS;
    }

    private static Error checkUser(String unlockKey, int flagPos, String aesKeystr, long startDate, long endDate) {
        Error error = checkKey(unlockKey, flagPos, aesKeystr);
        //结束时间为0是永久钥匙
        if (error == Error.SUCCESS && endDate != 0 && (lockTime() < startDate || lockTime() > endDate)) {
            return Error.KEY_OUT_OF_DATE;
        }
        return error;
    }

    private static Error checkAdmin(String adminPs, String aesKeystr) {
        if (TTLockAPI.adminPs == null || !TTLockAPI.adminPs.equals(adminPs) || !TTLockAPI.aesKeystr.equals(aesKeystr)) {
            return Error.LOCK_ADMIN_CHECK_ERROR;
        }
        return Error.SUCCESS;
    }

    private static void addRecord(int uid, int battery) {
        try {
            records.put(new JSONObject().put("recordType", 1).put("success", 1).put("uid", uid)
                    .put("operateDate", lockTime()).put("electricQuantity", battery));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void requestBleEnable(Activity activity) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && !adapter.isEnabled()) {
            activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1);
        }
    }

    public void startBleService(Context context) {
        //模拟的锁不需要蓝牙服务, 服务开启即开始扫描
        startBTDeviceScan();
    }

    /**
     * Only the flags are cleared. An advertise post already queued still runs, but it sends
     * nothing because scanning is false.
     */
    public void stopBleService(Context context) {
        scanning = false;
        connected = false;
    }

    public void startBTDeviceScan() {
        if (!bleOn()) {
            return;
        }
        scanning = true;
        handler.removeCallbacks(advertise);
        handler.post(advertise);
    }

    // 扫描期间锁每秒被发现一次
    private final Runnable advertise = new Runnable() {
        @Override
        public void run() {
            if (scanning && bleOn()) {
                callback.onFoundDevice(device());
                handler.postDelayed(this, 1000);
            }
        }
    };

    public void stopBTDeviceScan() {
        scanning = false;
    }

    public void connect(ExtendedBluetoothDevice device) {
        connect(device.getAddress());
    }

    public void connect(final String address) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (bleOn() && LOCK_MAC.equalsIgnoreCase(address)) {
                    connected = true;
                    callback.onDeviceConnected(device());
                } else {
                    connected = false;
                    callback.onDeviceDisconnected(new ExtendedBluetoothDevice(address, "", 0));
                }
            }
        });
    }

    public boolean isConnected(String address) {
        return connected && LOCK_MAC.equalsIgnoreCase(address);
    }

    /**
     * 锁处于设置模式: 换成新的管理员数据, 清空密码、IC卡和记录
     */
    public void addAdministrator(ExtendedBluetoothDevice device) {
        // This succeeds every time, even when the lock already has an administrator. The device
        // argument is ignored and there is no setting-mode check.
        adminPs = digits(10);
        unlockKey = digits(10);
        aesKeystr = digits(32);
        lockFlagPos = 0;
        clockOffset = 0;
        passwords.clear();
        cards.clear();
        records = new JSONArray();
        final String adminKeyboardPwd = digits(7);
        final String deletePwd = digits(7);
        final String pwdInfo = newPwdInfo();
        final long timestamp = System.currentTimeMillis();
        answer(new Answer() {
            @Override
            public void send(ExtendedBluetoothDevice device) {
                callback.onAddAdministrator(device, LOCK_VERSION, adminPs, unlockKey, adminKeyboardPwd, deletePwd,
                        pwdInfo, timestamp, aesKeystr, SPECIAL_VALUE, "SN301", "1.3", "4.1.18", Error.SUCCESS);
            }
        });
    }

    public void unlockByAdministrator(ExtendedBluetoothDevice device, int uid, String lockVersion, String adminPs,
                                      String unlockKey, int lockFlagPos, long date, String aesKeystr, int timezoneRawOffset) {
        // Only the admin password and the AES key are checked. unlockKey, lockFlagPos, date and
        // the time zone are ignored.
        unlock(uid, checkAdmin(adminPs, aesKeystr));
    }

    public void unlockByUser(ExtendedBluetoothDevice device, int uid, String lockVersion, long startDate, long endDate,
                             String unlockKey, int lockFlagPos, String aesKeystr, int timezoneRawOffset) {
        // The time zone offset is ignored, and the start and end dates are compared in
        // milliseconds with lockTime().
        unlock(uid, checkUser(unlockKey, lockFlagPos, aesKeystr, startDate, endDate));
    }

    private void unlock(final int uid, final Error error) {
        answer(new Answer() {
            @Override
            public void send(ExtendedBluetoothDevice device) {
                if (error == Error.SUCCESS) {
                    addRecord(uid, device.getBatteryCapacity());
                }
                callback.onUnlock(device, uid, (int) (lockTime() / 1000), lockTime(), error);
            }
        });
    }

    public void lockByAdministrator(ExtendedBluetoothDevice device, int uid, String lockVersion, String adminPs,
                                    String unlockKey, int lockFlagPos, String aesKeystr) {
        lock(checkAdmin(adminPs, aesKeystr));
    }

    public void lockByUser(ExtendedBluetoothDevice device, int uid, String lockVersion, long startDate, long endDate,
                           String unlockKey, int lockFlagPos, String aesKeystr, int timezoneRawOffset) {
        lock(checkUser(unlockKey, lockFlagPos, aesKeystr, startDate, endDate));
    }

    private void lock(final Error error) {
        answer(new Answer() {
            @Override
            public void send(ExtendedBluetoothDevice device) {
                callback.onLock(device, device.getBatteryCapacity(), error);
            }
        });
    }

    public void setLockTime(ExtendedBluetoothDevice device, int uid, String lockVersion, String unlockKey, final long date,
                            int lockFlagPos, String aesKeystr, int timezoneRawOffset) {
        final Error error = checkKey(unlockKey, lockFlagPos, aesKeystr);
        answer(new Answer() {
            @Override
            public void send(ExtendedBluetoothDevice device) {
                if (error == Error.SUCCESS) {
                    // The lock clock becomes the phone clock plus an offset. For example, a date
                    // one minute ahead of now stores 60000, so lockTime() then runs one minute
                    // ahead.
                    clockOffset = date - System.currentTimeMillis();
                }
                callback.onSetLockTime(device, error);
            }
        });
    }

    public void getLockTime(ExtendedBluetoothDevice device, String lockVersion, String aesKeystr, int timezoneRawOffset) {
        // Unlike the other calls, this checks only that an administrator exists and that the AES
        // key matches.
        final Error error = adminPs != null && TTLockAPI.aesKeystr.equals(aesKeystr) ? Error.SUCCESS : Error.LOCK_KEY_INVALID;
        answer(new Answer() {
            @Override
            public void send(ExtendedBluetoothDevice device) {
                callback.onGetLockTime(device, lockTime(), error);
            }
        });
    }

    /**
     * 上次读取之后的操作记录
     */
    public void getOperateLog(ExtendedBluetoothDevice device, String lockVersion, String aesKeystr, int timezoneRawOffset) {
        final Error error = adminPs != null && TTLockAPI.aesKeystr.equals(aesKeystr) ? Error.SUCCESS : Error.LOCK_KEY_INVALID;
        answer(new Answer() {
            @Override
            public void send(ExtendedBluetoothDevice device) {
                String log = "";
                if (error == Error.SUCCESS) {
                    log = records.toString();
                    records = new JSONArray();
                }
                callback.onGetOperateLog(device, log, error);
            }
        });
    }

    public void setAdminKeyboardPassword(ExtendedBluetoothDevice device, int uid, String lockVersion, String adminPs,
                                         String unlockKey, int lockFlagPos, String aesKeystr, final String password) {
        final Error error = isDigits(password) ? checkAdmin(adminPs, aesKeystr) : Error.PASSWORD_LENGTH_ERROR;
        answer(new Answer() {
            @Override
            public void send(ExtendedBluetoothDevice device) {
                callback.onSetAdminKeyboardPassword(device, password, error);
            }
        });
    }

    public void setDeletePassword(ExtendedBluetoothDevice device, int uid, String lockVersion, String adminPs,
                                  String unlockKey, int lockFlagPos, String aesKeystr, final String password) {
        final Error error = isDigits(password) ? checkAdmin(adminPs, aesKeystr) : Error.PASSWORD_LENGTH_ERROR;
        answer(new Answer() {
            @Override
            public void send(ExtendedBluetoothDevice device) {
                callback.onSetDeletePassword(device, password, error);
            }
        });
    }

    /**
     * 新的密码表, 之前加的键盘密码全部失效
     */
    public void resetKeyboardPassword(ExtendedBluetoothDevice device, int uid, String lockVersion, String adminPs,
                                      String unlockKey, int lockFlagPos, String aesKeystr) {
        final Error error = checkAdmin(adminPs, aesKeystr);
        final String pwdInfo = error == Error.SUCCESS ? newPwdInfo() : null;
        final long timestamp = System.currentTimeMillis();
        if (error == Error.SUCCESS) {
            passwords.clear();
        }
        answer(new Answer() {
            @Override
            public void send(ExtendedBluetoothDevice device) {
                callback.onResetKeyboardPassword(device, pwdInfo, timestamp, error);
            }
        });
    }

    public void addPeriodKeyboardPassword(ExtendedBluetoothDevice device, int uid, String lockVersion, String adminPs,
                                          String unlockKey, int lockFlagPos, final String password, final long startDate,
                                          final long endDate, String aesKeystr, int timezoneRawOffset) {
        // The password must be 4 to 9 digits before any key is checked. The adminPs argument is
        // ignored and the e-key data is checked instead.
        final Error error = isDigits(password) ? checkKey(unlockKey, lockFlagPos, aesKeystr) : Error.PASSWORD_LENGTH_ERROR;
        if (error == Error.SUCCESS) {
            passwords.put(password, new long[]{startDate, endDate});
        }
        answer(new Answer() {
            @Override
            public void send(ExtendedBluetoothDevice device) {
                //3: 限时密码
                callback.onAddKeyboardPassword(device, 3, password, startDate, endDate, error);
            }
        });
    }

    public void deleteOneKeyboardPassword(ExtendedBluetoothDevice device, int uid, String lockVersion, String adminPs,
                                          String unlockKey, int lockFlagPos, final int keyboardPwdType, final String password,
                                          String aesKeystr) {
        Error error = checkAdmin(adminPs, aesKeystr);
        // keyboardPwdType is ignored; the password is found by its text alone.
        if (error == Error.SUCCESS && passwords.remove(password) == null) {
            error = Error.PASSWORD_NOT_EXIST;
        }
        final Error result = error;
        answer(new Answer() {
            @Override
            public void send(ExtendedBluetoothDevice device) {
                callback.onDeleteOneKeyboardPassword(device, keyboardPwdType, password, result);
            }
        });
    }

    /**
     * 第1步提示刷卡, 第2步报告刷到的卡号(永久有效)
     */
    public void addICCard(ExtendedBluetoothDevice device, int uid, String lockVersion, String adminPs, String unlockKey,
                          int lockFlagPos, String aesKeystr) {
        final Error error = checkAdmin(adminPs, aesKeystr);
        // No card is swiped. A random number from 1000000000 to 1999999999 stands for it, and the
        // card is stored as permanent ({0, 0}).
        final long cardNo = 1000000000L + random.nextInt(1000000000);
        if (error == Error.SUCCESS) {
            cards.put(cardNo, new long[]{0, 0});
        }
        answer(new Answer() {
            @Override
            public void send(ExtendedBluetoothDevice device) {
                if (error == Error.SUCCESS) {
                    // Both steps are reported together in one answer, with no wait for a card.
                    callback.onAddICCard(device, 1, 0, 0, error);
                    callback.onAddICCard(device, 2, 0, cardNo, error);
                } else {
                    callback.onAddICCard(device, 0, 0, 0, error);
                }
            }
        });
    }

    public void modifyICPeriod(ExtendedBluetoothDevice device, int uid, String lockVersion, String adminPs, String unlockKey,
                               int lockFlagPos, final long cardNo, final long startDate, final long endDate,
                               String aesKeystr, int timezoneRawOffset) {
        Error error = checkAdmin(adminPs, aesKeystr);
        if (error == Error.SUCCESS && !cards.containsKey(cardNo)) {
            error = Error.IC_CARD_NOT_EXIST;
        }
        if (error == Error.SUCCESS) {
            cards.put(cardNo, new long[]{startDate, endDate});
        }
        final Error result = error;
        answer(new Answer() {
            @Override
            public void send(ExtendedBluetoothDevice device) {
                // The status passed back is always 1.
                callback.onModifyICCardPeriod(device, 1, cardNo, startDate, endDate, result);
            }
        });
    }

    public void deleteICCard(ExtendedBluetoothDevice device, int uid, String lockVersion, String adminPs, String unlockKey,
                             int lockFlagPos, final long cardNo, String aesKeystr) {
        Error error = checkAdmin(adminPs, aesKeystr);
        if (error == Error.SUCCESS && cards.remove(cardNo) == null) {
            error = Error.IC_CARD_NOT_EXIST;
        }
        final Error result = error;
        answer(new Answer() {
            @Override
            public void send(ExtendedBluetoothDevice device) {
                callback.onDeleteICCard(device, (int) (lockTime() / 1000), cardNo, result);
            }
        });
    }

    public void clearICCard(ExtendedBluetoothDevice device, int uid, String lockVersion, String adminPs, String unlockKey,
                            int lockFlagPos, String aesKeystr) {
        final Error error = checkAdmin(adminPs, aesKeystr);
        if (error == Error.SUCCESS) {
            cards.clear();
        }
        answer(new Answer() {
            @Override
            public void send(ExtendedBluetoothDevice device) {
                // The status passed back is always 1.
                callback.onClearICCard(device, 1, error);
            }
        });
    }

    /**
     * 之后只认标志位不小于 lockFlagPos 的钥匙
     */
    public void resetEKey(ExtendedBluetoothDevice device, int uid, String lockVersion, String adminPs, final int lockFlagPos,
                          String aesKeystr) {
        final Error error = checkAdmin(adminPs, aesKeystr);
        if (error == Error.SUCCESS) {
            TTLockAPI.lockFlagPos = lockFlagPos;
        }
        answer(new Answer() {
            @Override
            public void send(ExtendedBluetoothDevice device) {
                callback.onResetEKey(device, lockFlagPos, error);
            }
        });
    }

    /**
     * 恢复出厂: 锁不再有管理员, 所有钥匙失效
     */
    public void resetLock(ExtendedBluetoothDevice device, int uid, String lockVersion, String adminPs, String unlockKey,
                          int lockFlagPos, String aesKeystr) {
        final Error error = checkAdmin(adminPs, aesKeystr);
        if (error == Error.SUCCESS) {
            // Only adminPs is cleared. The keys and the log stay as they were, but every check
            // fails until addAdministrator creates new data.
            TTLockAPI.adminPs = null;
            passwords.clear();
            cards.clear();
        }
        answer(new Answer() {
            @Override
            public void send(ExtendedBluetoothDevice device) {
                callback.onResetLock(device, error);
            }
        });
    }
}
