/*
 * Declares the cloud search entry: one listener setter and three request methods that each take a
 * URL string.
 */
package com.baidu.platform.comjni.map.cloud;

import com.baidu.mapapi.cloud.CloudListener;

/**
 * 云检索入口：a(CloudListener) 设监听；a/b/c(String) 依次为 POI 检索、详情检索、反地理编码，请求已发出时返回 true
 */
public interface ICloudCenter {

    void a(CloudListener cloudListener);

    boolean a(String url);

    boolean b(String url);

    boolean c(String url);
}
