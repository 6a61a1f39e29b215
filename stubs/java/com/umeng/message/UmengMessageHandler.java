// Plain stand-in for the Umeng push SDK's UmengMessageHandler: the app overrides the custom-message
// callback; PushAgent keeps the handler and a push reaches the app only through it.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    /** 自定义消息到达；默认不做事 */
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}
