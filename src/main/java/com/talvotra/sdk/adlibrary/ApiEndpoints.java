package com.talvotra.sdk.adlibrary;

/**
 * API 端点配置类
 * 统一管理所有 API 端点路径和基础 URL
 */
public class ApiEndpoints {

    // ========== 激励视频接口路径 ==========
    /** 激励视频成功上报接口 */
    public static final String REWARD_SUCCESS_PATH = "v6/reward/success";
    /** 激励视频错误上报接口 */
    public static final String REWARD_ERROR_PATH = "v6/reward/error";
    /** 激励视频发送上报接口 */
    public static final String REWARD_SEND_PATH = "v6/reward/send";
    /** 激励视频点击上报接口 */
    public static final String REWARD_CLICK_PATH = "v6/reward/click";
    /** 激励视频请求接口 */
    public static final String REWARD_REQUEST_PATH = "v6/reward/request";
    /** 激励视频竞价接口 */
    public static final String REWARD_BID_PATH = "v6/reward/bid";

    // ========== 信息流广告接口路径 ==========
    /** 信息流广告编码接口 */
    public static final String INFOFLOW_ENCODE_PATH = "v5/infoflow/encode";
    /** 信息流广告成功上报接口 */
    public static final String INFOFLOW_SUCCESS_PATH = "v5/infoflow/success";
    /** 信息流广告错误上报接口 */
    public static final String INFOFLOW_ERROR_PATH = "v5/infoflow/error";
    /** 信息流广告点击上报接口 */
    public static final String INFOFLOW_CLICK_PATH = "v5/infoflow/click";
    /** 信息流广告请求接口 */
    public static final String INFOFLOW_REQUEST_PATH = "v5/infoflow/request";

    // ========== 全屏插屏接口路径 ==========
    /** 全屏插屏编码接口 */
    public static final String FULLINSERTION_ENCODE_PATH = "v5/fullinsertion/encode";
    /** 全屏插屏成功上报接口 */
    public static final String FULLINSERTION_SUCCESS_PATH = "v5/fullinsertion/success";
    /** 全屏插屏错误上报接口 */
    public static final String FULLINSERTION_ERROR_PATH = "v5/fullinsertion/error";
    /** 全屏插屏点击上报接口 */
    public static final String FULLINSERTION_CLICK_PATH = "v5/fullinsertion/click";
    /** 全屏插屏请求接口 */
    public static final String FULLINSERTION_REQUEST_PATH = "v5/fullinsertion/request";

    // ========== TTQT 接口路径 ==========
    /** TTQT 成功上报接口 */
    public static final String TTQT_SUCCESS_PATH = "v5/ttqt/success";
    /** TTQT 错误上报接口 */
    public static final String TTQT_ERROR_PATH = "v5/ttqt/error";

    // ========== 视频 XXL 广告接口路径 ==========
    /** 视频 XXL 编码接口 */
    public static final String VIDEOXXL_ENCODE_PATH = "v6/videoxxl/en64";
    /** 视频 XXL 成功上报接口 */
    public static final String VIDEOXXL_SUCCESS_PATH = "v5/videoxxl/success";
    /** 视频 XXL 错误上报接口 */
    public static final String VIDEOXXL_ERROR_PATH = "v5/videoxxl/error";
    /** 视频 XXL 点击上报接口 */
    public static final String VIDEOXXL_CLICK_PATH = "v5/videoxxl/click";
    /** 视频 XXL 请求接口 */
    public static final String VIDEOXXL_REQUEST_PATH = "v5/videoxxl/request";

    // ========== 百度广告接口路径 ==========
    /** 百度广告编码接口 */
    public static final String BAIDU_ENCODE_PATH = "v6/baidu/en64";
    /** 百度广告成功上报接口 */
    public static final String BAIDU_SUCCESS_PATH = "v5/baidu/success";

    /**
     * 百度广告错误上报接口
     */
    public static final String BAIDU_ERROR_PATH = "v5/baidu/error";

    /**
     * 订单 ID 参数名
     */
    public static final String ORDER_ID_KEY = "order_id";

    /** 百度广告点击上报接口 */
    public static final String BAIDU_CLICK_PATH = "v5/baidu/click";
    /** 百度广告请求接口 */
    public static final String BAIDU_REQUEST_PATH = "v5/baidu/request";

    // ========== 视频广告接口路径 ==========
    /** 视频编码接口 */
    public static final String VIDEO_ENCODE_PATH = "v6/video/en64";
    /** 视频成功上报接口 */
    public static final String VIDEO_SUCCESS_PATH = "v5/video/success";
    /** 视频错误上报接口 */
    public static final String VIDEO_ERROR_PATH = "v5/video/error";
    /** 视频点击上报接口 */
    public static final String VIDEO_CLICK_PATH = "v5/video/click";
    /** 视频请求接口 */
    public static final String VIDEO_REQUEST_PATH = "v5/video/request";


    // ========== 视频 XXL 广告接口路径 ==========
     /** 视频 XXL 发送上报接口 */
     public static final String VIDEOXXL_SEND_PATH = "v5/videoxxl/send";

    // ========== 通用接口路径 ==========
    /** 通用初始化接口 */
    public static final String COMMON_INIT_PATH = "v5/common/init";
    /** 通用请求接口 */
    public static final String COMMON_REQUEST_PATH = "v5/common/request";
    /** 小程序初始化接口 */
    public static final String APPLET_INIT_PATH = "v5/applet/init";
    /** 事件上报接口 */
    public static final String COMMON_REPORT_PATH = "v6/common/report";
    /** IP 相关接口 */
    public static final String COMMON_IPSDK_PATH = "v6/common/ipsdk";

    /**
     * Environment names. ENV_PRODUCTION holds the same text as ENV_ONLINE, so the two compare
     * equal and cannot be told apart by value.
     */
    private static final String ENV_ONLINE = "online";
    private static final String ENV_DEV_ONLINE = "devOnline";
    private static final String ENV_LOCAL = "local";
    private static final String ENV_PRODUCTION = "online";

    // ========== 基础 URL 配置 ==========
    /** 基础 URL */
    public static final String API_BASE_URL_B = "https://api.mediahub.example";

    /**
     * Further base URLs. getBaseUrl reads only D and E. B and C take effect only where code refers
     * to them by name.
     */
    public static final String API_BASE_URL_C = "https://api.mediahub.example";
    public static final String API_BASE_URL_D = "https://api.mediahub.example";
    public static final String API_BASE_URL_E = "https://api.mediahub.example";

    /**
     * The base is chosen again on every call: E while AdConfig reports test mode, D otherwise.
     * Nothing is cached, so any URL built after a mode change uses the new base. The result
     * carries no trailing slash, and buildUrl supplies one. The system property BASE_URL_PROPERTY,
     * when set, takes the place of both (e.g. http://127.0.0.1:port of a stand-in server).
     */
    public static String getBaseUrl() {
        String override = System.getProperty(BASE_URL_PROPERTY);
        if (override != null && !override.isEmpty()) {
            return override;
        }
        return AdConfig.config().isTest()?API_BASE_URL_E:API_BASE_URL_D;
    }

    /** Setting: the SDK's API base URL, overriding API_BASE_URL_D / _E. */
    public static final String BASE_URL_PROPERTY = "talvotra.api.baseUrl";

    /**
     * 构建完整的 API URL
     * @param path API 路径
     * @return 完整的 URL
     */
    public static String buildUrl(String path) {
        // The path constants in this class have no leading slash, so a single "/" joins them
        // cleanly. For example, COMMON_INIT_PATH gives base + "/v5/common/init". A path that
        // already starts with "/" yields "//" after the host. A null path is appended as the text
        // "null".
        return getBaseUrl() + "/" + path;
    }

    /**
     * 构建完整的 API URL
     * @param path API 路径
     * @return 完整的 URL
     */
    public static String buildApiUrl(String path) {
        // Delegates to buildUrl, so both methods return identical URLs for the same path, and both
        // follow the same test-mode switch.
        return buildUrl(path);
    }


    // ========== 开屏广告接口路径 ==========
    /** 开屏广告编码接口 */
    public static final String SPLASH_ENCODE_PATH = "v6/splash/en64";
    /** 开屏广告成功上报接口 */
    public static final String SPLASH_SUCCESS_PATH = "v6/splash/success";
    /** 开屏广告错误上报接口 */
    public static final String SPLASH_ERROR_PATH = "v6/splash/error";
    /** 开屏广告请求接口 */
    public static final String SPLASH_REQUEST_PATH = "v6/splash/request";
    /** 通用成功上报接口 */
    public static final String COMMON_SUCCESS_PATH = "v6/common/success";
    /** 通用点击上报接口 */
    public static final String COMMON_CLICK_PATH = "v6/common/click";
    /** 通用竞价上报接口 */
    public static final String COMMON_BID_PATH = "v6/common/bid";
    /** 通用发送上报接口 */
    public static final String COMMON_SEND_PATH = "v6/common/send";
    /** 开屏竞价接口 */
    public static final String SPLASH_BID_PATH = "v6/splash/bid";

    // ========== Banner 广告接口路径 ==========
    /** Banner 广告编码接口 */
    public static final String BANNER_ENCODE_PATH = "v6/banner/en64";
    /** Banner 广告成功上报接口 */
    public static final String BANNER_SUCCESS_PATH = "v6/banner/success";
    /** Banner 广告错误上报接口 */
    public static final String BANNER_ERROR_PATH = "v6/banner/error";
    /** Banner 广告点击上报接口 */
    public static final String BANNER_CLICK_PATH = "v6/banner/click";
    /** Banner 广告请求接口 */
    public static final String BANNER_REQUEST_PATH = "v6/banner/request";

    // ========== 插屏广告接口路径 ==========
    /** 插屏广告编码接口 */
    public static final String INTERSTITIAL_ENCODE_PATH = "v6/interstitial/en64";
    /** 插屏广告成功上报接口 */
    public static final String INTERSTITIAL_SUCCESS_PATH = "v6/interstitial/success";
    /** 插屏广告错误上报接口 */
    public static final String INTERSTITIAL_ERROR_PATH = "v6/interstitial/error";
    /** 插屏广告点击上报接口 */
    public static final String INTERSTITIAL_CLICK_PATH = "v6/interstitial/click";
    /** 插屏广告请求接口 */
    public static final String INTERSTITIAL_REQUEST_PATH = "v6/interstitial/request";
    /** 插屏广告竞价接口 */
    public static final String INTERSTITIAL_BID_PATH = "v6/interstitial/bid";
    /** 激励视频编码接口 */
    public static final String REWARD_ENCODE_PATH = "v6/reward/en64";
}
