/*
 * Carries one meter's details and its renter's contact data as String fields with getters and
 * setters. Nothing is parsed, so readings, balance and remaining values reach callers as text and
 * are null until set. The class is Serializable, so the whole object can pass through Java object
 * serialization.
 */
package com.dalmenix.ihomebank.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance be written with ObjectOutputStream. Every field is a
 * String, which is itself Serializable, so no field blocks that.
 */
public class MeterDetailBean implements Serializable{

    /**
     * The fields are package-private, so other classes in this package can read or change them
     * without going through the accessors.
     */
    String id;
    String value;
    String name;
    String port;
    String renter_number;
    String renter_mobile;
    String renter_uid;
    String meter_type;
    /**
     * balance, value_remain, value_month and value_month_public hold numbers as text. Callers must
     * parse them and deal with null or non-numeric strings themselves.
     */
    String balance;
    String value_remain;
    String value_month;
    String value_month_public;
    String address;
    /**
     * switchFlag is the one field left out of toString.
     */
    String switchFlag;

    public String getSwitchFlag() {
        return switchFlag;
    }

    public void setSwitchFlag(String switchFlag) {
        this.switchFlag = switchFlag;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getValue_remain() {
        return value_remain;
    }

    public void setValue_remain(String value_remain) {
        this.value_remain = value_remain;
    }

    public String getValue_month() {
        return value_month;
    }

    public void setValue_month(String value_month) {
        this.value_month = value_month;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getRenter_number() {
        return renter_number;
    }

    public void setRenter_number(String renter_number) {
        this.renter_number = renter_number;
    }

    public String getRenter_mobile() {
        return renter_mobile;
    }

    public void setRenter_mobile(String renter_mobile) {
        this.renter_mobile = renter_mobile;
    }

    public String getRenter_uid() {
        return renter_uid;
    }

    public void setRenter_uid(String renter_uid) {
        this.renter_uid = renter_uid;
    }

    public String getMeter_type() {
        return meter_type;
    }

    public void setMeter_type(String meter_type) {
        this.meter_type = meter_type;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getValue_month_public() {
        return value_month_public;
    }

    public void setValue_month_public(String value_month_public) {
        this.value_month_public = value_month_public;
    }

    /**
     * Joins the fields by concatenation in declaration order from id to address, printing null for
     * any unset value.
     */
    @Override
    public String toString() {
        return "MeterDetailBean{" +
                "id='" + id + '\'' +
                ", value='" + value + '\'' +
                ", name='" + name + '\'' +
                ", port='" + port + '\'' +
                ", renter_number='" + renter_number + '\'' +
                ", renter_mobile='" + renter_mobile + '\'' +
                ", renter_uid='" + renter_uid + '\'' +
                ", meter_type='" + meter_type + '\'' +
                ", balance='" + balance + '\'' +
                ", value_remain='" + value_remain + '\'' +
                ", value_month='" + value_month + '\'' +
                ", value_month_public='" + value_month_public + '\'' +
                ", address='" + address + '\'' +
                '}';
    }
}
