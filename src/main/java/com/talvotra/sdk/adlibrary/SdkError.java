/*
 * Carries an error code, a message and detail text; the managers build it from EventCode values
 * and pass it to LogUtils.error.
 */
package com.talvotra.sdk.adlibrary;

public class SdkError {
    private int code;

    private String message;

    private String detail;


    public SdkError(int code, String message, String detail) {
        this.code = code;
        this.message = message;
        this.detail = detail;
    }

    /**
     * Sets detail to "" rather than leaving it null, so getDetail returns a string for errors
     * built with two arguments.
     */
    public SdkError(int code, String message) {
        this.code = code;
        this.message = message;
        this.detail = "";
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
