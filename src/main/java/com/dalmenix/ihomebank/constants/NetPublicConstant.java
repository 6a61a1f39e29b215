/*
 * Builds every server address from one HOST string, so changing HOST moves all of them together.
 */
package com.dalmenix.ihomebank.constants;

/**
 * 服务器地址。主机取自系统属性 ihomebank.server，默认本机。
 */
public class NetPublicConstant {
    /**
     * Read once when the class loads, so setting the system property after that has no effect. If
     * the property is unset, the default address is used.
     */
    public static final String HOST = System.getProperty("ihomebank.server", "http://127.0.0.1:8080");
    // 所有类型接口都POST到这里，上传图片为 URL + "/file/upload"
    public static final String URL = HOST + "/api";
    public static final String IMAGE_URL = HOST + "/image/";
    public static final String WEB_URL = HOST + "/web";
    public static final String WEB_URL02 = HOST + "/web2";
    public static final String HETONG_URL = HOST + "/hetong";
}
