/*
 * Integer result codes numbered like HTTP statuses: 200 means success, and 401 to 500 are failure
 * kinds.
 */
package com.dorverel.mygame;

public interface JsCodeType {


    public static final int SUCCESS = 200; //成功
    public static final int NO_PERMISSION = 401; //无权限
    public static final int FAIL = 402; //相应的方法请求失败
    public static final int NOT_LOGIN = 403; //未登录
    public static final int NOT_METHOD = 404;  //方法不存在
    public static final int PARAMETER_ERROR = 500; //参数错误



}
