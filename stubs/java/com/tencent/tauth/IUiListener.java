// Plain stand-in for the Tencent QQ open SDK's result listener.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object o);

    void onError(UiError uiError);

    void onCancel();
}
