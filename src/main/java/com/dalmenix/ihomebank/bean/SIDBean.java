/*
 * Holds one sid string, read through a getter with no setter.
 */
package com.dalmenix.ihomebank.bean;

/**
 * 锁会话
 */
public class SIDBean {

    String sid;

    public String getSid() {
        return sid;
    }
}
