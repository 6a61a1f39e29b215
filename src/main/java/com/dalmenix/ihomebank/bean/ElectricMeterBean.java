/*
 * Pairs one address, with its id, with the list of meters under it; all values are only read
 * through getters.
 */
package com.dalmenix.ihomebank.bean;

import java.util.List;

/**
 * 电表地址及其电表
 */
public class ElectricMeterBean {

    String id;
    String address;
    List<MeterDetailBean> emeter_list;

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public List<MeterDetailBean> getEmeter_list() {
        return emeter_list;
    }
}
