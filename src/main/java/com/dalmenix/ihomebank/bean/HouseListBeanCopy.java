/*
 * Holds the filter options for a house search, where each field is a list of one option kind, such
 * as areas, rent ranges or sort orders. Areas nest one level: each HouseItem names an area and
 * lists its zones as InnerItem name-value pairs. Rental, HouseType, HouseTag and Order reuse
 * InnerItem by extending it.
 */
package com.dalmenix.ihomebank.bean;

import java.util.List;

/**
 * 房源搜索的筛选条件
 */
public class HouseListBeanCopy {

    List<HouseItem> area;
    List<Rental> rental;
    List<Acreage> acreage;
    List<HouseType> houseType;
    List<RentType> rentType;
    List<Orientation> orientation;
    List<Floor> floor;
    List<Source> source;
    List<HouseTag> houseTag;
    List<Order> order;

    public List<HouseItem> getArea() {
        return area;
    }

    public List<Rental> getRental() {
        return rental;
    }

    public List<Acreage> getAcreage() {
        return acreage;
    }

    public List<HouseType> getHouseType() {
        return houseType;
    }

    public List<RentType> getRentType() {
        return rentType;
    }

    public List<Orientation> getOrientation() {
        return orientation;
    }

    public List<Floor> getFloor() {
        return floor;
    }

    public List<Source> getSource() {
        return source;
    }

    public List<HouseTag> getHouseTag() {
        return houseTag;
    }

    public List<Order> getOrder() {
        return order;
    }

    /**
     * A different class from HouseListBean.HouseItem despite the same simple name, so code
     * importing both must qualify one.
     */
    public static class HouseItem {

        String name;
        List<InnerItem> areaZone;

        public String getName() {
            return name;
        }

        public List<InnerItem> getAreaZone() {
            return areaZone;
        }

        /**
         * Carries a name and a value as Strings; the four option types that extend it inherit both
         * fields and their getters.
         */
        public static class InnerItem {

            String name;
            String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }
    }

    public static class Rental extends HouseItem.InnerItem {
    }

    public static class Acreage {
    }

    public static class HouseType extends HouseItem.InnerItem {
    }

    public static class RentType {
    }

    public static class Orientation {
    }

    public static class Floor {
    }

    public static class Source {
    }

    public static class HouseTag extends HouseItem.InnerItem {
    }

    public static class Order extends HouseItem.InnerItem {
    }
}
