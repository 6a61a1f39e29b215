/*
 * Holds the listing data fetched back when a house listing is edited, as plain fields read through
 * getters only, with a nested Item type for the id-and-name entries of the three lists. The class
 * and Item both implement Serializable, so an instance can be passed whole through Java
 * serialization. Neither declares a serialVersionUID, so the default one is derived from the class
 * shape and changes when fields are added or removed.
 */
package com.dalmenix.ihomebank.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 编辑房源时取回的房源信息
 */
public class EditBean implements Serializable {

    /**
     * No setter exists, so every field stays null unless assigned from inside this package or by
     * reflection.
     */
    String title;
    String _abstract;
    List<String> showImgs;
    String community;
    String communityName;
    String contactPhone;
    /**
     * Rent, deposit, area, room counts and floors are all Strings, so any arithmetic needs parsing
     * first.
     */
    String rent;
    String entrustMoney;
    String houseArea;
    String houseRoom;
    String houseHall;
    String toilet;
    String floorAt;
    String floorAll;
    /**
     * Several values come as a pair, such as houseDecoration with houseDecorationName, so the raw
     * value and its display text are kept side by side.
     */
    String houseDecoration;
    String houseDecorationName;
    String houseDir;
    String houseDirName;
    String rentType;
    String rentTypeName;
    List<Item> payTypes;
    List<Item> houseProps;
    List<Item> tags;

    public String getTitle() {
        return title;
    }

    public String get_abstract() {
        return _abstract;
    }

    public List<String> getShowImgs() {
        return showImgs;
    }

    public String getCommunity() {
        return community;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getRent() {
        return rent;
    }

    public String getEntrustMoney() {
        return entrustMoney;
    }

    public String getHouseArea() {
        return houseArea;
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

    public String getFloorAt() {
        return floorAt;
    }

    public String getFloorAll() {
        return floorAll;
    }

    public String getHouseDecoration() {
        return houseDecoration;
    }

    public String getHouseDecorationName() {
        return houseDecorationName;
    }

    public String getHouseDir() {
        return houseDir;
    }

    public String getHouseDirName() {
        return houseDirName;
    }

    public String getRentType() {
        return rentType;
    }

    public String getRentTypeName() {
        return rentTypeName;
    }

    public List<Item> getPayTypes() {
        return payTypes;
    }

    public List<Item> getHouseProps() {
        return houseProps;
    }

    public List<Item> getTags() {
        return tags;
    }

    /**
     * Item must be Serializable as well, because the three lists hold Item objects and serializing
     * EditBean serializes them too.
     */
    public static class Item implements Serializable {

        String id;
        String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
