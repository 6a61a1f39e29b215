/*
 * Carries the full detail of one house listing, with the owner as a nested OwnerInfo and nearby
 * listings as Neighbouring entries. OwnerInfo in turn lists the owner's other houses as
 * OtherHouses, a subclass of Neighbouring. The outer class and every nested class implement
 * Serializable, so the whole tree can be serialized together. None declares a serialVersionUID, so
 * the default one follows each class's shape and changes when fields change; all fields have
 * getters only.
 */
package com.dalmenix.ihomebank.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 房源详情
 */
public class HouseDetailBean implements Serializable {

    String houseNo;
    String title;
    String _abstract;
    String imgIds;
    String community;
    String communityId;
    String addressDetail;
    /**
     * lat and lng are primitive doubles, so when never set they read 0.0, not null as the String
     * fields do.
     */
    double lat;
    double lng;
    String rent;
    String rentType;
    String entrustMoney;
    String houseArea;
    String houseRoom;
    String houseHall;
    String toilet;
    String floorAt;
    String floorAll;
    String orientation;
    /**
     * facility and tagNames are single Strings rather than lists; any splitting into items is left
     * to callers.
     */
    String facility;
    String tagNames;
    String houseType;
    String verify;
    /**
     * Held as a String, not a boolean, so callers compare its text.
     */
    String isFavorite;
    /**
     * The runtime List assigned here must itself be serializable, or serializing the bean fails
     * with NotSerializableException.
     */
    List<Neighbouring> neighbouring;
    OwnerInfo ownerInfo;

    public String getHouseNo() {
        return houseNo;
    }

    public String getTitle() {
        return title;
    }

    public String get_abstract() {
        return _abstract;
    }

    public String getImgIds() {
        return imgIds;
    }

    public String getCommunity() {
        return community;
    }

    public String getCommunityId() {
        return communityId;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getRent() {
        return rent;
    }

    public String getRentType() {
        return rentType;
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

    public String getOrientation() {
        return orientation;
    }

    public String getFacility() {
        return facility;
    }

    public String getTagNames() {
        return tagNames;
    }

    public String getHouseType() {
        return houseType;
    }

    public String getVerify() {
        return verify;
    }

    public String getIsFavorite() {
        return isFavorite;
    }

    public List<Neighbouring> getNeighbouring() {
        return neighbouring;
    }

    public OwnerInfo getOwnerInfo() {
        return ownerInfo;
    }

    /**
     * Static nested, so it holds no reference to an enclosing HouseDetailBean and can be built and
     * serialized on its own.
     */
    public static class Neighbouring implements Serializable {

        String houseNo;
        String mainImg;
        String community;
        String area;
        String areaZone;
        String houseRoom;
        String houseHall;
        String orientation;
        String rent;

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

        public String getAreaZone() {
            return areaZone;
        }

        public String getHouseRoom() {
            return houseRoom;
        }

        public String getHouseHall() {
            return houseHall;
        }

        public String getOrientation() {
            return orientation;
        }

        public String getRent() {
            return rent;
        }
    }

    /**
     * Serialized as part of the detail; its OtherHouses entries serialize through the Serializable
     * they inherit from Neighbouring.
     */
    public static class OwnerInfo implements Serializable {

        String name;
        String head;
        String mobile;
        String alliance_name;
        String baichuanUid;
        List<OtherHouses> otherHouses;

        public String getName() {
            return name;
        }

        public String getHead() {
            return head;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAlliance_name() {
            return alliance_name;
        }

        public String getBaichuanUid() {
            return baichuanUid;
        }

        public List<OtherHouses> getOtherHouses() {
            return otherHouses;
        }

        /**
         * Inherits the nine Neighbouring fields, reachable because both share this package, and
         * adds four more, so each entry carries thirteen values.
         */
        public static class OtherHouses extends Neighbouring {

            String houseArea;
            String toilet;
            String rentType;
            String tagNames;

            public String getHouseArea() {
                return houseArea;
            }

            public String getToilet() {
                return toilet;
            }

            public String getRentType() {
                return rentType;
            }

            public String getTagNames() {
                return tagNames;
            }
        }
    }
}
