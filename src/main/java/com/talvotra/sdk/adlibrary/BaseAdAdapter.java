package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvotra.sdk.adlibrary.databean.AdBean;

import java.lang.reflect.InvocationTargetException;

/**
 * Base of the adapters a channel builds and starts with setAdManager(manager) and
 * getLoader().show() (or getLoader().build().show()): build checks that the network's SDK classes
 * are there (checkSdkClasses, which may also create the SDK object), show then loads (loadAd). A
 * missing class is reported to the host as 106, a failing load as 105, under the bean's key.
 * showAd shows a loaded ad; getAd and showQueuedAd (a queued ad's release) lead there.
 */
public abstract class BaseAdAdapter<T> extends BaseAdSdkAdapter<T> {
    private static final String TAG = "BaseAdAdapter";

    protected final Activity activity;
    protected final ViewGroup container;
    /** The type string the channel was called with: the placement part of the host's keys. */
    protected final String placement;
    protected final AdBean bean;
    protected final AdBean adBean;
    protected AdManagerBase host;
    private final Loader loader = new Loader();

    /** sdkName, channel and packageName name the channel; the adapters keep none of them. */
    protected BaseAdAdapter(Activity activity, String sdkName, String channel, String packageName,
                            ViewGroup container, String placement, AdBean bean) {
        this.activity = activity;
        this.container = container;
        this.placement = placement;
        this.bean = bean;
        this.adBean = bean;
    }

    public void setAdManager(AdManagerBase adManager) {
        host = adManager;
        setSdkContext(adManager);
    }

    public Loader getLoader() {
        return loader;
    }

    protected abstract boolean checkSdkClasses() throws NoSuchMethodException, ClassNotFoundException,
            InvocationTargetException, IllegalAccessException, InstantiationException;

    protected abstract void loadAd() throws Throwable;

    /** Shows the loaded ad; adapters whose network shows the ad by itself keep this. */
    public Object showAd() {
        return this;
    }

    public Object getAd() {
        return showAd();
    }

    @SuppressWarnings("unchecked")
    @Override
    public T prepareAd() {
        loader.build();
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T requestAd() {
        loader.show();
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T showQueuedAd() {
        return (T) getAd();
    }

    /** What the channels drive: build checks the SDK's classes, show loads once they are there. */
    public final class Loader {
        private Boolean ready;

        public Loader build() {
            ready = check();
            return this;
        }

        public Loader show() {
            if (ready == null) {
                build();
            }
            if (ready) {
                try {
                    loadAd();
                } catch (Throwable e) {
                    fail(EventCode.EVENT_105, "load error " + e);
                }
            }
            return this;
        }
    }

    private boolean check() {
        try {
            if (checkSdkClasses()) {
                return true;
            }
            fail(EventCode.EVENT_106, "No channel package at present");
        } catch (ClassNotFoundException | NoClassDefFoundError e) {
            fail(EventCode.EVENT_106, "No channel package at present " + e.getMessage());
        } catch (NoSuchMethodException e) {
            fail(EventCode.EVENT_106, "Channel interface error " + e.getMessage());
        } catch (Throwable e) {
            fail(EventCode.EVENT_106, "unknown error " + e);
        }
        return false;
    }

    private void fail(int code, String message) {
        bean.setEvent("6", System.currentTimeMillis());
        host.reportError(bean.getChannelNumber(), placement, bean.getThirdAppId(), bean.getThirdAdsId(), code,
                ErrorFormatter.formatError(bean.getChannelName(), bean.getChannelNumber(), code, message), false, bean);
        LogUtils.error(TAG, new SdkError(code, message));
    }
}
