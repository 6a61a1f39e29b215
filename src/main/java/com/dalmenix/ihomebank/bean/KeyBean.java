/*
 * Describes one key for a lock: its ids, the lock's id, mac and alias, the house, its types and
 * status flags, its validity window, and its create and update times. Every field is a String with
 * a public getter and setter, so the bean is fully mutable and callers can fill or change any
 * value in place.
 */
package com.dalmenix.ihomebank.bean;

/**
 * 钥匙
 */
public class KeyBean {

    /**
     * id and keyId are separate fields; setting one leaves the other unchanged.
     */
    String id;
    String keyId;
    String lockId;
    String lockMac;
    String lockAlilas;
    String houseNo;
    String type;
    String userType;
    String keyStatus;
    String status;
    /**
     * power, push and isNew are held as text, not booleans or numbers, so checks on them compare
     * strings.
     */
    String power;
    String push;
    String isNew;
    /**
     * start and end are Strings here, unlike the long start and end in RentInfoBean, so comparing
     * them as times needs parsing first.
     */
    String start;
    String end;
    String createTime;
    String updateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getLockId() {
        return lockId;
    }

    public void setLockId(String lockId) {
        this.lockId = lockId;
    }

    public String getLockMac() {
        return lockMac;
    }

    public void setLockMac(String lockMac) {
        this.lockMac = lockMac;
    }

    public String getLockAlilas() {
        return lockAlilas;
    }

    /**
     * Keeps the field name lockAlilas in both accessors.
     */
    public void setLockAlilas(String lockAlilas) {
        this.lockAlilas = lockAlilas;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getKeyStatus() {
        return keyStatus;
    }

    public void setKeyStatus(String keyStatus) {
        this.keyStatus = keyStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getPush() {
        return push;
    }

    public void setPush(String push) {
        this.push = push;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
