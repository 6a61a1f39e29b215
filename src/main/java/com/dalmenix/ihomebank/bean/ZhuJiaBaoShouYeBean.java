/*
 * Bundles two totals kept as strings with two lists: Banner entries carrying only an img string,
 * and Financial entries carrying id, start_time, end_time and expected_annualize. The class never
 * creates either list, so a getter returns null if the field was not set.
 */
package com.dalmenix.ihomebank.bean;

import java.util.List;

/**
 * 理财首页
 */
public class ZhuJiaBaoShouYeBean {

    String total_profit;
    String total_trade;
    List<Banner> banner;
    List<Financial> financial;

    public String getTotal_profit() {
        return total_profit;
    }

    public String getTotal_trade() {
        return total_trade;
    }

    public List<Banner> getBanner() {
        return banner;
    }

    public List<Financial> getFinancial() {
        return financial;
    }

    public static class Banner {

        String img;

        public String getImg() {
            return img;
        }
    }

    public static class Financial {

        String id;
        String start_time;
        String end_time;
        /**
         * Kept as text like the other fields, and this class does no formatting or arithmetic on
         * it.
         */
        String expected_annualize;

        public String getId() {
            return id;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getExpected_annualize() {
            return expected_annualize;
        }
    }
}
