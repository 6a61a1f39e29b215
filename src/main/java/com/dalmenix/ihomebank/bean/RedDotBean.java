/*
 * Gathers red-dot counts: unread message counts in a nested UnreadCount, String lists for
 * applications, contracts to sign, overdue items and facilities to confirm, and plain counts for
 * facilities to fill in, bills, repairs and overdue items.
 */
package com.dalmenix.ihomebank.bean;

import java.util.List;

/**
 * 各处的红点数
 */
public class RedDotBean {

    UnreadCount unread_count;
    List<String> apply_list;
    List<String> need_sign_contract_list;
    List<String> overdue_list;
    List<FJD> need_confirm_facility_list;
    /**
     * The int counts read 0 when never set while the lists read null, so a list needs a null check
     * before size().
     */
    int need_write_facility_count;
    int bill_count;
    int repair_count;
    int overdue_count;

    public UnreadCount getUnread_count() {
        return unread_count;
    }

    public List<String> getApply_list() {
        return apply_list;
    }

    public List<String> getNeed_sign_contract_list() {
        return need_sign_contract_list;
    }

    public List<String> getOverdue_list() {
        return overdue_list;
    }

    public List<FJD> getNeed_confirm_facility_list() {
        return need_confirm_facility_list;
    }

    public int getNeed_write_facility_count() {
        return need_write_facility_count;
    }

    public int getBill_count() {
        return bill_count;
    }

    public int getRepair_count() {
        return repair_count;
    }

    public int getOverdue_count() {
        return overdue_count;
    }

    /**
     * total is its own field; nothing here sums system, contract and lock into it, so it is read
     * as given.
     */
    public static class UnreadCount {

        int total;
        int system;
        int contract;
        int lock;

        public int getTotal() {
            return total;
        }

        public int getSystem() {
            return system;
        }

        public int getContract() {
            return contract;
        }

        public int getLock() {
            return lock;
        }
    }
}
