/*
 * Holds one page of house listings as a list of HouseItem summaries, each a set of String fields
 * read through getters.
 */
package com.dalmenix.ihomebank.bean;

import java.util.List;

/**
 * 房源列表
 */
public class HouseListBean {

    List<HouseItem> data;

    public List<HouseItem> getData() {
        return data;
    }

    /**
     * Unlike HouseDetailBean.Neighbouring, it also carries toilet, houseArea, rentType,
     * entrustMoney and tagNames, and it is not Serializable.
     */
    public static class HouseItem {

        String houseNo;
        String mainImg;
        String community;
        String area;
        String areaZone;
        String houseRoom;
        String houseHall;
        String toilet;
        String houseArea;
        String orientation;
        String rent;
        String rentType;
        String entrustMoney;
        String tagNames;

        public String getHouseNo() {
            return houseNo;
        }

        public String getMainImg() {
            return mainImg;
        }

        public String getCommunity() {
            return community;
        }

        public String getArea() {
            return area;
        }

        /**
         * Returns areaZone; the getter name differs from the field name, so callers must use
         * getAreaNone.
         */
        public String getAreaNone() {
            return areaZone;
        }

        public String getHouseRoom() {
            return houseRoom;
        }

        public String getHouseHall() {
            return houseHall;
        }

        public String getToilet() {
            return toilet;
        }

        public String getHouseArea() {
            return houseArea;
        }

        /**
         * Returns the orientation field under the getter name getOritation.
         */
        public String getOritation() {
            return orientation;
        }

        public String getRent() {
            return rent;
        }

        /**
         * Returns the rentType field under the getter name getRentTyoe.
         */
        public String getRentTyoe() {
            return rentType;
        }

        public String getEntrustMoney() {
            return entrustMoney;
        }

        public String getTagNames() {
            return tagNames;
        }
    }
}
