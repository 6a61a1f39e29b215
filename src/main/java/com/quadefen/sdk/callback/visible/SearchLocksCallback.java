/*
 * Reports a scan's start, then each found address with its signal strength, then the end.
 */
package com.quadefen.sdk.callback.visible;

public interface SearchLocksCallback {

    void onSearchStart();

    void onSearchResult(String address, int rssi);

    void onSearchEnd();

}
