/*
 * Wraps the unlock records as a list of KaiSuoJiLuTwoList entries, each naming the lock, the
 * user's nickname, and the time, type and result of the operation.
 */
package com.dalmenix.ihomebank.bean;

import java.util.List;

/**
 * 开锁记录
 */
public class KaiSuoJiLuTwo {

    List<KaiSuoJiLuTwoList> data;

    public List<KaiSuoJiLuTwoList> getData() {
        return data;
    }

    public static class KaiSuoJiLuTwoList {

        String lock_id;
        String nickname;
        String op_time;
        String type;
        String result;
        /**
         * tempPass and pwdPosition complete the record; like the rest, they are Strings with
         * getters only and are null when never set.
         */
        String tempPass;
        String pwdPosition;

        public String getLock_id() {
            return lock_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getOp_time() {
            return op_time;
        }

        public String getType() {
            return type;
        }

        public String getResult() {
            return result;
        }

        public String getTempPass() {
            return tempPass;
        }

        public String getPwdPosition() {
            return pwdPosition;
        }
    }
}
