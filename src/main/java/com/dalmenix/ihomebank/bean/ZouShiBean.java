/*
 * Holds a list of integer chart points, a count kept as text and a boxed Double avg that stays
 * null until set.
 */
package com.dalmenix.ihomebank.bean;

import java.util.List;

/**
 * 小区租金走势
 */
public class ZouShiBean {

    List<Integer> chart;
    String count;
    Double avg;

    public List<Integer> getChart() {
        return chart;
    }

    public String getCount() {
        return count;
    }

    public Double getAvg() {
        return avg;
    }
}
