/*
 * Answers calls from a page's JavaScript: each @JavascriptInterface method turns its args into a
 * JSONObject through json, checks required keys, posts the native work to the activity's UI
 * thread, and answers through its handler via answer or an AdAnswer. The hosting activity supplies
 * the views the ads draw in through the setters, and setPopView must have been called before
 * showdrawad2 runs. Each ad call installs a new AdAnswer on the shared ad utility so that ad's
 * events reach the calling page. A WeChat pay call keeps its handler in wxPayHandler until
 * sendWxPayMsg answers it, and onDestroy drops that handler and dismisses any confirm dialog.
 */
package com.dorverel.mygame;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleObserver;

import com.dorverel.mygame.ad.AdInfo;
import com.dorverel.mygame.ad.AdUtils;
import com.dorverel.mygame.ad.MediationAdUtils;
import com.dorverel.mygame.dy.ToastUtils;
import com.dorverel.mygame.eventbus.EventBusUtils;
import com.dorverel.mygame.eventbus.EventCode;
import com.dorverel.mygame.eventbus.EventMessage;
import com.dorverel.mygame.pay.PayUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

/**
 * 与H5交互的桥 (DSBridge object, namespace null). One method per action, named as its BaseConstant
 * value; each answers the page through its handler with ad/AdInfo {code, message} as JSON, code from
 * JsCodeType or from the ad listeners. Events that leave the call open (ad shown, clicked) go out
 * with setProgressData, the last answer with complete. A missing adId or url answers PARAMETER_ERROR.
 */
public class JsApi implements LifecycleObserver {
    private final Activity activity;
    private RelativeLayout popView;
    private FrameLayout flowContainer;
    private FrameLayout splashViewContainer;
    private FrameLayout bannerViewContainer;
    /**
     * Told the code of each failed answer sent through answer; ad events answered by AdAnswer
     * never reach it.
     */
    private OnErrorListener onErrorListener;
    /** The page's payment_wxPay call, answered by sendWxPayMsg when WeChat has answered. */
    private CompletionHandler<String> wxPayHandler;
    /**
     * Latest dialog from nativeUI_confirm, kept so onDestroy can dismiss it.
     */
    private CusDialog confirmDialog;

    public interface OnErrorListener {
        void onError(int code);
    }

    public JsApi(Activity activity) {
        this.activity = activity;
    }

    /**
     * These containers are passed to the ad utilities as given when an ad call runs, so they
     * should be set before the page asks for an ad.
     */
    public void setPopView(RelativeLayout popView) {
        this.popView = popView;
    }

    public void setSplashViewContainer(FrameLayout splashViewContainer) {
        this.splashViewContainer = splashViewContainer;
    }

    public void setBannerViewContainer(FrameLayout bannerViewContainer) {
        this.bannerViewContainer = bannerViewContainer;
    }

    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    /** Nothing to prepare: each action sets up what it uses. */
    public void onCreate() {
    }

    public void onResume(Object owner) {
    }

    /** Drops what still waits for the page that goes away. */
    public void onDestroy() {
        // Cleared so that sendWxPayMsg, finding no handler, sends nothing to the page that is
        // going away.
        wxPayHandler = null;
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }

    // ---- CSJ ads (AdUtils) ----

    @JavascriptInterface
    public void showsplashad(Object args, CompletionHandler<String> handler) {
        // required has already answered PARAMETER_ERROR when it returns null, so nothing more is
        // done here or in the other calls that check it.
        String adId = required(args, "adId", handler);
        if (adId != null) {
            activity.runOnUiThread(() -> {
                // The listener is set on the UI thread right before the show call, binding this
                // call's handler to the events of this ad.
                AdUtils.getInstance().setAdListener(new AdAnswer(handler, true));
                AdUtils.getInstance().showSplashAd(activity, adId, splashViewContainer);
            });
        }
    }

    @JavascriptInterface
    public void showbannerad(Object args, CompletionHandler<String> handler) {
        String adId = required(args, "adId", handler);
        if (adId != null) {
            activity.runOnUiThread(() -> {
                AdUtils.getInstance().setAdListener(new AdAnswer(handler, true));
                AdUtils.getInstance().showBannerAd(activity, adId, bannerViewContainer);
            });
        }
    }

    @JavascriptInterface
    public void showdrawad(Object args, CompletionHandler<String> handler) {
        String adId = required(args, "adId", handler);
        if (adId != null) {
            // Unlike the splash and banner calls, no listener is set and SUCCESS is answered as
            // soon as the show is posted, before the ad appears.
            activity.runOnUiThread(() -> AdUtils.getInstance().showDrawAd(activity, adId));
            answer(handler, JsCodeType.SUCCESS, "success");
        }
    }

    @JavascriptInterface
    public void showfeedad(Object args, CompletionHandler<String> handler) {
        String adId = required(args, "adId", handler);
        if (adId != null) {
            activity.runOnUiThread(() -> AdUtils.getInstance().showFeedAd(activity, adId));
            answer(handler, JsCodeType.SUCCESS, "success");
        }
    }

    // ---- mediation ads (MediationAdUtils) ----

    @JavascriptInterface
    public void showsplashad2(Object args, CompletionHandler<String> handler) {
        String adId = required(args, "adId", handler);
        if (adId != null) {
            // mediationAds installs this call's listener before returning the shared instance.
            activity.runOnUiThread(() -> mediationAds(handler).showSplashAd(activity, adId, splashViewContainer));
        }
    }

    @JavascriptInterface
    public void showbannerad2(Object args, CompletionHandler<String> handler) {
        String adId = required(args, "adId", handler);
        if (adId != null) {
            activity.runOnUiThread(() -> mediationAds(handler).showBannerAd(activity, adId, bannerViewContainer));
        }
    }

    @JavascriptInterface
    public void showVideo2(Object args, CompletionHandler<String> handler) {
        String adId = required(args, "adId", handler);
        if (adId != null) {
            // userId and extraInfo are optional; a missing one is sent as an empty string.
            JSONObject json = json(args);
            activity.runOnUiThread(() -> mediationAds(handler).showVideo(activity, adId,
                    json.optString("userId"), json.optString("extraInfo")));
        }
    }

    /** 插屏 */
    @JavascriptInterface
    public void showfeedad2(Object args, CompletionHandler<String> handler) {
        String adId = required(args, "adId", handler);
        if (adId != null) {
            activity.runOnUiThread(() -> mediationAds(handler).showInterstitialAd(activity, adId));
        }
    }

    /** 信息流, in a container of its own over the page in the pop view (the flow ad empties its container) */
    @JavascriptInterface
    public void showdrawad2(Object args, CompletionHandler<String> handler) {
        String adId = required(args, "adId", handler);
        if (adId != null) {
            activity.runOnUiThread(() -> {
                // Created and added to popView once, centered; later calls reuse the same
                // container.
                if (flowContainer == null) {
                    flowContainer = new FrameLayout(activity);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    popView.addView(flowContainer, params);
                }
                mediationAds(handler).showFlowAd(activity, adId, flowContainer);
            });
        }
    }

    // ---- WeChat pay ----

    /** args: the pay parameters of the order (partnerId, prepayId, nonceStr, timeStamp, sign, package). */
    @JavascriptInterface
    public void payment_wxPay(Object args, CompletionHandler<String> handler) {
        // Missing fields become empty strings in the request.
        JSONObject json = json(args);
        PayReq req = new PayReq();
        req.appId = MyApplication.wxAppId;
        req.partnerId = json.optString("partnerId");
        req.prepayId = json.optString("prepayId");
        req.nonceStr = json.optString("nonceStr");
        req.timeStamp = json.optString("timeStamp");
        // When the page sends no package, the default "Sign=WXPay" is used.
        req.packageValue = json.optString("package", "Sign=WXPay");
        req.sign = json.optString("sign");
        // Stored before the request is posted so that sendWxPayMsg finds it when the result comes
        // back.
        wxPayHandler = handler;
        activity.runOnUiThread(() -> {
            // When sendReq returns false the call is answered FAIL right away and the stored
            // handler is cleared.
            if (!WXAPIFactory.createWXAPI(activity, MyApplication.wxAppId).sendReq(req)) {
                wxPayHandler = null;
                answer(handler, JsCodeType.FAIL, "微信支付请求失败");
            }
        });
    }

    /**
     * Answers this page's payment_wxPay call with WeChat's result (PayUtils.ERR_CODE), then resets it. A page
     * that made no pay call leaves the result to the one that did.
     */
    public void sendWxPayMsg() {
        // Read before the null check; the code is reset to -10 only when a waiting call consumes
        // it.
        int errCode = PayUtils.ERR_CODE;
        if (wxPayHandler != null) {
            CompletionHandler<String> handler = wxPayHandler;
            wxPayHandler = null;
            PayUtils.ERR_CODE = -10;
            // 0 answers SUCCESS, -2 answers 支付取消, and any other code, say -1, answers FAIL with
            // "支付失败 -1".
            if (errCode == 0) {
                answer(handler, JsCodeType.SUCCESS, "支付成功");
            } else {
                answer(handler, JsCodeType.FAIL, errCode == -2 ? "支付取消" : "支付失败 " + errCode);
            }
        }
    }

    // ---- native UI ----

    /** args: {"msg": text, "duration": "long"|"short"} */
    @JavascriptInterface
    public void nativeUI_toast(Object args, CompletionHandler<String> handler) {
        JSONObject json = json(args);
        activity.runOnUiThread(() -> {
            // Any duration other than "long", including a missing one, shows a short toast.
            if ("long".equals(json.optString("duration"))) {
                ToastUtils.showLong(activity, json.optString("msg"));
            } else {
                ToastUtils.showShort(activity, json.optString("msg"));
            }
        });
        // Answered right away, not after the toast has shown.
        answer(handler, JsCodeType.SUCCESS, "success");
    }

    /** args: {"title", "content"}; answers "sure" or "cancle" with the button the user pressed. */
    @JavascriptInterface
    public void nativeUI_confirm(Object args, CompletionHandler<String> handler) {
        JSONObject json = json(args);
        activity.runOnUiThread(() -> {
            // The handler is answered only when a button is pressed; the dialog is not cancelable,
            // so the back key does not close it unanswered.
            confirmDialog = new CusDialog(activity, json.optString("title"), json.optString("content"),
                    () -> answer(handler, JsCodeType.SUCCESS, "sure"),
                    () -> answer(handler, JsCodeType.SUCCESS, "cancle"));
            confirmDialog.show();
        });
    }

    // ---- page actions ----

    @JavascriptInterface
    public void back(Object args, CompletionHandler<String> handler) {
        // Answered before the activity goes back or finishes, while the page can still receive it.
        answer(handler, JsCodeType.SUCCESS, "success");
        activity.runOnUiThread(activity::onBackPressed);
    }

    @JavascriptInterface
    public void close_win(Object args, CompletionHandler<String> handler) {
        answer(handler, JsCodeType.SUCCESS, "success");
        // close_win and webview_close behave the same.
        activity.runOnUiThread(activity::finish);
    }

    @JavascriptInterface
    public void webview_close(Object args, CompletionHandler<String> handler) {
        answer(handler, JsCodeType.SUCCESS, "success");
        activity.runOnUiThread(activity::finish);
    }

    @JavascriptInterface
    public void openOutBrowser(Object args, CompletionHandler<String> handler) {
        String url = required(args, "url", handler);
        if (url != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.runOnUiThread(() -> activity.startActivity(intent));
            answer(handler, JsCodeType.SUCCESS, "success");
        }
    }

    @JavascriptInterface
    public void webview_openFrame(Object args, CompletionHandler<String> handler) {
        String url = required(args, "url", handler);
        if (url != null) {
            // Opens another MainActivity with the url as its url extra; the page is answered right
            // after posting, before the new page loads.
            activity.runOnUiThread(() -> activity.startActivity(new Intent(activity, MainActivity.class).putExtra("url", url)));
            answer(handler, JsCodeType.SUCCESS, "success");
        }
    }

    /** message: {"appId", "flsChannelId", "oaid", "wxAppId"} as JSON text */
    @JavascriptInterface
    public void runtime_getDefaultConfig(Object args, CompletionHandler<String> handler) {
        // answerJson nests this JSON text as the message string of the answer.
        answerJson(handler, "appId", Config.appId, "flsChannelId", Config.flsChannelId,
                "oaid", MyApplication.oaid, "wxAppId", MyApplication.wxAppId);
    }

    /** message: {"applicationId", "versionName", "versionCode"} as JSON text */
    @JavascriptInterface
    public void appinfo(Object args, CompletionHandler<String> handler) {
        // versionCode goes in as a number, the other two as strings.
        answerJson(handler, "applicationId", BuildConfig.APPLICATION_ID, "versionName", BuildConfig.VERSION_NAME,
                "versionCode", BuildConfig.VERSION_CODE);
    }

    /** args: {"data": {"url", "media_id", "userId"}}, handed to MainActivity as JSON text (EventMessage 12000). */
    @JavascriptInterface
    public void opendygame(Object args, CompletionHandler<String> handler) {
        JSONObject json = json(args);
        // optJSONObject gives null when data is missing, json turns that into an empty object, and
        // the call answers PARAMETER_ERROR for url.
        if (required(json.optJSONObject("data"), "url", handler) != null) {
            // The whole args object, not just its data, goes out as the event's text.
            activity.runOnUiThread(() -> EventBusUtils.post(new EventMessage<>(EventCode.OPENDYGAME, json.toString())));
            answer(handler, JsCodeType.SUCCESS, "success");
        }
    }

    // ---- answers ----

    private static String info(int code, String message) {
        AdInfo info = new AdInfo();
        // The code is sent as a string, for example code 1 becomes "1".
        info.code = String.valueOf(code);
        info.message = message;
        return new Gson().toJson(info);
    }

    private void answer(CompletionHandler<String> handler, int code, String message) {
        handler.complete(info(code, message));
        // Only non-SUCCESS codes reach onErrorListener, after the page has its answer.
        if (code != JsCodeType.SUCCESS && onErrorListener != null) {
            onErrorListener.onError(code);
        }
    }

    private void answerJson(CompletionHandler<String> handler, Object... keysAndValues) {
        JSONObject data = new JSONObject();
        try {
            // Arguments come as key, value pairs, so their count must be even.
            for (int i = 0; i < keysAndValues.length; i += 2) {
                data.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            // A failed put, such as a non-finite number, answers FAIL with the exception message
            // instead.
            answer(handler, JsCodeType.FAIL, e.getMessage());
            return;
        }
        answer(handler, JsCodeType.SUCCESS, data.toString());
    }

    private static JSONObject json(Object args) {
        if (args instanceof JSONObject) {
            return (JSONObject) args;
        }
        try {
            // Text that is not a JSON object, including null args, yields an empty object, so
            // later optString calls return empty strings.
            return new JSONObject(String.valueOf(args));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** The value of key in args, or null after answering PARAMETER_ERROR. */
    private String required(Object args, String key, CompletionHandler<String> handler) {
        String value = json(args).optString(key);
        // A missing key and an empty value both count as missing.
        if (TextUtils.isEmpty(value)) {
            answer(handler, JsCodeType.PARAMETER_ERROR, "缺少参数 " + key);
            return null;
        }
        return value;
    }

    private MediationAdUtils mediationAds(CompletionHandler<String> handler) {
        // Each call installs a new AdAnswer with csj false on the shared instance and returns that
        // instance.
        MediationAdUtils.getInstance().setAdListener(new AdAnswer(handler, false));
        return MediationAdUtils.getInstance();
    }

    /**
     * The ad listeners' events as answers. CSJ (AdUtils): success 1-3 is the splash closing, the last
     * event; errors end the call. Mediation (MediationAdUtils): error 1 is a click and error 0 a close; every
     * other error ends the call too.
     */
    private static class AdAnswer implements AdUtils.ADListener, MediationAdUtils.ADListener {
        private final CompletionHandler<String> handler;
        /**
         * Chooses which of the two event schemes success and error follow.
         */
        private final boolean csj;

        AdAnswer(CompletionHandler<String> handler, boolean csj) {
            this.handler = handler;
            this.csj = csj;
        }

        @Override
        public void success(int code) {
            // For the CSJ listener success 1, 2 or 3 closes the call; other success codes, such as
            // 0, are sent as progress.
            if (csj && code >= 1 && code <= 3) {
                handler.complete(info(code, "success"));
            } else {
                // setProgressData keeps the page's call open, so one call can receive several
                // events before its complete.
                handler.setProgressData(info(code, "success"));
            }
        }

        @Override
        public void error(int code, String msg) {
            if (!csj && code == 1) {
                handler.setProgressData(info(code, msg));
            } else {
                handler.complete(info(code, msg));
            }
        }
    }
}
