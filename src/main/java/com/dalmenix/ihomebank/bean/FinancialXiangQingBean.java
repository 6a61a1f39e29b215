/*
 * Carries a financial product's total, interest_yes and expected_annualize figures, all as Strings
 * read through getters only.
 */
package com.dalmenix.ihomebank.bean;

/**
 * 理财产品详情
 */
public class FinancialXiangQingBean {

    String total;
    String interest_yes;
    String expected_annualize;

    public String getTotal() {
        return total;
    }

    public String getInterest_yes() {
        return interest_yes;
    }

    public String getExpected_annualize() {
        return expected_annualize;
    }
}
