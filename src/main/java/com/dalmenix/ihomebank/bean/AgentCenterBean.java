/*
 * Holds one agent summary as five strings: a rent sum, contract, house and vacancy counts, and an
 * alliance name, each with a plain getter and setter.
 */
package com.dalmenix.ihomebank.bean;

import java.io.Serializable;

/**
 * 中介获取的信息
 */
public class AgentCenterBean implements Serializable {


    /**
     * The fields are package-private with no initial values, so each stays null until it is set,
     * and the counts are text that must be parsed before any arithmetic.
     */
    String rent_sum;
    String contract_count;
    String house_count;
    String vacancy_count;
    String alliance_name;

    public String getRent_sum() {
        return rent_sum;
    }

    public void setRent_sum(String rent_sum) {
        this.rent_sum = rent_sum;
    }

    public String getContract_count() {
        return contract_count;
    }

    public void setContract_count(String contract_count) {
        this.contract_count = contract_count;
    }

    public String getHouse_count() {
        return house_count;
    }

    public void setHouse_count(String house_count) {
        this.house_count = house_count;
    }

    public String getVacancy_count() {
        return vacancy_count;
    }

    public void setVacancy_count(String vacancy_count) {
        this.vacancy_count = vacancy_count;
    }

    public String getAlliance_name() {
        return alliance_name;
    }

    public void setAlliance_name(String alliance_name) {
        this.alliance_name = alliance_name;
    }
}
