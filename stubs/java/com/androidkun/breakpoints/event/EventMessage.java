// Small working replacement for the breakpoints downloader's EventBus message: a type code and its
// payload (a DownloadData).
package com.androidkun.breakpoints.event;

public class EventMessage {
    private final int type;
    private final Object object;

    public EventMessage(int type, Object object) {
        this.type = type;
        this.object = object;
    }

    public int getType() {
        return type;
    }

    public Object getObject() {
        return object;
    }
}
