/*
 * Holds a url string and a biz_no string, each read through a getter.
 */
package com.dalmenix.ihomebank.bean;

/**
 * 芝麻认证
 */
public class ZhiMaBean {

    String url;
    String biz_no;

    public String getUrl() {
        return url;
    }

    public String getBiz_no() {
        return biz_no;
    }
}
