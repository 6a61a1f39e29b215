/*
 * Holds the dictionaries used when publishing a house: five lists of id-name entries for payment,
 * orientation, decoration, feature and device options.
 */
package com.dalmenix.ihomebank.bean;

import java.util.List;

/**
 * 发布房源用的字典
 */
public class HouseZiDianBean {

    List<housePay> house_pay;
    List<houseOrientation> house_orientation;
    List<houseDecoration> house_decoration;
    List<houseFeature> house_feature;
    List<houseDevice> house_device;

    public List<housePay> getHouse_pay() {
        return house_pay;
    }

    public List<houseOrientation> getHouse_orientation() {
        return house_orientation;
    }

    public List<houseDecoration> getHouse_decoration() {
        return house_decoration;
    }

    public List<houseFeature> getHouse_feature() {
        return house_feature;
    }

    public List<houseDevice> getHouse_device() {
        return house_device;
    }

    /**
     * Base entry with id and name. The four subclasses below add no fields, so every list element
     * reads the same way and any of them can be handled as a housePay.
     */
    public static class housePay {

        String id;
        String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class houseOrientation extends housePay {
    }

    public static class houseDecoration extends housePay {
    }

    public static class houseFeature extends housePay {
    }

    public static class houseDevice extends housePay {
    }
}
