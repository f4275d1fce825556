/*
 * Mutable record of one failed load: a name, an int code and a message, set by the constructor and
 * changeable through setters. FullScreenVideoAdLoader fills it with the ad slot as the name, posts
 * it as a handler message and reads all three fields back to build the caller's error.
 */
package com.talvotra.sdk.adlibrary;

public class AdErrorInfo {

    String channelName;
    int errorCode;
    String errorMessage;

    public AdErrorInfo(String channelName, int errorCode, String errorMessage) {
        this.channelName = channelName;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }


}
