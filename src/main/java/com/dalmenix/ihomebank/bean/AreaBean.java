/*
 * Holds a community's code and display name, each read through a getter.
 */
package com.dalmenix.ihomebank.bean;

/**
 * 小区
 */
public class AreaBean {

    String community;
    String communityName;

    public String getCommunity() {
        return community;
    }

    public String getCommunityName() {
        return communityName;
    }
}
