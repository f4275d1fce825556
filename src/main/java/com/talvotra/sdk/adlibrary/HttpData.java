/*
 * Carries one request's outcome from HttpGetTask or HttpPostTask to a Handler message or an
 * HttpCallback.
 */
package com.talvotra.sdk.adlibrary;

public class HttpData {
    /**
     * Holds the server's JSON code on success or business failure, the HTTP status on non-200
     * replies, -2 after the final timeout and -1 for other exceptions.
     */
    private int responseCode;
    private String detail;
    /**
     * Holds the whole response body only on success; the other paths set an empty string, except
     * the timeout path, where it stays null.
     */
    private String jsonStr;
    private String sign;

    public int getResponseCode() {
        return responseCode;
    }
    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }
    public String getDetail() {
        return detail;
    }
    public void setDetail(String detail) {
        this.detail = detail;
    }
    public String getJsonStr() {
        return jsonStr;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public String toString() {
        return "HttpData{" +
                "responseCode=" + responseCode +
                ", detail='" + detail + '\'' +
                ", jsonStr='" + jsonStr + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
