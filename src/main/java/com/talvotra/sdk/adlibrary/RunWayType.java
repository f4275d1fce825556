/*
 * Three run modes, each holding an int code in runWay: cover 3, bidding 2, global 0.
 */
package com.talvotra.sdk.adlibrary;

public enum RunWayType {

    RUN_WAY_COVER(3),

    /**
     * 竞价
     */
    RUN_WAY_BIDDING(2),

    /**
     * 全局控制
     */
    RUN_WAY_GLOBAL(0);


    public int runWay;

    RunWayType(int runWay) {
        this.runWay = runWay;
    }
}
