/*
 * Groups named items into two lists, household and furniture, which share the nested Item type
 * whose only content is a name string.
 */
package com.dalmenix.ihomebank.bean;

import java.util.List;

/**
 * 维修类别
 */
public class WeixiuXinxiBean {

    List<Item> household;
    List<Item> furniture;

    public List<Item> getHousehold() {
        return household;
    }

    public List<Item> getFurniture() {
        return furniture;
    }

    public static class Item {

        String name;

        public String getName() {
            return name;
        }
    }
}
