/*
 * Lists the keys of one lock under its alias. Each ListKey gives the key and lock ids, the user's
 * uid and nick, a mark, a type, a status and a validity window.
 */
package com.dalmenix.ihomebank.bean;

import java.util.List;

/**
 * 一把锁的钥匙列表
 */
public class KeyOfLockBean {

    String lock_alias;
    List<ListKey> list;

    public String getLock_alias() {
        return lock_alias;
    }

    public List<ListKey> getList() {
        return list;
    }

    public static class ListKey {

        String key_id;
        String lock_id;
        String uid;
        String unick;
        String mark;
        String type;
        String status;
        String start;
        String end;
        /**
         * A primitive int, so it reads 0 when never set.
         */
        int can_pass_add;

        public String getKey_id() {
            return key_id;
        }

        public String getLock_id() {
            return lock_id;
        }

        public String getUid() {
            return uid;
        }

        public String getUnick() {
            return unick;
        }

        public String getMark() {
            return mark;
        }

        /**
         * The only setter in ListKey, so mark is the one value callers can change after the list
         * is filled.
         */
        public void setMark(String mark) {
            this.mark = mark;
        }

        public String getType() {
            return type;
        }

        public String getStatus() {
            return status;
        }

        public String getStart() {
            return start;
        }

        public String getEnd() {
            return end;
        }

        public int getCan_pass_add() {
            return can_pass_add;
        }
    }
}
