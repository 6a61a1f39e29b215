/*
 * Reports whether logging in on a new device needs an SMS check; false unless set.
 */
package com.dalmenix.ihomebank.bean;

/**
 * 新设备登录检查
 */
public class NewDeviceLoginBean {

    boolean need_sms;

    public boolean isNeed_sms() {
        return need_sms;
    }
}
