/*
 * Holds an in-app package id and a channel id as interface constants.
 */
package com.dorverel.mygame;

public interface Config {

  /** 应用内定义id，用来区别包 */
    String appId = "YOUR_APP_ID";
  //渠道id
    String flsChannelId = "";


}
