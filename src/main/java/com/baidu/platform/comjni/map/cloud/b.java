/*
 * Handles the HTTP outcome of one request from a, keeping a.b as it was when built. Success stores
 * the body in a.h, then restores the type and calls f on the main thread, or else posts c to a.g.
 * Failure restores the type and reports -3 for NETWORK_ERROR, 1 otherwise.
 */
package com.baidu.platform.comjni.map.cloud;

import com.baidu.mapapi.http.HttpClient;

class b extends HttpClient.ProtoResultCallback {

    final a a_4;
    final int type;

    b(a cloudSearchClient) {
        this.a_4 = cloudSearchClient;
        this.type = cloudSearchClient.b;
    }

    @Override
    public void onSuccess(String protoResult) {
        this.a_4.h = protoResult;
        if (this.a_4.a()) {
            this.a_4.b = this.type;
            this.a_4.f(protoResult);
        } else {
            this.a_4.g.post(new c(this, protoResult));
        }
    }

    @Override
    public void onFailed(HttpClient.HttpStateError error) {
        int e = 1;
        a owner = this.a_4;
        owner.b = this.type;
        if (error == HttpClient.HttpStateError.NETWORK_ERROR) {
            e = -3;
        }
        owner.a(e);
    }
}
