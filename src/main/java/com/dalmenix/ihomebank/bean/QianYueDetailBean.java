/*
 * Holds a signed contract's details: its number, status, type and completion time, the owner's and
 * renter's names and mobiles, a user_type, the termination status, a bank-instalment flag, and the
 * list of payment items.
 */
package com.dalmenix.ihomebank.bean;

import java.util.List;

/**
 * 签约详情
 */
public class QianYueDetailBean {

    String contractNo;
    String contractStatus;
    String contract_type;
    String completeTime;
    String ownerUid;
    String ownerName;
    String ownerMobile;
    String renterName;
    String renterMobile;
    String user_type;
    String terminate_status;
    /**
     * Held as a String, so code that treats it as yes or no compares text.
     */
    String can_bank_stage_apply;
    List<PayItem> payInfo;

    public String getContractNo() {
        return contractNo;
    }

    public String getContractStatus() {
        return contractStatus;
    }

    public String getContract_type() {
        return contract_type;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public String getOwnerUid() {
        return ownerUid;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getOwnerMobile() {
        return ownerMobile;
    }

    public String getRenterName() {
        return renterName;
    }

    public String getRenterMobile() {
        return renterMobile;
    }

    public String getUser_type() {
        return user_type;
    }

    public String getTerminate_status() {
        return terminate_status;
    }

    public String getCan_bank_stage_apply() {
        return can_bank_stage_apply;
    }

    public List<PayItem> getPayInfo() {
        return payInfo;
    }

    /**
     * One payment entry with an id, a date, a price, a payment status and a bank payment time, all
     * Strings with getters only.
     */
    public static class PayItem {

        String itemId;
        String itemDate;
        String itemPrice;
        String itemPayStatus;
        /**
         * bank_pay_time is separate from itemDate, so each item keeps both dates.
         */
        String bank_pay_time;

        public String getItemId() {
            return itemId;
        }

        public String getItemDate() {
            return itemDate;
        }

        public String getItemPrice() {
            return itemPrice;
        }

        public String getItemPayStatus() {
            return itemPayStatus;
        }

        public String getBank_pay_time() {
            return bank_pay_time;
        }
    }
}
