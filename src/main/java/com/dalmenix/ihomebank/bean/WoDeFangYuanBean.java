/*
 * Holds sixteen string fields describing one listing entry, each read through a getter. status is
 * the only field with a setter, so it is the one value callers can change after the object is
 * filled. Rent, area and room counts stay text, so callers parse them before any arithmetic.
 */
package com.dalmenix.ihomebank.bean;

/**
 * 我的房源
 */
public class WoDeFangYuanBean {

    String houseNo;
    String title;
    String imgId;
    String rent;
    String houseRoom;
    String houseHall;
    String houseArea;
    String houseDir;
    String addressDetail;
    String tags;
    String tagId;
    String status;
    String verify_status;
    String apply;
    String applyStatus;
    String contractNo;

    public String getHouseNo() {
        return houseNo;
    }

    public String getTitle() {
        return title;
    }

    public String getImgId() {
        return imgId;
    }

    public String getRent() {
        return rent;
    }

    public String getHouseRoom() {
        return houseRoom;
    }

    public String getHouseHall() {
        return houseHall;
    }

    public String getHouseArea() {
        return houseArea;
    }

    public String getHouseDir() {
        return houseDir;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public String getTags() {
        return tags;
    }

    public String getTagId() {
        return tagId;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Overwrites status in place without checking the new value, so every holder of this same
     * instance sees the change.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getVerify_status() {
        return verify_status;
    }

    public String getApply() {
        return apply;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public String getContractNo() {
        return contractNo;
    }
}
