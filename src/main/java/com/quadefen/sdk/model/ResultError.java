/*
 * A Result carrying the ErrorCode that explains why the identified operation failed.
 */
package com.quadefen.sdk.model;

public class ResultError extends Result {

    private ErrorCode errorCode;

    public ResultError(ID id, ErrorCode errorCode) {
        super(id);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

}
