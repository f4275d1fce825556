package com.talvotra.sdk.adlibrary.channels.initmodel;

import android.content.Context;
import android.text.TextUtils;

import com.talvotra.sdk.adlibrary.AdConfig2;
import com.talvotra.sdk.adlibrary.AdError2;
import com.talvotra.sdk.adlibrary.AdSdkAdapter;
import com.talvotra.sdk.adlibrary.LogUtils;
import com.talvotra.sdk.adlibrary.databean.ChannelDataBean;

/**
 * Init model of the TuiA SDK (channel "26", AdConfig2): starts it through its config class,
 * found by name, with the app id and key from the server's init config.
 */
public class F26 extends AdSdkAdapter<F26> {
    private static final String TAG = F26.class.getName();

    public F26() {
    }

    @Override
    public String getSdkName() {
        return AdConfig2.getSdkKey();
    }

    @Override
    public String getVersion() {
        return AdConfig2.getConfigVersion();
    }

    @Override
    public String getPackageName() {
        return AdConfig2.getSdkPackageName();
    }

    @Override
    public String getChannel() {
        return AdConfig2.getSdkId();
    }

    /**
     * An absent SDK or a failing start is logged as 106; the channel is then left unstarted.
     */
    @Override
    public F26 init(Context context, ChannelDataBean channelDataBean) {
        if (channelDataBean == null || TextUtils.isEmpty(channelDataBean.getThirdAppId())) {
            LogUtils.error(new AdError2(106, getChannel() + " appId empty error"), true);
            return this;
        }
        String configClass = AdConfig2.getConfigPackageName() + "." + AdConfig2.getConfigClassName();
        try {
            getStaticMethod(configClass, "init", Context.class, String.class, String.class)
                    .invoke(null, context, channelDataBean.getThirdAppId(), channelDataBean.getSecretKey());
        } catch (Exception e) {
            LogUtils.error(TAG, new AdError2(106, "No channel package at present " + configClass, String.valueOf(e)));
        }
        return this;
    }
}
