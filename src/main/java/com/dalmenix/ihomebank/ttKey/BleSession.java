/*
 * Carries one Bluetooth operation request. getInstance fills in the operation and the lock MAC;
 * the password stays null until setPassword is called.
 */
package com.dalmenix.ihomebank.ttKey;

/**
 * 一次蓝牙操作的状态: 要做的操作、锁的mac和要写入的密码
 */
public class BleSession {

    private Operation operation;

    private String lockmac;

    /**
     * getInstance does not set this, so a caller that needs it must call setPassword after
     * creating the session.
     */
    private String password;

    public static BleSession getInstance(Operation operation, String lockmac) {
        BleSession bleSession = new BleSession();
        bleSession.setOperation(operation);
        bleSession.setLockmac(lockmac);
        return bleSession;
    }

    public Operation getOperation() {
        return operation;
    }

    public void setOperation(Operation operation) {
        this.operation = operation;
    }

    public String getLockmac() {
        return lockmac;
    }

    public void setLockmac(String lockmac) {
        this.lockmac = lockmac;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
