/*
 * Wraps one request result as a code, a message and data, with an event type and tag that can be
 * set after construction.
 */
package com.dalmenix.ihomebank.bean;

/**
 * 请求结果的包装，经 ICompleteListener 传给 presenter，再由 presenter 通知界面。
 * code: 成功为"0"，失败为服务器的业务码或网络错误码；data: 成功时为解析后的数据，失败时为异常。
 */
public class ResultEntity {
    private String code;
    private String msg;
    private Object data;
    /**
     * eventType and eventTag stay null until their setters run.
     */
    private String eventType;
    private String eventTag;

    public ResultEntity(String code, String msg, Object data) {
        this.code = code;
        // A null msg becomes the empty string, so getMsg never returns null.
        this.msg = msg == null ? "" : msg;
        this.data = data;
    }

    // 失败时 data 总是异常，成功时不会是
    public boolean hasError() {
        // A null data, or any non-Throwable value, counts as success.
        return data instanceof Throwable;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setEventTag(String eventTag) {
        this.eventTag = eventTag;
    }
}
