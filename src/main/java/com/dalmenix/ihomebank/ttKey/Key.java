/*
 * Entity that greenDAO maps to one table row per key. It has plain fields with getters and setters
 * and an autoincrement id, and it is Serializable so a whole Key can be serialised. DbService
 * stores lists of keys, updates or deletes single rows, and looks keys up by accessToken together
 * with lockMac or by a substring of lockAlias. The setters do no checks, so any value, including
 * null, is kept as given.
 */
package com.dalmenix.ihomebank.ttKey;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * 本地保存的一把钥匙(锁的数据和钥匙的有效期、状态), 表 KEY
 */
@Entity
public class Key implements Serializable {

    /**
     * Set explicitly so that adding fields does not change the serialisation version id, which
     * would otherwise be computed from the class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A boxed Long, so null can mean the key is not stored yet. greenDAO fills it on insert, and
     * insertOrReplace uses it to choose which row to replace.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Together with lockMac, this forms the pair that DbService.getKeyByAccessTokenAndLockmac
     * matches exactly.
     */
    private String accessToken;
    private String lockVersion;
    private String lockName;
    /**
     * DbService.getKeysByLockAlias searches this field by substring, and a key with a null alias
     * is never returned by that search.
     */
    private String lockAlias;
    private String lockMac;
    private String lockId;
    private String keyId;
    /**
     * A primitive, so a new Key starts with false here, just as the numeric primitives below start
     * at 0.
     */
    private boolean admin;
    private String adminPs;
    private String unlockKey;
    private String adminKeyboardPwd;
    private String deletePwd;
    private String pwdInfo;
    /**
     * The long and int fields cannot hold null, so a Key that never had them set stores 0.
     */
    private long timestamp;
    private String aesKeystr;
    private int lockFlagPos;
    private long startDate;
    private long endDate;
    private int timezoneRawOffset;
    private int specialValue;
    private int battery;
    private String modelNumber;
    private String hardwareRevision;
    private String firmwareRevision;
    private String types;
    /**
     * Status values are kept as strings and are not parsed or compared anywhere in this class.
     */
    private String status;
    private String keyStatus;
    /**
     * The snake_case fields keep getter and setter names in the same form, for example
     * getUser_type and getHouse_no.
     */
    private String user_type;
    private String push;
    private String house_no;
    private String lock_type;
    private String has_valid_rent;
    private String reset_rent_pass;
    /**
     * can_pass_add and can_open are ints rather than booleans, so any int value is stored.
     */
    private int can_pass_add;
    private int can_open;

    /**
     * The empty constructor lets a Key be created blank and then filled through the setters.
     */
    public Key() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getLockVersion() {
        return this.lockVersion;
    }

    public void setLockVersion(String lockVersion) {
        this.lockVersion = lockVersion;
    }

    public String getLockName() {
        return this.lockName;
    }

    public void setLockName(String lockName) {
        this.lockName = lockName;
    }

    public String getLockAlias() {
        return this.lockAlias;
    }

    public void setLockAlias(String lockAlias) {
        this.lockAlias = lockAlias;
    }

    public String getLockMac() {
        return this.lockMac;
    }

    public void setLockMac(String lockMac) {
        this.lockMac = lockMac;
    }

    public String getLockId() {
        return this.lockId;
    }

    public void setLockId(String lockId) {
        this.lockId = lockId;
    }

    public String getKeyId() {
        return this.keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public boolean isAdmin() {
        return this.admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public String getAdminPs() {
        return this.adminPs;
    }

    public void setAdminPs(String adminPs) {
        this.adminPs = adminPs;
    }

    public String getUnlockKey() {
        return this.unlockKey;
    }

    public void setUnlockKey(String unlockKey) {
        this.unlockKey = unlockKey;
    }

    public String getAdminKeyboardPwd() {
        return this.adminKeyboardPwd;
    }

    public void setAdminKeyboardPwd(String adminKeyboardPwd) {
        this.adminKeyboardPwd = adminKeyboardPwd;
    }

    public String getDeletePwd() {
        return this.deletePwd;
    }

    public void setDeletePwd(String deletePwd) {
        this.deletePwd = deletePwd;
    }

    public String getPwdInfo() {
        return this.pwdInfo;
    }

    public void setPwdInfo(String pwdInfo) {
        this.pwdInfo = pwdInfo;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getAesKeystr() {
        return this.aesKeystr;
    }

    public void setAesKeystr(String aesKeystr) {
        this.aesKeystr = aesKeystr;
    }

    public int getLockFlagPos() {
        return this.lockFlagPos;
    }

    public void setLockFlagPos(int lockFlagPos) {
        this.lockFlagPos = lockFlagPos;
    }

    public long getStartDate() {
        return this.startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return this.endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public int getTimezoneRawOffset() {
        return this.timezoneRawOffset;
    }

    public void setTimezoneRawOffset(int timezoneRawOffset) {
        this.timezoneRawOffset = timezoneRawOffset;
    }

    public int getSpecialValue() {
        return this.specialValue;
    }

    public void setSpecialValue(int specialValue) {
        this.specialValue = specialValue;
    }

    public int getBattery() {
        return this.battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public String getModelNumber() {
        return this.modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public String getHardwareRevision() {
        return this.hardwareRevision;
    }

    public void setHardwareRevision(String hardwareRevision) {
        this.hardwareRevision = hardwareRevision;
    }

    public String getFirmwareRevision() {
        return this.firmwareRevision;
    }

    public void setFirmwareRevision(String firmwareRevision) {
        this.firmwareRevision = firmwareRevision;
    }

    public String getTypes() {
        return this.types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getKeyStatus() {
        return this.keyStatus;
    }

    public void setKeyStatus(String keyStatus) {
        this.keyStatus = keyStatus;
    }

    public String getUser_type() {
        return this.user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getPush() {
        return this.push;
    }

    public void setPush(String push) {
        this.push = push;
    }

    public String getHouse_no() {
        return this.house_no;
    }

    public void setHouse_no(String house_no) {
        this.house_no = house_no;
    }

    public String getLock_type() {
        return this.lock_type;
    }

    public void setLock_type(String lock_type) {
        this.lock_type = lock_type;
    }

    public String getHas_valid_rent() {
        return this.has_valid_rent;
    }

    public void setHas_valid_rent(String has_valid_rent) {
        this.has_valid_rent = has_valid_rent;
    }

    public String getReset_rent_pass() {
        return this.reset_rent_pass;
    }

    public void setReset_rent_pass(String reset_rent_pass) {
        this.reset_rent_pass = reset_rent_pass;
    }

    public int getCan_pass_add() {
        return this.can_pass_add;
    }

    public void setCan_pass_add(int can_pass_add) {
        this.can_pass_add = can_pass_add;
    }

    public int getCan_open() {
        return this.can_open;
    }

    public void setCan_open(int can_open) {
        this.can_open = can_open;
    }

}
