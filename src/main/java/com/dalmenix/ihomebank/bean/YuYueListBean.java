/*
 * Holds six string fields for one entry plus a boolean select flag, and select is the only field
 * with a setter.
 */
package com.dalmenix.ihomebank.bean;

/**
 * 看房预约
 */
public class YuYueListBean {

    String id;
    String realname;
    String head;
    String mark;
    String starttime;
    String endtime;
    /**
     * Defaults to false and is the only mutable field here; setSelect changes it in place on the
     * shared instance.
     */
    boolean select;

    public String getId() {
        return id;
    }

    public String getRealname() {
        return realname;
    }

    public String getHead() {
        return head;
    }

    public String getMark() {
        return mark;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
