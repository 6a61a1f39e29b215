/*
 * Holds one tag: an id, a display name and a boolean flag tga, each read and written through its
 * own getter and setter.
 */
package com.dalmenix.ihomebank.adapter;

/**
 * 维修评价标签
 */
public class BiaoQianBean {

    String id;
    String name;
    boolean tga;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isTga() {
        return tga;
    }

    public void setTga(boolean tga) {
        this.tga = tga;
    }
}
