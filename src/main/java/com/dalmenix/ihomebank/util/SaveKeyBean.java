/*
 * Saves or wipes the stored lock credentials through SPUtils, under fixed preference names. With
 * isLock "1" the fields of the given Key are written. Any other value writes empty strings to the
 * same names and never reads data, so callers may pass null in that case. saveData and saveDataTwo
 * use separate sets of keys, so clearing one leaves the other's values in place.
 */
package com.dalmenix.ihomebank.util;

import com.dalmenix.ihomebank.base.MyApplcation;
import com.dalmenix.ihomebank.ttKey.Key;

public class SaveKeyBean {


    /**
     * isLock must be non-null, because equals is called on it.
     */
    public static void saveData(String isLock,Key data){
        if (isLock.equals("1")){
            SPUtils.put(MyApplcation.ctx,null,"lockMac",data.getLockMac());
            SPUtils.put(MyApplcation.ctx,null,"lockName",data.getLockName());
            SPUtils.put(MyApplcation.ctx,null,"unlockKey",data.getUnlockKey());
            SPUtils.put(MyApplcation.ctx,null,"aesKeystr",data.getAesKeystr());
            SPUtils.put(MyApplcation.ctx,null,"lockVersion",data.getLockVersion());
            SPUtils.put(MyApplcation.ctx,null,"adminPss",data.getAdminPs());
            SPUtils.put(MyApplcation.ctx,null,"electricQuantity",data.getBattery());

            // Optional fields are written only when present. A null or zero leaves any value
            // stored by an earlier call untouched rather than clearing it.
            if (data.getAdminKeyboardPwd()!=null) {
                SPUtils.put(MyApplcation.ctx, null, "adminKeyboardPwd", data.getAdminKeyboardPwd());
            }
            if (data.getDeletePwd()!=null){
                SPUtils.put(MyApplcation.ctx,null,"deletePwds",data.getDeletePwd());
            }
            if (data.getPwdInfo()!=null) {
                SPUtils.put(MyApplcation.ctx, null, "pwdInfo", data.getPwdInfo());
            }if (data.getTimestamp()!=0){//上次连接锁的时间戳
                // The timestamp and feature values are stored as decimal strings, so 1234 becomes
                // "1234".
                SPUtils.put(MyApplcation.ctx,null,"timestamp",String.valueOf(data.getTimestamp()));

            }
            if (data.getSpecialValue()!=0){//锁里的特征值
                SPUtils.put(MyApplcation.ctx,null,"feature",String.valueOf(data.getSpecialValue()));

            }
        }else {//清空数据

            // Clearing writes empty strings rather than removing entries, so readers see "" for
            // every key of the write branch.
            SPUtils.put(MyApplcation.ctx,null,"lockMac","");
            SPUtils.put(MyApplcation.ctx,null,"lockName","");
            SPUtils.put(MyApplcation.ctx,null,"unlockKey","");
            SPUtils.put(MyApplcation.ctx,null,"aesKeystr","");
            SPUtils.put(MyApplcation.ctx,null,"lockVersion","");
            SPUtils.put(MyApplcation.ctx,null,"adminPss","");
            SPUtils.put(MyApplcation.ctx,null,"adminKeyboardPwd","");
            SPUtils.put(MyApplcation.ctx,null,"deletePwds","");
            SPUtils.put(MyApplcation.ctx,null,"pwdInfo","");
            SPUtils.put(MyApplcation.ctx,null,"timestamp","");
            SPUtils.put(MyApplcation.ctx,null,"feature","");
        }
    }


    /**
     * Stores the key id, lock id and AES key string under names that differ from saveData's. Each
     * one is skipped when null.
     */
    public static void saveDataTwo(String isLock,Key data){
        if (isLock.equals("1")){
            if(data.getKeyId()!=null){
                SPUtils.put(MyApplcation.ctx, null, "j_key_id", data.getKeyId());
            }
            if(data.getLockId()!=null){
                SPUtils.put(MyApplcation.ctx, null, "j_lock_id", data.getLockId());

            }
            if(data.getAesKeystr()!=null){
                SPUtils.put(MyApplcation.ctx, null, "aes_key_str", data.getAesKeystr());
            }
        }else {//清空数据
            SPUtils.put(MyApplcation.ctx,null,"j_key_id","");
            SPUtils.put(MyApplcation.ctx,null,"j_lock_id","");
            SPUtils.put(MyApplcation.ctx,null,"aes_key_str","");
        }
    }
}
