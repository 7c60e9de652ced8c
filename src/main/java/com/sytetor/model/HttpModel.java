package com.sytetor.model;

/**
 * One {"id","amount"} entry of MyHttpUtils.doJsonHttpPost's JSON array body.
 */
public class HttpModel {
    private String id;
    private String amount;

    public String getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }
}
