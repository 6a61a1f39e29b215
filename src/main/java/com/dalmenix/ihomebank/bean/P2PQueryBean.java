/*
 * Wraps a paged result: a count kept as text and a list of P2PProject entries, whose fields all
 * come from the inner class A. A holds one project's code fields, each paired with a _name field,
 * along with its durations, amounts and status, all as Strings with accessors. P2PProject adds
 * nothing to A, so each list element exposes exactly A's getters and setters.
 */
package com.dalmenix.ihomebank.bean;

import java.util.List;

/**
 * Both nested classes are non-static, so each A or P2PProject instance needs an enclosing
 * P2PQueryBean to be created, as in query.new P2PProject().
 */
public class P2PQueryBean {

    /**
     * count is a String kept apart from list, so nothing keeps it equal to list.size(); it is null
     * until set.
     */
    String count;
    List<P2PProject> list;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * Returns the raw List type, so callers cast elements to P2PProject or A themselves. The
     * stored list is returned as is, so changes to it show in this bean.
     */
    public List getList() {
        return list;
    }

    /**
     * Takes a raw List and stores it without copying or checking element types. An element that is
     * not a P2PProject or A fails only later, with ClassCastException, where code reads it as one.
     */
    public void setList(List list) {
        this.list = list;
    }


    /**
     * Holds every field and accessor for one project. Being public and non-static, it can also be
     * used directly through an enclosing P2PQueryBean, not only through P2PProject.
     */
    public class A {

        /**
         * Each code field, such as dt_type, has a matching _name field. The two are set
         * separately, so nothing here keeps them consistent.
         */
        String dt_type;
        String dt_type_name;
        String dt_repayment_type;
        String dt_repayment_type_name;
        String dt_come_from;
        String dt_come_from_name;
        String dt_tag_name;
        /**
         * Duration is split into month and day Strings; both are kept as text and either may be
         * null.
         */
        String project_duration_month;
        String project_duration_day;
        /**
         * expected_annualize, min_invest_amount, remaining_amount and total_money hold numbers as
         * text and need parsing before any arithmetic or comparison.
         */
        String expected_annualize;
        String min_invest_amount;
        String b_status;
        String dt_tag;
        String id;
        String title;
        String remaining_amount;
        String total_money;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDt_type() {
            return dt_type;
        }

        public void setDt_type(String dt_type) {
            this.dt_type = dt_type;
        }

        public String getTotal_money() {
            return total_money;
        }

        public void setTotal_money(String total_money) {
            this.total_money = total_money;
        }

        public String getProject_duration_month() {
            return project_duration_month;
        }

        public void setProject_duration_month(String project_duration_month) {
            this.project_duration_month = project_duration_month;
        }

        public String getProject_duration_day() {
            return project_duration_day;
        }

        public void setProject_duration_day(String project_duration_day) {
            this.project_duration_day = project_duration_day;
        }

        public String getExpected_annualize() {
            return expected_annualize;
        }

        public void setExpected_annualize(String expected_annualize) {
            this.expected_annualize = expected_annualize;
        }

        public String getMin_invest_amount() {
            return min_invest_amount;
        }

        public void setMin_invest_amount(String min_invest_amount) {
            this.min_invest_amount = min_invest_amount;
        }

        public String getDt_come_from() {
            return dt_come_from;
        }

        public void setDt_come_from(String dt_come_from) {
            this.dt_come_from = dt_come_from;
        }


        public String getB_status() {
            return b_status;
        }

        public void setB_status(String b_status) {
            this.b_status = b_status;
        }

        public String getDt_tag() {
            return dt_tag;
        }

        public void setDt_tag(String dt_tag) {
            this.dt_tag = dt_tag;
        }

        public String getRemaining_amount() {
            return remaining_amount;
        }

        public void setRemaining_amount(String remaining_amount) {
            this.remaining_amount = remaining_amount;
        }

        public String getDt_repayment_type() {
            return dt_repayment_type;
        }

        public void setDt_repayment_type(String dt_repayment_type) {
            this.dt_repayment_type = dt_repayment_type;
        }

        public String getDt_type_name() {
            return dt_type_name;
        }

        public void setDt_type_name(String dt_type_name) {
            this.dt_type_name = dt_type_name;
        }

        public String getDt_repayment_type_name() {
            return dt_repayment_type_name;
        }

        public void setDt_repayment_type_name(String dt_repayment_type_name) {
            this.dt_repayment_type_name = dt_repayment_type_name;
        }

        public String getDt_come_from_name() {
            return dt_come_from_name;
        }

        public void setDt_come_from_name(String dt_come_from_name) {
            this.dt_come_from_name = dt_come_from_name;
        }

        public String getDt_tag_name() {
            return dt_tag_name;
        }

        public void setDt_tag_name(String dt_tag_name) {
            this.dt_tag_name = dt_tag_name;
        }


    }


    /**
     * 列表里的一个项目；也是 A
     */
    public class P2PProject extends A {
    }
}
