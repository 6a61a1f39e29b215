// Plain stand-in for the Alibaba (Baichuan) IM SDK's kit: login always fails (no IM service), so
// no chat screen is ever opened.
package com.alibaba.mobileim;

import android.content.Intent;

import com.alibaba.mobileim.login.IYWLoginService;

public class YWIMKit {

    public IYWLoginService getLoginService() {
        return new IYWLoginService();
    }

    /** 只在登录成功后调用；本替代品登录不会成功 */
    public Intent getChattingActivityIntent(String targetId, String appKey) {
        return null;
    }
}
