/*
 * Holds the lock platform's openid String, read through its only getter.
 */
package com.dalmenix.ihomebank.bean;

/**
 * 锁平台的openid
 */
public class OpenIdBean {

    String openid;

    public String getOpenid() {
        return openid;
    }
}
