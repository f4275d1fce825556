// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), a billing stand-in: WeChat itself cannot answer here. A request to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();

    /** Whether the request holds what WeChat needs to act on it. */
    public abstract boolean checkArgs();
}
