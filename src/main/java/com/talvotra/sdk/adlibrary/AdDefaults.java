package com.talvotra.sdk.adlibrary;

/**
 * SDK 级默认常量，集中管理通用默认值。
 */
public interface AdDefaults {
    /** 类型常量 */
    int TYPE_SPLASH = 1;
    /**
     * Type values run 1 to 3 from TYPE_SPLASH. Keep them distinct.
     */
    int TYPE_BANNER = 2;
    int TYPE_INTERSTITIAL = 3;



    /** 默认超时（毫秒） */
    long TIMEOUT_MS = 5_000L;
    /** 默认请求超时（毫秒），与 TIMEOUT_MS 相同 */
    long REQUEST_TIMEOUT_MS = TIMEOUT_MS;

    /** 默认优先级 */
    int PRIORITY_HIGH = 1;
}
