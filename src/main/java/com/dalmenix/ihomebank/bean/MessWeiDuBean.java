/*
 * Holds unread message counts for system, sign and lock as ints, each 0 when never set.
 */
package com.dalmenix.ihomebank.bean;

/**
 * 未读消息数
 */
public class MessWeiDuBean {

    int system;
    int sign;
    int lock;

    public int getSystem() {
        return system;
    }

    public int getSign() {
        return sign;
    }

    public int getLock() {
        return lock;
    }
}
