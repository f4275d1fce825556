package com.talvotra.sdk.adlibrary.channels.initmodel;

import android.content.Context;
import android.text.TextUtils;

import com.talvotra.sdk.adlibrary.TuiASdkInfo;
import com.talvotra.sdk.adlibrary.SdkError;
import com.talvotra.sdk.adlibrary.AdSdkAdapter;
import com.talvotra.sdk.adlibrary.LogUtils;
import com.talvotra.sdk.adlibrary.EventCode;
import com.talvotra.sdk.adlibrary.databean.ChannelDataBean;

/**
 * Init model of the TuiA SDK (channel "26", TuiASdkInfo): starts it through its config class,
 * found by name, with the app id and key from the server's init config.
 */
public class TuiAInitModel extends AdSdkAdapter<TuiAInitModel> {
    private static final String TAG = TuiAInitModel.class.getName();

    public TuiAInitModel() {
    }

    @Override
    public String getSdkName() {
        return TuiASdkInfo.getSdkKey();
    }

    @Override
    public String getVersion() {
        return TuiASdkInfo.getConfigVersion();
    }

    @Override
    public String getPackageName() {
        return TuiASdkInfo.getSdkPackageName();
    }

    @Override
    public String getChannel() {
        return TuiASdkInfo.getSdkId();
    }

    /**
     * An absent SDK or a failing start is logged as 106; the channel is then left unstarted.
     */
    @Override
    public TuiAInitModel init(Context context, ChannelDataBean channelDataBean) {
        if (channelDataBean == null || TextUtils.isEmpty(channelDataBean.getThirdAppId())) {
            LogUtils.error(new SdkError(EventCode.EVENT_106, getChannel() + " appId empty error"), true);
            return this;
        }
        String configClass = TuiASdkInfo.getConfigPackageName() + "." + TuiASdkInfo.getConfigClassName();
        try {
            getStaticMethod(configClass, "init", Context.class, String.class, String.class)
                    .invoke(null, context, channelDataBean.getThirdAppId(), channelDataBean.getSecretKey());
        } catch (Exception e) {
            LogUtils.error(TAG, new SdkError(EventCode.EVENT_106, "No channel package at present " + configClass, String.valueOf(e)));
        }
        return this;
    }
}
