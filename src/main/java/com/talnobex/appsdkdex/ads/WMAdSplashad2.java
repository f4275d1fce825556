/*
 * Holds the inputs for one splash ad request and starts it in the constructor by passing itself to
 * the loader's fetchSplashAd2. The loader reads the activity, container, slot id and listener back
 * through the getters. Once setImplement has been called, show, destroy, getCurrentVCode, getECPM
 * and getRequestId forward to that implementation. Before then they log, do nothing, or return
 * null or 0.
 */
package com.talnobex.appsdkdex.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.talnobex.appsdkdex.AdLoaderProvider;
import com.talnobex.appsdkdex.Iparameter.ISplashParameter2;
import com.talnobex.appsdkdex.StringDecoder;
import com.talnobex.common.IAdLoader;
import com.talnobex.common.Iinterface.ISplashInterface2;
import com.talnobex.common.Ilistener.XAdSplashListener2;
import com.talnobex.common.bean.SplashBean;
import com.talnobex.common.utils.DebugLog;

public class WMAdSplashad2 implements ISplashInterface2, ISplashParameter2 {
    private static final String TAG = StringDecoder.decode("XNBeTqmbtibe3");
    private XAdSplashListener2 listener;
    private Activity activity;
    private String adSlotId;
    private ISplashInterface2 implement;
    private IAdLoader loader;
    private ViewGroup viewGroup;
    private SplashBean extraBean;

    public WMAdSplashad2(Activity activity, ViewGroup viewGroup, String adSlotId, XAdSplashListener2 listener) {
        this(activity, viewGroup, adSlotId, null, listener);
    }

    public WMAdSplashad2(Activity activity, ViewGroup viewGroup, String adSlotId, SplashBean extraBean, XAdSplashListener2 listener) {
        // A null listener stops construction before any field is assigned, so no fetch starts and
        // every getter later returns null.
        if (listener == null) {
            DebugLog.release_e(TAG, StringDecoder.decode("TqmbtiMjtufofs3!jt!ovmm"));
            return;
        }
        try {
            this.activity = activity;
            this.viewGroup = viewGroup;
            this.adSlotId = adSlotId;
            this.listener = listener;
            // A null bean is not stored, so the four-argument constructor leaves extraBean null.
            if (extraBean != null) {
                this.extraBean = extraBean;
            }
            // A null activity fails here; the catch below reports it as onNoAd instead of letting
            // it escape the constructor.
            this.loader = AdLoaderProvider.getAdLoader(activity.getApplicationContext());
            if (this.loader != null) {
                // The loader receives this object as its source of request parameters.
                this.loader.fetchSplashAd2(this);
            } else {
                DebugLog.release_e(TAG, StringDecoder.decode("Tqmbti3\u625e\u6a0c\u6357\u6972\u9d66;BeMpbefs!jt!ovmm"));
                // No loader is available, so the request ends here with onNoAd.
                listener.onNoAd(StringDecoder.decode("\u6f41\u6c90\ufffd\ufffd\u648b3\u625e\u6a0c\u6357\u6972\u9d66;BeMpbefs!jt!ovmm"));
            }
        } catch (
                Throwable e) {
            DebugLog.release_e(TAG, StringDecoder.decode("Tqmbti3\u625e\u6a0c\u6357\u6972\u9d66;") + e.toString());
            // Every throwable from setup or the fetch is turned into onNoAd with the exception
            // message appended.
            listener.onNoAd(StringDecoder.decode("\u6f41\u6c90\ufffd\ufffd\u648b3\u625e\u6a0c\u6357\u6972\u9d66;") + e.getMessage());
        }
    }

    @Override
    public void destroy() {
        // Safe to call before any implementation exists; errors are logged as warnings and not
        // rethrown.
        try {
            if (this.implement != null) {
                this.implement.destroy();
            }
        } catch (Throwable e) {
            DebugLog.W(TAG, StringDecoder.decode("Tqmbti3!eftuspz!fydfqujpo;") + e.getMessage());
        }
    }

    @Override
    public Activity getAct() {
        return this.activity;
    }

    @Override
    public String getAdSlotId() {
        return this.adSlotId;
    }

    @Override
    public String getCurrentVCode() {
        // Errors are discarded silently, giving null just like the case with no implementation.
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
        // Not guarded by try, so an exception from the implementation propagates; 0 is returned
        // when none is set.
        int i = 0;
        if (this.implement != null)
            i = this.implement.getECPM();
        return i;
    }

    @Override
    public String getRequestId() {
        // Catches and ignores every throwable, so callers cannot tell a failure from a missing
        // implementation.
        try {
            if (this.implement != null)
                return this.implement.getRequestId();
        } catch (Throwable throwable) {
        }
        return null;
    }

    @Override
    public XAdSplashListener2 getSplashListener() {
        return this.listener;
    }

    @Override
    public ViewGroup getSplashViewGroup() {
        return this.viewGroup;
    }

    @Override
    public void setImplement(ISplashInterface2 implement) {
        // Overwrites any previous implementation; show and the forwarding getters always use the
        // latest one.
        this.implement = implement;
    }

    @Override
    public void show(Context context) {
        // Calling show before setImplement only logs an error; nothing is displayed and no
        // exception reaches the caller.
        try {
            if (this.implement != null) {
                this.implement.show(context);
            } else {
                DebugLog.release_e(TAG, StringDecoder.decode("Tqmbti3\u6c96\u897b\u6972\u9d66;TqmbtiJoufsgbdf3!jt!ovmm"));
            }
        } catch (Throwable e) {
            DebugLog.release_e(TAG, StringDecoder.decode("Tqmbti3\u6c96\u897b\u6972\u9d66;") + e.getMessage());
        }
    }

    @Override
    public SplashBean getExtraBean() {
        return this.extraBean;
    }
}
