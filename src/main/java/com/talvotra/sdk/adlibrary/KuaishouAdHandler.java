package com.talvotra.sdk.adlibrary;

import android.app.Activity;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.talvotra.sdk.adlibrary.databean.AdBean;

/**
 * Base of the KuaishouChannel format handlers: prepare reaches the SDK's load manager through
 * "<package>.<sdkName>".getLoadManager(); each load asks it with a scene for the bean's ads id.
 */
public abstract class KuaishouAdHandler<L> extends ChannelAdHandler<L> {
    protected KsLoadManager loadManager;

    protected KuaishouAdHandler(Activity activity, String tag, String channel, String sdkPackage, ViewGroup container,
                                String adType, AdBean adBean, int adCount, L callback) {
        super(activity, tag, channel, sdkPackage, container, adType, adBean, adCount, callback);
    }

    @Override
    protected void initSdk() throws ReflectiveOperationException {
        if (loadManager == null) {
            loadManager = (KsLoadManager) getAccessibleMethod(String.format("%s.%s", sdkPackage, tag), "getLoadManager").invoke(null);
        }
    }

    @Override
    protected boolean hasLoader() {
        return loadManager != null;
    }

    /** The SDK's position ids are numbers; one that is not gets the SDK's no-ad answer (position 0). */
    protected KsScene scene() {
        long posId;
        try {
            posId = Long.parseLong(adBean.getThirdAdsId().trim());
        } catch (NumberFormatException e) {
            posId = 0;
        }
        return new KsScene.Builder(posId).adNum(adCount).build();
    }
}
