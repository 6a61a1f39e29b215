/*
 * Holds an area string and an address_detail string, each returned unchanged by its getter.
 */
package com.dalmenix.ihomebank.bean;

/**
 * 维修地址
 */
public class WeiXiuDiZhiBean {

    String area;
    String address_detail;

    public String getArea() {
        return area;
    }

    public String getAddress_detail() {
        return address_detail;
    }
}
