/*
 * Holds a daily electricity fee trend: a meter's name, type and fee, plus a list of Data points.
 */
package com.dalmenix.ihomebank.bean;

import java.util.List;

/**
 * 电费日走势
 */
public class FeeDailyBean {

    String name;
    String meter_type;
    String fee;
    List<Data> data;

    public String getName() {
        return name;
    }

    public String getMeter_type() {
        return meter_type;
    }

    public String getFee() {
        return fee;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * Each point keeps a fee and a this_value and last_value pair as Strings, so comparing the two
     * values needs parsing.
     */
    public static class Data {

        String fee;
        String this_value;
        String last_value;

        public String getFee() {
            return fee;
        }

        public String getThis_value() {
            return this_value;
        }

        public String getLast_value() {
            return last_value;
        }
    }
}
