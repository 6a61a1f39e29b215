/*
 * Drives a Bluetooth LE session with a lock. Each public operation stores its arguments and a
 * numeric command code, then connects, and all later work happens in the GATT callbacks. After
 * service discovery the client enables notifications and answers the lock's 5002 challenge with a
 * 5201 frame. A successful 5202 result makes proceed() send the first frame for the current code.
 * Each decrypted notification is routed by its two-byte frame id, and its handler either sends the
 * next frame of a multi-step flow or reports through BleCallback and disconnects. All session
 * state lives in fields of one shared instance, so starting a second operation mid-session
 * overwrites the first one's command and data.
 */
package com.quadefen.sdk.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.quadefen.sdk.callback.BleCallback;
import com.quadefen.sdk.callback.InitResultCallback;
import com.quadefen.sdk.callback.ProgressCallback;
import com.quadefen.sdk.callback.visible.SearchLocksCallback;
import com.quadefen.sdk.crypto.AesUtil;
import com.quadefen.sdk.crypto.LockUtil;
import com.quadefen.sdk.log.SdkLog;
import com.quadefen.sdk.model.ErrorCode;
import com.quadefen.sdk.model.lock.InitResult;
import com.quadefen.sdk.model.lock.LockMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

public class BleClient {

    private Context context;
    private BleCallback callback;
    private BluetoothAdapter adapter;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic characteristic;
    private static BleClient instance;

    private String macAddress;
    private String deviceKey;
    private String password;
    /**
     * Operation code set by each public method; proceed(), the timeout choice in connect() and
     * most notification handlers branch on it.
     */
    private int command;
    /**
     * Position in packets of the frame currently being written; onCharacteristicWrite advances it
     * after each acknowledged write.
     */
    private int packetPos = 0;
    private List<byte[]> packets = null;
    private LockMode lockMode;
    private List<String> extraPasswords;
    private List<String> records;
    public SearchLocksCallback searchCallback;
    private InitResultCallback initCallback;
    private ProgressCallback recordCallback;
    /**
     * Reused by several flows: the password slot for setPassword, the option byte for setOption,
     * and the running password counter for init, record and rent flows.
     */
    private int index;
    private List<String> passwordList;
    private long time;
    private long startTime;
    private InitResult initResult;
    private int progress;
    /**
     * Sequence number sent in 4c03 requests; the record flows start it at 1 and
     * requestNextPacket() increments it before each further request.
     */
    private int packetIndex;
    /**
     * Guards the 5002 handshake so only the first challenge after service discovery is answered.
     */
    private boolean handshakeDone = false;
    /**
     * Allows exactly one reconnect after a status 133 or 62 failure; every terminal path resets it
     * so the next operation gets its own retry.
     */
    private boolean retried = false;

    /**
     * The no-argument Handler binds to the Looper of the thread that first builds the client, so
     * timeouts and delayed writes run on that thread.
     */
    private Handler handler = new Handler();

    private Runnable searchTimeout = new Runnable() {
        @Override
        public void run() {
            stopScan();
        }
    };

    /**
     * Posted by connect() and removed by disconnect(), so it fires only when a session has not
     * finished within its window.
     */
    private Runnable connectTimeout = new Runnable() {
        @Override
        public void run() {
            retried = false;
            callback.onBleFailed(command, ErrorCode.BLE_TIMEOUT);
            disconnect();
        }
    };

    private BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // The MAC is normalized before matching because the scan record is compared as
            // lowercase hex text.
            String mac = LockUtil.normalizeMac(device.getAddress());
            String data = LockUtil.toHex(scanRecord).trim().toLowerCase();

            // A device is reported only if its own MAC and the marker f389 both appear in the
            // advertisement hex, which filters out unrelated BLE devices.
            if (data.contains(mac) && data.contains("f389")) {
                if (searchCallback != null) {
                    searchCallback.onSearchResult(mac, rssi);
                }
            }

        }
    };


    //Handles connection, handshake and lock responses
    private BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);

            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (newState == BluetoothGatt.STATE_CONNECTED) {
                    SdkLog.debug("BleClient", "--------------CONNECTED--------------");
                    retried = false;
                    // Service discovery uses the field, not the parameter; connect() has just
                    // assigned the same object to it.
                    BleClient.this.gatt.discoverServices();

                    // Initialisation counts the connection as one progress step.
                    if(command == 1001){
                        reportProgress();
                    }
                } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                    callback.onBleFailed(command, ErrorCode.BLE_DISCONNECTED);
                    disconnect();
                }
            } else if (status == 133 || status == 62) {
                if (!retried) {
                    retried = true;
                    disconnect();

                    connect(macAddress);
                } else {
                    retried = false;
                    callback.onBleFailed(command, ErrorCode.BLE_DISCONNECTED);
                    disconnect();
                }


            } else {
                retried = false;
                callback.onBleFailed(command, ErrorCode.BLE_CONNECT_FAIL);
                disconnect();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);

            if (status == BluetoothGatt.GATT_SUCCESS) {
                // The write and notify characteristics both come from this one service; a missing
                // service leaves both null and fails below.
                BluetoothGattService service = gatt.getService(UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb7"));
                characteristic = service == null ? null : service.getCharacteristic(UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cba"));
                BluetoothGattCharacteristic notification = service == null ? null : service
                        .getCharacteristic(UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb8"));

                // The session cannot continue without both characteristics, since sendPackets()
                // writes to the first and responses arrive on the second.
                if (characteristic == null || notification == null) {
                    callback.onBleFailed(command, ErrorCode.BLE_CHARACTERISTIC_EMPTY);
                    disconnect();
                } else {
                    // Reset per connection so a reconnect answers the new challenge.
                    handshakeDone = false;
                    enableNotification(notification);
                }

            } else {
                callback.onBleFailed(command, ErrorCode.BLE_SERVICES_DISCOVERED_FAIL);
                disconnect();
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            // Notifications are decrypted with the fixed key from LockUtil, turned into hex and
            // unescaped, so all offsets below count hex characters, two per byte.
            byte[] value = characteristic.getValue();   //Lock encrypted data
            value = AesUtil.decrypt(value, LockUtil.getKeyBytes());
            String data = LockUtil.unescapeFF(LockUtil.toHex(value));
            SdkLog.debug("BleClient", "Changed data:" + data);

            // Hex characters 6 to 10 are bytes 3 and 4 of the frame, the response id; for data
            // starting aabbcc5202 the id is 5202.
            String id = data.substring(6, 10);

            if (!handshakeDone && "5002".equals(id)) {//Handshake
                handshakeDone = true;
                // Twelve hex characters, six bytes of challenge, the same length as the MAC bytes
                // it is combined with.
                String challenge = data.substring(10, 22);


                byte[] mac = LockUtil.hexToBytes(LockUtil.normalizeMac(BleClient.this.gatt.getDevice().getAddress()));

                // The reply is the challenge combined through LockUtil.xor with the bitwise-NOT of
                // the lock's MAC, so it depends on both the lock and the challenge.
                byte[] secret = LockUtil.xor(LockUtil.hexToBytes(challenge), LockUtil.bitwiseNot(mac));

                // One extra trailing byte carries a flag: 0x01 for the key-update command, 0x00
                // for all others.
                byte[] packet = new byte[secret.length + 1];
                System.arraycopy(secret, 0, packet, 0, secret.length);

                if (command == 1002) {
                    packet[packet.length - 1] = 0x01;

                    // The device key is left-padded to 12 hex characters, giving six bytes
                    // appended after the flag.
                    packet = LockUtil.concat(packet, LockUtil.hexToBytes(LockUtil.padLeft(deviceKey, 12)));

                    sendPacketsDelayed("5201", packet);
                } else {
                    packet[packet.length - 1] = 0x00;

                    sendPacketsDelayed("5201", packet);
                }


            } else if ("5202".equals(id)) {//Process handshake result
                // Byte 5 is the handshake result and byte 6 the battery level.
                String code = data.substring(10, 12);

                if ("01".equals(code)) {
                    proceed();
                } else if ("02".equals(code)) {
                    callback.onBleFailed(command, ErrorCode.BLE_LOW_POWER);
                    disconnect();
                } else if ("06".equals(code)) {
                    // Result 06 is fatal except for initialisation and setTime, which go on
                    // because both send a time sync next.
                    if (command == 1001 || command == 1006) {
                        proceed();
                    } else {
                        callback.onBleFailed(command, ErrorCode.LOCK_TIME_ERROR);
                        disconnect();
                    }
                } else {
                    callback.onBleFailed(command, ErrorCode.BLE_RESULT_FAIL);
                    disconnect();
                }

                // Runs after whichever branch above, even one that already disconnected, so it
                // reads the callback's gatt argument rather than the field that disconnect() sets
                // to null.
                String mac = LockUtil.normalizeMac(gatt.getDevice().getAddress());
                int battery = LockUtil.parseHex(data.substring(12, 14));

                // The level is clamped to 0..100, so a parsed 120 becomes 100.
                if (battery < 0) {
                    battery = 0;
                }

                if (battery > 100) {
                    battery = 100;
                }

                // During initialisation the level is stored in the result and delivered with it at
                // the end instead of through onBatteryChange.
                if (command == 1001) {
                    if (initResult != null) {
                        initResult.setBattery(battery);
                    }
                } else {
                    callback.onBatteryChange(mac, battery);
                }
            } else if ("8b02".equals(id)) {//Sync Time
                String result = data.substring(10, 12);
                if ("01".equals(result)) {
                    // Initialisation does not stop after the time sync; it asks for the revision
                    // with a053 and returns so the connection stays open.
                    if (command == 1001) {
                        reportProgress();
                        sendPackets("a053", LockUtil.hexToBytes("00"));
                        return;
                    } else {
                        callback.onBleSuccess(command, "");
                    }
                } else {
                    callback.onBleFailed(command, ErrorCode.BLE_RESULT_FAIL);
                }

                disconnect();
            } else if ("a002".equals(id)) {//Set volume
                String result = data.substring(10, 12);

                if ("01".equals(result)) {
                    callback.onBleSuccess(command, "");
                } else {
                    callback.onBleFailed(command, ErrorCode.BLE_RESULT_FAIL);
                }

                disconnect();
            } else if ("a052".equals(id)) {//Clear lock
                String result = data.substring(10, 12);

                if ("01".equals(result)) {
                    callback.onBleSuccess(command, "");
                } else {
                    callback.onBleFailed(command, ErrorCode.BLE_RESULT_FAIL);
                }

                disconnect();
            } else if ("6203".equals(id)) {
                String result = data.substring(10, 12);

                if ("01".equals(result)) {
                    callback.onBleSuccess(command, "");

                    // Key update and rent continue by reading records starting at packet index 1,
                    // keeping the connection open.
                    if (command == 1002 || command == 1003) {
                        sendPacketCount();
                    }

                } else if ("02".equals(result)) {
                    callback.onBleFailed(command, ErrorCode.BLE_LOW_POWER);
                    disconnect();
                }

            } else if ("6303".equals(id)) {//Write Password
                // Unlike the other replies, the result here is byte 6, one byte later.
                String result = data.substring(12, 14);

                if ("01".equals(result)) {
                    // The same 6303 acknowledgement drives three loops: init passwords, rent
                    // passwords and the record-flow passwords, each sending its next item.
                    if (command == 1001) {
                        reportProgress();
                        sendNextPassword();
                    } else if (command == 1009) {
                        sendNextRentPassword();
                    } else if (command == 1010) {
                        callback.onBleSuccess(command, "");
                        disconnect();
                    } else if (command == 1004) {
                        reportRecordProgress();
                        sendNextRecord();
                    }
                } else {
                    callback.onBleFailed(command, ErrorCode.BLE_RESULT_FAIL);
                    disconnect();
                }
            } else if ("a054".equals(id)) {//Hardware and firmware revision
                // Hardware revision is byte 5; the firmware version joins bytes 6 and 7 with a
                // dot, so parsed values 1 and 10 give 1.10.
                reportProgress();
                int mainHardwareRevision = LockUtil.parseHex(data.substring(10, 12));
                String mainFirmwareVersion = LockUtil.parseHex(data.substring(12, 14)) + "." + LockUtil.parseHex(data.substring(14, 16));

                initResult.setHardwareRevision(String.valueOf(mainHardwareRevision));
                initResult.setFirmwareRevision(mainFirmwareVersion);

                // Initialisation then writes admin mode with the phone's current time, whose a061
                // reply starts the password phase.
                sendTime(LockMode.ADMIN.getMode(), System.currentTimeMillis());
            } else if ("a061".equals(id)) {//Setting mode
                String result = data.substring(10, 12);

                if ("01".equals(result)) {
                    if (command == 1001) {
                        reportProgress();

                        // Initialisation fills the lock with freshly generated passwords, written
                        // one by one through the 6303 loop and returned in the result.
                        passwordList = LockUtil.generateRandomNumbers(50);
                        sendNextPassword();
                    } else if (command == 1003) {
                        // For rent the mode step is followed by 6201 with flag 0x01 and the
                        // six-byte device key.
                        byte[] pk = new byte[]{0x01};

                        pk = LockUtil.concat(pk, LockUtil.hexToBytes(LockUtil.padLeft(deviceKey, 12)));
                        sendPackets("6201", pk);
                    } else {
                        callback.onBleSuccess(command, "");
                        disconnect();
                    }
                } else {
                    callback.onBleFailed(command, ErrorCode.BLE_RESULT_FAIL);
                    disconnect();
                }
            } else if ("4c04".equals(id)) {//Read record data
                String result = data.substring(10, 12);
                if (!"00".equals(result)) {
                    if (records != null) {
                        // The record keeps everything from byte 5 up to, but not including, the
                        // last byte.
                        result = data.substring(10, data.length() - 2);
                        records.add(result);
                        requestNextPacket();
                        return;
                    } else {
                        callback.onBleFailed(1008, ErrorCode.BLE_DATA_EXCEPTION);
                    }
                } else if (command == 1008 && records != null && records.isEmpty()) {
                    callback.onBleSuccess(1008, LockJson.buildUnlockRecordsJson(records));
                }

                disconnect();
            } else if ("9025".equals(id)) {//Set option
                String result = data.substring(10, 12);
                if ("01".equals(result)) {
                    callback.onBleSuccess(command, "");
                } else {
                    // A failed 9025 is reported as a missing password rather than a generic result
                    // failure.
                    callback.onBleFailed(command, ErrorCode.LOCK_PASS_NOT_EXIST);
                }

                disconnect();
            } else if ("a063".equals(id)) {//Get Time Mode
                int _mode = LockUtil.parseHex(data.substring(10, 12));

                if (_mode == LockMode.ADMIN.getMode()) {
                    callback.onBleSuccess(command, LockJson.buildModeJson(_mode, 0));
                } else if (_mode == LockMode.RENT.getMode()) {
                    // Each time field is parsed as decimal text, so its hex digits are read as
                    // decimal digits; the year gets 2000 added and the month is shifted to
                    // Calendar's zero-based form.
                    int year = Integer.parseInt(data.substring(12, 14)) + 2000;
                    int month = Integer.parseInt(data.substring(14, 16));
                    int date = Integer.parseInt(data.substring(16, 18));
                    int hour = Integer.parseInt(data.substring(18, 20));
                    int minute = Integer.parseInt(data.substring(20, 22));
                    int second = Integer.parseInt(data.substring(22, 24));
                    Calendar c = Calendar.getInstance();
                    c.set(year, month - 1, date, hour, minute, second);
                    c.set(Calendar.MILLISECOND, 0);
                    callback.onBleSuccess(command, LockJson.buildModeJson(_mode, c.getTimeInMillis()));
                } else {
                    callback.onBleFailed(command, ErrorCode.BLE_RESULT_FAIL);
                }

                disconnect();
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);

            if (status == BluetoothGatt.GATT_SUCCESS) {
                SdkLog.debug("BleClient", "Write data:" + LockUtil.toHex(characteristic.getValue()));

                ++packetPos;

                // Frames from LockUtil.buildFrame are written one per acknowledgement, since
                // Android GATT allows only one outstanding write; sendPackets() writes just the
                // first.
                if (packetPos < packets.size()) {
                    characteristic.setValue(packets.get(packetPos));
                    BleClient.this.gatt.writeCharacteristic(characteristic);
                }
            } else {
                callback.onBleFailed(command, ErrorCode.BLE_WRITE_CHARACTERISTIC_FAIL);
                disconnect();
            }
        }
    };


    private BleClient(Context context, BleCallback callback) {
        this.context = context;
        this.callback = callback;
        checkBleSupport();
    }

    /**
     * Lazy singleton: the context and callback of the first call are kept and later arguments are
     * ignored.
     */
    public static BleClient getInstance(Context context, BleCallback callback) {
        if (instance == null) {
            instance = new BleClient(context, callback);
        }

        return instance;
    }

    private void sendTime(int _mode, long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // The payload is a mode byte followed by six time bytes whose hex digits are the
        // yyMMddHHmmss text; a mode of 3 starts the string with 03.
        byte[] raw = LockUtil.hexToBytes("0" + _mode + sdf.format(c.getTime()));
        sendPackets("a060", raw);
    }

    /**
     * Enables notifications locally and writes the enable value to every descriptor of the
     * characteristic so the lock starts sending.
     */
    private void enableNotification(BluetoothGattCharacteristic characteristic) {
        gatt.setCharacteristicNotification(characteristic, true);
        List<BluetoothGattDescriptor> list = characteristic.getDescriptors();

        if (list != null) {
            for (BluetoothGattDescriptor item : list) {
                item.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(item);
            }
        }
    }

    /**
     * Same as sendPackets() but posted 400 ms later on the handler instead of writing from inside
     * the notification callback; only the handshake reply uses it.
     */
    private void sendPacketsDelayed(final String hexId, final byte[] payload) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                packetPos = 0;
                packets = LockUtil.buildFrame(hexId, payload);
                characteristic.setValue(packets.get(packetPos));
                gatt.writeCharacteristic(characteristic);
            }
        }, 400);
    }

    /**
     * Replaces any frames still pending from an earlier call and starts writing from the first;
     * the rest follow in onCharacteristicWrite.
     */
    private void sendPackets(String hexId, byte[] payload) {
        packetPos = 0;
        packets = LockUtil.buildFrame(hexId, payload);
        characteristic.setValue(packets.get(packetPos));
        gatt.writeCharacteristic(characteristic);
    }

    /**
     * Failures here use code 1000 because no operation has been chosen yet; when the adapter is
     * missing it stays null.
     */
    private void checkBleSupport() {
        if (Build.VERSION.SDK_INT < 18) {
            callback.onBleFailed(1000, ErrorCode.NOT_SUPPORTED_SDK);
            return;
        }

        adapter = BluetoothAdapter.getDefaultAdapter();

        if (adapter == null) {
            callback.onBleFailed(1000, ErrorCode.NOT_SUPPORTED_BLE);
        }
    }

    /**
     * Sends the first command frame once the handshake succeeds; the key-update code sends nothing
     * here because its key went out in the handshake, and its session continues on the lock's 6203
     * reply.
     */
    private void proceed() {
        int volume;
        switch (command) {
            case 1001:
                syncTime();
                break;
            case 1002:
                break;
            case 1006:
                syncTime();
                break;
            case 1005:
                byte[] raw = new byte[1];
                volume = this.volume;

                // The requested volume is clamped to 5..15, so 20 is sent as 15 and 2 as 5.
                if (volume < 5) {//5 is minimum volume
                    volume = 5;
                }

                if (volume > 15) {//15 is maximum volume
                    volume = 15;
                }

                raw[0] = (byte) volume;
                sendPackets("a001", raw);
                break;
            case 1007:
                sendPackets("a051", LockUtil.hexToBytes("00"));
                break;
            case 1003:
                sendTime(lockMode.getMode(), startTime);
                break;
            // Rent writes any extra passwords before the rent-mode time; with none it sends the
            // time at once.
            case 1009:
                if (extraPasswords == null || extraPasswords.size() == 0) {
                    sendTime(LockMode.RENT.getMode(), startTime);
                } else {
                    sendNextRentPassword();
                }
                break;
            case 1010:
                writePassword(password);
                break;
            // Log reading starts with record packet 1.
            case 1008:
                sendPacketCount();
                break;
            case 1011:
                // setOption stored the option in index; the byte cast keeps its low 8 bits, so 300
                // is sent as 44.
                byte[] option = new byte[]{(byte) index};
                sendPackets("9024", option);
                break;
            case 1012:
                sendTime(LockMode.ADMIN.getMode(), System.currentTimeMillis());
                break;
            case 1013:
                sendPackets("a062", LockUtil.hexToBytes("00"));
                break;
            // The record flow writes a fresh set of passwords through the same 6303 loop as
            // initialisation and returns them as JSON.
            case 1004:
                passwordList = LockUtil.generateRandomNumbers(50);
                sendNextRecord();
                break;
        }
    }

    private void connect(String address) {
        macAddress = address;

        // Bluetooth being off is reported with code 1000, before any timeout is posted.
        if (!adapter.isEnabled()) {
            callback.onBleFailed(1000, ErrorCode.BLE_OFF);
            return;
        }

        // Longer flows get longer windows: 60 s for init and the record flow, 30 s for log,
        // key-update, rent and rent-password flows, 10 s otherwise.
        if (command == 1001 || command == 1004) {
            handler.postDelayed(connectTimeout, 60000);
        } else if (command == 1008 || command == 1002 || command == 1003 || command == 1009) {
            handler.postDelayed(connectTimeout, 30000);
        } else {
            handler.postDelayed(connectTimeout, 10000);
        }

        // The address is reformatted with LockUtil.formatMac before lookup, since callers pass the
        // lock's MAC as given.
        BluetoothDevice device = adapter.getRemoteDevice(LockUtil.formatMac(address));

        if (device == null) {
            callback.onBleFailed(command, ErrorCode.BLE_DEVICE_EMPTY);
            disconnect();
        } else {
            // Any previous GATT is closed before a new connection so only one client object stays
            // open.
            if (gatt != null) {
                gatt.close();
            }
            // Direct connection without autoConnect, so failures arrive promptly in
            // onConnectionStateChange.
            gatt = device.connectGatt(this.context, false, gattCallback);
        }
    }

    private void syncTime() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);

        byte[] msg = new byte[7];
        // The two bytes LockUtil.intToBytes returns for the year are placed in swapped order,
        // followed by one byte each for month, day, hour, minute and second.
        byte[] year = LockUtil.intToBytes(c.get(Calendar.YEAR));
        msg[0] = year[1];
        msg[1] = year[0];
        // Calendar months are zero-based, so one is added.
        msg[2] = (byte) (c.get(Calendar.MONTH) + 1);
        msg[3] = (byte) (c.get(Calendar.DAY_OF_MONTH));
        msg[4] = (byte) (c.get(Calendar.HOUR_OF_DAY));
        msg[5] = (byte) (c.get(Calendar.MINUTE));
        msg[6] = (byte) (c.get(Calendar.SECOND));

        sendPackets("8b01", msg);

    }

    private void writePassword(String pwd) {
        // Layout is slot index, a 0x01 byte, then one byte per character; slot 3 with 123456 gives
        // 03 01 31 32 33 34 35 36.
        byte[] raw = new byte[pwd.length() + 2];
        raw[0] = (byte) index;
        raw[1] = 0x01;

        for (int i = 0; i < pwd.length(); i++) {
            raw[i + 2] = (byte) pwd.charAt(i);
        }

        sendPackets("6301", raw);
    }

    /**
     * Sends the current packetIndex without changing it.
     */
    private void sendPacketCount() {
        sendPackets("4c03", new byte[]{(byte) packetIndex});
    }

    private void sendNextPassword() {
        if (passwordList == null) {
            callback.onBleFailed(command, ErrorCode.BLE_DATA_EXCEPTION);
            disconnect();
        } else {
            // index is pre-incremented from 0, so with N passwords slots 1..N are written and the
            // (N+1)th call delivers the result and ends the session.
            ++index;

            if (index <= passwordList.size()) {
                writePassword(passwordList.get(index - 1));
            } else {
                initResult.setPwdInfo(LockJson.buildPasswordJson(passwordList));
                initCallback.onResult(initResult);
                callback.onBleSuccess(command, "");
                disconnect();
            }
        }
    }

    private void sendNextRentPassword() {
        ++index;

        // index starts at 50, so slots 51, 52, 53 write the first three passwords of a three-item
        // list; at 54 the check passes and rent mode is sent.
        if (index - 50 > extraPasswords.size()) {
            sendTime(LockMode.RENT.getMode(), startTime);
        } else {
            writePassword(extraPasswords.get(index - 50 - 1));
        }
    }

    /**
     * Same loop as sendNextPassword(), but the finished list goes back as the success payload
     * instead of into an InitResult.
     */
    private void sendNextRecord() {
        if (passwordList == null) {
            callback.onBleFailed(command, ErrorCode.BLE_DATA_EXCEPTION);
            disconnect();
        } else {
            ++index;

            if (index <= passwordList.size()) {
                writePassword(passwordList.get(index - 1));
            } else {
                callback.onBleSuccess(command, LockJson.buildPasswordJson(passwordList));
                disconnect();
            }
        }
    }

    private void stopScan() {
        adapter.stopLeScan(scanCallback);

        if (searchCallback != null) {
            searchCallback.onSearchEnd();
        }
    }

    /**
     * Each init step adds one against a fixed total of 56; initLock() resets the counter.
     */
    private void reportProgress() {
        progress += 1;
        initCallback.onProgress(this.progress, 56);
    }


    /**
     * Each record-flow password acknowledgement adds one against a fixed total of 50.
     */
    private void reportRecordProgress() {
        progress += 1;
        recordCallback.onProgress(this.progress, 50);
    }

    /**
     * For the log, key-update and rent flows, records collected so far are delivered as a 1008
     * success before closing, whichever of these commands is active.
     */
    public void disconnect() {
        if (command == 1008 || command == 1002 || command == 1003) {
            if (records != null && records.size() > 0) {
                callback.onBleSuccess(1008, LockJson.buildUnlockRecordsJson(records));
            }
        }

        // Cancelling the timeout here keeps it from reporting a failure after the session has
        // ended.
        handler.removeCallbacks(connectTimeout);

        // The field is cleared so a later connect() does not close the same object again.
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
    }

    /**
     * Scan locks at current environment.
     *
     * @param duration The duration of looking for surrounding lock. Unit in millisecond.
     * @param callback Return lock MAC address & rssi.
     */
    public void startSearch(long duration, SearchLocksCallback callback) {
        // The callback is stored before the Bluetooth check, so scan results and the end event go
        // to it.
        this.searchCallback = callback;

        if (!adapter.isEnabled()) {
            this.callback.onBleFailed(1000, ErrorCode.BLE_OFF);
            return;
        }

        if (callback != null) {
            callback.onSearchStart();
        }

        // stopScan() runs once duration has passed, ending the scan and calling onSearchEnd.
        handler.postDelayed(searchTimeout, duration);
        adapter.startLeScan(scanCallback);
    }

    public void clearLock(String address) {
        command = 1007;
        connect(address);
    }

    private int volume = 5;

    /**
     * Set lock volume.
     *
     * @param address The MAC address of the lock.
     * @param volume  Clamped to [5-15].
     */
    public void setVolume(String address, int volume) {
        // Stored here and clamped only in proceed(), once the handshake succeeds.
        this.volume = volume;
        command = 1005;
        connect(address);
    }


    public void setPassword(String address, int index, String password) {
        this.index = index;
        this.password = password;

        command = 1010;
        connect(address);
    }

    /**
     * Set lock time.
     *
     * @param address The MAC address of the lock.
     * @param time    The current time of milliseconds.
     */
    public void setTime(String address, long time) {
        this.time = time;

        command = 1006;
        connect(address);
    }

    public void setRentPasswords(String address, long startTime, List<String> passwords) {
        this.startTime = startTime;
        extraPasswords = passwords;
        // Rent-password slots begin after the 50 used by initialisation; sendNextRentPassword()
        // relies on this base.
        index = 50;
        command = 1009;
        connect(address);
    }

    public void readRecords(String address, ProgressCallback callback) {
        this.recordCallback = callback;

        command = 1004;
        progress = 0;
        index = 0;
        connect(address);
    }

    /**
     * The new key is sent inside the handshake reply, after which the lock's records are read.
     */
    public void startKeyUpdate(String address, String deviceKey) {
        this.deviceKey = deviceKey;
        packetIndex = 1;
        records = new ArrayList<>();

        command = 1002;
        connect(address);
    }

    public void initLock(String address, String name, long time, InitResultCallback callback) {
        this.initCallback = callback;
        this.time = time;

        command = 1001;
        initResult = new InitResult();
        initResult.setMac(address);
        initResult.setName(name);

        progress = 0;
        index = 0;
        // Reports progress 1 before connecting, so the caller sees progress as soon as the call is
        // made.
        reportProgress();
        connect(address);
    }

    /**
     * Sets the given mode with startTime as its time, then sends the device key and reads the
     * lock's records.
     */
    public void startRent(String address, String deviceKey, LockMode mode, long startTime) {
        this.deviceKey = deviceKey;
        this.lockMode = mode;
        this.startTime = startTime;

        packetIndex = 1;
        records = new ArrayList<>();
        command = 1003;
        connect(address);
    }

    /**
     * The pending timeout is removed first so onSearchEnd is not reported a second time.
     */
    public void stopSearch() {
        handler.removeCallbacks(searchTimeout);
        stopScan();
    }

    /**
     * Read lock records.
     *
     * @param address The MAC address of the lock.
     */
    public void readLogs(String address) {
        packetIndex = 1;
        records = new ArrayList<>();
        command = 1008;
        connect(address);
    }

    /**
     * Set lock's option.
     *
     * @param address The MAC address of the lock.
     * @param option  The option value sent to the lock.
     */
    public void setOption(String address, int option) {
        this.index = option;
        command = 1011;
        connect(address);
    }

    /**
     * Read lock configuration details.
     *
     * @param address The MAC address of the lock.
     */
    public void readConfig(String address) {
        command = 1013;
        connect(address);
    }

    public void syncClock(String address) {
        command = 1012;
        connect(address);
    }

    /**
     * Request the next record packet from the lock.
     */
    public void requestNextPacket() {
        // Called for each received record; the byte cast keeps the low 8 bits, so index 256 is
        // sent as 0.
        ++packetIndex;
        sendPackets("4c03", new byte[]{(byte) packetIndex});
    }
}
