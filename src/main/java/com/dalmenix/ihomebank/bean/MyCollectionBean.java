/*
 * Holds one entry of twenty String fields, each read and written through a paired getter and
 * setter. No value is derived or validated, so room counts, area, rent and floor numbers stay as
 * text and are null until set. There is no toString, equals or hashCode, so instances compare by
 * identity and print in the default Object form.
 */
package com.dalmenix.ihomebank.bean;

/**
 * With no declared constructor, the implicit one leaves all twenty fields null.
 */
public class MyCollectionBean {

    /**
     * The fields are package-private, readable and writable from the rest of this package without
     * the accessors.
     */
    String houseNo;
    String title;
    String sellingPoint;
    String area;
    String areaZone;
    String community;
    String addressDetail;
    String updateTime;
    String houseArea;
    String transportation;
    String orientation;
    String education;
    String houseRoom;
    String houseHall;
    String toilet;
    /**
     * rent, floorAt and fllorAll are stored as text, so sorting or arithmetic on them needs
     * parsing first, with null for any missing value.
     */
    String rent;
    String floorAt;
    /**
     * getFllorAll and setFllorAll use this same spelling, and any mapping by field name uses
     * fllorAll exactly as written.
     */
    String fllorAll;
    String mainImg;
    /**
     * tagNames is a single String, not a list; splitting it into separate tags is left to callers.
     */
    String tagNames;


    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSellingPoint() {
        return sellingPoint;
    }

    public void setSellingPoint(String sellingPoint) {
        this.sellingPoint = sellingPoint;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaZone() {
        return areaZone;
    }

    public void setAreaZone(String areaZone) {
        this.areaZone = areaZone;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(String houseArea) {
        this.houseArea = houseArea;
    }

    public String getTransportation() {
        return transportation;
    }

    public void setTransportation(String transportation) {
        this.transportation = transportation;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getHouseRoom() {
        return houseRoom;
    }

    public void setHouseRoom(String houseRoom) {
        this.houseRoom = houseRoom;
    }

    public String getHouseHall() {
        return houseHall;
    }

    public void setHouseHall(String houseHall) {
        this.houseHall = houseHall;
    }

    public String getToilet() {
        return toilet;
    }

    public void setToilet(String toilet) {
        this.toilet = toilet;
    }

    public String getRent() {
        return rent;
    }

    public void setRent(String rent) {
        this.rent = rent;
    }

    public String getFloorAt() {
        return floorAt;
    }

    public void setFloorAt(String floorAt) {
        this.floorAt = floorAt;
    }

    public String getFllorAll() {
        return fllorAll;
    }

    public void setFllorAll(String fllorAll) {
        this.fllorAll = fllorAll;
    }

    public String getMainImg() {
        return mainImg;
    }

    public void setMainImg(String mainImg) {
        this.mainImg = mainImg;
    }

    public String getTagNames() {
        return tagNames;
    }

    public void setTagNames(String tagNames) {
        this.tagNames = tagNames;
    }
}
