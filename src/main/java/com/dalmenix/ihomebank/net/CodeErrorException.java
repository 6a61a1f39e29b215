/*
 * Checked exception whose four constructors pass their arguments straight to Exception, adding no
 * fields or behaviour.
 */
package com.dalmenix.ihomebank.net;

/**
 * Description:
 * 自定义异常
 */
public class CodeErrorException extends Exception {

    public CodeErrorException() {
        super();
    }

    public CodeErrorException(String detailMessage) {
        super(detailMessage);
    }

    public CodeErrorException(Throwable throwable) {
        super(throwable);
    }

    public CodeErrorException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
