/*
 * Holds a list of addresses, each with an address string, a string list, a room number and a room
 * type, plus a top-level can_room_num count; it has getters only, with ints defaulting to 0.
 */
package com.dalmenix.ihomebank.bean;

import java.util.List;

/**
 * 已认证房间的地址列表
 */
public class AddressListBean {

    /**
     * Stays null unless the data it is filled from supplies it.
     */
    List<Address> address_list;
    int can_room_num;

    public List<Address> getAddress_list() {
        return address_list;
    }

    public int getCan_room_num() {
        return can_room_num;
    }

    public static class Address {

        String address;
        List<String> list;
        int room_num;
        int room_type;

        public String getAddress() {
            return address;
        }

        public List<String> getList() {
            return list;
        }

        public int getRoom_num() {
            return room_num;
        }

        public int getRoom_type() {
            return room_type;
        }
    }
}
