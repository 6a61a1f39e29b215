/*
 * Holds one repair order: its id, the user's name, address and head value, the worker's id, name
 * and phone, the amount, and pay, repair and general statuses. Every value is a string, and there
 * are only getters.
 */
package com.dalmenix.ihomebank.bean;

/**
 * 维修单
 */
public class ChanKanWeiXiuBean {

    String id;
    String uname;
    String address;
    String head;
    String wid;
    String wname;
    String wmobile;
    /**
     * The amount is a string, so callers must parse it before doing any arithmetic.
     */
    String money;
    String payStatus;
    String repairstatus;
    String status;

    public String getId() {
        return id;
    }

    public String getUname() {
        return uname;
    }

    public String getAddress() {
        return address;
    }

    public String getHead() {
        return head;
    }

    public String getWid() {
        return wid;
    }

    public String getWname() {
        return wname;
    }

    public String getWmobile() {
        return wmobile;
    }

    public String getMoney() {
        return money;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getRepairstatus() {
        return repairstatus;
    }

    public String getStatus() {
        return status;
    }
}
