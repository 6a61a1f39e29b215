package com.dalmenix.ihomebank.widget.choosecity;

/**
 * 城市及区
 */
public class CityModel {

    String cityCode;
    String areaCode;
    String areaName;

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
