// Small replacement for OkGo's request manager. The app sends no request through OkGo (it only
// cancels by tag when a screen closes), so there is never a tagged request to cancel.
package com.lzy.okgo;

public class OkGo {
    private static final OkGo instance = new OkGo();

    public static OkGo getInstance() {
        return instance;
    }

    public void cancelTag(Object tag) {
    }
}
