/*
 * Holds a repayment plan trial: the count, capital, interest and total as Strings, and a list of
 * Plain rows.
 */
package com.dalmenix.ihomebank.bean;

import java.util.List;

/**
 * 还款计划试算
 */
public class HuanKuanJiHuaBean {

    String count;
    String capital;
    String interest;
    String total;
    List<Plain> plain;

    public String getCount() {
        return count;
    }

    public String getCapital() {
        return capital;
    }

    public String getInterest() {
        return interest;
    }

    public String getTotal() {
        return total;
    }

    public List<Plain> getPlain() {
        return plain;
    }

    /**
     * Each row gives a time with its capital, interest and total; nothing here computes one figure
     * from the others, so each is read as stored.
     */
    public static class Plain {

        String time;
        String capital;
        String interest;
        String total;

        public String getTime() {
            return time;
        }

        public String getCapital() {
            return capital;
        }

        public String getInterest() {
            return interest;
        }

        public String getTotal() {
            return total;
        }
    }
}
