/*
 * Ad type codes kept as string constants (1, 2, 3, 5, 6, 22 and 23), so they are compared with
 * equals against string values.
 */
package com.talvotra.sdk.adlibrary;

/**
 * 广告type码常量统一
 */

public interface AdTypeCodes {

    public static final String codeOne = "1";
    public static final String codeTwo = "2";
    public static final String codeThree = "3";
    public static final String codeFive = "5";
    public static final String codeSix = "6";
    public static final String codeTwentyTwo = "22";
    public static final String codeTwentyThree = "23";


}
