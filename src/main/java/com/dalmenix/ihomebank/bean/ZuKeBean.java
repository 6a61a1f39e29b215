/*
 * Holds eleven string fields for one record: ids, name, head, contact number, house number, time
 * values, money and a pay type. Each is returned unchanged by a getter, and there are no setters.
 */
package com.dalmenix.ihomebank.bean;

/**
 * 租房申请
 */
public class ZuKeBean {

    String id;
    String uid;
    String realname;
    String head;
    String mobile;
    String houseNo;
    String applyTime;
    String starttime;
    String endtime;
    /**
     * Kept as a string, so callers must parse money before doing any arithmetic on it.
     */
    String money;
    String paytype;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getRealname() {
        return realname;
    }

    public String getHead() {
        return head;
    }

    public String getMobile() {
        return mobile;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getMoney() {
        return money;
    }

    public String getPaytype() {
        return paytype;
    }
}
