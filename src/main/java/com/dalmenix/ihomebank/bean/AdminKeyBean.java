/*
 * Holds a lock's key list; each key keeps every value as a string, including type, status and the
 * start and end values, so callers compare or parse them themselves. There are only getters, and
 * any field the data lacks stays null.
 */
package com.dalmenix.ihomebank.bean;

import java.util.List;

/**
 * 锁的钥匙列表(管理员)
 */
public class AdminKeyBean {

    List<ListKey> list;

    public List<ListKey> getList() {
        return list;
    }

    public static class ListKey {

        /**
         * Both the key's own id and the id of the lock it belongs to are kept.
         */
        String key_id;
        String lock_id;
        String uid;
        String unick;
        String mark;
        String type;
        String key_type;
        String key_status;
        String status;
        String start;
        String end;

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

        public String getType() {
            return type;
        }

        public String getKey_type() {
            return key_type;
        }

        public String getKey_status() {
            return key_status;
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
    }
}
