/*
 * Holds one integer request code and many string keys. Many key values follow a group_action
 * pattern, with groups such as webview_, payment_, share_, user_, nativeUI_, nativePage_, device_,
 * runtime_, maps_ and camera_. Others, like the ad keys, are bare words. Field names do not always
 * mirror their values (OPEN_ALI_PAY is "payment_aliPay"), so match on the value, not the name.
 */
package com.dorverel.mygame;

public class BaseConstant {
    /**
     * The only int constant here; every other field is a String key.
     */
    public static final int REQUEST_CODE_SCAN = 1000;

    // 确定关闭当前窗口
    public static final String CLOSE_WIN = "close_win";
    // 直接返回
    public static final String BACK = "back";
    //得到剪切板的字符串
    public static final String deviceGetClipBoard = "device_getClipBoard";
    // 获取地理定位
    public static final String getLocation = "getLocation";
    // 打开h5页
    public static final String OPEN_FRAME = "webview_openFrame";
    //使用外部浏览器打开
    public static final String OPEN_OUT_BROWSER = "openOutBrowser";
    //打开支付宝支付
    public static final String OPEN_ALI_PAY = "payment_aliPay";
    //使用浏览器打开支付宝二维码
    public static final String OPEN_ALIPAY_BY_QR_CODE = "open_alipay_qr_code";
    // 打开微信小程序
    public static final String openWxMiniProgram = "openWxMiniProgram";
    //分享小程序
    public static final String shareWxMiniProgram = "share_shareWxMiniProgram";
    //分享纯文字
    public static final String shareText = "share_shareText";
    //分享纯链接
    public static final String shareLink = "share_shareLink";
    //分享图片、文件
    public static final String shareImgs = "share_shareImgs";
    //打开微信支付
    public static final String OPEN_WX_PAY = "payment_wxPay";
    //微信登录
    public static final String OPEN_WX_LOGIN = "payment_wxLogin";
    /**
     * These share the "nativePage_" group with OPEN_NATIVEPAGER, getnativePage_isTabbarPage and
     * nativePageOpenExceptionVew.
     */
    public static final String getPddAuth = "nativePage_getPddAuth";
    public static final String getTaobaoAuth = "nativePage_getTaobaoAuth";

    /**
     * These "user_" values belong to one group with user_getSid and user_getPlatId below.
     */
    public static final String getIsPddAuth = "user_isPddAuth";
    public static final String getIsTaobaoAuth = "user_isTaobaoAuth";
    public static final String getUserInfo = "user_getUserInfo";

    /**
     * The "nativeUI_" group also includes native_dialog, controlNativeHeader and controlStatusbar
     * further down.
     */
    public static final String showloading = "nativeUI_showLoading";
    public static final String dissmissloading = "nativeUI_hideLoading";
    public static final String nativeToast = "nativeUI_toast";
    /**
     * This value has no group prefix, so it is a different key from deviceCopyToClipBoard's
     * "device_copyToClipBoard"; a lookup by one never matches the other.
     */
    public static final String coptyToClipBoard = "coptyToClipBoard";
    public static final String deviceCopyToClipBoard = "device_copyToClipBoard";
    public static final String OPEN_NATIVEPAGER = "nativePage_open";
    /**
     * The field name says phone, but the value is in the "device_" group as "device_dial".
     */
    public static final String CALL_PHONE = "device_dial";
    public static final String native_dialog = "nativeUI_confirm";
    public static final String user_getSid = "user_getSid";      //用户登录至平台的凭证id
    public static final String user_getPlatId = "user_getPlatId";   //用户在平台的id
    public static final String controlNativeHeader = "nativeUI_controlHeader";
    /**
     * Top and bottom are separate keys, so each edge is asked for on its own.
     */
    public static final String getSafeAreaTop = "device_getSafeAreaTop";
    public static final String getSafeAreaBottom = "device_getSafeAreaBottom";
    //调取底部页签
    public static final String getnativePage_isTabbarPage = "nativePage_isTabbarPage";
    /**
     * The field name is spelled as it stands; the value is "nativePage_openExceptionView".
     */
    public static final String nativePageOpenExceptionVew = "nativePage_openExceptionView";
    //获取app默认配置信息
    public static final String runtime_getDefaultConfig = "runtime_getDefaultConfig";
    //banner广告
    public static final String SHOWBANNERAD = "showbannerad";
    /**
     * Each ad key has a variant whose value is the base value with "2" appended, such as
     * "showbannerad" and "showbannerad2", so the two never compare equal.
     */
    public static final String SHOWBANNERAD2 = "showbannerad2";
    //插屏广告
    public static final String SHOWFEEDAD = "showfeedad";
    public static final String SHOWFEEDAD2 = "showfeedad2";
    //开屏广告
    public static final String SHOWSPLASHAD = "showsplashad";
    public static final String SHOWSPLASHAD2 = "showsplashad2";
    //信息流广告
    public static final String SHOWDRAWAD = "showdrawad";
    public static final String SHOWDRAWAD2 = "showdrawad2";

    /**
     * Unlike the other ad keys, these values are "showVideo" and "showVideo2" rather than
     * lowercase show...ad words.
     */
    public static final String SHOWAD = "showVideo";
    public static final String SHOWAD2 = "showVideo2";

    //广告列表
    public static final String ADLIST = "adlist";
    /**
     * Pairs with ADLIST as another bare lowercase ad key.
     */
    public static final String ADDETAIL = "addetail";


    /**
     * Sits in the "runtime_" group alongside runtime_getDefaultConfig.
     */
    public static final String getTimeDif = "runtime_getTimeDif";

    //控制状态栏
    public static final String controlStatusbar = "nativeUI_controlStatusbar";
    //关闭h5页
    public static final String closeWebview = "webview_close";

    /**
     * Distinct from getLocation, whose value "getLocation" has no "maps_" prefix; the two keys do
     * not match each other.
     */
    public static final String maps_getLocation = "maps_getLocation";       //获取地理定位
    public static final String MAP_CHOOSE_LOCATION = "maps_chooseLocation";       //地图选点
    public static final String maps_thirdNavigation = "maps_thirdNavigation";   //第三方地图导航
    /**
     * A bare key with no group prefix.
     */
    public static final String appinfo = "appinfo";
    /**
     * Shares the "camera_" group with SAVE_URL_PICTURE below.
     */
    public static final String camera_getScan = "camera_getScan";
    //保存网络图片到本地
    public static final String SAVE_URL_PICTURE = "camera_savePicture";


    /**
     * Like the ad keys, this value is a bare lowercase word.
     */
    public static final String OPENDYGAME = "opendygame";
    //磁贴切换背景颜色
    public static final String ADSTATUECOLOR= "adstatuecolor";
    /**
     * Another bare lowercase key in the same style as ADSTATUECOLOR.
     */
    public static final String ADMINEJOIN = "adminejoin";
    //磁贴自定义
    public static final String ADCUSTOMLIST = "adcustomlist";
    /**
     * The last bare lowercase key, in the same style as ADCUSTOMLIST.
     */
    public static final String ADTITLE = "adtitle";
}
