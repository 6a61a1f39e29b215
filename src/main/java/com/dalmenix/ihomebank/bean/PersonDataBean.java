/*
 * Holds a user's profile: ids, names, contact details, birthday, identity and broker validation
 * states, and further ids such as scienerUsername and baichuanUid. All of these are Strings read
 * through getters only.
 */
package com.dalmenix.ihomebank.bean;

/**
 * 用户信息
 */
public class PersonDataBean {

    /**
     * id and uid are separate fields, each with its own getter.
     */
    String id;
    String uid;
    String username;
    String mobile;
    String password;
    String nickname;
    String sex;
    String head;
    String birthday;
    String email;
    String qq;
    String sign;
    String realname;
    String idnumber;
    /**
     * identityValidate and brokerValidate are Strings, so callers compare their text rather than
     * testing a boolean.
     */
    String identityValidate;
    String brokerValidate;
    String scienerUsername;
    /**
     * Read only through getWalletPassword; no setter exists, so the value stays as assigned within
     * the package.
     */
    String walletPassword;
    String baichuanUid;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getHead() {
        return head;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getEmail() {
        return email;
    }

    public String getQq() {
        return qq;
    }

    public String getSign() {
        return sign;
    }

    public String getRealname() {
        return realname;
    }

    public String getIdnumber() {
        return idnumber;
    }

    public String getIdentityValidate() {
        return identityValidate;
    }

    public String getBrokerValidate() {
        return brokerValidate;
    }

    public String getScienerUsername() {
        return scienerUsername;
    }

    public String getWalletPassword() {
        return walletPassword;
    }

    public String getBaichuanUid() {
        return baichuanUid;
    }
}
