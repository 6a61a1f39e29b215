/*
 * Holds the result of an instalment application: client id, customer name and a QR code URL,
 * read-only.
 */
package com.dalmenix.ihomebank.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 银行分期申请
 */
public class ApplyStageBean {

    /**
     * Gson fills clientID from the JSON key client_id; the other fields use their own names as
     * keys.
     */
    @SerializedName("client_id")
    String clientID;
    String custName;
    String qrc_url;

    public String getClientID() {
        return clientID;
    }

    public String getCustName() {
        return custName;
    }

    public String getQrc_url() {
        return qrc_url;
    }
}
