/*
 * Wraps a list of nested A records, each holding mobile, investment and create_time strings.
 * Neither class has setters, so values arrive only through field access.
 */
package com.dalmenix.ihomebank.bean;

import java.util.List;

/**
 * 出借记录
 */
public class TouZiJiLuBean {

    List<A> list;

    public List<A> getList() {
        return list;
    }

    public static class A {

        String mobile;
        String investment;
        String create_time;

        public String getMobile() {
            return mobile;
        }

        public String getInvestment() {
            return investment;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
