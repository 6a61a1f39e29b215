// Plain stand-in for the Alibaba (Baichuan) IM SDK: no IM service.
package com.alibaba.mobileim;

public class YWAPI {

    public static YWIMKit getIMKitInstance(String userId, String appKey) {
        return new YWIMKit();
    }
}
