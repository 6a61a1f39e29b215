package com.dalmenix.ihomebank.adapter;

import java.util.List;

/**
 * 城市及其区
 */
public class QuBean {

    String name;
    String code;
    List<Children> children;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public List<Children> getChildren() {
        return children;
    }

    public static class Children {

        String name;
        String code;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }
}
