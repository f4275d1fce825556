package com.talvotra.sdk.adlibrary;

/**
 * These values double as the Handler message what codes sent by the tasks.
 */
public interface ResponseCode {
    int HTTP_OK = 200; //请求成功
    int NETWORK_ERROR = 201; //网络或服务异常
    int BUSINESS_FAILURE = 202; //业务返回失败
    int TIMEOUT = 203; //请求超时
}
