/*
 * Wraps the list of keyboard passwords for a lock; each entry holds the password, its type, start
 * and end, and send time.
 */
package com.dalmenix.ihomebank.bean;

import java.util.List;

/**
 * 锁的键盘密码列表
 */
public class GuanLiPassBean {

    List<Date> data;

    public List<Date> getData() {
        return data;
    }

    /**
     * The nested class is named Date, so inside this file that name means this class and
     * java.util.Date would need its full name.
     */
    public static class Date {

        String keyboard_pwd;
        String type;
        String start;
        String end;
        String send_time;

        public String getKeyboard_pwd() {
            return keyboard_pwd;
        }

        public String getType() {
            return type;
        }

        public String getStart() {
            return start;
        }

        public String getEnd() {
            return end;
        }

        public String getSend_time() {
            return send_time;
        }
    }
}
