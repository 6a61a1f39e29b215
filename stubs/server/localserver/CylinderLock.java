// Plain stand-in for a cylinder lock (the device com.quadefen.sdk's BleClient talks to), for the
// tests and the start command only: a simulated BLE peripheral on Robolectric's Bluetooth shadows.
// It advertises its MAC to the phone's LE scan callbacks, accepts a GATT connection (service
// 0783b03e-...cb7, write ...cba, notify ...cb8), sends its handshake challenge when notifications
// are switched on and answers each frame in one notification (frame format: LockUtil). It keeps a
// clock, a mode (admin / rent until a time), 55 password slots, a volume and its unread unlock log.
package localserver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import com.quadefen.sdk.crypto.AesUtil;
import com.quadefen.sdk.crypto.LockUtil;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

public final class CylinderLock {
    private static final UUID SERVICE = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb7");
    private static final UUID WRITE = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cba");
    private static final UUID NOTIFY = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb8");
    private static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final String mac;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Random rnd = new Random();

    public int battery = 90; // per cent; below 5 the lock refuses to turn
    private int volume = 5;
    private boolean clockSet;
    private long clockDelta;
    private int mode;
    private Calendar rentEnd;
    private final String[] passwords = new String[56];
    private final List<byte[]> log = new ArrayList<>();
    private int opens;

    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;
    private byte[] challenge;
    private final ByteArrayOutputStream incoming = new ByteArrayOutputStream();

    private CylinderLock(String mac) {
        this.mac = LockUtil.normalizeMac(mac);
    }

    /** A lock in reach of the phone, e.g. "a1b2c3d4e5f6". */
    public static CylinderLock place(String mac) {
        final CylinderLock lock = new CylinderLock(mac);
        BluetoothDevice d = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(LockUtil.formatMac(mac));
        ShadowBluetoothDevice sd = shadowOf(d);
        sd.setGattConnectionInterceptor(new ShadowBluetoothDevice.BluetoothGattConnectionInterceptor() {
            @Override
            public void onNewGattConnection(BluetoothGatt g) {
                lock.connected(g);
            }
        });
        return lock;
    }

    /** Sends one advertisement to every LE scan running on the phone. */
    public void advertise() {
        BluetoothAdapter a = BluetoothAdapter.getDefaultAdapter();
        byte[] record = LockUtil.hexToBytes("0201060dfff389" + mac + "0000");
        BluetoothDevice d = a.getRemoteDevice(LockUtil.formatMac(mac));
        for (BluetoothAdapter.LeScanCallback cb : new ArrayList<>(shadowOf(a).getLeScanCallbacks())) {
            cb.onLeScan(d, -60, record);
        }
    }

    /** Times the door was opened. */
    public int opens() {
        return opens;
    }

    /** The password in slot 1..55, or null. */
    public String password(int index) {
        return passwords[index];
    }

    /** Someone types a password on the keypad: the door opens if it is stored. */
    public boolean typePassword(String pass) {
        for (int i = 1; i < passwords.length; i++) {
            if (pass.equals(passwords[i])) {
                open(i, 0x31, new byte[6]);
                return true;
            }
        }
        return false;
    }

    private void connected(BluetoothGatt g) {
        gatt = g;
        final ShadowBluetoothGatt sg = shadowOf(g);
        app = sg.getGattCallback();
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        sg.addDiscoverableService(service);
        sg.allowCharacteristicNotification(notify);
        incoming.reset();
        sg.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                app.onConnectionStateChange(gatt, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                app.onServicesDiscovered(gatt, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(gatt, descriptor, status);
                challenge = new byte[6];
                rnd.nextBytes(challenge);
                answer("5002", challenge);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
                received(c.getValue());
                app.onCharacteristicWrite(gatt, c, status);
            }
        });
        main.post(new Runnable() {
            @Override
            public void run() {
                sg.notifyConnection(LockUtil.formatMac(mac));
            }
        });
    }

    private void received(byte[] packet) {
        incoming.write(packet, 0, packet.length);
        String hex = LockUtil.unescapeFF(LockUtil.toHex(AesUtil.decrypt(incoming.toByteArray(), LockUtil.getKeyBytes())));
        if (hex.length() < 6 || hex.length() < (LockUtil.parseHex(hex.substring(2, 6)) + 4) * 2) {
            return; // more packets of this frame to come
        }
        incoming.reset();
        int len = LockUtil.parseHex(hex.substring(2, 6));
        int sum = 0;
        for (byte b : LockUtil.hexToBytes(hex.substring(0, 6 + len * 2))) {
            sum += b & 0xff;
        }
        if (!hex.startsWith("5a") || (sum & 0xff) != LockUtil.parseHex(hex.substring(6 + len * 2, 8 + len * 2))) {
            return; // a broken frame is dropped
        }
        command(hex.substring(6, 10), LockUtil.hexToBytes(hex.substring(10, 6 + len * 2)));
    }

    private void command(String id, byte[] p) {
        switch (id) {
            case "5201": {
                byte[] secret = LockUtil.xor(challenge, LockUtil.bitwiseNot(LockUtil.hexToBytes(mac)));
                boolean ok = p.length >= 7;
                for (int i = 0; ok && i < 6; i++) {
                    ok = secret[i] == p[i];
                }
                int code = !ok ? 0 : battery < 5 ? 2 : !clockSet ? 6 : 1;
                answer("5202", new byte[]{(byte) code, (byte) battery});
                if (code == 1 && p[6] == 1 && p.length >= 13) {
                    open(0, 0x40, java.util.Arrays.copyOfRange(p, 7, 13));
                    answer("6203", new byte[]{1});
                }
                break;
            }
            case "8b01": {
                Calendar c = Calendar.getInstance();
                c.set(((p[0] & 0xff) << 8) | (p[1] & 0xff), p[2] - 1, p[3], p[4], p[5], p[6]);
                setClock(c);
                answer("8b02", new byte[]{1});
                break;
            }
            case "a053":
                answer("a054", new byte[]{1, 2, 3});
                break;
            case "a060": {
                Calendar c = bcdTime(LockUtil.toHex(p).substring(2));
                mode = p[0];
                if (mode == 0) {
                    setClock(c);
                    rentEnd = null;
                } else {
                    rentEnd = c;
                }
                answer("a061", new byte[]{1});
                break;
            }
            case "6301": {
                int index = p[0] & 0xff;
                boolean ok = index >= 1 && index <= 55 && (p.length == 2 || p.length >= 8);
                if (ok) {
                    passwords[index] = p.length == 2 ? null : new String(p, 2, p.length - 2); // empty: the slot is cleared
                }
                answer("6303", new byte[]{(byte) index, (byte) (ok ? 1 : 0)});
                break;
            }
            case "6201":
                if (battery < 5) {
                    answer("6203", new byte[]{2});
                } else {
                    open(0, 0x40, java.util.Arrays.copyOfRange(p, 1, 7));
                    answer("6203", new byte[]{1});
                }
                break;
            case "4c03": {
                int n = p[0] & 0xff;
                if (n >= 1 && n <= log.size()) {
                    answer("4c04", log.get(n - 1));
                } else {
                    log.clear(); // all read
                    answer("4c04", new byte[]{0});
                }
                break;
            }
            case "9024": {
                int index = p[0] & 0xff;
                boolean had = index >= 1 && index <= 55 && passwords[index] != null;
                if (had) {
                    passwords[index] = null;
                }
                answer("9025", new byte[]{(byte) (had ? 1 : 0)});
                break;
            }
            case "a051":
                java.util.Arrays.fill(passwords, null);
                mode = 0;
                rentEnd = null;
                log.clear();
                answer("a052", new byte[]{1});
                break;
            case "a001":
                volume = p[0];
                answer("a002", new byte[]{1});
                break;
            case "a062": {
                String t = mode == 1 && rentEnd != null
                        ? new java.text.SimpleDateFormat("yyMMddHHmmss", java.util.Locale.US).format(rentEnd.getTime()) : "";
                answer("a063", LockUtil.hexToBytes(LockUtil.padLeft(Integer.toHexString(mode), 2) + t));
                break;
            }
            default:
                break; // unknown commands get no answer
        }
    }

    private void setClock(Calendar c) {
        c.set(Calendar.MILLISECOND, 0);
        clockDelta = c.getTimeInMillis() - System.currentTimeMillis();
        clockSet = true;
    }

    private static Calendar bcdTime(String digits) {
        Calendar c = Calendar.getInstance();
        c.set(2000 + Integer.parseInt(digits.substring(0, 2)), Integer.parseInt(digits.substring(2, 4)) - 1,
                Integer.parseInt(digits.substring(4, 6)), Integer.parseInt(digits.substring(6, 8)),
                Integer.parseInt(digits.substring(8, 10)), Integer.parseInt(digits.substring(10, 12)));
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** The door opens; the lock logs it with its own clock. */
    private void open(int pwdPosition, int type, byte[] user) {
        opens++;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis() + clockDelta);
        ByteArrayOutputStream r = new ByteArrayOutputStream();
        r.write(log.size() + 1);
        r.write(c.get(Calendar.YEAR) >> 8);
        r.write(c.get(Calendar.YEAR));
        r.write(c.get(Calendar.MONTH) + 1);
        r.write(c.get(Calendar.DAY_OF_MONTH));
        r.write(0x80 | c.get(Calendar.HOUR_OF_DAY));
        r.write(c.get(Calendar.MINUTE));
        r.write(c.get(Calendar.SECOND));
        r.write(pwdPosition);
        r.write(type);
        r.write(user, 0, 6);
        log.add(r.toByteArray());
    }

    /** One notification holding a whole frame, delivered on the main looper while connected. */
    private void answer(String id, byte[] payload) {
        final BluetoothGatt g = gatt;
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        for (byte[] packet : LockUtil.buildFrame(id, payload)) {
            all.write(packet, 0, packet.length);
        }
        final byte[] value = all.toByteArray();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (g != gatt || shadowOf(g).isClosed()) {
                    return;
                }
                notify.setValue(value);
                app.onCharacteristicChanged(g, notify);
            }
        });
    }

}
