// Plain stand-in for the Alibaba (Baichuan) IM SDK's login parameters.
package com.alibaba.mobileim;

public class YWLoginParam {

    public static YWLoginParam createLoginParam(String userId, String password) {
        return new YWLoginParam();
    }
}
