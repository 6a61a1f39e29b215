/*
 * Holds a single carousel image as the img String, read through its getter.
 */
package com.dalmenix.ihomebank.bean;

/**
 * 轮播图
 */
public class LunBoBean {

    String img;

    public String getImg() {
        return img;
    }
}
