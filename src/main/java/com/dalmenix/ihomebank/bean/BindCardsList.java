/*
 * Holds a bound bank card: its id, a bank number and a list of bank strings; it is Serializable
 * and has getters only.
 */
package com.dalmenix.ihomebank.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 绑定的银行卡
 */
public class BindCardsList implements Serializable {

    String id;
    String bankNo;
    List<String> bank;

    public String getId() {
        return id;
    }

    public String getBankNo() {
        return bankNo;
    }

    public List<String> getBank() {
        return bank;
    }
}
