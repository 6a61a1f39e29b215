/*
 * A Result carrying a string payload. The payload stays null when the id-only constructor is used.
 */
package com.quadefen.sdk.model;

public class ResultData extends Result {

    private String data;

    public ResultData(ID id) {
        super(id);
    }

    public ResultData(ID id, String data) {
        super(id);
        this.data = data;
    }

    public String getData() {
        return data;
    }

}
