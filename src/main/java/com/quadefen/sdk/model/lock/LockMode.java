/*
 * Maps lock modes to integer codes. RENT's code makes buildModeJson add an end time.
 */
package com.quadefen.sdk.model.lock;

public enum LockMode {

    ADMIN(0),
    RENT(1);

    private int mode;

    LockMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
