// Plain stand-in for the Umeng push SDK's UMessage: only the extra key/value pairs of a push.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
    public Map<String, String> extra;
}
