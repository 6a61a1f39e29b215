package com.quadefen.sdk.crypto;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Hex/byte helpers and the frame format spoken with the lock.
 * <p>
 * Frame (before encryption): 5a | length of id+payload (2 bytes, big-endian) | id (2 bytes) |
 * payload | checksum (sum of all bytes before it, low 8 bits). Every ff byte of the frame is sent
 * as ff 00, then the frame is filled up with ff to a multiple of 16 bytes and AES encrypted with
 * getKeyBytes(). Written as 16-byte packets; the lock answers each frame in one notification.
 */
public class LockUtil {

    private static final byte[] KEY = {0x51, 0x44, 0x46, 0x2d, 0x53, 0x4c, 0x6f, 0x63,
            0x6b, 0x2d, 0x46, 0x72, 0x61, 0x6d, 0x65, 0x31};

    private static final int PACKET_SIZE = 16;

    public static byte[] getKeyBytes() {
        return KEY.clone();
    }

    public static List<byte[]> buildFrame(String hexId, byte[] payload) {
        byte[] body = concat(hexToBytes(hexId), payload);
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        plain.write(0x5a);
        plain.write(body.length >> 8);
        plain.write(body.length);
        plain.write(body, 0, body.length);
        int sum = 0;
        for (byte b : plain.toByteArray()) {
            sum += b & 0xff;
        }
        plain.write(sum);

        //ff 转义为 ff 00, 单独的 ff 是帧尾的填充
        ByteArrayOutputStream escaped = new ByteArrayOutputStream();
        for (byte b : plain.toByteArray()) {
            escaped.write(b);
            if (b == (byte) 0xff) {
                escaped.write(0x00);
            }
        }
        while (escaped.size() % PACKET_SIZE != 0) {
            escaped.write(0xff);
        }

        byte[] data = AesUtil.encrypt(escaped.toByteArray(), KEY);
        List<byte[]> packets = new ArrayList<>();
        for (int i = 0; i < data.length; i += PACKET_SIZE) {
            byte[] packet = new byte[PACKET_SIZE];
            System.arraycopy(data, i, packet, 0, PACKET_SIZE);
            packets.add(packet);
        }
        return packets;
    }

    /**
     * Undoes the ff escaping of a decrypted frame and drops the ff filling after it.
     */
    public static String unescapeFF(String hex) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i + 2 <= hex.length(); i += 2) {
            String b = hex.substring(i, i + 2);
            if ("ff".equals(b)) {
                if (i + 4 <= hex.length() && "00".equals(hex.substring(i + 2, i + 4))) {
                    sb.append(b);
                    i += 2;
                } else {
                    break;
                }
            } else {
                sb.append(b);
            }
        }
        return sb.toString();
    }

    public static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static byte[] hexToBytes(String hex) {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return data;
    }

    public static int parseHex(String hex) {
        return Integer.parseInt(hex, 16);
    }

    /**
     * "0a" -> "00001010"
     */
    public static String hexToBinary(String hex) {
        return padLeft(Integer.toBinaryString(parseHex(hex)), hex.length() * 4);
    }

    public static String padLeft(String str, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = str.length(); i < length; i++) {
            sb.append('0');
        }
        return sb.append(str).toString();
    }

    /**
     * Little-endian: 2024 -> e8 07 00 00
     */
    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    public static byte[] concat(byte[] a, byte[] b) {
        byte[] result = new byte[a.length + b.length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    public static byte[] xor(byte[] a, byte[] b) {
        byte[] result = new byte[a.length];
        for (int i = 0; i < a.length; i++) {
            result[i] = (byte) (a[i] ^ b[i % b.length]);
        }
        return result;
    }

    public static byte[] bitwiseNot(byte[] data) {
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            result[i] = (byte) ~data[i];
        }
        return result;
    }

    /**
     * "AA:BB:CC:DD:EE:FF" -> "aabbccddeeff"
     */
    public static String normalizeMac(String mac) {
        return mac.replace(":", "").toLowerCase(Locale.US);
    }

    /**
     * "aabbccddeeff" -> "AA:BB:CC:DD:EE:FF"
     */
    public static String formatMac(String mac) {
        String raw = normalizeMac(mac).toUpperCase(Locale.US);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < raw.length(); i += 2) {
            if (i > 0) {
                sb.append(':');
            }
            sb.append(raw, i, i + 2);
        }
        return sb.toString();
    }

    /**
     * count different 8-digit passwords
     */
    public static List<String> generateRandomNumbers(int count) {
        SecureRandom random = new SecureRandom();
        Set<String> numbers = new LinkedHashSet<>();
        while (numbers.size() < count) {
            numbers.add(padLeft(String.valueOf(random.nextInt(100000000)), 8));
        }
        return new ArrayList<>(numbers);
    }

    /**
     * One-day password of a lock: 10 digits from MD5(mac + yyyyMMdd of the day), so the lock
     * computes the same for its own date.
     */
    public static String generateToken(String mac, long time) {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(time));
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((normalizeMac(mac) + day).getBytes("UTF-8"));
            long value = 0;
            for (int i = 0; i < 8; i++) {
                value = (value << 8) | (digest[i] & 0xff);
            }
            return padLeft(String.valueOf((value & Long.MAX_VALUE) % 10000000000L), 10);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

}
