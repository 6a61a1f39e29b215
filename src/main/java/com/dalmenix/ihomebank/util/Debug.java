package com.dalmenix.ihomebank.util;

/**
 * 调试信息
 */
@SuppressWarnings("ALL")
public class Debug {


    /****调试开关****/

    public static final boolean isDebug = false;//调试模式 线上环境
}
