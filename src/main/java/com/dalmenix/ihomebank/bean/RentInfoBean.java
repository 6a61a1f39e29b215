/*
 * Holds a lock renter's mobile and a start and end as long values, each 0 when never set.
 */
package com.dalmenix.ihomebank.bean;

/**
 * 锁的租客信息
 */
public class RentInfoBean {

    String mobile;
    long start;
    long end;

    public String getMobile() {
        return mobile;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }
}
