package com.talvotra.sdk.adlibrary.databean;

/**
 * The server's answer to a report upload; state "4" means the records were taken.
 */
public class BaseDataResponse {
    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
