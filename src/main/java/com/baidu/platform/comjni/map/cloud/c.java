/*
 * Runnable carrying a result string; when run it copies the callback's type into b.a_4.b, then
 * passes the string to b.a_4.f.
 */
package com.baidu.platform.comjni.map.cloud;

/**
 * 把非主线程收到的检索结果交回主线程，由 a.f(String) 解析并回调监听
 */
class c implements Runnable {

    final String a;
    final b b;

    c(b callback, String protoResult) {
        this.b = callback;
        this.a = protoResult;
    }

    @Override
    public void run() {
        this.b.a_4.b = this.b.type;
        this.b.a_4.f(this.a);
    }
}
