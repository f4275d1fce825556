/*
 * Plain data holder pairing a code string with a message string.
 */
package com.dorverel.mygame.ad;

/**
 * Class: 广告信息
 */

public class AdInfo {

    public String code;
    public String message;

}
