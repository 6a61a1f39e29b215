/*
 * Holds a lock backup record: adminPs, nokeyPs and deletePs values, an aesKeyStr, the lock name,
 * alias, MAC and key, a battery value, a user type, start and end dates, a flag position and a
 * nested lockVersion block. Each field carries @SerializedName with a key equal to its own name,
 * so Gson reads and writes JSON keys that match the fields exactly. Several fields are declared
 * after the accessors that use them, which Java allows.
 */
package com.dalmenix.ihomebank.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 远程下载的备份记录
 */
public class DownBeifenBean {

    /**
     * 用户添加下载用时需要的
     */
    @SerializedName("adminPs")
    private String adminPs;// 这个秘钥非常重要
    /**
     * A plain int with no initializer, so a JSON record without lockFlagPos leaves it at 0.
     */
    @SerializedName("lockFlagPos")
    private int lockFlagPos;

    @SerializedName("nokeyPs")
    private String nokeyPs;// 这个是添加时候去服务器取回来的数值
    /**
     * 管理员使用这个数据去改变电池
     */
    @SerializedName("electricQuantity")
    private String electricQuantity;// 由sdk获取后在传过来
    /**
     * 门锁的名字和管理员
     */
    @SerializedName("lockName")
    private String lockName;// 显示的锁的数据名称

    /**
     * 锁mac地址
     */
    @SerializedName("lockMac")
    private String lockMac;
    /**
     * 门锁唯一标示
     */
    @SerializedName("lockKey")
    private String lockKey;

    /**
     * 添加的时候请求api回来的数据
     */
    @SerializedName("startDate")
    private String startDate;

    /**
     * The field and its type share the name lockVersion, and Java tells them apart by context;
     * getLockVersion returns the nested type and stays null when the key is absent.
     */
    @SerializedName("lockVersion")
    private lockVersion lockVersion;

    public String getAdminPs() {
        return adminPs;
    }

    public void setAdminPs(String adminPs) {
        this.adminPs = adminPs;
    }

    public String getLockAlias() {
        return lockAlias;
    }

    public void setLockAlias(String lockAlias) {
        this.lockAlias = lockAlias;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * 门锁别名
     */
    @SerializedName("lockAlias")
    private String lockAlias;

    /**
     * 用户输入的结束时间
     */
    @SerializedName("endDate")
    private String endDate;

    public String getNokeyPs() {
        return nokeyPs;
    }

    public void setNokeyPs(String nokeyPs) {
        this.nokeyPs = nokeyPs;
    }


    public String getLockMac() {
        return lockMac;
    }

    public void setLockMac(String lockMac) {
        this.lockMac = lockMac;
    }

    public String getElectricQuantity() {
        return electricQuantity;
    }

    public void setElectricQuantity(String electricQuantity) {
        this.electricQuantity = electricQuantity;
    }

    public int getLockFlagPos() {
        return lockFlagPos;
    }

    public void setLockFlagPos(int lockFlagPos) {
        this.lockFlagPos = lockFlagPos;
    }

    public String getDeletePs() {
        return deletePs;
    }

    public void setDeletePs(String deletePs) {
        this.deletePs = deletePs;
    }

    /**
     * 删除密码
     */
    @SerializedName("deletePs")
    private String deletePs;
    /**
     * 解锁端的aes秘钥
     */
    @SerializedName("aesKeyStr")
    private String aesKeyStr;

    public String getAesKeyStr() {
        return aesKeyStr;
    }

    public void setAesKeyStr(String aesKeyStr) {
        this.aesKeyStr = aesKeyStr;
    }

    public lockVersion getLockVersion() {
        return lockVersion;
    }

    public void setLockVersion(lockVersion lockVersion) {
        this.lockVersion = lockVersion;
    }

    /**
     * An inner class, not static, so every lockVersion is bound to an enclosing DownBeifenBean;
     * its five string fields have package access and no accessors, so only code in this package
     * reads them.
     */
    public class lockVersion {
        @SerializedName("groupId")
        String groupId;
        @SerializedName("orgId")
        String orgId;
        @SerializedName("protocolType")
        String protocolType;
        @SerializedName("protocolVersion")
        String protocolVersion;
        @SerializedName("scene")
        String scene;

        /**
         * A package-private no-argument constructor, so code outside the package cannot create one
         * directly and gets instances from getLockVersion or from deserialization.
         */
        lockVersion() {}
    }

    /**
     * Declared after the nested class but mapped like the other fields, under the key userType.
     */
    @SerializedName("userType")
    private String userType;


    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getLockKey() {
        return lockKey;
    }

    public void setLockKey(String lockKey) {
        this.lockKey = lockKey;
    }

    public String getLockName() {
        return lockName;
    }

    public void setLockName(String lockName) {
        this.lockName = lockName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

}
