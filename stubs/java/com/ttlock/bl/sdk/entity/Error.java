// Stand-in for the TTLock BLE SDK (not served): result codes of the simulated lock in TTLockAPI.
package com.ttlock.bl.sdk.entity;

public enum Error {
    SUCCESS("成功"),
    LOCK_ADMIN_CHECK_ERROR("管理员校验失败"),
    LOCK_KEY_INVALID("钥匙无效或已被重置"),
    KEY_OUT_OF_DATE("钥匙不在有效期内"),
    PASSWORD_LENGTH_ERROR("密码须为4-9位数字"),
    PASSWORD_NOT_EXIST("密码不存在"),
    IC_CARD_NOT_EXIST("IC卡不存在");

    private String errorMsg;

    Error(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
