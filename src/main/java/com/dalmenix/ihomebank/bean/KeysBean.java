/*
 * Holds one key record as plain fields, read and written through matching getters and setters,
 * with a nested lockVersion object for protocol details. Some fields carry Gson @SerializedName
 * annotations that fix their JSON key; the rest are matched by their own field names under the
 * naming policy of the Gson instance in use. Nothing is computed or checked. Every String stays
 * null and every int stays 0 until a setter or the deserializer fills it. toString renders the
 * current state on one line.
 */
package com.dalmenix.ihomebank.bean;

import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field at its default.
 * Gson can create an instance with it and then set fields by reflection without calling any
 * setter.
 */
public class KeysBean {

    /**
     * Unannotated fields such as key_id, start and end are matched by field name, so renaming one
     * also changes the JSON key it is read from under Gson's default naming.
     */
    private String key_id;
    private String start;
    private String end;
    private String status;
    private String type;
    /**
     * The annotation names the JSON key exactly. Here, and for the other annotated fields whose
     * key equals the field name, it only matters when the Gson instance uses a field naming
     * policy, which annotated fields ignore.
     */
    @SerializedName(value = "lockFlagPos")
    private String lockFlagPos;
    @SerializedName(value = "adminPwd")
    private String adminPwd;
    @SerializedName(value = "noKeyPwd")
    private String noKeyPwd;
    @SerializedName(value = "deletePwd")
    private String deletePwd;
    @SerializedName(value = "aesKeyStr")
    private String aesKeyStr;
    /**
     * power is an int, so a record that lacks it reads 0, and that cannot be told apart from an
     * explicit 0.
     */
    private int power;
    @SerializedName(value = "timezoneRawOffset")
    private String timezoneRawOffset;
    /**
     * key_alias, lock_name and lock_alias are stored separately; nothing here falls back from an
     * alias to a name when the alias is null.
     */
    private String key_alias;
    private String lock_id;
    private String lock_name;
    private String lock_alias;
    private String house_no;
    private String push;
    @SerializedName(value = "keyStatus")
    private String keyStatus;
    private String lock_mac;
    private String lock_key;
    /**
     * can_pass_add and can_open are ints like power and default to 0; neither is included in
     * toString.
     */
    private int can_pass_add;
    private int can_open;
    private String user_type;
    private String lock_type;
    private String key_type;
    /**
     * Unlike the other annotated fields, the JSON key hasValidRent differs from the field name
     * has_valid_rent. Gson reads and writes only the key hasValidRent, while the accessor names
     * follow the field.
     */
    @SerializedName(value = "hasValidRent")
    private String has_valid_rent;
    private String reset_rent_pass;
    /**
     * Holds the nested lockVersion object, which stays null when the record has none; toString
     * then prints null in its place.
     */
    private lockVersion lock_version;

    public String getReset_rent_pass() {
        return reset_rent_pass;
    }

    public void setReset_rent_pass(String reset_rent_pass) {
        this.reset_rent_pass = reset_rent_pass;
    }

    public String getHas_valid_rent() {
        return has_valid_rent;
    }

    public void setHas_valid_rent(String has_valid_rent) {
        this.has_valid_rent = has_valid_rent;
    }

    public String getKey_type() {
        return key_type;
    }

    public void setKey_type(String key_type) {
        this.key_type = key_type;
    }

    public String getLock_type() {
        return lock_type;
    }

    public void setLock_type(String lock_type) {
        this.lock_type = lock_type;
    }

    public String getLock_id() {
        return lock_id;
    }

    public String getDeletePwd() {
        return deletePwd;
    }

    public void setDeletePwd(String deletePwd) {
        this.deletePwd = deletePwd;
    }

    public void setLock_id(String lock_id) {
        this.lock_id = lock_id;
    }

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLockFlagPos() {
        return lockFlagPos;
    }

    public void setLockFlagPos(String lockFlagPos) {
        this.lockFlagPos = lockFlagPos;
    }

    public String getAdminPwd() {
        return adminPwd;
    }

    public void setAdminPwd(String adminPwd) {
        this.adminPwd = adminPwd;
    }

    public String getNoKeyPwd() {
        return noKeyPwd;
    }

    public void setNoKeyPwd(String noKeyPwd) {
        this.noKeyPwd = noKeyPwd;
    }

    public String getAesKeyStr() {
        return aesKeyStr;
    }

    public void setAesKeyStr(String aesKeyStr) {
        this.aesKeyStr = aesKeyStr;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public String getTimezoneRawOffset() {
        return timezoneRawOffset;
    }

    public void setTimezoneRawOffset(String timezoneRawOffset) {
        this.timezoneRawOffset = timezoneRawOffset;
    }

    public String getKey_alias() {
        return key_alias;
    }

    public void setKey_alias(String key_alias) {
        this.key_alias = key_alias;
    }

    public String getLock_name() {
        return lock_name;
    }

    public void setLock_name(String lock_name) {
        this.lock_name = lock_name;
    }

    public String getLock_alias() {
        return lock_alias;
    }

    public void setLock_alias(String lock_alias) {
        this.lock_alias = lock_alias;
    }

    public String getHouse_no() {
        return house_no;
    }

    public void setHouse_no(String house_no) {
        this.house_no = house_no;
    }

    public String getPush() {
        return push;
    }

    public void setPush(String push) {
        this.push = push;
    }

    public String getLock_mac() {
        return lock_mac;
    }

    public void setLock_mac(String lock_mac) {
        this.lock_mac = lock_mac;
    }

    public String getLock_key() {
        return lock_key;
    }

    public void setLock_key(String lock_key) {
        this.lock_key = lock_key;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getKeyStatus() {
        return keyStatus;
    }

    public void setKeyStatus(String keyStatus) {
        this.keyStatus = keyStatus;
    }

    /**
     * Returns the stored instance itself, not a copy, so changes made through its setters are seen
     * by this KeysBean.
     */
    public lockVersion getLock_version() {
        return lock_version;
    }

    public void setLock_version(lockVersion lock_version) {
        this.lock_version = lock_version;
    }

    public int getCan_open() {
        return can_open;
    }

    public void setCan_open(int can_open) {
        this.can_open = can_open;
    }

    public int getCan_pass_add() {
        return can_pass_add;
    }

    public void setCan_pass_add(int can_pass_add) {
        this.can_pass_add = can_pass_add;
    }

    /**
     * Builds the text by string concatenation, so any null field appears as the word null.
     * lock_version is placed between push and lock_mac and rendered through lockVersion.toString.
     */
    @Override
    public String toString() {
        return "KeysBean{" +
                "key_id='" + key_id + '\'' +
                ", start='" + start + '\'' +
                ", end='" + end + '\'' +
                ", status='" + status + '\'' +
                ", type='" + type + '\'' +
                ", lockFlagPos='" + lockFlagPos + '\'' +
                ", adminPwd='" + adminPwd + '\'' +
                ", noKeyPwd='" + noKeyPwd + '\'' +
                ", deletePwd='" + deletePwd + '\'' +
                ", aesKeyStr='" + aesKeyStr + '\'' +
                ", power=" + power +
                ", timezoneRawOffset='" + timezoneRawOffset + '\'' +
                ", key_alias='" + key_alias + '\'' +
                ", lock_id='" + lock_id + '\'' +
                ", lock_name='" + lock_name + '\'' +
                ", lock_alias='" + lock_alias + '\'' +
                ", house_no='" + house_no + '\'' +
                ", push='" + push + '\'' +
                ", lock_version=" + lock_version +
                ", lock_mac='" + lock_mac + '\'' +
                ", lock_key='" + lock_key + '\'' +
                ", user_type='" + user_type + '\'' +
                ", keyStatus='" + keyStatus + '\'' +
                ", lock_type='" + lock_type + '\'' +
                ", key_type='" + key_type + '\'' +
                ", has_valid_rent='" + has_valid_rent + '\'' +
                ", reset_rent_pass='" + reset_rent_pass + '\'' +
                '}';
    }

    /**
     * As a non-static inner class, each instance holds a reference to an enclosing KeysBean.
     * Because its constructor is package-private, other code in this package creates one only
     * through an existing bean, as in keysBean.new lockVersion().
     */
    public class lockVersion {

        /**
         * As in the outer class, these annotations fix the JSON keys, while scene has none and
         * follows the naming policy applied to its field name.
         */
        @SerializedName(value = "protocolType")
        String protocolType;
        @SerializedName("groupId")
        String groupId;
        @SerializedName("protocolVersion")
        String protocolVersion;
        @SerializedName("orgId")
        String orgId;
        String scene;

        /**
         * The constructor sets nothing, so all five fields begin null until set or deserialized.
         */
        lockVersion() {}

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getProtocolVersion() {
            return protocolVersion;
        }

        public void setProtocolVersion(String protocolVersion) {
            this.protocolVersion = protocolVersion;
        }

        public String getProtocolType() {
            return protocolType;
        }

        public void setProtocolType(String protocolType) {
            this.protocolType = protocolType;
        }

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public String getScene() {
            return scene;
        }

        public void setScene(String scene) {
            this.scene = scene;
        }

        /**
         * Lists the fields in a different order from their declarations, starting with groupId;
         * null values print as the word null.
         */
        @Override
        public String toString() {
            return "lockVersion{" +
                    "groupId='" + groupId + '\'' +
                    ", protocolVersion='" + protocolVersion + '\'' +
                    ", protocolType='" + protocolType + '\'' +
                    ", orgId='" + orgId + '\'' +
                    ", scene='" + scene + '\'' +
                    '}';
        }
    }
}
