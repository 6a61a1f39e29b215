package com.tencent.map.b;

/*
 * 地图 key 签名校验（许可校验）所用的表和格式检查。许可校验保持有效：本类不含任何真实的字符表、
 * 校验表或 key，a(String) 和 b(String) 一律拒绝，所以 a.a(String, String) 永远不会通过。
 */
final class i {

    // 签名字符表（空：不提供真实的表）
    static String a = "";
    // 校验表（全 0：不提供真实的表）
    static int[] b = new int[256];

    private i() {
    }

    // 字符的取值
    static int a(char c) {
        return c;
    }

    // 命名空间/token 格式检查：一律拒绝
    static boolean a(String namespaceWithToken) {
        return false;
    }

    // 签名格式检查：一律拒绝
    static boolean b(String signature) {
        return false;
    }
}
