package com.talvotra.sdk.adlibrary.databean;

/**
 * One channel of the server's init config: which init model (channel number) to start with which
 * of the network's app ids and keys.
 */
public class ChannelDataBean {
    private String channelNumber;
    private String thirdAppId;
    private String secretKey;

    public String getChannelNumber() {
        return channelNumber;
    }

    public void setChannelNumber(String channelNumber) {
        this.channelNumber = channelNumber;
    }

    public String getThirdAppId() {
        return thirdAppId;
    }

    public void setThirdAppId(String thirdAppId) {
        this.thirdAppId = thirdAppId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }
}
