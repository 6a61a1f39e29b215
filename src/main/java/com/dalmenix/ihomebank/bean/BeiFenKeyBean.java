package com.dalmenix.ihomebank.bean;

/**
 * 备份的钥匙
 */
public class BeiFenKeyBean {

    String id;
    String keyId;
    String lockId;
    String lockMac;
    String lockAlilas;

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

    public void setLockAlilas(String lockAlilas) {
        this.lockAlilas = lockAlilas;
    }
}
