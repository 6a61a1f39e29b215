/*
 * Wraps a list of rent bills, each linked to a contract number.
 */
package com.dalmenix.ihomebank.bean;

import java.util.List;

/**
 * 房租账单
 */
public class RentingBillBean {

    List<Bill> data;

    public List<Bill> getData() {
        return data;
    }

    /**
     * Each bill has its own String id next to the contract_no it belongs to.
     */
    public static class Bill {

        String id;
        String contract_no;
        String bill_name;
        /**
         * bill_amount and bill_status are ints and create_time is a long, so each reads 0 when
         * never set rather than null.
         */
        int bill_amount;
        int bill_status;
        long create_time;

        public String getId() {
            return id;
        }

        public String getContract_no() {
            return contract_no;
        }

        public String getBill_name() {
            return bill_name;
        }

        public int getBill_amount() {
            return bill_amount;
        }

        public int getBill_status() {
            return bill_status;
        }

        public long getCreate_time() {
            return create_time;
        }
    }
}
