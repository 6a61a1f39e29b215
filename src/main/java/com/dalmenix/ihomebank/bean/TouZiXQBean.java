/*
 * Holds ten string fields of a single detail record, each returned unchanged by a getter with no
 * setters or conversion. Amounts, rates and durations stay text, so callers must parse them.
 */
package com.dalmenix.ihomebank.bean;

/**
 * 出借项目详情
 */
public class TouZiXQBean {

    String title;
    String dt_type_name;
    String dt_repayment_type_name;
    /**
     * The duration is split into a month field and a day field, and the class neither combines
     * them nor chooses between them.
     */
    String project_duration_month;
    String project_duration_day;
    String expected_annualize;
    String min_invest_amount;
    String remaining_amount;
    String total_money;
    String dt_ttsci;

    public String getTitle() {
        return title;
    }

    public String getDt_type_name() {
        return dt_type_name;
    }

    public String getDt_repayment_type_name() {
        return dt_repayment_type_name;
    }

    public String getProject_duration_month() {
        return project_duration_month;
    }

    public String getProject_duration_day() {
        return project_duration_day;
    }

    public String getExpected_annualize() {
        return expected_annualize;
    }

    public String getMin_invest_amount() {
        return min_invest_amount;
    }

    public String getRemaining_amount() {
        return remaining_amount;
    }

    public String getTotal_money() {
        return total_money;
    }

    public String getDt_ttsci() {
        return dt_ttsci;
    }
}
