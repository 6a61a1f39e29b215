/*
 * Maps SDK error log text to a short user message by searching it for known numeric error codes.
 * The codes are checked one by one in a fixed order, and the first code found anywhere in the text
 * decides the message.
 */
package com.dalmenix.ihomebank.activity.keytwo;

public class TostKey {

    /**
     * Returns the message for the first code found in str, " 其他错误" when none matches, and an empty
     * string if the search throws, for example when str is null.
     */
    public static String getStamp(String str) {
        // Stays empty only if an exception is caught; every path through the code checks assigns a
        // message.
        String cs = "";
        try {
            // indexOf finds a code anywhere in the text, not just as a whole field. So "code 40002
            // after 10000ms" matches 10000 first and yields the network connection message instead
            // of the Bluetooth one.
            int jx = str.indexOf("10000");
            if (jx != -1) {
                // 10000 comes first, so any text that contains it gets the network connection
                // message whatever else it holds.
                cs = "网络连接错误 ";
            } else {
                // The 1000x codes cover app-level problems: invalid parameters, bad response
                // format, response error codes, missing initialisation, user not logged in, and an
                // empty app id or key.
                jx = str.indexOf("10001");
                if (jx != -1) {
                    cs = "无效的参数 ";
                } else {
                    jx = str.indexOf("10002");
                    if (jx != -1) {
                        cs = "返回数据格式异常";
                    } else {
                        // Reached only when neither 10000, 10001 nor 10002 appears in the text.
                        jx = str.indexOf("10003");
                        if (jx != -1) {
                            cs = "返回数据有错误码";
                        } else {
                            jx = str.indexOf("10004");
                            if (jx != -1) {
                                cs = "应用没有初始化";
                            } else {
                                // A user-not-logged-in message can be hidden here if the text also
                                // contains one of the four codes checked above it.
                                jx = str.indexOf("10005");
                                if (jx != -1) {
                                    cs = "用户没有登录";
                                } else {
                                    jx = str.indexOf("10006");
                                    if (jx != -1) {
                                        cs = "应用ID为空";
                                    } else {
                                        // The last of the 1000x codes; text without any of them
                                        // moves on to the 2000x user codes.
                                        jx = str.indexOf("10007");
                                        if (jx != -1) {
                                            cs = "应用秘钥为空";
                                        } else {
                                            // The 2000x codes cover account problems: a user
                                            // already registered, and an invalid user token.
                                            jx = str.indexOf("20000");
                                            if (jx != -1) {
                                                cs = "该用户已经注册 ";
                                            } else {
                                                // An invalid token message is returned only when no
                                                // 1000x code or 20000 appears earlier in the check
                                                // order.
                                                jx = str.indexOf("20001");
                                                if (jx != -1) {
                                                    cs = "无效的用户Token";
                                                } else {
                                                    // The 3000x codes cover lock and MAC problems: empty
                                                    // or malformed MAC, lock bound, missing or unbound,
                                                    // and empty lock name.
                                                    jx = str.indexOf("30000");
                                                    if (jx != -1) {
                                                        cs = "Mac地址为空";
                                                    } else {
                                                        // Because matching works on substrings, text such as
                                                        // "300010" contains "30001" and gets the malformed
                                                        // MAC message. This check runs before the one for
                                                        // 30010.
                                                        jx = str.indexOf("30001");
                                                        if (jx != -1) {
                                                            cs = "Mac地址格式错误 ";
                                                        } else {
                                                            // The lock-already-bound case. It is one of the
                                                            // likeliest messages during the bind started in
                                                            // SheBeiTwoActivity.
                                                            jx = str.indexOf("30002");
                                                            if (jx != -1) {
                                                                cs = "锁已被绑定";
                                                            } else {
                                                                jx = str.indexOf("30003");
                                                                if (jx != -1) {
                                                                    cs = "锁不存在";
                                                                } else {
                                                                    // The lock-already-unbound case; checked only after
                                                                    // bound (30002) and missing (30003).
                                                                    jx = str.indexOf("30004");
                                                                    if (jx != -1) {
                                                                        cs = "锁已被解绑";
                                                                    } else {
                                                                        jx = str.indexOf("30005");
                                                                        if (jx != -1) {
                                                                            cs = "锁名称为空 ";
                                                                        } else {
                                                                            // The 30006 and 30007 codes report an empty or wrong
                                                                            // user id. That is the first argument passed to
                                                                            // initQuadefen when no session is stored.
                                                                            jx = str.indexOf("30006");
                                                                            if (jx != -1) {
                                                                                cs = "用户ID为空";
                                                                            } else {
                                                                                jx = str.indexOf("30007");
                                                                                if (jx != -1) {
                                                                                    cs = "用户ID错误";
                                                                                } else {
                                                                                    // The 30008 and 30009 codes cover tenant password
                                                                                    // problems: a wrong entry and an empty password.
                                                                                    jx = str.indexOf("30008");
                                                                                    if (jx != -1) {
                                                                                        cs = "租客密码条目错误";
                                                                                    } else {
                                                                                        jx = str.indexOf("30009");
                                                                                        if (jx != -1) {
                                                                                            cs = "租客密码为空";
                                                                                        } else {
                                                                                            // The message text carries the valid ranges for lock
                                                                                            // passwords: length 6 to 10 for 30010, position 1 to
                                                                                            // 55 for 30011.
                                                                                            jx = str.indexOf("30010");
                                                                                            if (jx != -1) {
                                                                                                cs = "锁密码长度错误(6~10)";
                                                                                            } else {
                                                                                                jx = str.indexOf("30011");
                                                                                                if (jx != -1) {
                                                                                                    cs = "锁密码位置错误(1~55)";
                                                                                                } else {
                                                                                                    // A missing lock password. Checked after the length
                                                                                                    // and position codes, so text that contains several
                                                                                                    // codes gets the earlier one.
                                                                                                    jx = str.indexOf("30012");
                                                                                                    if (jx != -1) {
                                                                                                        cs = "锁密码不存在 ";
                                                                                                    } else {
                                                                                                        // The last lock code: the lock time must be synced.
                                                                                                        // It is reached only if no 1000x, 2000x or earlier
                                                                                                        // 3000x code matched.
                                                                                                        jx = str.indexOf("30013");
                                                                                                        if (jx != -1) {
                                                                                                            cs = "需要同步锁时间 ";
                                                                                                        } else {
                                                                                                            // The 4000x codes cover the phone and Bluetooth:
                                                                                                            // unsupported Android version, no Bluetooth,
                                                                                                            // Bluetooth off, empty device, then connection
                                                                                                            // timeout, disconnect and failure.
                                                                                                            jx = str.indexOf("40000");
                                                                                                            if (jx != -1) {
                                                                                                                cs = "设备Android系统不支持";
                                                                                                            } else {
                                                                                                                jx = str.indexOf("40001");
                                                                                                                if (jx != -1) {
                                                                                                                    cs = "设备不支持蓝牙功能";
                                                                                                                } else {
                                                                                                                    // The Bluetooth-off message. A common result when
                                                                                                                    // binding starts with Bluetooth disabled.
                                                                                                                    jx = str.indexOf("40002");
                                                                                                                    if (jx != -1) {
                                                                                                                        cs = "蓝牙未开启 ";
                                                                                                                    } else {
                                                                                                                        jx = str.indexOf("40003");
                                                                                                                        if (jx != -1) {
                                                                                                                            cs = "蓝牙设备为空 ";
                                                                                                                        } else {
                                                                                                                            // 40004 to 40006 are the connection timeout,
                                                                                                                            // disconnect and connection failure cases, checked
                                                                                                                            // in that order.
                                                                                                                            jx = str.indexOf("40004");
                                                                                                                            if (jx != -1) {
                                                                                                                                cs = "蓝牙连接超时 ";
                                                                                                                            } else {
                                                                                                                                jx = str.indexOf("40005");
                                                                                                                                if (jx != -1) {
                                                                                                                                    cs = "蓝牙断开 ";
                                                                                                                                } else {
                                                                                                                                    jx = str.indexOf("40006");
                                                                                                                                    if (jx != -1) {
                                                                                                                                        cs = "蓝牙连接失败 ";
                                                                                                                                    } else {
                                                                                                                                        // 40007 to 40011 cover protocol-level failures after
                                                                                                                                        // connecting: empty characteristic, service
                                                                                                                                        // discovery, write characteristic, and failed or
                                                                                                                                        // abnormal returned data.
                                                                                                                                        jx = str.indexOf("40007");
                                                                                                                                        if (jx != -1) {
                                                                                                                                            cs = "获取蓝牙特征为空  ";
                                                                                                                                        } else {
                                                                                                                                            jx = str.indexOf("40008");
                                                                                                                                            if (jx != -1) {
                                                                                                                                                cs = "发现蓝牙服务失败 ";
                                                                                                                                            } else {
                                                                                                                                                // Several of these messages keep leading or trailing
                                                                                                                                                // spaces. They are returned exactly as written and
                                                                                                                                                // shown as is by ByAlert.
                                                                                                                                                jx = str.indexOf("40009");
                                                                                                                                                if (jx != -1) {
                                                                                                                                                    cs = " 蓝牙写特征失效 ";
                                                                                                                                                } else {
                                                                                                                                                    jx = str.indexOf("40010");
                                                                                                                                                    if (jx != -1) {
                                                                                                                                                        cs = " 蓝牙返回数据失败  ";
                                                                                                                                                    } else {
                                                                                                                                                        jx = str.indexOf("40011");
                                                                                                                                                        if (jx != -1) {
                                                                                                                                                            cs = "蓝牙返回数据异常  ";
                                                                                                                                                        } else {

                                                                                                                                                            // Low lock battery. It is the final known code, so
                                                                                                                                                            // it wins only if nothing before it matched.
                                                                                                                                                            jx = str.indexOf("40012");
                                                                                                                                                            if (jx != -1) {
                                                                                                                                                                cs = " 锁电量过低";
                                                                                                                                                            } else {
                                                                                                                                                                // The fallback for text that holds none of the
                                                                                                                                                                // listed codes; an empty string also ends here,
                                                                                                                                                                // because indexOf finds nothing in it.
                                                                                                                                                                cs = " 其他错误";
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }


        } catch (Exception e) {
            // Any exception from the chain, such as str being null, gives an empty message, so the
            // caller's alert shows blank text instead of crashing.
            cs = "";
        }
        return cs;
    }

}
