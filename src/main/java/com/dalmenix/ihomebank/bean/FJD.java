/*
 * Holds one record of an address, a contract number, electricity, gas and water meter readings, a
 * facility value and a type, all as strings with plain accessors.
 */
package com.dalmenix.ihomebank.bean;

import java.io.Serializable;

/**
 * 返回数据  房间锁的锁用哪个地址和水电气的记录
 */
public class FJD implements Serializable {
    /**
     * The fields are package-private, so code in this package can read them without the getters;
     * the meter readings are text and need parsing before any sum or difference.
     */
    String address;
    String contract_no;
    String electric_instrument_reading;
    String facility;
    String gas_reading;
    String type;
    String water_meter_reading;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getElectric_instrument_reading() {
        return electric_instrument_reading;
    }

    public void setElectric_instrument_reading(String electric_instrument_reading) {
        this.electric_instrument_reading = electric_instrument_reading;
    }

    public String getGas_reading() {
        return gas_reading;
    }

    public void setGas_reading(String gas_reading) {
        this.gas_reading = gas_reading;
    }

    public String getWater_meter_reading() {
        return water_meter_reading;
    }

    public void setWater_meter_reading(String water_meter_reading) {
        this.water_meter_reading = water_meter_reading;
    }

    public String getFacility() {
        return facility;
    }

    public void setFacility(String facility) {
        this.facility = facility;
    }

    public String getContract_no() {
        return contract_no;
    }

    public void setContract_no(String contract_no) {
        this.contract_no = contract_no;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Prints only contract_no and type, so records sharing that pair look alike in logs even when
     * their address or readings differ, as in FJD{contract_no='A1', type='2'}.
     */
    @Override
    public String toString() {
        return "FJD{" +
                "contract_no='" + contract_no + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
