/*
 * Holds five strings, realname, head, mobile, houseNo and remark, each read through a getter. It
 * shares these field names with ZuKeBean but does not extend it.
 */
package com.dalmenix.ihomebank.bean;

/**
 * 租房申请详情
 */
public class ZuKeDetail {

    String realname;
    String head;
    String mobile;
    String houseNo;
    String remark;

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

    public String getRemark() {
        return remark;
    }
}
