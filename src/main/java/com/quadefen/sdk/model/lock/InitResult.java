/*
 * Holds the values read from a lock while it is being bound: address, name, battery, hardware and
 * firmware revisions, and password info. Each value is filled in through its own setter, and
 * nothing is checked.
 */
package com.quadefen.sdk.model.lock;

/**
 * 初始化绑定时从锁读到的数据
 */
public class InitResult {

    private String mac;
    private String name;
    /**
     * Stays 0 until setBattery is called.
     */
    private int battery;
    private String hardwareRevision;
    private String firmwareRevision;
    /**
     * Stays null until setPwdInfo is called.
     */
    private String pwdInfo;

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public String getHardwareRevision() {
        return hardwareRevision;
    }

    public void setHardwareRevision(String hardwareRevision) {
        this.hardwareRevision = hardwareRevision;
    }

    public String getFirmwareRevision() {
        return firmwareRevision;
    }

    public void setFirmwareRevision(String firmwareRevision) {
        this.firmwareRevision = firmwareRevision;
    }

    public String getPwdInfo() {
        return pwdInfo;
    }

    public void setPwdInfo(String pwdInfo) {
        this.pwdInfo = pwdInfo;
    }
}
