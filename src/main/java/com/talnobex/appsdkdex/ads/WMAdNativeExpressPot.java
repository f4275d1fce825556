/*
 * Holds the inputs for one native express ad request (activity, slot id, container view, optional
 * extra bean and listener) and starts the request from its constructor by handing itself to the
 * loader from AdLoaderProvider. The loader reads those inputs back through the parameter getters.
 * Once setImplement has received an implementation, destroy, getCurrentVCode, getECPM and
 * getRequestId forward to it. Before that they do nothing or return null or 0.
 */
package com.talnobex.appsdkdex.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.talnobex.appsdkdex.AdLoaderProvider;
import com.talnobex.appsdkdex.Iparameter.INativeExpressParameter;
import com.talnobex.appsdkdex.StringDecoder;
import com.talnobex.common.IAdLoader;
import com.talnobex.common.Iinterface.INativeExpressInterface;
import com.talnobex.common.Ilistener.XAdNativeExpressListener;
import com.talnobex.common.bean.NativeExpressBean;
import com.talnobex.common.utils.DebugLog;

public class WMAdNativeExpressPot implements INativeExpressInterface, INativeExpressParameter {
    private static final String TAG = StringDecoder.decode("XNBeObujwfFyqsfttQpu");
    private Activity activity;
    private String adSlotId;
    private ViewGroup viewGroup;
    private INativeExpressInterface implement;
    private IAdLoader loader;
    private XAdNativeExpressListener listener;
    private NativeExpressBean extraBean;

    public WMAdNativeExpressPot(Activity activity, String adSlotId, ViewGroup viewGroup, XAdNativeExpressListener listener) {
        this(activity, adSlotId, viewGroup, null, listener);
    }

    public WMAdNativeExpressPot(Activity activity, String adSlotId, ViewGroup viewGroup, NativeExpressBean extraBean, XAdNativeExpressListener listener) {
        // With no listener there is nowhere to report failure, so the constructor returns early.
        // Every field stays null and no fetch is made.
        if (listener == null) {
            DebugLog.release_e(TAG, StringDecoder.decode("ObujwfFyqsfttMjtufofs!jt!ovmm"));
            return;
        }
        try {
            this.activity = activity;
            this.adSlotId = adSlotId;
            this.viewGroup = viewGroup;
            this.listener = listener;
            // Only a non-null bean is stored, so the four-argument constructor, which passes null,
            // leaves extraBean null for getExtraBean.
            if (extraBean != null) {
                this.extraBean = extraBean;
            }
            // A null activity throws NullPointerException here, which the catch below turns into
            // an onNoAd call.
            this.loader = AdLoaderProvider.getAdLoader(activity.getApplicationContext());
            if (this.loader != null) {
                // Passes this object itself, so the loader gets the slot id, activity, container
                // and listener from the getters below.
                this.loader.fetchNativeExpressPotAd(this);
            } else {
                DebugLog.release_e(TAG, StringDecoder.decode("ObujwfFyqsftt\u625e\u6a0c\u6357\u6972\u9d66;BeMpbefs!jt!ovmm"));
                // Without a loader the request fails at once and the caller is told through onNoAd
                // rather than an exception.
                listener.onNoAd(StringDecoder.decode("\ufffd\ufffd\ufffd\u70b0\u7d82\u7a62\ufffd\ufffd\ufffd\ufffd\u648b\u625e\u6a0c\u6357\u6972\u9d66;BeMpbefs!jt!ovmm"));
            }
        } catch (Throwable e) {
            DebugLog.release_e(TAG, StringDecoder.decode("ObujwfFyqsftt\u625e\u6a0c\u6357\u6972\u9d66;") + e.toString());
            // Any throwable during setup or from the fetch call reaches the listener as onNoAd,
            // with the exception message appended.
            listener.onNoAd(StringDecoder.decode("\ufffd\ufffd\ufffd\u70b0\u7d82\u7a62\ufffd\ufffd\ufffd\ufffd\u648b\u625e\u6a0c\u6357\u6972\u9d66;") + e.getMessage());
        }
    }

    /**
     * 销毁
     */
    @Override
    public void destroy() {
        // Calling destroy before an implementation is set does nothing; a failure inside it is
        // only logged as a warning.
        try {
            if (this.implement != null) {
                this.implement.destroy();
            }
        } catch (Throwable e) {
            DebugLog.W(TAG, StringDecoder.decode("ObujwfFyqsftt!eftuspz!fydfqujpo;") + e.getMessage());
        }
    }

    /**
     * 绑定回调
     */
    @Override
    public void setImplement(INativeExpressInterface implement) {
        // Replaces any earlier implementation, so every later forwarded call goes to the most
        // recent one.
        this.implement = implement;
    }

    /**
     * 获取activity
     */
    @Override
    public Activity getAct() {
        return this.activity;
    }

    /**
     * 获取广告位id
     */
    @Override
    public String getAdSlotId() {
        return this.adSlotId;
    }

    @Override
    public String getCurrentVCode() {
        // Exceptions from the implementation are swallowed, and null is returned both then and
        // when no implementation is set.
        try {
            if (this.implement != null) {
                return this.implement.getCurrentVCode();
            }
        } catch (Throwable e) {
        }
        return null;
    }

    @Override
    public int getECPM() {
        // Not wrapped in try, so an exception from the implementation's getECPM reaches the
        // caller; 0 means no implementation yet.
        int n = 0;
        if (this.implement != null)
            n = this.implement.getECPM();
        return n;
    }

    /**
     * 获取监听
     */
    @Override
    public XAdNativeExpressListener getNativeExpressListener() {
        return this.listener;
    }

    /**
     * 获取viewgroup
     */
    @Override
    public ViewGroup getNativeExpressViewGroup() {
        return this.viewGroup;
    }

    /**
     * 获取请求id
     */
    @Override
    public String getRequestId() {
        // On failure the stack trace is printed and null is returned, the same as with no
        // implementation.
        try {
            if (this.implement != null)
                return this.implement.getRequestId();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    @Override
    public NativeExpressBean getExtraBean() {
        return this.extraBean;
    }
}
